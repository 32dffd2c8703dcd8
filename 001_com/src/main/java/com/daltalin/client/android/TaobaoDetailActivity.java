/*
 * Shows one item's picture, title, seller and price taken from intent extras, then fetches the
 * item's detail in the background to learn the URL that the order button opens. onCreate reads the
 * extras, fills the views, starts the progress bar and launches ItemDetailTask, whose
 * onPostExecute passes the result to afterGetClickUrl; that method stores click_url and stops the
 * progress bar. Until then, or if the fetch fails, click_url stays null and the order button does
 * nothing. openURL and launchIntent hand the URL to whichever activity handles ACTION_VIEW and
 * show an alert when none does.
 */
package com.daltalin.client.android;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.commonsware.cwac.endless.demo.DaltalinCommonActivity;
import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareException;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.io.IOException;

import mobi.daltalin.parsers.TaobaoItemDetailParser;
import mobi.daltalin.types.ItemDetail;
import mobi.daltalin.types.ItemDetailUrlParameter;
import mobi.daltalin.util.RemoteResourceUtil;

public class TaobaoDetailActivity
	extends
		DaltalinCommonActivity
{
	/**
	 * Keys carry the class name as a prefix; senders must use these constants rather than
	 * literals, since INTENT_EXTRA_TITLE's value ends in a different suffix than its name.
	 */
	public static final String INTENT_EXTRA_PIC_URL = TaobaoDetailActivity.class.getName()
			+ ".INTENT_EXTRA_PIC_URL";

	public static final String INTENT_EXTRA_TITLE = TaobaoDetailActivity.class.getName()
			+ ".INTENT_EXTRA_PIC_TITLE";
	public static final String INTENT_EXTRA_SELLER = TaobaoDetailActivity.class.getName()
			+ ".INTENT_EXTRA_SELLER";
	public static final String INTENT_EXTRA_PRICE = TaobaoDetailActivity.class.getName()
			+ ".INTENT_EXTRA_PRICE";
	public static final String INTENT_EXTRA_NUM_IID = TaobaoDetailActivity.class.getName()
			+ ".INTENT_EXTRA_NUM_IID";

	/**
	 * Both image views are loaded from the same pic_url.
	 */
	protected ImageView imgPictUrl;
	protected ImageView imgBigPictUrl;

	protected TextView txtTitle;
	protected TextView txtSeller;
	protected TextView txtPrice;
	protected Button btnOrder;

	/**
	 * Copied from the launching intent; nick and num_iid also become parameters of the detail
	 * request.
	 */
	private String pic_url;
	private String title;
	private String nick;
	private String price;
	private String num_iid;

	/**
	 * Set only by afterGetClickUrl when a detail arrives, and read by the order button listener,
	 * both on the UI thread.
	 */
	private String click_url;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		try
		{
			super.onCreate( savedInstanceState );
			// The layout must be set before any findViewById call, or every lookup returns null.
			this.setContentView( R.layout.mobi_taobao_detail );

			pic_url = getIntent( ).getStringExtra( INTENT_EXTRA_PIC_URL );
			title = getIntent( ).getStringExtra( INTENT_EXTRA_TITLE );
			nick = getIntent( ).getStringExtra( INTENT_EXTRA_SELLER );
			price = getIntent( ).getStringExtra( INTENT_EXTRA_PRICE );
			num_iid = getIntent( ).getStringExtra( INTENT_EXTRA_NUM_IID );

			imgPictUrl = (ImageView) findViewById( R.id.pic_url );
			txtTitle = (TextView) findViewById( R.id.item_title );
			txtSeller = (TextView) findViewById( R.id.item_nick );
			txtPrice = (TextView) findViewById( R.id.item_price );
			btnOrder = (Button) findViewById( R.id.item_order );

			imgBigPictUrl = (ImageView) findViewById( R.id.big_pic_url );

			btnOrder.setOnClickListener( mOnClickListenerOrder );

			RemoteResourceUtil.imageViewSetRemoteImge( imgPictUrl,
					pic_url,
					mRrm );

			RemoteResourceUtil.imageViewSetRemoteImge( imgBigPictUrl,
					pic_url,
					mRrm );

			// The title is parsed as HTML, so markup in it renders as styled text rather than
			// literal tags.
			txtTitle.setText( Html.fromHtml( title ) );
			txtSeller.setText( nick );

			String rmb_sign = getResources( ).getString( R.string.RMG_sign );

			// The currency sign is prefixed to the raw price string, e.g. the sign followed by
			// "12.50".
			txtPrice.setText( new StringBuilder( rmb_sign ).append( price )
					.toString( ) );

			// start progress bar
			String progressTitle = getResources( ).getString( R.string.progress_title );
			String progressContent = getResources( ).getString( R.string.progress_content_item_detail );
			startProgressBar( progressTitle, progressContent );

			// Started last, after the progress bar is showing, so the result's stopProgressBar
			// always finds it running.
			new ItemDetailTask( ).execute( );

		}
		catch ( Resources.NotFoundException e )
		{
			// A missing resource skips every later step, including starting the task, and is only
			// logged.
			ExceptionUtils.printErrorLog( e,
					TaobaoDetailActivity.class.getName( ) );

			e.printStackTrace( );
		}
	}

	final void openURL( String url )
	{
		Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
		launchIntent( intent );
	}

	void launchIntent( Intent intent )
	{
		if ( intent != null )
		{
			// Marks the launched viewer so that it is cleared from this task when the task is next
			// reset.
			intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET );
			try
			{
				startActivity( intent );
			}
			catch ( ActivityNotFoundException e )
			{
				// Reached when no installed app can handle the URL.
				AlertDialog.Builder dialog = new AlertDialog.Builder( this );
				dialog.setTitle( R.string.app_name );
				dialog.setMessage( R.string.msg_intent_failed );
				dialog.setPositiveButton( R.string.button_ok, null );
				dialog.show( );
			}
		}
	}

	private View.OnClickListener mOnClickListenerOrder = new View.OnClickListener( )
	{
		public void onClick( View v )
		{
			// Taps are ignored while the detail is still loading or after a failed fetch.
			if ( click_url != null )
			{
				openURL( click_url );
			}
		}
	};

	/**
	 * Called from onPostExecute on the UI thread; the progress bar is stopped whether or not a
	 * detail arrived.
	 */
	public void afterGetClickUrl( ItemDetail itemDetail )
	{
		// the detail is null when the request failed
		if ( itemDetail != null )
		{
			click_url = itemDetail.getDetail_url( );
		}

		// stop progress bar

		stopProgressBar( );
	}

	/**
	 * An inner class so it can read num_iid and nick and call back into the enclosing activity.
	 */
	class ItemDetailTask
			extends
				AsyncTask<Void, Void, ItemDetail>
	{

		/**
		 * Builds the query string from num_iid and nick, fetches it through the parser, and
		 * returns null after printing any of the three caught exception types.
		 */
		@Override
		protected ItemDetail doInBackground( Void... params )
		{

			TaobaoItemDetailParser parser = new TaobaoItemDetailParser( );

			ItemDetail itemDetail = null;

			try
			{
				ItemDetailUrlParameter parameter = new ItemDetailUrlParameter( );
				parameter.setNum_iid( num_iid );
				parameter.setNick( nick );

				String paramsUrl = parameter.createStrParam( );

				String getItemDetailURL = "http://gw.api.taobao.com/router/rest?"
						+ paramsUrl;
				// The parser's generic result is cast to ItemDetail.
				itemDetail = (ItemDetail) daltalin.getRecords( getItemDetailURL,
						parser );

			}
			catch ( FoursquareError e )
			{
				e.printStackTrace( );
			}
			catch ( FoursquareException e )
			{
				e.printStackTrace( );
			}
			catch ( IOException e )
			{
				e.printStackTrace( );
			}

			return itemDetail;
		}

		/**
		 * Runs on the UI thread, which is why view work such as stopping the progress bar is
		 * reached from here.
		 */
		@Override
		protected void onPostExecute( ItemDetail result )
		{

			afterGetClickUrl( result );
		}

	}

	/**
	 * The lifecycle overrides only delegate to the superclass.
	 */
	@Override
	public void onResume( )
	{
		super.onResume( );

	}

	@Override
	public void onPause( )
	{
		super.onPause( );
	}

	@Override
	public void onDestroy( )
	{
		super.onDestroy( );
	}

}

package mobi.daltalin.widget;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.teltania.foursquare.types.Group;
import com.teltania.foursquared.util.RemoteResourceManager;

import mobi.daltalin.types.Item;
import mobi.daltalin.util.RemoteResourceUtil;

/**
 * Rows of search result items: picture, title, seller and price. A click on a row goes to the
 * handler.
 */
public class TaobaoItemAdapter extends GroupAdapter<Item> {

	public interface ButtonRowClickHandler {
		public void onInfoAreaClick(Item item);
	}

	private final ButtonRowClickHandler mClickHandler;
	private final RemoteResourceManager mRrm;

	public TaobaoItemAdapter(Activity activity, ButtonRowClickHandler clickHandler, RemoteResourceManager rrm) {
		super(activity);
		mClickHandler = clickHandler;
		mRrm = rrm;
	}

	public Group<Item> getGroup() {
		return mGroup;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: mActivity.getLayoutInflater().inflate(R.layout.mobi_taobao_item, parent, false);
		final Item item = mGroup.get(position);
		RemoteResourceUtil.imageViewSetRemoteImge((ImageView) row.findViewById(R.id.pic_url), item.getPic_url(), mRrm);
		((TextView) row.findViewById(R.id.item_title)).setText(Html.fromHtml(String.valueOf(item.getTitle())));
		((TextView) row.findViewById(R.id.item_nick)).setText(item.getNick());
		((TextView) row.findViewById(R.id.item_price)).setText(item.getPrice());
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mClickHandler.onInfoAreaClick(item);
			}
		});
		return row;
	}
}

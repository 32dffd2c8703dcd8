/*
 * A menu screen with one row per kind of barcode content (card, phone, message, application, URL,
 * schedule, text, email); tapping a row starts the activity that edits that content. setLayout
 * installs generate_share_library, and initViews then calls findViews, which looks up the rows,
 * labels and icons in that content view, so initViews assumes setLayout has already run. findViews
 * also sets the title, the left button that closes the screen, the row labels and the icons. The
 * click listeners are created as fields, so they exist before initViews attaches them.
 */
package com.valrirel.library.barcode.generate;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;
import com.valrirel.library.common.widget.TitleView;

public class GenerateActivity extends BaseActivity {
	/**
	 * The label and icon views are looked up once in findViews and only given resources there; no
	 * other method reads them.
	 */
	private TextView							generateText;
	private TextView							generateUrlText;
	private TextView							generateScheduleText;
	private TextView							generateEmailText;
	private ImageView							telImage;
	private ImageView							msgImage;
	private ImageView							urlImage;
	private ImageView							scheduleImage;
	private ImageView							emailImage;
	private ImageView							cardImage;
	private ImageView							textImage;
	/**
	 * These are the row containers, one per content kind, and each is the click target for its own
	 * editor.
	 */
	private LinearLayout						cardLayout;
	private LinearLayout						phoneLayout;
	private LinearLayout						msgLayout;
	private LinearLayout						appLayout;
	private LinearLayout						urlLayout;
	private LinearLayout						scheduleLayout;
	private LinearLayout						emailLayout;
	private LinearLayout						textLayout;
	/**
	 * The card row is the only one whose intent carries an extra, a boolean under the key "flag";
	 * the other rows start their editors with no extras.
	 */
	View.OnClickListener						cardClickListener	= new View.OnClickListener() {

																		@Override
																		public void onClick(View arg0) {
																			Intent i = new Intent();
																			i.setClass(GenerateActivity.this, GenerateCardEditActivity.class);
																			i.putExtra("flag", true);
																			startActivity(i);
																		}
																	};
	/**
	 * Each listener starts its editor with an explicit class intent and does not finish this
	 * activity, so this menu stays on the back stack and reappears when the editor closes.
	 */
	View.OnClickListener						phoneClickListener	= new View.OnClickListener() {

																		@Override
																		public void onClick(View arg0) {
																			Intent i = new Intent();
																			i.setClass(GenerateActivity.this, GenerateTelEditActivity.class);
																			startActivity(i);
																		}
																	};

	View.OnClickListener						msgClickListener	= new View.OnClickListener() {

																		@Override
																		public void onClick(View arg0) {
																			Intent i = new Intent();
																			i.setClass(GenerateActivity.this, GenerateMessageEditActivity.class);
																			startActivity(i);
																		}
																	};

	View.OnClickListener						appClickListener	= new View.OnClickListener() {

																		@Override
																		public void onClick(View arg0) {
																			Intent i = new Intent();
																			i.setClass(GenerateActivity.this, GenerateApplicationActivity.class);
																			startActivity(i);
																		}
																	};

	View.OnClickListener						urlClickListener	= new View.OnClickListener() {

																		@Override
																		public void onClick(View arg0) {
																			Intent i = new Intent();
																			i.setClass(GenerateActivity.this, GenerateUrlActivity.class);
																			startActivity(i);
																		}
																	};

	View.OnClickListener						scheduleClickListener	= new View.OnClickListener() {

																			@Override
																			public void onClick(View arg0) {
																				Intent i = new Intent();
																				i.setClass(GenerateActivity.this, GenerateScheduleActivity.class);
																				startActivity(i);
																			}
																		};

	View.OnClickListener						textClickListener	= new View.OnClickListener() {

																		@Override
																		public void onClick(View arg0) {
																			Intent i = new Intent();
																			i.setClass(GenerateActivity.this, GenerateTextEditActivity.class);
																			startActivity(i);
																		}
																	};

	View.OnClickListener						emailClickListener	= new View.OnClickListener() {

																		@Override
																		public void onClick(View arg0) {
																			Intent i = new Intent();
																			i.setClass(GenerateActivity.this, GenerateEmailEditActivity.class);
																			startActivity(i);
																		}
																	};

	@Override
	protected void initViews() {
		// This must run before the listeners are attached. The layout fields stay null until
		// findViews looks them up.
		findViews();
		// Each row must get the listener for its own editor; swapping two of these lines sends
		// taps to the wrong screen with no error.
		cardLayout.setOnClickListener(cardClickListener);
		phoneLayout.setOnClickListener(phoneClickListener);
		msgLayout.setOnClickListener(msgClickListener);

		urlLayout.setOnClickListener(urlClickListener);
		scheduleLayout.setOnClickListener(scheduleClickListener);
		textLayout.setOnClickListener(textClickListener);
		emailLayout.setOnClickListener(emailClickListener);

	}

	/**
	 * Every lookup needs the view set in setLayout to contain these ids. A missing id gives
	 * null here and a crash at the first setter below.
	 */
	@SuppressWarnings("deprecation")
	private void findViews() {
		cardLayout = (LinearLayout) findViewById(R.id.cardgenerateLinear);
		phoneLayout = (LinearLayout) findViewById(R.id.phoneLinear);
		msgLayout = (LinearLayout) findViewById(R.id.msgLinear);
		appLayout = (LinearLayout) findViewById(R.id.appLinear);
		urlLayout = (LinearLayout) findViewById(R.id.urlLinear);
		scheduleLayout = (LinearLayout) findViewById(R.id.scheduleLinear);
		textLayout = (LinearLayout) findViewById(R.id.textLinear);
		emailLayout = (LinearLayout) findViewById(R.id.emailLinear);
		// The title is set from a string resource before any labels are filled in.
		this.titleView.setTitle(R.string.generate_share_title);
        // The left title button closes this menu and returns to whatever screen started it.
        titleView.setLeftButton(new TitleView.OnLeftClickListener() {
			@Override
			public void onClick2(View v) {
				GenerateActivity.this.finish();
			}
        });
		generateText = (TextView) findViewById(R.id.generate_text);
		generateUrlText = (TextView) findViewById(R.id.generate_url_text);
		generateEmailText = (TextView) findViewById(R.id.generate_email_text);
		urlImage = (ImageView) findViewById(R.id.url_image);
		telImage = (ImageView) findViewById(R.id.tel_image);
		scheduleImage = (ImageView) findViewById(R.id.schedule_image);
		msgImage = (ImageView) findViewById(R.id.msg_image);
		emailImage = (ImageView) findViewById(R.id.email_image);
		cardImage = (ImageView) findViewById(R.id.card_image);
		textImage = (ImageView) findViewById(R.id.text_image);
		generateScheduleText = (TextView) findViewById(R.id.generate_schedule_text);
		// The application row is shown and wired here, not in initViews. Moving or removing this
		// block leaves that row hidden or unclickable.
		appLayout.setVisibility(View.VISIBLE);
		appLayout.setOnClickListener(appClickListener);
		titleView.setTitle(R.string.generate_share_title);
		// Only the text, URL, email and schedule rows get a label in code; the other rows keep the
		// text their layout gives them.
		generateText.setText(R.string.text_msg);
		generateUrlText.setText(R.string.url_title);
		// The icons are set as background resources, so each drawable is stretched to the bounds
		// of its ImageView rather than scaled like an image source.
		urlImage.setBackgroundResource(R.drawable.net_right);

		generateEmailText.setText(R.string.email);
		telImage.setBackgroundResource(R.drawable.tel_right);
		generateScheduleText.setText(R.string.schedule);
		scheduleImage.setBackgroundResource(R.drawable.schedule_right);
		msgImage.setBackgroundResource(R.drawable.message_right);
		emailImage.setBackgroundResource(R.drawable.email_right);
		cardImage.setBackgroundResource(R.drawable.card_right);
		textImage.setBackgroundResource(R.drawable.text_right);
	}

	/**
	 * The generate_share_library layout must declare every id that findViews looks up.
	 */
	@Override
	protected void setLayout() {
		setContentView(R.layout.generate_share_library);
	}

}

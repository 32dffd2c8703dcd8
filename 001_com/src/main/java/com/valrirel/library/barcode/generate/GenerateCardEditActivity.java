/*
 * A form for a business card. Each field is a CommonItemView; tapping one opens
 * CommonInputActivity or CommonChoiceActivity with a request code from 1 to 9, and
 * onActivityResult writes the returned text back into the matching item. Work and account each
 * keep two parts: the item's displayed value and a separate value string. The confirm button
 * copies every field into the String fields, checks them, and calls buildMeCardContent. That
 * method returns a MECARD string for GenerateResultActivity and stores a labelled summary in
 * AppConfig2.displayContent.
 */
package com.valrirel.library.barcode.generate;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;
import com.valrirel.library.barcode.config.AppConfig2;
import com.daltalin.client.android.utils.MethodUtils;
import com.valrirel.library.barcode.widget.CommonItemView;
import com.valrirel.library.common.widget.TitleView;

public class GenerateCardEditActivity extends BaseActivity implements View.OnClickListener {

	private CommonItemView	nameItem;
	private CommonItemView	positionItem;
	private CommonItemView	phoneItem;
	private CommonItemView	workItem;
	private CommonItemView	addressItem;
	private CommonItemView	emailItem;
	private CommonItemView	weiboItem;
	private CommonItemView	accountItem;
	private CommonItemView	netItem;

	/**
	 * These are the choice lists passed as "list" to CommonChoiceActivity, for the account field
	 * and the work field.
	 */
	private String[]		accountTypes	= { "QQ", "MSN", "微信" };
	private String[]		workTypes		= { "公司", "学校" };

	/**
	 * The buffer is rebuilt from scratch on each confirm, so earlier presses leave nothing behind
	 * in it.
	 */
	private StringBuffer	vCardBuffer;

	private String			emptyValueA		= "";
	private String			emptyValueB		= "";
	/**
	 * These hold the "value" part returned for request codes 4 and 8. They start empty, so an
	 * unchosen work or account is left out of the MECARD text.
	 */
	private String			workValue		= "";
	private String			accountValue	= "";

	private String			name;
	private String			position;
	private String			address;
	private String			work;
	private String			email;
	private String			phone;
	private String			account;
	private String			weibo;
	private String			net;

	private GenerateCardEditActivity	activity	= this;

	@Override
	protected void initViews() {
		this.titleView.setTitle(R.string.encode_share_title);
		titleView.setRightButton(R.string.confirm, new TitleView.OnRightClickListener() {
			@Override
			public void onClick3(View v) {
				// The fields are read from the items only at confirm time, so buildMeCardContent
				// always sees what is currently on screen.
				name = nameItem.getValue();
				position = positionItem.getValue();
				work = workValue;
				email = emailItem.getValue();
				account = accountValue;
				phone = phoneItem.getValue();
				weibo = weiboItem.getValue();
				address = addressItem.getValue();
				net = netItem.getValue();
				// The checks run in order and only the first failure shows a toast. Name and phone
				// are required. Email and URL are optional, but a non-empty one must pass
				// MethodUtils' format check.
				if (TextUtils.isEmpty(name)) {
					Toast.makeText(activity, R.string.is_empty, Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(phone)) {
					Toast.makeText(activity, R.string.phone_is_empty, Toast.LENGTH_SHORT).show();
				} else if (!(TextUtils.isEmpty(email)) && !MethodUtils.emailFormat(email)) {
					Toast.makeText(activity, R.string.email_format, Toast.LENGTH_SHORT).show();
				} else if (!(TextUtils.isEmpty(net)) && !MethodUtils.urlFormat(net)) {
					Toast.makeText(activity, R.string.url_format, Toast.LENGTH_SHORT).show();
				} else {
					// The MECARD string is built only after every check has passed, and it is
					// passed to the result screen as codeContent.
					Intent i = new Intent(GenerateCardEditActivity.this, GenerateResultActivity.class);
					String cardePageContent = buildMeCardContent();
					i.putExtra("codeContent", cardePageContent);
					startActivity(i);
				}
			}

        });

		// Every item uses this activity as its click listener; onClick tells them apart by view
		// id.
		nameItem = (CommonItemView) findViewById(R.id.civ_name);
		nameItem.setOnClickListener(this);
		positionItem = (CommonItemView) findViewById(R.id.civ_position);
		positionItem.setOnClickListener(this);
		phoneItem = (CommonItemView) findViewById(R.id.civ_phone);
		phoneItem.setOnClickListener(this);
		workItem = (CommonItemView) findViewById(R.id.civ_work);
		workItem.setOnClickListener(this);
		addressItem = (CommonItemView) findViewById(R.id.civ_address);
		addressItem.setOnClickListener(this);
		emailItem = (CommonItemView) findViewById(R.id.civ_email);
		emailItem.setOnClickListener(this);
		weiboItem = (CommonItemView) findViewById(R.id.civ_weibo);
		weiboItem.setOnClickListener(this);
		accountItem = (CommonItemView) findViewById(R.id.civ_account);
		accountItem.setOnClickListener(this);
		netItem = (CommonItemView) findViewById(R.id.civ_net);
		netItem.setOnClickListener(this);
		this.titleView.setTitle(R.string.encode_share_title);
        this.titleView.setRightText(R.string.button_encode);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.generate_card_edit_library);
	}

	/**
	 * 构建MECARD名片内容
	 */
	private String buildMeCardContent() {
		// Each non-empty field is added as KEY:value followed by ';'. For example, name "Li" and
		// phone "123" with nothing else give "MECARD:N:Li;TEL:123;".
		vCardBuffer = new StringBuffer();
		vCardBuffer.append("MECARD:");
		vCardBuffer.append("N:").append(name);
		vCardBuffer.append(';');
		// The ORG entry joins the work item's displayed value and the work value with a colon, for
		// example "ORG:X:Y;".
		if (work != null && !work.equals("")) {
			vCardBuffer.append("ORG:").append(workItem.getValue() + ":" + work);
			vCardBuffer.append(';');
		}
		if (weibo != null && !weibo.equals("")) {
			vCardBuffer.append("DIV:").append(weibo);
			vCardBuffer.append(';');
		}
		if (position != null && !position.equals("")) {
			vCardBuffer.append("TIL:").append(position);
			vCardBuffer.append(';');
		}
		// A phone of exactly 13 characters gets a trailing space before it is written, so
		// "1234567890123" becomes "1234567890123 " in both the TEL entry and the summary.
		if (phone.length() == 13) {
			phone += " ";
		}
		if (phone != null && !phone.equals("")) {
			vCardBuffer.append("TEL:").append(phone);
			vCardBuffer.append(';');
		}
		if (email != null && !email.equals("")) {
			vCardBuffer.append("EMAIL:").append(email);
			vCardBuffer.append(';');
		}
		if (address != null && !address.equals("")) {
			vCardBuffer.append("ADR:").append(address);
			vCardBuffer.append(';');
		}
		if (net != null && !net.equals("")) {
			vCardBuffer.append("URL:").append(net);
			vCardBuffer.append(';');
		}
		if (account != null && !account.equals("")) {
			vCardBuffer.append("NOTE:").append(accountItem.getValue() + ":" + account);
			vCardBuffer.append(';');
		}
		// Unlike the MECARD text, the summary lists every field with its label, empty ones
		// included. It is stored in AppConfig2.displayContent before the caller starts
		// GenerateResultActivity.
		StringBuffer sb = new StringBuffer();
		sb.append("\n").append("姓名：").append(name).append("\n").append(workItem.getValue() + ":" + work).append("\n")
				.append("职位：").append(position).append("\n").append("电话：").append(phone).append("\n").append("邮箱：")
				.append(email).append("\n").append(accountItem.getValue() + ":" + account).append("\n").append("微博：")
				.append(weibo).append("\n").append("网址：").append(net).append("\n").append("地址：").append(address)
				.append("\n");
		AppConfig2.displayContent = sb;
		return vCardBuffer.toString();
	}

	@Override
	public void onClick(View v) {

		// Each branch opens an input screen with a title, the current value, a type code, a
		// maximum length and a hint. The request code passed to startActivityForResult identifies
		// the field when the result comes back. The checks are separate ifs, but each view id
		// matches only one branch.
		if (v.getId() == R.id.civ_name) {
			Intent i = new Intent(this, CommonInputActivity.class);
			i.putExtra("title", getString(R.string.card_name));
			i.putExtra("content", nameItem.getValue());
			i.putExtra("type", 1);
			i.putExtra("max", 10);
			i.putExtra("hint", getString(R.string.hint_name));
			startActivityForResult(i, 1);
		}
		if (v.getId() == R.id.civ_position) {
			Intent i = new Intent(this, CommonInputActivity.class);
			i.putExtra("title", getString(R.string.card_position));
			i.putExtra("content", positionItem.getValue());
			i.putExtra("type", 1);
			i.putExtra("max", 20);
			i.putExtra("hint", getString(R.string.hint_position));
			startActivityForResult(i, 2);
		}
		if (v.getId() == R.id.civ_phone) {
			Intent i = new Intent(this, CommonInputActivity.class);
			i.putExtra("title", getString(R.string.card_phone));
			i.putExtra("content", phoneItem.getValue());
			i.putExtra("type", 3);
			i.putExtra("max", 18);
			i.putExtra("hint", getString(R.string.hint_phone));
			startActivityForResult(i, 3);
		}
		// The work and account fields open a choice screen instead and also pass their stored
		// value string and option list.
		if (v.getId() == R.id.civ_work) {
			Intent i = new Intent(this, CommonChoiceActivity.class);
			i.putExtra("title", getString(R.string.card_work));
			i.putExtra("content", workItem.getValue());
			i.putExtra("value", workValue);
			i.putExtra("list", workTypes);
			startActivityForResult(i, 4);
		}
		if (v.getId() == R.id.civ_address) {
			Intent i = new Intent(this, CommonInputActivity.class);
			i.putExtra("title", getString(R.string.card_address));
			i.putExtra("content", addressItem.getValue());
			i.putExtra("type", 1);
			i.putExtra("max", 100);
			// Only the address input passes "big" as true.
			i.putExtra("big", true);
			i.putExtra("hint", getString(R.string.hint_address));
			startActivityForResult(i, 5);
		}
		if (v.getId() == R.id.civ_email) {
			Intent i = new Intent(this, CommonInputActivity.class);
			i.putExtra("title", getString(R.string.card_email));
			i.putExtra("content", emailItem.getValue());
			i.putExtra("type", 32);
			i.putExtra("max", 40);
			i.putExtra("hint", getString(R.string.hint_email));
			startActivityForResult(i, 6);
		}
		if (v.getId() == R.id.civ_weibo) {
			Intent i = new Intent(this, CommonInputActivity.class);
			i.putExtra("title", getString(R.string.card_weibo));
			i.putExtra("content", weiboItem.getValue());
			i.putExtra("type", 1);
			i.putExtra("max", 50);
			i.putExtra("hint", getString(R.string.hint_weibo));
			startActivityForResult(i, 7);
		}
		if (v.getId() == R.id.civ_account) {
			Intent i = new Intent(this, CommonChoiceActivity.class);
			i.putExtra("title", getString(R.string.card_account));
			i.putExtra("content", accountItem.getValue());
			i.putExtra("value", accountValue);
			i.putExtra("list", accountTypes);
			startActivityForResult(i, 8);
		}
		if (v.getId() == R.id.civ_net) {
			Intent i = new Intent(this, CommonInputActivity.class);
			i.putExtra("title", getString(R.string.card_net));
			i.putExtra("content", netItem.getValue());
			i.putExtra("type", 16);
			i.putExtra("max", 50);
			i.putExtra("hint", getString(R.string.hint_net));
			startActivityForResult(i, 9);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		// A cancelled screen or a result with no intent changes nothing.
		if (resultCode == RESULT_OK && intent != null) {

			// An empty returned content also leaves the item unchanged, so a field that already
			// has a value cannot be cleared through this path.
			if (!"".equals(intent.getStringExtra("content"))) {
				switch (requestCode) {
				case 1:

					nameItem.setValue(intent.getStringExtra("content"));
					break;
				case 2:

					positionItem.setValue(intent.getStringExtra("content"));
					break;
				case 3:

					phoneItem.setValue(intent.getStringExtra("content"));
					break;
				case 4:

					// For the choice fields, the "value" extra is stored next to the displayed
					// content and later read by buildMeCardContent.
					workItem.setValue(intent.getStringExtra("content"));
					workValue = intent.getStringExtra("value");
					break;
				case 5:

					addressItem.setValue(intent.getStringExtra("content"));
					break;
				case 6:

					emailItem.setValue(intent.getStringExtra("content"));
					break;
				case 7:

					weiboItem.setValue(intent.getStringExtra("content"));
					break;
				case 8:

					accountItem.setValue(intent.getStringExtra("content"));
					accountValue = intent.getStringExtra("value");
					break;
				case 9:

					netItem.setValue(intent.getStringExtra("content"));
					break;

				default:
					break;
				}
			}
		}
	}
}

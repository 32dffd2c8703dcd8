/*
 * Shows one partner business in three tabs: introduction, product list and coupon details.
 * onCreate fills the coupon views directly from intent extras and starts DownPartnerInforTask with
 * the "partner_id" extra. setData takes a BusinessBean, fills the introduction, installs a
 * ProductAdapter over its product list and starts DownProductImageTask with that adapter. Clicks
 * on products open ProductDisplayActivity, and the link texts open MyBrowserActivity. The share
 * row saves the ad image to external storage and sends it, with a text, to one installed package.
 */
package com.daltalin.client.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.teltania.foursquare.util.DownProductImageTask;
import com.teltania.foursquare.util.DownProductPic;
import com.teltania.foursquare.util.HttpUtils;
import com.daltalin.client.android.encode.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.task.DownPartnerInforTask;
import com.daltalin.quickpai.compareprice.share.dataobject.BusinessBean;
import com.daltalin.quickpai.compareprice.share.dataobject.BusinessProductBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.daltalin.util.TabsUtil;

public class AdviceProductActivity extends Activity implements View.OnTouchListener,
		View.OnClickListener {

	private TabHost tabHost;

	private ListView productList;
	private ProductAdapter adapter;
	public ImageView businessIcon;// 商家图标（合作伙伴）
	private TextView businessName;// 商家名集
	private TextView businessIntroduce;// 商家介绍
	private LinearLayout couponAdLinear;// 优惠广告LiNeared
	private LinearLayout shareWeiboLinear;// 分享到微博

	private ImageView adImage;
	private TextView adContentText;
	private TextView couponContentText;
	private TextView couponRegionText;
	private TextView couponSetText;
	private TextView couponStyleText;
	private TextView couponTimeText;
	private LinearLayout partnerUrlLinear;
	private LinearLayout couponUrlLinear;
	private TextView partnerUrlText;
	private TextView couponUrlText;

	/**
	 * setData replaces this with the bean's list, and the item-click listener reads the field, so
	 * click positions index the same list the adapter shows.
	 */
	private List<BusinessProductBean> productBeanList = new ArrayList<BusinessProductBean>();

	/**
	 * Empty placeholder until setData assigns a real bean.
	 */
	private BusinessBean bean = new BusinessBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// Records this activity on the shared Globals.stack before any view setup, so the push
			// happens even if later setup throws.
			Globals.stack.push(this);
			// Must come before setContentView, which Android requires for window features.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.adviceproduct_uixml);
			setView();
			// A missing "partner_id" extra yields id 0; for example, partner 7 gives the query
			// suffix "partners_info_125.do?id=7".
			DownPartnerInforTask partnerTask = new DownPartnerInforTask(this,
					"http://ad.vendor.example/" + "partners_info_125.do?id="
							+ getIntent().getIntExtra("partner_id", 0));
			partnerTask.execute();

			// Coupon fields depend only on this activity's intent extras, not on the partner
			// download.
			setCouponData();

			// Because the TabHost comes from findViewById rather than TabActivity, setup() must
			// run before any tab is added.
			tabHost.setup();
			TabsUtil.addNativeLookingTab(this, tabHost, "t1", getString(R.string.oldest_business_intro),
					R.drawable.business_product_selector,
					R.id.businesses_introduce_id);
			TabsUtil.addNativeLookingTab(this, tabHost, "t2", getString(R.string.oldest_product_region),
					R.drawable.product_region_selector,
					R.id.product_prefecture_layout);
			TabsUtil.addNativeLookingTab(this, tabHost, "t3", getString(R.string.oldest_coupon_info),
					R.drawable.coupon_infor_selector,
					R.id.preferences_info_layout);
			// The "tabhost" extra selects the starting tab by index in the order added above: 0
			// for the introduction (also the default when absent), 1 for products, 2 for coupons.
			tabHost.setCurrentTab(getIntent().getIntExtra("tabhost", 0));
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, AdviceProductActivity.class.getName());
			e.printStackTrace();
		}
	}

	/**
	 * Caches every view and wires listeners; it must run after setContentView and before
	 * setCouponData or setData, both of which dereference these fields.
	 */
	private void setView() {

		tabHost = (TabHost) findViewById(R.id.tabhost_id);
		productList = (ListView) findViewById(R.id.product_prefecture_list_id);
		businessIcon = (ImageView) findViewById(R.id.icon_image);
		businessName = (TextView) findViewById(R.id.business_name_text);
		businessIntroduce = (TextView) findViewById(R.id.business_introduce_text);
		couponAdLinear = (LinearLayout) findViewById(R.id.coupon_ad_linear);
		shareWeiboLinear = (LinearLayout) findViewById(R.id.share_weibo_linear);

		adImage = (ImageView) findViewById(R.id.preferences_info__image);
		adContentText = (TextView) findViewById(R.id.ad_content_text);
		couponContentText = (TextView) findViewById(R.id.content_text);
		couponRegionText = (TextView) findViewById(R.id.region_text);
		couponSetText = (TextView) findViewById(R.id.set_text);
		couponStyleText = (TextView) findViewById(R.id.mode_text);
		couponTimeText = (TextView) findViewById(R.id.time_text);
		partnerUrlLinear = (LinearLayout) findViewById(R.id.partner_net_linear1);
		couponUrlLinear = (LinearLayout) findViewById(R.id.partner_net_linear2);
		partnerUrlText = (TextView) findViewById(R.id.partner_net_text1);
		couponUrlText = (TextView) findViewById(R.id.partner_net_text2);

		// The share row gets both listeners; onTouch returns false, so the click still fires after
		// the press highlight.
		shareWeiboLinear.setOnClickListener(this);
		shareWeiboLinear.setOnTouchListener(this);
		partnerUrlText.setOnClickListener(this);
		couponUrlText.setOnClickListener(this);
	}

	/**
	 * Calling it again replaces the bean, list and adapter and starts another image download.
	 */
	public void setData(BusinessBean bean) {

		this.bean = bean;
		businessName.setText(this.bean.getPartners_name());
		businessIntroduce.setText(this.bean.getPartners_desc());

		String url = this.bean.getPartners_url();
		// The partner link row stays hidden for a null or empty URL; the trimmed URL is shown
		// underlined, and onClick later reads this displayed text back as the address to open.
		if (!TextUtils.isEmpty(url)) {
			partnerUrlLinear.setVisibility(View.VISIBLE);
			partnerUrlText.setText(Html.fromHtml("<u>" + url.trim() + "</u>"));
		}
		this.productBeanList = this.bean.getProductlist();
		adapter = new ProductAdapter(productBeanList, this);
		productList.setAdapter(adapter);
		// The image task is given this adapter, the same one bound to the list view.
		DownProductImageTask task = new DownProductImageTask(this, adapter);
		task.execute();

		productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Products without a pcode ignore clicks; with a code, connectivity is checked
				// first, and the code is passed as "barcode" together with int_flag 1.
				if (!TextUtils.isEmpty(productBeanList.get(position).getPcode())) {
					if (HttpUtils.checkNetWork(AdviceProductActivity.this)) {
						Intent intent = new Intent(AdviceProductActivity.this,
								ProductDisplayActivity.class);
						intent.putExtra("int_flag", 1);
						intent.putExtra("barcode", productBeanList.get(position)
								.getPcode());
						startActivity(intent);
					} else {
						Toast.makeText(AdviceProductActivity.this, "请连接网络！",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}

	/**
	 * Each optional extra reveals or fills its view only when non-empty, so absent extras leave
	 * the layout defaults untouched.
	 */
	private void setCouponData() {
		String adContent = getIntent().getStringExtra("ad_content");
		if (!TextUtils.isEmpty(adContent)) {
			adContentText.setVisibility(View.VISIBLE);
			adContentText.setText(adContent.trim());
		}

		String couponUrl = getIntent().getStringExtra("url");
		if (!TextUtils.isEmpty(couponUrl)) {
			couponUrlLinear.setVisibility(View.VISIBLE);
			couponUrlText.setText(Html.fromHtml("<u>" + couponUrl.trim()
					+ "</u>"));
		}

		String adUrl = getIntent().getStringExtra("ad_url");
		if (!TextUtils.isEmpty(adUrl)) {
			adImage.setVisibility(View.VISIBLE);
			DownProductPic task = new DownProductPic(this, adUrl, adImage);
			task.execute();
		}

		String couponContent = getIntent().getStringExtra("coupon_content");
		// CRLF pairs become "\n" before the empty check and trim, so multi-line coupon text keeps
		// single line breaks.
		if (couponContent != null)
			couponContent = couponContent.replaceAll("\r\n", "\n");
		if (!TextUtils.isEmpty(couponContent))
			couponContentText.setText(couponContent.trim());

		String stime = null;
		String etime = null;
		// Extras hold epoch milliseconds, and 0 or an absent extra means the date is unset.
		long sl = getIntent().getLongExtra("coupon_st", 0);
		long el = getIntent().getLongExtra("coupon_et", 0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		// The end date is formatted only when a start exists, so an end without a start leaves
		// both strings null.
		if (sl != 0) {
			stime = sdf.format(new Date(sl));
			if (el != 0)
				etime = sdf.format(new Date(el));
		}
		// Result is either "yyyy.MM.dd" for the start alone or "yyyy.MM.dd—yyyy.MM.dd" for a
		// range; when both are unset, setText is skipped.
		String time = etime == null ? stime : stime + "—" + etime;
		if (!TextUtils.isEmpty(stime) || !TextUtils.isEmpty(etime))
			couponTimeText.setText(time);
	}

	/**
	 * Wraps the list reference it is given rather than a copy, and uses the position as the item
	 * id.
	 */
	public class ProductAdapter extends BaseAdapter {

		private List<BusinessProductBean> list = new ArrayList<BusinessProductBean>();
		private Context context;

		public ProductAdapter(List<BusinessProductBean> list, Context context) {
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated once and its child views are cached in a ViewHolder tag; recycled
			// rows reuse that holder instead of calling findViewById again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.product_precinct_list_item, null);
				holder.pImage = (ImageView) convertView
						.findViewById(R.id.product_precinct_name_image);
				holder.pName = (TextView) convertView
						.findViewById(R.id.item_text_name);
				holder.pPrice = (TextView) convertView
						.findViewById(R.id.item_text_price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The background is reset before binding, because a recycled row may still show the
			// previous product's state.
			holder.pImage.setBackgroundResource(R.drawable.product_image);

			BusinessProductBean businessProductBean = list.get(position);

			// The bitmap is decoded from the bean's stored bytes on every bind; null or empty
			// bytes clear the image and show the placeholder background instead.
			if (businessProductBean.getArrybyteProduct() != null
					&& businessProductBean.getArrybyteProduct().length > 0) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(
						businessProductBean.getArrybyteProduct(), 0,
						businessProductBean.getArrybyteProduct().length);
				holder.pImage.setImageBitmap(bitmap);
			} else {
				holder.pImage.setImageDrawable(null);
				holder.pImage.setBackgroundResource(R.drawable.product_image);
			}
			holder.pName.setText(businessProductBean.getPname());
			// getPrice must be non-null, because it is dereferenced; the text is the price
			// followed by the yuan suffix.
			holder.pPrice.setText(businessProductBean.getPrice()
					.toString()
					+ "元");
			return convertView;
		}
	}

	public final class ViewHolder {

		ImageView pImage;
		TextView pName;
		TextView pPrice;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.partner_net_text1:
			intent = new Intent(this, MyBrowserActivity.class);
			intent.putExtra("go_url", partnerUrlText.getText().toString());
			startActivity(intent);
			break;
		case R.id.partner_net_text2:
			intent = new Intent(this, MyBrowserActivity.class);
			intent.putExtra("go_url", couponUrlText.getText().toString());
			startActivity(intent);
			break;
		case R.id.share_weibo_linear:
			// Scans all installed packages and takes the first whose name contains the target
			// substring as the share target; with no match, only a toast is shown.
			PackageManager pm = getPackageManager();
			List<PackageInfo> lsPackageInfo = pm.getInstalledPackages(0);
			boolean isInstall = false;
			String weiboPkgName="";
			for (PackageInfo pi : lsPackageInfo) {
				if (pi.packageName.contains("com.sina.weibo")) {
					isInstall = true;
					weiboPkgName = pi.packageName;
					break;
				}
			}
			if (isInstall) {
				String content = null;
				// A "weibo" extra of 1 selects a fixed message; any other value builds the message
				// around the "productName" extra.
				if (getIntent().getIntExtra("weibo", 0) == 1)
					content = "我在用#快拍二维码#扫条码查询商品价格、真伪、评论时发现一个优惠活动，推荐给大家！快拍二维码下载：http://q.vendor.example";
				else
					content = "我在用#快拍二维码#扫条码查询"
							+ getIntent().getStringExtra("productName")
							+ "价格、真伪、评论时发现一个优惠活动，推荐给大家！快拍二维码下载：http://q.vendor.example";
				// Requires adImage to already hold a BitmapDrawable; saveMyBitmap then writes it
				// as coupon_ad.png.
				BitmapDrawable draw = (BitmapDrawable) adImage.getDrawable();
				Bitmap bitmap = draw.getBitmap();
				try {
					saveMyBitmap("coupon_ad", bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
				Intent imageIntent = new Intent(android.content.Intent.ACTION_SEND,
						Uri.parse("mailto:"));
				imageIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						getString(R.string.app_name));
				imageIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
				imageIntent.setType("image/*");
				// The image is attached only when external storage is mounted, the same condition
				// saveMyBitmap checks, and the path repeats its "/sdcard/QuickPai/" + name +
				// ".png" pattern.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String filePath = "/sdcard/QuickPai/" + "coupon_ad.png";
					imageIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"
							+ filePath));
				}
				// Restricts the chooser to the package found by the scan above.
				imageIntent.setPackage(weiboPkgName);
				imageIntent.addFlags(0x80000);
				startActivity(Intent.createChooser(imageIntent, null));
			} else {
				Toast.makeText(this, "不存在新浪微博客户端，请先安装！", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.share_weibo_linear:
				shareWeiboLinear.setBackgroundColor(Color.rgb(245, 112, 36));
				break;
			default:
				break;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (v.getId()) {
			case R.id.share_weibo_linear:
				shareWeiboLinear.setBackgroundColor(Color.argb(0, 0, 0, 0));
				break;
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * Writes a PNG to /sdcard/QuickPai/<bitName>.png only when external storage is mounted, and
	 * otherwise does nothing. An existing file is overwritten, because createNewFile returning
	 * false is ignored and the output stream truncates it.
	 */
	private void saveMyBitmap(String bitName, Bitmap mBitmap) throws IOException {

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File myFilePath = new File("/sdcard/QuickPai");
			if (!myFilePath.isDirectory()) {// 判断文件夹是否存在
				myFilePath.mkdir();
			}

			File f = new File("/sdcard/QuickPai/" + bitName + ".png");
			f.createNewFile();
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// The quality value 100 has no effect for PNG, which is lossless.
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			try {
				fOut.flush();
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Shows the product behind a scanned barcode and runs the network loads that fill the page. Views
 * are bound only when the launching intent carries a "barcode" extra; each onResume then reloads
 * the product, and a successful load parses it into scanResult and, unless fromOtherPage is set,
 * loads labels and then the staggered seller prices, supermarket prices and first comment page.
 * Price lists are parsed on background threads and handed back through handler messages 1 and 2,
 * while message 10 from CommentAdapter switches the input into reply mode. Comments come 20 per
 * page, and a further page is requested when a drag ends at the bottom of the scroll view.
 */
package com.valrirel.library.barcode.scan.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity2;
import com.valrirel.library.barcode.bean.LableListResultBean;
import com.valrirel.library.barcode.bean.ProductImgBean;
import com.valrirel.library.barcode.bean.ResultImgBean;
import com.valrirel.library.barcode.bean.ScanResult;
import com.valrirel.library.barcode.scan.adapter.CommentAdapter;
import com.valrirel.library.barcode.scan.adapter.MasterAdapter;
import com.valrirel.library.barcode.scan.adapter.SellerAdapter;
import com.valrirel.library.barcode.scan.bean.CommentBean;
import com.valrirel.library.barcode.scan.bean.ReplyBean;
import com.valrirel.library.barcode.util.PhotoHelper;
import com.valrirel.library.barcode.util.PictureListener;
import com.daltalin.client.android.util.DateUtil;
import com.valrirel.library.barcode.util.HttpUtil;
import com.daltalin.client.android.utils.PhoneInfo;
import com.valrirel.library.barcode.util.ProductImageUploader;
import com.daltalin.client.android.activity.WebViewActivity;
import com.valrirel.library.barcode.widget.BigCircleView;
import com.valrirel.library.barcode.widget.CircleTextView.OnCTVClickListener;
import com.valrirel.library.barcode.widget.HorizontalListView;
import com.valrirel.library.barcode.widget.MyExpandableListView;
import com.valrirel.library.barcode.widget.NestedListView;
import com.valrirel.library.common.bean.Collect;
import com.valrirel.library.common.callback.CollectDao2;
import com.valrirel.library.common.event.CategoryEvent;
import com.valrirel.library.common.util.ErrorHandler;
import com.valrirel.library.common.util.ImageLoaderHelper;
import com.daltalin.client.android.utils.LogUtil;
import com.valrirel.library.common.util.ToastUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码后 扫到的商品到此页面
 */
public class BarcodeResultActivity extends BaseActivity2 implements OnClickListener, PictureListener {

	private TextView productNameText, priceText, barcodeText, webImgNumText,
			labelText, submitText, moreText, commentCountText;
	private EditText commentInput;
	private NestedListView commentList;
	private LinearLayout mastersLayout, marketLayout, descLayout, footerLayout, commentLayout;
	private RelativeLayout imageContainer;
	private ScrollView scrollView;
	private BigCircleView labelCircleView;
	// 电商比价、超市比价列表
	private MyExpandableListView businessList, marketList;
	// 布局图片
	private ImageView errorIcon, collectIcon, cameraShowIcon, productImage;
	private ImageView arrowIcon, moreIcon, upIcon;
	private HorizontalListView horizontalList;
	private MasterAdapter mastersAdapter;
	private CommentAdapter commentAdapter;
	private List<String> businessTitles, marketTitles;
	// 电商比价、超市比价列表数据
	private List<Map<String, String>> businessData, marketData;
	/**
	 * Parsed label-list response; the label circle click listener indexes labelResult.value.result
	 * by position, so it must be set before any circle is tapped.
	 */
	private LableListResultBean labelResult;
	private ScanResult scanResult;
	// 商品信息
	private String resultJson, labelJson;
	// 条码
	private String barcode;
	/**
	 * Trimmed input captured by validateComment; because validation clears the field,
	 * addLocalComment, submitComment and replyToComment read the text only from here.
	 */
	private String commentContent;
	private String imagePath;
	/**
	 * Scratch map reused by both price-parsing threads; each row gets a fresh map before it is
	 * added to its list.
	 */
	private Map<String, String> tempMap = null;
	private ImageLoader imageLoader;
	private Gson gson;
	/**
	 * Current comment page, starting at 1; loadDelayedData resets it, and the scroll listener
	 * pre-increments it before each further request.
	 */
	private int page = 1;
	/**
	 * hasMore turns false once a page returns fewer than 20 comments; commentsExpanded tracks
	 * whether the comment list is shown.
	 */
	private boolean hasMore = true, commentsExpanded;
	/**
	 * commentCount comes from the server's commentsNum and rises by one per successful submit;
	 * replyPosition is the comment index delivered by handler message 10.
	 */
	private int commentCount = 0, replyPosition;
	/**
	 * replyMode means the input is adding a label, so the keyboard send action is ignored and the
	 * back key leaves that mode; replying means the next send becomes a reply to replyPosition.
	 */
	private boolean replyMode, replying;
	private LinearLayout remindLayout;
	/**
	 * The same list instance is handed to CommentAdapter, so adding or clearing here changes what
	 * the adapter shows once it is notified.
	 */
	private List<CommentBean> commentItems = new ArrayList<CommentBean>();
	/**
	 * Counts ACTION_MOVE events since the last paging check, so a tap without a drag never
	 * triggers a page load.
	 */
	private int scrollTicks = 0;
	/**
	 * Once set by leaving for another screen or by picking a picture, later resumes refresh only
	 * the product fields and skip labels, prices and comments; nothing shown resets it.
	 */
	private boolean fromOtherPage = false;
	/**
	 * Static, so one DAO set through setCollectDao serves every instance; while it is null the
	 * collected state is never checked.
	 */
	private static CollectDao2 collectDao;
	private PhotoHelper photoHelper;

	@Override
	protected void setLayout() {
		setContentView(R.layout.scan_result_barcode);
	}

	@Override
	protected void initViews() {
		titleView.setTitle(R.string.api_title_text);
		gson = new Gson();
		imageLoader = ImageLoaderHelper.getImageLoader(this);
		photoHelper = new PhotoHelper(this, this);

		// 只有带条码进入时才初始化界面
		if (getIntent().getStringExtra("barcode") != null) {
			barcode = getIntent().getStringExtra("barcode");
			// This intent JSON is shown only until loadProductInfo replaces it.
			resultJson = getIntent().getStringExtra("result");

			// Each expandable list has a single group, and its title comes from these one-element
			// lists.
			businessTitles = new ArrayList<String>();
			businessTitles.add("精选电商");
			marketTitles = new ArrayList<String>();
			marketTitles.add("实体超市");

			productNameText = (TextView) findViewById(R.id.cet_product_name);
			horizontalList = (HorizontalListView) findViewById(R.id.horizonta_listview);
			mastersAdapter = new MasterAdapter(context);
			horizontalList.setAdapter(mastersAdapter);
			mastersLayout = (LinearLayout) findViewById(R.id.linear_master);
			noMastersView = findViewById(R.id.view_impression);
			webImgNumText = (TextView) findViewById(R.id.tv_webImgNum);
			moreText = (TextView) findViewById(R.id.tv_more);
			priceText = (TextView) findViewById(R.id.cet_price);
			commentCountText = (TextView) findViewById(R.id.tv_title_name);
			barcodeText = (TextView) findViewById(R.id.tv_barcode);
			submitText = (TextView) findViewById(R.id.tv_publish);
			commentLayout = (LinearLayout) findViewById(R.id.layout_comment);

			scrollView = (ScrollView) findViewById(R.id.scrollView);

			productImage = (ImageView) findViewById(R.id.iv_image);
			imageContainer = (RelativeLayout) findViewById(R.id.relative_image);
			cameraShowIcon = (ImageView) findViewById(R.id.iv_camera_show);

			commentList = (NestedListView) findViewById(R.id.lv_comment);
			footerLayout = (LinearLayout) findViewById(R.id.footer);

			moreIcon = (ImageView) findViewById(R.id.iv_more);
			upIcon = (ImageView) findViewById(R.id.iv_isUp);
			businessList = (MyExpandableListView) findViewById(R.id.lv_business);
			marketLayout = (LinearLayout) findViewById(R.id.ll_market);
			marketList = (MyExpandableListView) findViewById(R.id.lv_market);
			remindLayout = (LinearLayout) findViewById(R.id.linear_remind);
			remindLayout.setOnClickListener(this);
			collectIcon = (ImageView) findViewById(R.id.iv_collect);
			arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
			errorIcon = (ImageView) findViewById(R.id.iv_error);
			collectIcon.setOnClickListener(this);
			descLayout = (LinearLayout) findViewById(R.id.ll_des);
			labelCircleView = (BigCircleView) findViewById(R.id.bcv_label);
			commentInput = (EditText) findViewById(R.id.et_comment);
			labelText = (TextView) findViewById(R.id.tv_label);

			// Dropping focus here keeps the keyboard from opening when the page first appears.
			commentInput.clearFocus();
			// bindListeners uses the views found above, so it must run after every findViewById.
			bindListeners();
			// buildCommentList hands back commentItems itself, which is still empty at this point.
			commentAdapter = new CommentAdapter(this, buildCommentList(), handler, commentInput);
			commentList.setAdapter(commentAdapter);
			barcodeText.setText("条码:" + barcode);

			// Tapping the comment count toggles the comment list and switches the arrow between
			// its up and down images.
			commentCountText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (commentsExpanded) {
						commentsExpanded = false;
						commentList.setVisibility(View.GONE);
						upIcon.setImageResource(R.drawable.arrow_up);
					} else {
						commentsExpanded = true;
						commentList.setVisibility(View.VISIBLE);
						upIcon.setImageResource(R.drawable.arrow_down);
					}
				}
			});
		}
	}

	/**
	 * Placeholder shown in place of the masters row when the label response has no masters.
	 */
	private View noMastersView;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so the product is reloaded after coming back
		// from the image, description or impression screens.
		loadIfBarcodePresent();
	}

	/**
	 * 加载商品信息 如果有条形码,则根据条形码加载
	 */
	private void loadIfBarcodePresent() {
		if (!TextUtils.isEmpty(barcode)) {
			loadProductInfo();
		}
	}

	/**
	 * 加载商品信息
	 */
	private void loadProductInfo() {
		// The loading dialog is shown only if one exists and is not already up; every callback
		// below dismisses it.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// If URL encoding fails, the raw barcode is sent unchanged.
		String code = barcode;
		try {
			code = URLEncoder.encode(barcode, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requestApi = "http://service.example/support/api/app/productimg/product.do?code="
				+ code;
		HttpUtil.get(requestApi, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				ErrorHandler.handleFailure(statusCode, context);
				LogUtil.log("BarcodeResult---getBarcodeData" + response);
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				ErrorHandler.handleFailure(statusCode, context);
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				LogUtil.debug(response.toString());
				if (ErrorHandler.isSuccess(response)) {
					// The product payload is the "value" object; a response that fails isSuccess
					// leaves the previous screen content untouched.
					resultJson = response.optJSONObject("value").toString();
					applyScanResult();
					// The first load fetches everything; after fromOtherPage is set, returning
					// here refreshes only the product fields.
					if (!fromOtherPage) {
						loadLabels();
						loadDelayedData();
					}
				}
			}

		});
	}

	/**
	 * 加载印象
	 */
	private void loadLabels() {
		// Requests the first page of up to 20 labels for this barcode and user.
		RequestParams param = new RequestParams();
		param.put("uuid", userInfo.getUuid());
		param.put("barcode", barcode);
		param.put("currentPage", "1");
		param.put("pageSize", "20");
		String api = "http://service.example/support/api/app/label/list.do";
		HttpUtil.post(api, param, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
				ErrorHandler.handleFailure(statusCode, context);
				LogUtil.log("BarcodeResult---getLable" + response);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				LogUtil.debug(response.toString());
				if (ErrorHandler.isSuccess(response)) {
					// The raw response is kept so the more-impressions screen can be opened with
					// it without another request.
					labelJson = response.toString();
					labelResult = gson.fromJson(response.toString(), LableListResultBean.class);
					// The user's own label replaces the prompt text only when it has a name.
					if (!TextUtils.isEmpty(labelResult.value.myLabel.name)) {
						labelText.setText(labelResult.value.myLabel.name);
					}
					labelCircleView.setLables(labelResult.value.result);
					// The masters row and its placeholder are mutually exclusive: a null or empty
					// list shows the placeholder.
					if (labelResult.value.masters != null && labelResult.value.masters.size() > 0) {
						mastersLayout.setVisibility(View.VISIBLE);
						noMastersView.setVisibility(View.GONE);
						mastersAdapter.setData(labelResult.value.masters);
					} else {
						mastersLayout.setVisibility(View.GONE);
						noMastersView.setVisibility(View.VISIBLE);
					}
				}
			}

		});

	}

	/**
	 * Uploads the chosen picture under this product's barcode with the user's avatar and name; on
	 * success the product images screen opens. It is reached only from the picker dialog, which
	 * requires a loaded scanResult.
	 */
	private void uploadImage(String path) {
		ProductImageUploader.upload(scanResult.barcode, userInfo.getHeadImgUrl(),
				userInfo.getUserName(), path, loadingDialog, new ProductImageUploader.UploadCallback() {
					@Override
					public void onProductImage(ProductImgBean.ValueEntity imgBean) {
					}

					@Override
					public void onUploadSuccess(ResultImgBean resultImgBean) {
						openProductImages();
					}
				});
	}

	/**
	 * 打开商品多图界面
	 */
	private void openProductImages() {
		// Passes barcode, main image and product name to the image gallery screen.
		Intent intent = new Intent(context, ProductImgActivity.class);
		intent.putExtra("barcode", scanResult.barcode);
		intent.putExtra("imgPath", scanResult.img);
		intent.putExtra("barcodeName", scanResult.name);
		context.startActivity(intent);
	}

	/**
	 * 给控件绑定事件
	 */
	private void bindListeners() {
		// Opens the product's feedback page in a web view; taps before the product has loaded are
		// ignored.
		errorIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 反馈商品信息
				if (scanResult == null) {
					return;
				}
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("url", scanResult.selfurl);
				startActivity(intent);
			}
		});

		// Position indexes labelResult.value.result, which is the same list given to setLables.
		labelCircleView.setMyOnClickListener(new OnCTVClickListener() {

			@Override
			public void onClick(final View view, final int position) {
				Intent intent = new Intent(context, PraiseDesActivity.class);
				intent.putExtra("id", labelResult.value.result.get(position).id);
				intent.putExtra("barcode", labelResult.value.result.get(position).barcode);
				intent.putExtra("name", labelResult.value.result.get(position).name);
				intent.putExtra("num", labelResult.value.result.get(position).num);
				startActivity(intent);

			}
		});

		imageContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				/**
				 * 没有拍照上传且没有网络图片时 显示选择图片对话框 否则直接进入商品大图界面
				 */
				if (scanResult == null) {
					return;
				}
				// The picker opens only when the user has no own image and webImgNum is exactly
				// "0"; otherwise the gallery opens directly.
				if (TextUtils.isEmpty(scanResult.myImg) && "0".equals(scanResult.webImgNum)) {
					new com.afollestad.materialdialogs.MaterialDialog.Builder(context).title(R.string.select_photo)
							.items(R.array.select_mode).itemsCallback(new com.afollestad.materialdialogs.MaterialDialog.ListCallback() {
								@Override
								public void onSelection(com.afollestad.materialdialogs.MaterialDialog materialDialog, View view,
										int i, CharSequence arg3) {
									// Item 0 takes a photo and item 1 picks one, both under the
									// file name "photo.jpg"; the picture returns through
									// onActivityResult and then onPictureReady.
									switch (i) {
									case 0:
										photoHelper
												.takePhoto("photo.jpg");
										break;
									case 1:
										photoHelper
												.pickPhoto("photo.jpg");
										break;
									default:
										break;
									}

								}
							}).show();

				} else {
					openProductImages();
					
				}
			}
		});

		// Paging runs only after at least 20 comments are loaded. On ACTION_UP after a drag, it
		// compares the content height with scrollY plus the viewport height: content 3000,
		// viewport 1200 and scrollY 1800 give 3000 <= 3000, so the next page is requested.
		scrollView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					scrollTicks++;
					break;
				}
				if (commentItems.size() >= 20) {
					footerLayout.setVisibility(View.VISIBLE);
					if (event.getAction() == MotionEvent.ACTION_UP && scrollTicks > 0) {
						scrollTicks = 0;
						ScrollView scrollView = (ScrollView) v;
						View child = scrollView.getChildAt(0);
						int bottom = child.getMeasuredHeight();
						int scrollPos = scrollView.getScrollY() + scrollView.getHeight();
						if (bottom <= scrollPos) {
							if (hasMore) {
								// The field is advanced before the call, so a failed request still
								// skips that page on the next attempt.
								loadComments(++page);
								footerLayout.setVisibility(View.GONE);
							} else {
								footerLayout.setVisibility(View.GONE);
								ToastUtil.show(context, "暂无更多数据");
							}
						}
					}
				}
				// Returning false leaves normal ScrollView scrolling intact.
				return false;
			}
		});

		/**
		 * 添加印象
		 */
		labelText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Label mode: the keyboard send action is ignored and the submit button is used
				// instead, with input capped at 25 characters.
				replyMode = true;
				toggleInput(true);
				commentInput.setHint(R.string.tip_add_lable);
				commentInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(25) });
				submitText.setVisibility(View.VISIBLE);
				commentLayout.setVisibility(View.GONE);
				// A fresh submit listener is installed on every tap, replacing any earlier one.
				submitText.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						String label = commentInput.getText().toString();
						if (!TextUtils.isEmpty(label)) {
							// The success toast and the reset run immediately, before saveLabel's
							// request returns.
							saveLabel(label);
							ToastUtil.show(context, "印象添加成功");
							toggleInput(false);
							commentInput.setText("");
							commentInput.setHint(R.string.input_comment);
							replyMode = false;
							replying = false;
						} else {
							ToastUtil.show(context, R.string.impress_isNull);
						}
					}

				});
			}
		});

		commentInput.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the send action is handled; in label mode it is consumed without sending
				// anything.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					if (!replyMode) {
						if (userInfo.isLogin()) {
							// validateComment clears the field and stores the text in
							// commentContent, which both branches read.
							if (validateComment()) {
								if (replying) {
									toggleInput(true);
									// A reply is added only to the adapter and sent nowhere, while
									// a plain comment goes through addLocalComment, which also
									// posts it.
									replyToComment();
									replying = false;
									commentInput.setHint(R.string.input_comment);
								} else {
									addLocalComment();
								}
								// Both toggleInput calls are posted with zero delay, so a reply's
								// show request runs before this hide.
								toggleInput(false);
							}
						} else {
							ToastUtil.show(context, R.string.login_input_coment);
							commentInput.setHint("请登录");
						}
					}
					return true;
				}
				return false;
			}
		});

		moreIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				// labelJson exists only after loadLabels has succeeded; until then the icon hides
				// itself.
				if (!TextUtils.isEmpty(labelJson)) {
					fromOtherPage = true;
					Intent intent = new Intent(context, MoreImpressActivity.class);
					intent.putExtra("lable", labelJson);
					startActivity(intent);
				} else {
					moreIcon.setVisibility(View.GONE);
				}
			}
		});

		businessList.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1, int arg2, final int i, long arg4) {
				Intent intent = new Intent(BarcodeResultActivity.this, WebViewActivity.class);
				intent.putExtra("url", businessData.get(i).get("goods_url"));
				intent.putExtra("title", businessData.get(i).get("seller_name"));
				intent.putExtra("canCollect", false);
				startActivity(intent);
				return true;
			}
		});

		marketList.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1, int arg2, final int i, long arg4) {
				loadMarketPrice(i);
				return true;
			}
		});

		descLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// fromOtherPage stops the full reload of labels, prices and comments when this
				// screen is resumed.
				fromOtherPage = true;
				Intent intent = new Intent(BarcodeResultActivity.this, BarcodeDesActivity.class);
				intent.putExtra("barcode", barcode);
				startActivity(intent);

			}
		});

	}

	/**
	 * 加载超市的比价信息
	 * 
	 * @param i
	 *            选中的条目下标
	 */
	private void loadMarketPrice(final int i) {
		// The market name is URL-encoded before being sent, but the raw name is used as the detail
		// screen's title.
		String market = marketData.get(i).get("market");
		try {
			market = URLEncoder.encode(market, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams param = new RequestParams();
		param.put("market", market);
		param.put("gid", marketData.get(i).get("id"));
		param.put("province", userInfo.getProvince());
		param.put("city", userInfo.getCity());
		param.put("o", "0");
		param.put("l", "200");
		param.put("m", "200");
		param.put("c", "200");
		String api = "http://data.example/sphinx/datacenter_product_market_seller";
		// Only a JSON array response is handled; on any failure nothing happens and the tap has no
		// effect.
		HttpUtil.post(api, param, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				super.onSuccess(statusCode, headers, response);
				Intent intent = new Intent(BarcodeResultActivity.this, MarketDetailsActivity.class);
				intent.putExtra("result", response.toString());
				intent.putExtra("title", marketData.get(i).get("market"));
				startActivity(intent);
			}

		});

	}

	/**
	 * 添加印象
	 * 
	 * @param label
	 *            名称
	 */
	private void saveLabel(final String label) {

		// Sends nothing unless the product has loaded with a barcode and the label is non-empty.
		if (!TextUtils.isEmpty(label) && scanResult != null && !TextUtils.isEmpty(scanResult.barcode)) {
			RequestParams param = new RequestParams();
			param.put("uuid", userInfo.getUuid());
			param.put("name", label);
			param.put("barcode", scanResult.barcode);
			param.put("productName", scanResult.name);
			String api = "http://service.example/support/api/app/label/save.do";
			HttpUtil.post(api, param, new JsonHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
					super.onFailure(statusCode, headers, response, error);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					LogUtil.debug(response.toString());
					if (ErrorHandler.isSuccess(response)) {
						/**
						 * 有新加印象，马上立即刷新网络数据 放置被新添加的被覆盖
						 */
						loadLabels();
						labelText.setText(label);

						Intent intent = new Intent();
						intent.putExtra("result", response.toString());
						// The save response is returned to the caller as RESULT_OK data.
						setResult(RESULT_OK, intent);
					}
				}
			});
		}
	}

	/**
	 * 将数据设置到UI上面
	 */
	private void applyScanResult() {
		if (!TextUtils.isEmpty(resultJson)) {
			// Re-parsed on every successful load, so scanResult always reflects the latest product
			// response.
			scanResult = gson.fromJson(resultJson, ScanResult.class);

			// 有商品名称和价格才显示价格以及跳转到详情的箭头
			if (!TextUtils.isEmpty(scanResult.name) && !TextUtils.isEmpty(scanResult.price)) {
				arrowIcon.setVisibility(View.VISIBLE);
				descLayout.setEnabled(true);
				productNameText.setText(scanResult.name);
				priceText.setText("参考价：￥" + scanResult.price);
			} else {
				productNameText.setText("暂无收录该商品");
				priceText.setText("暂无");
				descLayout.setEnabled(false);
				arrowIcon.setVisibility(View.GONE);
			}
			// 有网络图片,则显示网络图片的数量,否则不显示
			if (!"0".equals(scanResult.webImgNum)) {
				webImgNumText.setVisibility(View.VISIBLE);
				webImgNumText.setText(scanResult.webImgNum);
				cameraShowIcon.setVisibility(View.GONE);
			} else {
				webImgNumText.setVisibility(View.GONE);
				cameraShowIcon.setVisibility(View.VISIBLE);
			}
			// 查询是否收藏过这个商品
			Collect collect = new Collect(null, null, null, null, 0, scanResult.name, scanResult.price, scanResult.barcode,
					scanResult.img, new Date(), null, null, 0);
			if (collectDao != null && collectDao.isCollected(collect)) {
				collectIcon.setImageResource(R.drawable.icon_star_choose);
			}
			// 设置商品图像
			if (!TextUtils.isEmpty(scanResult.img)) {
				productImage.setVisibility(View.VISIBLE);
				imageLoader.displayImage(scanResult.img, productImage, ImageLoaderHelper.getDisplayOptions());
			} else if (!TextUtils.isEmpty(scanResult.myImg) && scanResult.myImg != null) {
				productImage.setVisibility(View.VISIBLE);
				imageLoader.displayImage(scanResult.myImg, productImage, ImageLoaderHelper.getDisplayOptions());
			} else {
				productImage.setVisibility(View.GONE);
				cameraShowIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 加载电商比价、超市比价和评论
	 */
	private void loadDelayedData() {
		/**
		 * 得到电商比价信息
		 */
		loadSellerPrices();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadMarketPrices();
			}
		}, 800);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The reset keeps a repeated full load from appending duplicate comments to the
				// old list.
				commentItems.clear();
				page = 1;
				hasMore = true;
				loadComments(page);
			}
		}, 1600);
	}

	/**
	 * 加载评论
	 * 
	 * @param page
	 */
	private void loadComments(final int page) {
		// "start" carries the page number, not an offset, with a page size of 20; the footer is
		// hidden on every outcome.
		if (!TextUtils.isEmpty(barcode)) {
			RequestParams params1 = new RequestParams();
			params1.put("code", barcode);
			params1.put("start", page);
			params1.put("size", 20);
			String url = "http://comment.example/loganal/base/comment/get-comment-list-json_data.action";
			HttpUtil.post(url, params1, new JsonHttpResponseHandler() {
				public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {

					footerLayout.setVisibility(View.GONE);
				}

				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					footerLayout.setVisibility(View.GONE);
				}

				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);

					LogUtil.debug("评论" + response.toString());
					footerLayout.setVisibility(View.GONE);
					parseComments(response.toString());
				}
			});
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first back event is handled here: in label mode it restores the comment
			// hint and layout, otherwise the activity finishes.
			if (event.getRepeatCount() == 0) {
				if (replyMode) {
					replyMode = false;
					commentInput.setHint(R.string.input_comment);
					submitText.setVisibility(View.GONE);
					commentLayout.setVisibility(View.VISIBLE);
				} else {
					finish();
				}
				return true;
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 切换输入框
	 * 
	 * @param show
	 */
	private void toggleInput(final boolean show) {
		// Posting with zero delay defers the keyboard change until the current event has finished.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) commentInput.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if (show) {
					inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					commentInput.setFocusable(true);
					commentInput.setFocusableInTouchMode(true);
					commentInput.requestFocus();
					commentInput.findFocus();
				} else {
					// Hiding also swaps the submit button back to the comment layout, ending label
					// mode visually.
					inputManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
					submitText.setVisibility(View.GONE);
					commentLayout.setVisibility(View.VISIBLE);
				}
			}
		}, 0);
	}

	/**
	 * 验证评论提交 验证(非空)
	 * 
	 * @return
	 */
	private boolean validateComment() {
		// Whitespace-only input is rejected; accepted text is kept and the field cleared, so
		// callers must read commentContent.
		commentContent = commentInput.getText().toString().trim();
		if (commentContent.equals("")) {
			Toast.makeText(getApplicationContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			commentInput.setText("");
			return true;
		}
	}

	/**
	 * 解析商品评论信息
	 * 
	 * @param jsonString
	 */
	private void parseComments(String jsonString) {
		CommentBean commentBean;
		String userName, content, count, userPic, time;
		long timeStamp;
		int uid;
		// Each array entry is appended to commentItems, so pages accumulate until loadDelayedData
		// clears the list.
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject jsonObject2 = new JSONObject(jsonString);
				JSONArray jsonArray = jsonObject2.getJSONArray("value");
				for (int i = 0; i < jsonArray.length(); i++) {
					commentBean = new CommentBean();
					JSONObject jsonObject3 = jsonArray.getJSONObject(i);
					userName = jsonObject3.optString("uname");
					content = jsonObject3.optString("comment");
					uid = jsonObject3.optInt("uid");
					time = jsonObject3.optString("ctime");
					userPic = jsonObject3.optString("upic");
					timeStamp = jsonObject3.optLong("time");

					commentBean.setUserName(userName);
					commentBean.setUid(uid);
					commentBean.setComment(content);
					commentBean.setUserPic(userPic);
					commentBean.setTime(time);
					commentBean.setTimestamp(timeStamp);
					commentItems.add(commentBean);
				}
				commentAdapter.notifyDataSetChanged();
				JSONObject extValue = jsonObject2.optJSONObject("extValue");
				if (extValue != null) {
					count = extValue.optString("commentsNum");
					if (!TextUtils.isEmpty(count)) {
						// commentsNum is the server's total; the count is left unchanged when it
						// is missing or empty.
						commentCount = Integer.valueOf(count);
					}
				}
				// A short page ends paging: 45 comments arrive as pages of 20, 20 and 5, and the
				// third sets hasMore to false.
				if (jsonArray.length() < 20) {
					hasMore = false;
				}
				String commentNum;
				if (commentCount > 0) {
					commentNum = "发表评论(" + commentCount + ")";
				} else {
					commentNum = "发表评论";
				}
				commentCountText.setText(commentNum);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发表评论
	 */
	private void submitComment() {

		// Posts the current commentContent with user, device and product fields; "id" carries the
		// current commentCount and "time" the current epoch milliseconds.
		if (scanResult != null) {
			RequestParams params1 = new RequestParams();
			params1.put("imei", PhoneInfo.getIMEI(context));
			params1.put("uname", userInfo.getUserName());
			params1.put("upic", userInfo.getHeadImgUrl());
			params1.put("uuid", userInfo.getUuid());
			params1.put("accountNumber", userInfo.getAccountNumber());
			params1.put("comment", commentContent);
			params1.put("id", commentCount);
			params1.put("gcode", scanResult.barcode);
			params1.put("gid", scanResult.id);
			params1.put("time", new Date().getTime());
			params1.put("gtitle", scanResult.name);
			final String url = "http://comment.example/loganal/base/comment/save-comment.action";
			HttpUtil.post(url, params1, new JsonHttpResponseHandler() {

				public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
					// On failure only a toast appears, and the optimistic entry added by
					// addLocalComment stays in the list.
					ToastUtil.show(context, "评论失败");
				}

				public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					ToastUtil.show(context, "评论失败");
				}

				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					ToastUtil.show(context, "评论成功");
					LogUtil.debug("发表评论" + response.toString());
					// The visible count is bumped locally rather than reloaded from the server.
					commentCount++;
					commentCountText.setText("发表评论(" + commentCount + ")");
				}
			});
		}
	}

	/**
	 * 构建出需要添加的评论实例
	 */
	private void addLocalComment() {
		CommentBean commentBean = new CommentBean();
		commentBean.setUserName(userInfo.getUserName());
		commentBean.setUserPic(userInfo.getHeadImgUrl());
		commentBean.setTime(DateUtil.format(null, new Date()));
		commentBean.setComment(commentContent);
		// The new comment is inserted at the top before the request is sent, so it appears at once
		// whatever the outcome.
		commentItems.add(0, commentBean);
		submitComment();
		commentAdapter.notifyDataSetChanged();
	}

	private List<CommentBean> buildCommentList() {
		CommentBean commentBean;
		// commentItems is empty when this is called from initViews, so the loop does not run and
		// the shared list is returned as is.
		for (int i = 0; i < commentItems.size(); i++) {
			commentBean = new CommentBean();
			commentBean.setId(i + 1);
			commentBean.setComment(commentItems.get(i).getComment());
			List<ReplyBean> replyBeans = newReplyList();
			commentBean.setReplies(replyBeans);
			commentItems.add(commentBean);
		}
		return commentItems;
	}

	/**
	 * 给评论添加回复
	 */
	private void replyToComment() {
		ReplyBean replyBean = new ReplyBean();
		// Reply ids are derived from commentCount, e.g. a count of 7 gives 17.
		replyBean.setId(commentCount + 10);
		// replyPosition comes from handler message 10 and must be a valid index into commentItems.
		replyBean.setTargetComment(commentItems.get(replyPosition).getComment());
		replyBean.setUserName(userInfo.getUserName());
		replyBean.setContent(commentContent);

		commentAdapter.addReply(replyBean, replyPosition);
		commentAdapter.notifyDataSetChanged();

	}

	private List<ReplyBean> newReplyList() {
		return new ArrayList<ReplyBean>();
	}

	/**
	 * 得到超市比价数据
	 */
	private void loadMarketPrices() {
		RequestParams params = new RequestParams();
		// Nothing is requested until the product has loaded; failures are ignored, so the market
		// section keeps its layout default.
		if (scanResult != null) {
			params.put("barcode", scanResult.barcode);
			params.put("gid", scanResult.id);
			params.put("province", userInfo.getProvince());
			params.put("city", userInfo.getCity());
			params.put("o", "0");
			params.put("l", "200");
			params.put("m", "200");
			params.put("c", "200");
			String api = "http://data.example/sphinx/datacenter_product_market";
			HttpUtil.post(api, params, new JsonHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
					super.onSuccess(statusCode, headers, response);
					LogUtil.debug("------超市比价------" + response.toString());
					parseMarketPrices(response.toString());

				}
			});
		}

	}

	/**
	 * 解析超市比价信息
	 * 
	 * @param market
	 */
	private void parseMarketPrices(final String market) {
		// An empty body or exactly "[]" hides the market section at once on the calling thread;
		// otherwise parsing runs on a new thread.
		if (!TextUtils.isEmpty(market) && !"[]".equals(market)) {
			new Thread(new Runnable() {
				public void run() {
					JSONArray jsonArray;
					try {
						jsonArray = new JSONArray(market);
						// A new list replaces marketData before parsing, so a later tap indexes
						// the rows of the latest response.
						marketData = new ArrayList<Map<String, String>>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String city = jsonObject.getString("city");
							String id = jsonObject.getString("id");
							String name = jsonObject.getString("name");
							String market = jsonObject.getString("market");
							String price = jsonObject.getString("price");
							String logo = jsonObject.getString("logo");
							String province = jsonObject.getString("province");
							tempMap = new HashMap<String, String>();
							tempMap.put("city", city);
							tempMap.put("id", id);
							tempMap.put("name", name);
							tempMap.put("market", market);
							tempMap.put("price", price);
							tempMap.put("logo", logo);
							tempMap.put("province", province);
							marketData.add(tempMap);
						}
						// Message 2 is sent even after a JSONException, so the rows parsed before
						// the bad entry are still shown.
						handler.sendEmptyMessage(2);
					} catch (JSONException e) {
						handler.sendEmptyMessage(2);
						e.printStackTrace();
					}
				}

			}).start();
		} else {
			marketLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Created with the activity on the main thread, so list adapters and visibility change only on
	 * that thread. Message 10 comes from CommentAdapter, carrying the tapped comment position as
	 * an Integer.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				replying = true;
				replyPosition = (Integer) msg.obj;
				commentInput.setFocusable(true);
				break;
			case 1:
				// A fresh SellerAdapter is built on each message, and an empty list hides the
				// seller section.
				businessList.setAdapter(new SellerAdapter(context, businessTitles, businessData));
				if (businessData.size() <= 0) {
					businessList.setVisibility(View.GONE);
				} else {
					businessList.setVisibility(View.VISIBLE);
				}

				break;
			case 2:
				marketList.setAdapter(new SellerAdapter(context, marketTitles, marketData));
				if (marketData.size() <= 0) {
					marketLayout.setVisibility(View.GONE);
				} else {
					marketLayout.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 得到电商比价数据
	 */
	private void loadSellerPrices() {
		RequestParams params = new RequestParams();
		// The barcode and the product name are both sent as search keywords, so this runs only
		// after the product has loaded; failures are ignored.
		if (scanResult != null) {
			LogUtil.log("scanResult" + scanResult);
			params.put("kws", scanResult.barcode);
			params.put("kws1", scanResult.name);
			params.put("imei", PhoneInfo.getIMEI(this));
			params.put("o", "0");
			params.put("l", "100");
			params.put("m", "200");
			params.put("c", "200");

			String api = "http://data.example/sphinx/dataunion_product_seller";

			HttpUtil.post(api, params, new JsonHttpResponseHandler() {
				public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {

				}

				public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
					super.onSuccess(statusCode, headers, response);
					LogUtil.debug("------电商比价------" + response.toString());
					parseSellerPrices(response.toString());
				}
			});
		}

	}

	/**
	 * 解析比价信息
	 */
	private void parseSellerPrices(final String prices) {
		// Mirrors parseMarketPrices: "[]" or an empty body hides the seller list, and otherwise
		// message 1 follows parsing even on error.
		if (!TextUtils.isEmpty(prices) && !"[]".equals(prices)) {
			new Thread(new Runnable() {
				public void run() {
					JSONArray jsonArray;
					try {
						jsonArray = new JSONArray(prices);
						businessData = new ArrayList<Map<String, String>>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String seller_name = jsonObject.getString("seller_name");
							String seller_logo = jsonObject.getString("seller_logo");
							String price = jsonObject.getString("price");
							String goods_url = jsonObject.getString("goods_url");
							tempMap = new HashMap<String, String>();
							tempMap.put("seller_name", seller_name);
							// The seller logo is stored under "logo", the same key the market rows
							// use.
							tempMap.put("logo", seller_logo);
							tempMap.put("price", price);
							tempMap.put("goods_url", goods_url);
							businessData.add(tempMap);
						}
						handler.sendEmptyMessage(1);
					} catch (JSONException e) {
						handler.sendEmptyMessage(1);
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			businessList.setVisibility(View.GONE);
		}
	}

	// 定义一个静态方法,提供一个set的方法,使得数据可以从外面传递进来
	public static void setCollectDao(CollectDao2 collectDao) {
		BarcodeResultActivity.collectDao = collectDao;
	}

	public void onClick(View view) {
		// The remind row opens the action dialog; the star collects only when the user is logged
		// in and the product has loaded, and otherwise does nothing.
		if (view.getId() == R.id.linear_remind) {
			showActionDialog();
		} else if (view.getId() == R.id.iv_collect) {
			// 判断是否登录,登录了才可以收藏
			if (userInfo.isLogin()) {
				if (scanResult != null) {
					collectIcon.setImageResource(R.drawable.icon_star_choose);

					// The star is set before the insert and is not reverted if the insert fails.
					popupMenu.setCollect(null, 1, scanResult.name, scanResult.price, barcode, scanResult.img);
					popupMenu.insertCollect();

				}
			}
		}
	}

	private void showActionDialog() {
		// Each option dismisses the dialog and posts a CategoryEvent carrying its category name
		// and the current resultJson to the default EventBus.
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.barcode_dialog);
		final LinearLayout shelfLifeLayout = (LinearLayout) dialog.findViewById(R.id.relative_shelflife);
		final RelativeLayout contentLayout = (RelativeLayout) dialog.findViewById(R.id.rl_content);
		LinearLayout afterSaleLayout = (LinearLayout) dialog.findViewById(R.id.relative_afrter);
		LinearLayout listLayout = (LinearLayout) dialog.findViewById(R.id.relative_remind);
		// Touching the dialog's content area dismisses it and consumes the touch.
		contentLayout.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				dialog.dismiss();
				return true;
			}

		});
		shelfLifeLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				de.greenrobot.event.EventBus.getDefault().post(new CategoryEvent("保质期", resultJson));

			}
		});
		afterSaleLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				de.greenrobot.event.EventBus.getDefault().post(new CategoryEvent("售后", resultJson));

			}
		});
		listLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				de.greenrobot.event.EventBus.getDefault().post(new CategoryEvent("清单", resultJson));

			}
		});
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// The dialog is stretched to the full display width.
		p.width = display.getWidth();
		dialog.getWindow().setAttributes(p);
		dialog.show();

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera and gallery results go to PhotoHelper, which reports back through onPictureReady.
		photoHelper.handleResult(requestCode, resultCode, data);
	}
	@Override
	public void onPictureReady(String picturePath) {
		// fromOtherPage is set so the following resume refreshes only the product, and the upload
		// then opens the image screen.
		imagePath = picturePath;
		fromOtherPage = true;
		uploadImage(picturePath);
	}

	@Override
	public void onPicturePath(String thumbPath) {
		LogUtil.log("picturePath" + thumbPath);
		
	}
}

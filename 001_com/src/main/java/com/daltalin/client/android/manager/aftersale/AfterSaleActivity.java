/*
 * Screen for entering or editing one after-sale product record: name, brand, barcode, price, buy
 * and warranty-end dates, a product image, instruction and warranty-card image grids, and remark
 * attachments. Tapping the right title button validates the form, inserts or updates the row
 * through AfterSaleDao, writes a Notification row and schedules a reminder. The upload parameters
 * are built on a worker thread and passed back through the handler, so uploadAfterSale starts on
 * the main thread. The upload response closes the screen, and on success it writes server-returned
 * values back into the stored row. Image and attachment picking go through startActivityForResult,
 * with pickType and selectedPosition shared between the click listeners and pickOrPreviewImage.
 */
package com.daltalin.client.android.manager.aftersale;

import com.bigkoo.pickerview.TimePickerView;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.valrirel.library.barcode.util.KeyboardUtil;
import com.valrirel.library.common.bean.AfterSale;
import com.valrirel.library.common.bean.AfterSaleDao;
import com.valrirel.library.common.bean.Notification;
import com.valrirel.library.common.bean.NotificationDao;
import com.valrirel.library.common.bean.NotificationLog;
import com.valrirel.library.common.bean.NotificationLogDao;
import com.valrirel.library.common.util.DialogFactory;
import com.valrirel.library.common.util.ErrorHandler;
import com.valrirel.library.common.util.ToastUtil;
import com.valrirel.library.common.widget.TitleView;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.ImgShowActivity;
import com.daltalin.client.android.adapter.ImageGridAdapter;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.bean.ScanResult;
import com.daltalin.client.android.bean.WarrantyBean;
import com.daltalin.client.android.util.DateUtil;
import com.daltalin.client.android.util.DateUtil2;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.EmailValidator;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.util.ImageUtil;
import com.daltalin.client.android.util.InputUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.util.NotificationUtil;
import com.daltalin.client.android.util.PickerUtil;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import com.daltalin.client.android.widget.ClearEditText;
import com.daltalin.client.android.widget.CommonItemView;
import com.valrirel.library.barcode.widget.MyGridView;
import com.daltalin.client.android.widget.MyListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个Activity用来添加和编辑商品售后信息。<br>
 * 保存时写入本地数据库，创建过保提醒，并上传到服务器。
 */
@SuppressLint("SdCardPath")
public class AfterSaleActivity extends BaseActivity2 {
	/**
	 * startActivityForResult的请求码
	 */
	private static final int ActivityForResult_Video = 3;
	/**
	 * Request codes given to startActivityForResult; onActivityResult switches on them, so every
	 * value must stay distinct.
	 */
	private static final int ActivityForResult_ITEM_AVATAR_CAMERA = 7;
	private static final int ActivityForResult_WEIXIU = 88;
	private static final int ActivityForResult_ITEM_DIRECTION_CAMERA = 5;
	private static final int ActivityForResult_ITEM_PHONE = 4;
	private static final int ActivityForResult_ITEM_Audio = 10;
	private static final int ActivityForResult_ITEM_Comment_CAMERA = 6;

	/**
	 * Set in initViews before fillEditData and handleScanResult use them to show the product
	 * image; the remark list uses them for image thumbnails.
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	/**
	 * 品牌ID
	 */
	private String brandId;
	/**
	 * 品牌名称
	 */
	private String brandName;
	/**
	 * 品牌图片
	 */
	private String brandLogo;
	/**
	 * 商品名称
	 */
	private String productName;
	/**
	 * 商品条码
	 */
	private String productBarcode;
	/**
	 * 商品价格
	 */
	private String price;
	/**
	 * 购买日期和过保日期
	 */
	private Date buyDate, warrantyEndDate;
	/**
	 * 保修凭证和商品说明书的图片适配器
	 */
	private ImageGridAdapter warrantyCardAdapter, directionAdapter;
	/**
	 * AfterSale实体Dao对象
	 */
	private AfterSaleDao afterSaleDao;
	/**
	 * 这个Id如果不是0，说明是在编辑已有的售后记录
	 */
	private Long afterSaleId = 0L;
	/**
	 * 任务ID、序列号和商品图片路径
	 */
	private String taskId, sequence, imagePath;

	/** 是否是在编辑模式 */
	boolean editMode = false;

	@Bind(R.id.mgv_warranty)
	MyGridView mgv_warranty;// 保修卡

	@Bind(R.id.mgv_direction)
	MyGridView mgv_direction;// 说明书

	@Bind(R.id.cet_product_name)
	ClearEditText cet_product_name;// 商品名称

	@Bind(R.id.cet_product_barcode)
	ClearEditText cet_product_barcode;// 商品条码

	@Bind(R.id.view)
	View view;

	@Bind(R.id.cet_price)
	ClearEditText cet_price;// 商品售价

	@Bind(R.id.civ_buy_time)
	public CommonItemView civ_buy_time;// 购买日期

	@Bind(R.id.civ_over_time)
	public CommonItemView civ_over_time;// 过保日期

	@Bind(R.id.civ_select_brand)
	public CommonItemView civ_select_brand;// 选择品牌

	@Bind(R.id.iv_image)
	ImageView iv_image;// 商品图片

	@Bind(R.id.cet_remark)
	ClearEditText cet_remark;// 备注

	@Bind(R.id.ll_title)
	LinearLayout ll_title;

	@Bind(R.id.rt_comment)
	RelativeLayout rt_comment;// 附件布局

	@Bind(R.id.mlv_remark)
	MyListView mlv_remark;// 商品说明附件

	/**
	 * Both stay null until a date is picked or loaded in edit mode; choiceEndTime compares against
	 * buyTimeCalendar, and saveNotification schedules a reminder only when both are set.
	 */
	Calendar overTimeCalendar, buyTimeCalendar;// 选中的过保日期和购买日期

	RemarkAdapter remarkAdapter;

	/**
	 * 说明书和保修凭证的图片路径列表
	 */
	private ArrayList<String> directionImages = new ArrayList<String>(),
			warrantyImages = new ArrayList<String>();
	/**
	 * 选中图片的位置
	 */
	private int selectedPosition = 0;
	/**
	 * 0商品图片，1说明书，2保修凭证，3备注附件
	 */
	private int pickType = 0;
	/**
	 * 备注附件
	 */
	private ArrayList<Map<String, String>> remarkItems = new ArrayList<Map<String, String>>();
	/** 刷新图片列表和发起上传的处理器 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 1 and 2 refresh the warranty and instruction grids after onActivityResult posts
			// a delayed message. what 3 carries the RequestParams built on the worker thread, so
			// the upload is started from the thread that created this handler.
			switch (msg.what) {
			case 1:
				if (warrantyCardAdapter != null) {
					warrantyCardAdapter.notifyDataSetChanged();
				}
				break;
			case 2:
				if (directionAdapter != null) {
					directionAdapter.notifyDataSetChanged();
				}
				break;

			case 3:
				uploadAfterSale((RequestParams) msg.obj);
				break;
			}
		}
	};

	/** 选择或则预览图片的点击事件 */
	public void pickOrPreviewImage() {
		/** 选择商品1寸图片 */
		if (pickType == 0) {
			// pickType and selectedPosition are set by the click listeners before
			// ImagePicker.pickImageWithCheck, and here they choose the branch.
			Intent intent = new Intent(context, MultiImageSelectorActivity.class);
			// 单选还是多选模式(0单选，1多选)
			intent.putExtra("select_count_mode", 0);
			startActivityForResult(intent, ActivityForResult_ITEM_AVATAR_CAMERA);
		} else if (pickType == 1) {
			// Re-reads the adapter's list so the check sees the grid as it is now. A position
			// below the list size previews that image, while a position equal to the size falls
			// through to the picker: with 2 images, position 1 opens the preview and position 2
			// opens the picker.
			directionImages = directionAdapter.getImages();
			if ((directionImages.size() != selectedPosition)
					&& (selectedPosition <= directionImages.size())) {
				Intent i = new Intent(context, ImgShowActivity.class);
				String json = imagesToJson(directionImages);
				i.putExtra("url", json);
				i.putExtra("islist", true);
				i.putExtra("position", selectedPosition);
				startActivity(i);
				return;
			}
			Intent intent = new Intent(context, MultiImageSelectorActivity.class);
			// 单选还是多选模式(0单选，1多选)
			intent.putExtra("select_count_mode", 1);
			// 限制最多选的数量
			intent.putExtra("max_select_count", 3);
			// The current list is passed as the default selection, and onActivityResult replaces
			// the whole list with the result rather than appending to it.
			if (directionImages.size() > 0) {
				intent.putExtra(
						"default_list",
						directionImages);
			}
			startActivityForResult(intent,
					ActivityForResult_ITEM_DIRECTION_CAMERA);
		} else if (pickType == 2) {
			warrantyImages = warrantyCardAdapter.getImages();
			if ((warrantyImages.size() != selectedPosition)
					&& (selectedPosition <= warrantyImages.size())) {
				Intent i = new Intent(context, ImgShowActivity.class);
				String json = imagesToJson(warrantyImages);
				i.putExtra("url", json);
				i.putExtra("islist", true);
				i.putExtra("position", selectedPosition);
				startActivity(i);
				return;
			}
			Intent intent = new Intent(context, MultiImageSelectorActivity.class);
			// 单选还是多选模式(0单选，1多选)
			intent.putExtra("select_count_mode", 1);
			// 限制最多选的数量
			intent.putExtra("max_select_count", 3);
			if ((warrantyImages != null) && (warrantyImages.size() > 0)) {
				intent.putExtra(
						"default_list",
						warrantyImages);
			}
			// The warranty grid uses the request code named ITEM_PHONE; onActivityResult routes
			// that code back to the warranty list and adapter.
			startActivityForResult(intent,
					ActivityForResult_ITEM_PHONE);
		} else if (pickType == 3) {
			// Remark images are picked one at a time, and onActivityResult appends each one to
			// remarkItems instead of replacing them.
			Intent intent = new Intent(context, MultiImageSelectorActivity.class);
			// 单选还是多选模式(0单选，1多选)
			intent.putExtra("select_count_mode", 0);
			startActivityForResult(intent, ActivityForResult_ITEM_Comment_CAMERA);
		}
	}

	/** 选择商品图片 */
	@OnClick(R.id.iv_image)
	void image() {
		// Sets the branch that pickOrPreviewImage takes for this pick.
		pickType = 0;
		ImagePicker.pickImageWithCheck(this);
	};

	void showCameraPermissionDenied() {
		ToastUtil.show(context, R.string.tip_deny_permissions);
	}

	void showStoragePermissionDenied() {
		ToastUtil.show(context, R.string.tip_deny_permissions);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ImagePicker.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	@OnClick(R.id.ll_add)
	void addFile() {
		DialogFactory.showListDialog(context, R.string.add_file, R.array.add_file_array,
				new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog materialDialog, View view,
							int i, CharSequence charSequence) {
						// The index follows the order of R.array.add_file_array: 0 records audio,
						// 1 captures video and 2 picks an image; each result returns to
						// onActivityResult under its own request code.
						switch (i) {
						case 0:
							Intent localIntent1= new Intent("android.provider.MediaStore.RECORD_SOUND");
							startActivityForResult(localIntent1, ActivityForResult_ITEM_Audio);
							break;
						case 1:
							Intent intent=new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
							// A quality extra of 1 asks the camera app for high-quality video.
							intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
							startActivityForResult(intent, ActivityForResult_Video);
							break;
						case 2:
							pickType = 3;
							ImagePicker.pickImageWithCheck(AfterSaleActivity.this);
							break;

						default:
							break;
						}

					}
				});
	};

	/** 点击选择品牌 */
	@OnClick(R.id.civ_select_brand)
	void selectBrand() {
		Intent intent = new Intent(this, SelectBrandActivity.class);
		// The brand id, name and logo come back as result extras, handled under
		// ActivityForResult_WEIXIU.
		startActivityForResult(intent, ActivityForResult_WEIXIU);
	};

	/** 点击选择过保日期 */
	@OnClick(R.id.civ_over_time)
	void choiceEndTime() {
		KeyboardUtil.hideKeyboard(this);
		// The soft keyboard is hidden before the picker opens; any date already chosen is passed
		// in as the picker's starting value.
		PickerUtil.showDatePicker(context, civ_over_time, (null == overTimeCalendar) ? null
				: overTimeCalendar.getTime(), new TimePickerView.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				// A buy date is required first because the comparison below reads buyTimeCalendar;
				// the callback returns early when the validator reports the buy-date item empty.
				if (EmailValidator.isEmpty(context, civ_buy_time, "请选择购买时间")) {
					return;
				}
				
				Calendar calendar=Calendar.getInstance();
				calendar.setTime(date);
				
				// Equal dates pass; only an end date strictly before the purchase is refused, and
				// overTimeCalendar then keeps its previous value.
				if(buyTimeCalendar.getTimeInMillis()>calendar.getTimeInMillis()){
					ToastUtil.show(context, "过保日期不能小于购买日期!");
				}else{
					overTimeCalendar = Calendar.getInstance();
					overTimeCalendar.setTime(date);
					civ_over_time.setValue(DateUtil.format("yyyy/MM/dd", date));
				}
			}

		});
	}

	/** 点击选择购买日期 */
	@OnClick(R.id.civ_buy_time)
	void choiceBuyDate() {
		KeyboardUtil.hideKeyboard(this);
		PickerUtil.showDatePicker(context, civ_buy_time, (null == buyTimeCalendar) ? null
				: buyTimeCalendar.getTime(), new TimePickerView.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				
				Calendar calendar=Calendar.getInstance();
				calendar.setTime(date);
				
				// A date after the current moment is refused, and buyTimeCalendar keeps its
				// previous value.
				if(calendar.getTimeInMillis()>Calendar.getInstance().getTimeInMillis()){
					ToastUtil.show(context, "购买日期不能大于今天!");
				}else{
					buyTimeCalendar = Calendar.getInstance();
					buyTimeCalendar.setTime(date);
					civ_buy_time.setValue(DateUtil.format("yyyy/MM/dd", date));
				}
			}

		});
	}

	@Override
	protected void initViews() {
		titleBar.setTitle("添加商品售后");
		// The presence of the id extra alone switches to edit mode; fillEditData then reads its
		// value and replaces the title set above.
		editMode = getIntent().hasExtra("id");
		ll_title.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		InputUtil.limitPrice(cet_price);
		imageLoader = MApplication.getInstance().getImageLoader();
		imageOptions = MApplication.getInstance().getButtonPhotoOptions();
		afterSaleDao = daoSession.getAfterSaleDao();
		rt_comment.setVisibility(View.GONE);
		// Must run before fillEditData, because parseImageList fills the grid adapters created
		// here.
		initListViews();
		titleBar.setRightButton("完成", new TitleView.OnRightClickListener() {

			@Override
			public void onClick3(View view) {
				// Checks run in the order the form shows them and stop at the first failure with a
				// toast; name is read from its text, while brand and the two dates are checked
				// through their item views.
				productName = cet_product_name.getText().toString().trim();
				if (TextUtils.isEmpty(productName)) {
					ToastUtil.show(context, "商品名称不能为空");
					return;
				}
				if (EmailValidator.isEmpty(context, civ_select_brand, "品牌不能为空")) {
					return;
				}

				if (EmailValidator.isEmpty(context, civ_buy_time, "购买时间不能为空")) {

					return;
				}

				if (EmailValidator.isEmpty(context, civ_over_time, "过保时间不能为空")) {
					return;
				}

				// Barcode and price may be empty; they and the dates are read only after every
				// required field passes.
				productBarcode = cet_product_barcode.getText().toString()
						.trim();
				price = cet_price.getText().toString().trim();
				buyDate = (null == buyTimeCalendar) ? null : buyTimeCalendar
						.getTime();
				warrantyEndDate = (null == overTimeCalendar) ? null
						: overTimeCalendar.getTime();
				saveAfterSale();

			}
		});
		// Edit data is filled before scan data, so when both extras are present the scan values
		// overwrite name, barcode, price and image.
		fillEditData();
		/** 扫码带回参数 */
		handleScanResult();
	}

	private void initListViews() {
		remarkAdapter = new RemarkAdapter();
		mlv_remark.setAdapter(remarkAdapter);
		mlv_remark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only image and video entries react to a tap; audio entries are listed but open
				// nothing.
				String type = remarkItems.get(position).get("type");
				String url = remarkItems.get(position).get("path");
				if ("image".equals(type)) {
					Intent i = new Intent(context, ImgShowActivity.class);
					i.putExtra("url", url);
					i.putExtra("islist", false);
					startActivity(i);
				} else if ("video".equals(type)) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Video paths are plain file paths taken from the media store, so they are
					// wrapped with Uri.fromFile before viewing.
					Uri uri = Uri.fromFile(new File(url));
					intent.setDataAndType(uri, "video/*");
					startActivity(intent);

				}
			}
		});

		// Both adapters start over the activity's lists; later results replace those lists and
		// pass the new ones to the adapters through setImages.
		warrantyCardAdapter = new ImageGridAdapter(context, warrantyImages, true);
		mgv_warranty.setAdapter(warrantyCardAdapter);
		directionAdapter = new ImageGridAdapter(context, directionImages, true);
		mgv_direction.setAdapter(directionAdapter);
		mgv_warranty.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// A long press toggles delete mode for the whole grid and does not act on
						// the pressed item.
						warrantyCardAdapter.switchDeleteMode();
						return true;
					}
				});
		mgv_warranty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				pickType = 2;
				// The position is kept so pickOrPreviewImage can tell a tap on an image from a tap
				// past the last one.
				selectedPosition = position;
				ImagePicker.pickImageWithCheck(AfterSaleActivity.this);
			}
		});

		mgv_direction.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						directionAdapter.switchDeleteMode();
						return true;
					}
				});
		mgv_direction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				pickType = 1;
				selectedPosition = position;
				ImagePicker.pickImageWithCheck(AfterSaleActivity.this);
			}
		});
	}

	/**
	 * 实现把这条售后数据存入数据库的相关业务
	 */
	private void saveAfterSale() {
		// A sequence is generated once per record; in edit mode fillEditData loads the stored one
		// back, so later saves reuse it.
		if (TextUtils.isEmpty(sequence))
			sequence = UUID.randomUUID().toString();

		// The lists are re-read from the adapters so the saved and uploaded images match what the
		// grids show now.
		directionImages = directionAdapter.getImages();
		warrantyImages = warrantyCardAdapter.getImages();

		final NotificationDao notificationDao = daoSession
				.getNotificationDao();
		// Fields go into the constructor by position, and fillEditData reads them back through
		// getters with different names, so the argument order and those getters must change
		// together. A null id on the first save lets insert return the new row id.
		final AfterSale afterSale = new AfterSale(
				afterSaleId == 0 ? null : afterSaleId, settings.getUuid(),
				taskId, brandId, brandName, brandLogo, productName,
				productBarcode, imagePath, price, buyDate, warrantyEndDate,
				imagesToJson(warrantyImages),
				imagesToJson(directionImages), null,cet_remark.getText().toString(), new Date(), sequence, null);
		if (afterSaleId == 0) {
			// Keeping the returned id makes the next save on this screen take the update path.
			afterSaleId = afterSaleDao.insert(afterSale);
			saveNotification(notificationDao, afterSaleId);
		} else {
			afterSaleDao.update(afterSale);
			// On update, NotificationUtil is called to remove the notifications for this record
			// before saveNotification adds a new one.
			NotificationUtil.deleteNotifications(context, daoSession, "售后", afterSaleId, false);
			saveNotification(notificationDao, afterSaleId);

		}
	}

	private void saveNotification(NotificationDao notificationDao,
			long afterSaleId) {
		// The dialog stays up until one of the upload callbacks dismisses it.
		if (null != progressDialog && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		// 开启线程处理上传数据并且执行相关逻辑
		new Thread(new Runnable() {
			@Override
			public void run() {
				RequestParams params = buildRequestParams();
				Message msg = Message.obtain();
				msg.obj = params;
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}).start();

		Calendar calendar = Calendar.getInstance();
		// The remind-time setting is read as epoch milliseconds and becomes the notification's
		// time.
		calendar.setTimeInMillis(settings.getAfterSaleRemindTime());
		// 在本地写入创建的数据模型对象
		Notification notification = new Notification(null, null, "售后",
				afterSaleId, productName, "商品\"" + productName + "\"快过保了",
				null, null, null, null, buyDate, warrantyEndDate,
				settings.getUuid(), calendar.getTime(), null, null);
		// The inserted row id, narrowed to int, is the id passed to the scheduled reminder.
		int id = (int) notificationDao.insert(notification);
		// Without both dates no reminder is scheduled, but the notification row is still stored; a
		// scheduling exception is only printed.
		if (null != overTimeCalendar && null != buyTimeCalendar) {
			try {
				DateUtil2.scheduleReminder(context, id, afterSaleId, settings
						.getUuid(), productName, "商品\"" + productName + "\"快过保了",
						null, buyTimeCalendar, overTimeCalendar);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void handleScanResult() {
		// A non-empty JSON result fills the fields it carries, falling back to the separate
		// barcode extra when its own barcode is empty; an empty result sets only the barcode.
		if (getIntent().hasExtra("scanresult")) {
			String result = getIntent().getStringExtra("scanresult");
			String barcode = getIntent().getStringExtra("barcode");
			LogUtil.debug("result" + result);
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				ScanResult scanResult = gson.fromJson(result, ScanResult.class);
				if (!TextUtils.isEmpty(scanResult.name)) {
					cet_product_name.setText(scanResult.name);
				}
				if (!TextUtils.isEmpty(scanResult.barcode)) {
					cet_product_barcode.setText(scanResult.barcode);
				} else {
					cet_product_barcode.setText(barcode);
				}
				if (scanResult.price != null) {
					cet_price.setText(scanResult.price);
				}
				imageLoader.displayImage(scanResult.img, iv_image, imageOptions);
				// The scanned image reference is kept as is; buildRequestParams later sends it as
				// an address when it starts with http.
				imagePath = scanResult.img;
			} else {
				cet_product_barcode.setText(barcode);
			}
		}
	}

	/** 如果在编辑模式则需要填入数据 */
	private void fillEditData() {
		if (editMode) {
			titleBar.setTitle(R.string.edit_aftersale);
			boolean expire = getIntent().hasExtra("expire");
			afterSaleId = getIntent().getLongExtra("id", 0);
			NotificationLogDao notificationLogDao = daoSession
					.getNotificationLogDao();
			// Every log row of type "售后" for this record is given count 1 in a single transaction
			// before the record loads.
			List<NotificationLog> notificationLogs = notificationLogDao
					.queryBuilder()
					.where(NotificationLogDao.Properties.Type.eq("售后"),
							NotificationLogDao.Properties.OrderId.eq(afterSaleId))
					.list();
			for (NotificationLog notificationLog : notificationLogs) {
				notificationLog.setCount(1);
			}
			notificationLogDao.updateInTx(notificationLogs);
			// load returns null for an unknown id; the form then stays empty, but afterSaleId
			// keeps the id, so saving takes the update path.
			AfterSale afterSale = afterSaleDao.load(afterSaleId);

			if (afterSale != null) {
				// Stored columns are read through getters whose names differ from the form fields;
				// the pairing mirrors the constructor arguments used in saveAfterSale.
				taskId = afterSale.getGoodsName();
				brandId = afterSale.getGoodsImage();
				sequence = afterSale.getNote();
				brandName = afterSale.getReason();
				civ_select_brand.setValue(brandName);
				brandLogo = afterSale.getDescription();
				cet_product_name.setText(afterSale.getStatus());
				overTimeCalendar = DateUtil
						.toCalendar(afterSale.getUpdateTime());
				buyTimeCalendar = DateUtil.toCalendar(afterSale
						.getApplyTime());
				brandLogo = afterSale.getDescription();
				civ_select_brand.setValue(afterSale.getReason());
				cet_product_barcode.setText(afterSale.getPhone());
				cet_price.setText(afterSale.getAddress());
				imageLoader.displayImage(afterSale.getContact(), iv_image,
						imageOptions);
				imagePath = afterSale.getContact();
				civ_buy_time.setValue(DateUtil.format(
						"yyyy/MM/dd", afterSale.getApplyTime()));
				civ_over_time.setValue(DateUtil.format(
						"yyyy/MM/dd", afterSale.getUpdateTime()));
				// The expire extra only marks both date items with a warning; their values are
				// unchanged.
				if (expire) {
					civ_buy_time.setWarnning();
					civ_over_time.setWarnning();
				}
				cet_remark.setText(afterSale.getExpressNo());
				// Remark and RefundNo hold the warranty and instruction lists as JSON arrays of
				// srcPath objects, the format that imagesToJson writes.
				parseImageList(afterSale.getRemark(), warrantyImages,
						warrantyCardAdapter);
				parseImageList(afterSale.getRefundNo(), directionImages,
						directionAdapter);
			}
		}
	}

	private void parseImageList(String gsonString,
			ArrayList<String> originList, ImageGridAdapter imageAdapter) {
		// An empty string leaves the list and adapter untouched. Because the list is cleared
		// before parsing, a malformed array can leave it partly filled with the adapter not
		// refreshed.
		if (!TextUtils.isEmpty(gsonString)) {
			try {
				originList.clear();
				JSONArray warrantyArray = new JSONArray(gsonString);
				for (int i = 0; i < warrantyArray.length(); i++) {
					originList.add(warrantyArray.optJSONObject(i).optString(
							"srcPath"));
				}
				imageAdapter.setImages(originList);
				imageAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private RequestParams buildRequestParams() {
		RequestParams params = new RequestParams();
		params.put("uuid", settings.getUuid());
		params.put("imei",
				PhoneInfo.getIMEI(getApplicationContext()));
		params.put("name", productName);
		params.put("brandLogo", brandLogo);
		String image = "";
		if (!TextUtils.isEmpty(imagePath)) {
			boolean isUrlImage = imagePath.startsWith("http");
			image = isUrlImage ? ("data:image/jpeg;!url!,"+ imagePath) : ("data:image/jpeg;base64,"+ ImageUtil.toBase64(ImageUtil.loadImage(imagePath.substring("file://".length()))));
		}
		// With no product image, null is sent instead of an empty string.
		params.put("image", !TextUtils.isEmpty(imagePath) ? image : null);
		params.put("barcode", productBarcode);
		params.put("price", price);
		// buyDate and warrantyEndDate must be non-null here; the title-button checks require both
		// date items to be filled before saving.
		params.put("buyDate", DateUtil.format(null, buyDate.getTime()));
		params.put("warrantyOut",
				DateUtil.format(null, warrantyEndDate.getTime()));
		params.put("brandId", brandId);
		params.put("brandName", brandName);
		params.put("remark", cet_remark.getText().toString());

		// Instruction images are joined into one string with no separator, each entry carrying its
		// own data:image/jpeg prefix. Local files whose encoding comes back empty are left out,
		// and paths without a file prefix are loaded directly.
		StringBuilder builder = new StringBuilder();
		for (String path : directionImages) {
			boolean isUrlImage = path.startsWith("http");
			String base64Temp = "";
			if (isUrlImage)
				builder.append("data:image/jpeg;!url!,").append(path);
			else if (path.startsWith("file")) {
				base64Temp = ImageUtil.toBase64(ImageUtil.loadImage(path
						.substring("file://".length())));
				if (!TextUtils.isEmpty(base64Temp)) {
					builder.append("data:image/jpeg;base64,").append(base64Temp);
				}
			} else {
				base64Temp = ImageUtil.toBase64(ImageUtil.loadImage(path));
				if (!TextUtils.isEmpty(base64Temp)) {
					builder.append("data:image/jpeg;base64,").append(base64Temp);
				}
			}
		}

		// Warranty-card images use the same encoding into a separate string.
		StringBuilder builder_card = new StringBuilder();
		for (String path : warrantyImages) {
			boolean isUrlImage = path.startsWith("http");
			String base64Temp = "";
			if (isUrlImage)
				builder_card.append("data:image/jpeg;!url!,").append(path);
			else if (path.startsWith("file")) {
				base64Temp = ImageUtil.toBase64(ImageUtil.loadImage(path
						.substring("file://".length())));
				if (!TextUtils.isEmpty(base64Temp)) {
					builder_card.append("data:image/jpeg;base64,").append(base64Temp);
				}
			} else {
				base64Temp = ImageUtil.toBase64(ImageUtil.loadImage(path));
				if (!TextUtils.isEmpty(base64Temp)) {
					builder_card.append("data:image/jpeg;base64,").append(base64Temp);
				}
			}
		}

		params.put("warrantyCard", builder_card.toString());
		params.put("instruction", builder.toString());
		params.put("taskId", taskId);
		params.put("sequence", sequence);
		return params;
	}

	/**
	 * 发起请求，传入RequestParams参数，返回一条保修的服务器消息对象
	 * 
	 * @param params 上传的售后数据
	 */
	private void uploadAfterSale(RequestParams params) {
		// Both onFailure overloads only report the status, close the dialog and finish. The local
		// row stays saved either way.
		HttpUtil.post("https://aftersale.example/support/"
				+ "api/guanjia/usertaskaftersales/save.do", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString,
								throwable);
						ErrorHandler.handleFailure(statusCode,
								getApplicationContext());

						if (null != progressDialog && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						AfterSaleActivity.this.finish();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable,
                                          JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						ErrorHandler.handleFailure(statusCode,
								getApplicationContext());

						if (null != progressDialog && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						AfterSaleActivity.this.finish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						LogUtil.info(response.toString());
						if (null != progressDialog && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// The screen finishes before the response is checked; the code after this
						// uses only the DAO and fields already loaded.
						AfterSaleActivity.this.finish();
						if (!ErrorHandler.isSuccess(response,
								getApplicationContext()))
							return;
						// Nothing is written back when the response reports failure or there is no
						// local row id.
						if (afterSaleId == 0)
							return;

						AfterSale afterSale = afterSaleDao.load(afterSaleId);

						Gson gson = new Gson();
						WarrantyBean bean = gson.fromJson(response.toString(),
								WarrantyBean.class);
						// When the response carries a value, the server's ids, task flag, image
						// and converted image lists overwrite the local row.
						if (bean.value != null) {
							afterSale.setGoodsName(bean.value.aftersalesId);
							afterSale.setPicture(bean.value.taskFlag);
							afterSale.setContact(bean.value.image);
							afterSale.setRemark(NotificationUtil
									.toWarrantyCardJson(bean.value.warrantyCard));
							afterSale.setRefundNo(NotificationUtil
									.toInstructionJson(bean.value.instruction));
							afterSaleDao.update(afterSale);
						}
					}
				});
	}

	/**
	 * 将图片路径列表转为json字符串，本地路径补上file://前缀
	 */
	public String imagesToJson(ArrayList<String> arrayList) {
		String json = null;
		// JSON格式的字符串按格使用式：
		// [{"srcPath":"http://..."},{"srcPath":"file://..."}]
		try {
			JSONArray list = new JSONArray();
			for (int i = 0; i < arrayList.size(); i++) {
				JSONObject object = new JSONObject();
				if (arrayList.get(i).startsWith("http")
						|| arrayList.get(i).startsWith("file"))
					object.put("srcPath", arrayList.get(i));
				else
					object.put("srcPath", "file://" + arrayList.get(i));
				list.put(object);
			}
			json = list.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without data are ignored, and the previous values stay.
		if ((resultCode == Activity.RESULT_OK) && (data != null)) {
			Message msg = Message.obtain();
			switch (requestCode) {
			/** 选择商品的一寸图片 */
			case ActivityForResult_ITEM_AVATAR_CAMERA:
				// Only the first selection is used; an empty selection clears imagePath but leaves
				// the image already shown.
				ArrayList<String> avaterResult = data.getStringArrayListExtra("select_result");
				if ((avaterResult != null) && (avaterResult.size() > 0)) {
					imageLoader.displayImage("file://" + avaterResult.get(0),
							iv_image, imageOptions);
					imagePath = "file://" + avaterResult.get(0);
				} else {
					imagePath = "";
				}
				break;
			case ActivityForResult_ITEM_DIRECTION_CAMERA:
				ArrayList<String> result = data.getStringArrayListExtra("select_result");
				directionImages = result;
				parseImageList(imagesToJson(directionImages), directionImages,
						directionAdapter);
				// The delayed message refreshes the grid again after 500 ms; the warranty branch
				// uses 400 ms.
				msg.what = 2;
				handler.sendMessageDelayed(msg, 500);
				break;
			case ActivityForResult_ITEM_PHONE:
				ArrayList<String> warrantyResult = data.getStringArrayListExtra("select_result");
				warrantyImages = warrantyResult;
				parseImageList(imagesToJson(warrantyImages), warrantyImages,
						warrantyCardAdapter);
				msg.what = 1;
				handler.sendMessageDelayed(msg, 400);
				break;
			case ActivityForResult_WEIXIU:
				if (data != null) {
					brandName = data.getStringExtra("brandName");
					civ_select_brand.setValue(brandName);
					brandId = data.getStringExtra("brandId");
					brandLogo = data.getStringExtra("brandLogo");
				}
				break;
			case ActivityForResult_ITEM_Comment_CAMERA:
				ArrayList<String> commentResult = data.getStringArrayListExtra("select_result");
				if ((commentResult != null) && (commentResult.size() > 0)) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("path", "file://" + commentResult.get(0));
					map.put("type", "image");
					remarkItems.add(map);
					remarkAdapter.notifyDataSetChanged();
				}
				break;
			case ActivityForResult_Video:
				Uri uri = data.getData();
				ContentResolver cr = getContentResolver();
				// The video's file path is read from the DATA column of the returned content row;
				// if the query yields no row, nothing is added.
				Cursor cursor = cr.query(uri, null, null, null, null);
				if (cursor != null && cursor.moveToNext()) {
					String path = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
					Map<String, String> map = new HashMap<String, String>();
					map.put("path", path);
					map.put("type", "video");
					remarkItems.add(map);
					remarkAdapter.notifyDataSetChanged();
				}
				break;
			case ActivityForResult_ITEM_Audio:
				Uri uri_audio = data.getData();
				Map<String, String> map_audio = new HashMap<String, String>();
				// Audio keeps the content uri string, and its row shows a fixed placeholder image.
				map_audio.put("path", uri_audio.toString());
				map_audio.put("type", "audio");
				remarkItems.add(map_audio);
				remarkAdapter.notifyDataSetChanged();
				LogUtil.debug(uri_audio.toString());
				break;
			}
		}
	}

	/**
	 * Lists remarkItems, using each entry's type string as the row title and choosing the
	 * thumbnail by type.
	 */
	class RemarkAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return remarkItems.size();
		}

		@Override
		public Object getItem(int i) {
			return remarkItems.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			// Rows are recycled through the ViewHolder tag, so each type branch sets the thumbnail
			// to replace whatever the reused row showed.
			if (null == view) {
				view = getLayoutInflater().inflate(R.layout.item_remark,
						viewGroup, false);
				viewHolder = new ViewHolder();
				viewHolder.thumbnail = (ImageView) view
						.findViewById(R.id.iv_thumbnail);
				viewHolder.title = (TextView) view.findViewById(R.id.tv_title);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			String type = remarkItems.get(i).get("type");
			String url = remarkItems.get(i).get("path");
			viewHolder.title.setText(remarkItems.get(i).get("type"));
			if ("image".equals(type))
				imageLoader.displayImage(url, viewHolder.thumbnail, imageOptions);
			else if ("video".equals(type)) {
				// Video thumbnails are decoded from the file on each getView call, on the main
				// thread.
				viewHolder.thumbnail.setImageBitmap(ThumbnailUtils
						.createVideoThumbnail(url, MediaStore.Images.Thumbnails.MINI_KIND));
			} else if ("audio".equals(type)) {
				viewHolder.thumbnail
						.setImageResource(R.drawable.button_photo_default);
			}
			return view;
		}

		class ViewHolder {
			ImageView thumbnail;
			TextView title;
		}

	}

	@Override
	protected void initLayout() {
		// This layout holds every id that the view binder looks up.
		setContentView(R.layout.activity_after_sale);
	}
}

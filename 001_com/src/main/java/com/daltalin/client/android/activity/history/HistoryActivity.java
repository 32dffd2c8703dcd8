/*
 * Shows the user's scan history or favorites, chosen by the "myType" intent extra (1 for history,
 * otherwise favorites), either as a date-grouped list or as a two-pane list of code types and
 * their records. Records come from HistoryTableService or FavoriteTableService; getTimeData
 * interleaves date header rows with record rows and rebuilds the position lists that
 * HistoryByTimeAdapter uses for row styling. The edit button switches the visible list into
 * checkbox mode, and a second tap soft-deletes the checked IDs after a confirmation dialog. Typing
 * in the search box re-queries the visible pane on every change. onCreate must run handleIntent,
 * then initController, then showData, because each step reads state the previous one sets;
 * updateData then starts a background download when logged in and online.
 */
package com.daltalin.client.android.activity.history;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.adapter.HistoryByTimeAdapter;
import com.daltalin.client.android.adapter.HistoryByTypeAdapter;
import com.daltalin.client.android.adapter.HistorySameTypeAdapter;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.database.HistoryAdapterBean;
import com.daltalin.client.android.database.HistoryBean;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.dbservice.HistoryTableService;
import com.daltalin.client.android.scan.result.HandleBarcodeResult;
import com.daltalin.client.android.tasks.DownloadFavoriteDataTask;
import com.daltalin.client.android.tasks.DownloadHistroyDataTask;
import com.daltalin.client.android.tasks.HandleHcodeResultTask;
import com.daltalin.client.android.update.dbservice.ParserTableService;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.ActivityStack;
import com.daltalin.client.android.utils.DialogController;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.utils.NetWorkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HistoryActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener, TextWatcher{

	private static String TAG = "HistoryActivity";
	public LinearLayout allLinear;
	/**
	 * Holds this activity so the anonymous listeners below can pass it as the Context to adapters,
	 * dialogs and tasks.
	 */
	private HistoryActivity instance = this;
	/**
	 * Positions match the time list one to one: header rows have flag 1 and carry a date, all
	 * other rows wrap one HistoryBean, so click handlers index this list directly.
	 */
	private List<HistoryAdapterBean> faBean = new ArrayList<HistoryAdapterBean>();// 按时间为索引
	private ListView timeListView; // 按时间排序时的listView
	private ListView typeListView; // 按类型显示时的listView
	private ListView sameTypeListView; // 相同类型列表
	private HandleBarcodeResult handleBarcode;
	private TextView edit; // 编辑按钮
	private TextView deleteAll;
	private TextView my_message_title;
	private Button timeButton; // 时间
	private Button typeButton; // 类型
	private HistoryTableService historyTableService;
	private FavoriteTableService favoriteTableService;
	private HistorySameTypeAdapter sameTypeAdapter; // 相同类型Adapter
	private HistoryByTimeAdapter timeAdapter;// 按时间排序显示
	private HistoryByTypeAdapter typeAdapter;// 按类型显示
	private InformationService loginService;
	/**
	 * Set only by the first tap of the edit button; the edit button's follow-up, the back key, the
	 * tab buttons and a type click all clear it.
	 */
	private boolean isEdit = false; // 是否处于编辑状态

	/**
	 * Any value other than 1 is treated as favorites by the if/else branches, but getSameTypeData
	 * only handles 1 and 2.
	 */
	private int myType; // myType = 1:"我的历史" myType = 2:"我的收藏"
	private List<HistoryBean> sameTypeDataList;
	/**
	 * Raw records from the last getTimeData or getDataByKeyword call; allDelete checks it to
	 * decide whether there is anything to delete.
	 */
	private List<HistoryBean> allList; // 所有数据
	private List<String> codeTypeList;

	private LinearLayout timeLinear, typeLinear, typeLeftLinear, typeRightLinear,searchLinear,searchCancelLinear;

	private EditText searchText; // 搜索框
	private List<Integer> headerStyleList; // 时间标题之后的位置
	private List<Integer> footerStyleList; // 时间标题之前的位置
	private List<Integer> oneStyleList; // 两个时间标题之间仅有一项的位置
	private ParserTableService parserTableService;
	private Animation animation;
	private ImageView wLoading;
	/**
	 * Code type selected in the left pane; getTypeData sets it to the first type, type clicks
	 * change it, and every same-type query and type-wide delete uses it.
	 */
	private String type_;
	private LinearLayout loading_; // 获取收藏/历史信息头栏
	private GestureDetector mGestureDetector;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		LogUtil.i("valrirel", "onCreate");
		// Registers this activity in ActivityStack under its simple class name.
		ActivityStack.addActivity(instance, this.getClass().getSimpleName());
		// Must precede showData, because myType decides which table every query reads.
		handleIntent();
		initController();
		loginService = new InformationService(this);
		// Shows locally stored rows first; the download started by updateData runs afterwards with
		// the loading_ header view.
		showData();
		updateData();
	}

	private void handleIntent() {

		// Defaults to 1, so a missing extra shows history.
		myType = getIntent().getIntExtra("myType", 1);

	}

	/**
	 * Expects faBean and the three style lists to be filled by getTimeData first, as showData
	 * does, and codeTypeList is filled here by getTypeData.
	 */
	public void showPreData() {
		if (myType == 1) {
			my_message_title.setText("我的历史");
		} else {
			my_message_title.setText("我的收藏");
		}

		/* 按时间排序显示 */
		timeAdapter = new HistoryByTimeAdapter(this, faBean, false,
				headerStyleList, footerStyleList, oneStyleList);
		timeListView.setAdapter(timeAdapter);

		// getTypeData also sets codeTypeList and type_, which the default selection below relies
		// on.
		typeAdapter = new HistoryByTypeAdapter(this, getTypeData());

		typeListView.setAdapter(typeAdapter);
		timeListView.setOnItemClickListener(historyTimeItemClickListener);

		/* 点击后无颜色变化 */
		timeListView.setSelector(new ColorDrawable(0));

		/* 初始化默认点击为第一项 */
		if (codeTypeList.size() > 0) {
			// An empty keyword means getSameTypeData applies no keyword filter.
			sameTypeDataList = getSameTypeData(codeTypeList.get(0), "");
			sameTypeAdapter = new HistorySameTypeAdapter(instance,
					sameTypeDataList, false);
			sameTypeListView.setAdapter(sameTypeAdapter);
			sameTypeListView.setOnItemClickListener(historyItemClickListener);
		}
		// Receives touches both from typeRightLinear's onTouch and from dispatchTouchEvent; only
		// onFling acts on them.
		mGestureDetector = new GestureDetector(this);
		
		/* 控件点击监听 */
		typeRightLinear.setOnTouchListener(this);
		edit.setOnClickListener(editListener);
		deleteAll.setOnClickListener(allDelete);
		typeButton.setOnClickListener(this);
		timeButton.setOnClickListener(this);
		typeButton.setOnTouchListener(this);
		timeButton.setOnTouchListener(this);
		searchText.addTextChangedListener(this);
		searchCancelLinear.setOnClickListener(this);
		// Choosing a type leaves edit mode and reloads the right pane for that type; position
		// indexes codeTypeList, which built typeAdapter.
		typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				typeAdapter.setSelectedPosition(position);
				// Redraws the type list so the new selected position is highlighted.
				typeAdapter.notifyDataSetInvalidated();
				isEdit = false;
				edit.setText(R.string.card_edit);
				deleteAll.setVisibility(View.GONE);
				type_ = codeTypeList.get(position);
				sameTypeDataList = getSameTypeData(type_, "");
				sameTypeAdapter = new HistorySameTypeAdapter(instance,
						sameTypeDataList, false);
				sameTypeListView.setAdapter(sameTypeAdapter);
				sameTypeListView
						.setOnItemClickListener(historyItemClickListener);
			}

		});
	
	}

	/**
	 * Loads the time-grouped rows before showPreData, which needs faBean and the style lists they
	 * produce.
	 */
	public void showData() {
	
		faBean = getTimeData();
		showPreData();
	}

	/**
	 * 更新收藏和历史信息
	 * */
	private void updateData() {
		boolean b1 = loginService.selectlogin();
		boolean b2 = NetWorkUtils.checkNetWork(this);
		boolean b3;
		// b3 is true only when a non-empty username is stored.
		if (TextUtils.isEmpty(loginService.getUsername())) {
			b3 = false;
		} else {
			b3 = true;
		}
		// A download runs only when logged in, the network check passes and a username exists;
		// otherwise only local data is shown.
		if (b1 && b2 && b3) {

			if (myType == 1) {
				DownloadHistroyDataTask task = new DownloadHistroyDataTask(
						instance, loading_);
				task.execute();

			} else {

				DownloadFavoriteDataTask task = new DownloadFavoriteDataTask(
						instance, loading_);
				task.execute();
			}

		}
	}

	/*
	 * 重新加载按时间排序的列表
	 */
	public void updateAdapter() {
		// getTimeData regenerates the header, footer and single-row lists, so the adapter must be
		// built after it, as here.
		faBean = getTimeData();
		timeAdapter = new HistoryByTimeAdapter(this, faBean, false,
				headerStyleList, footerStyleList, oneStyleList);
		timeListView.setAdapter(timeAdapter);
	}

	private void initController() {

		// -----------titleBar--------------
		// 全部信息所占区域
		my_message_title = (TextView) findViewById(R.id.my_message_title);
		allLinear = (LinearLayout) this.findViewById(R.id.all_linear);

		timeListView = (ListView) findViewById(R.id.timeListView); // 按时间显示
		typeListView = (ListView) findViewById(R.id.type_listView); // 按类型显示
		sameTypeListView = (ListView) findViewById(R.id.sameTpye_listView); // 相同类型列表

		// ---------------mainBar--------------
		edit = (TextView) findViewById(R.id.fav_edit);
		deleteAll = (TextView) findViewById(R.id.history_deleteall);
		timeButton = (Button) findViewById(R.id.fav_time_button);
		typeButton = (Button) findViewById(R.id.fav_type_button);

		timeLinear = (LinearLayout) findViewById(R.id.by_timeLinearLayout);
		typeLinear = (LinearLayout) findViewById(R.id.by_typeLinearLayout);
		typeLeftLinear = (LinearLayout) findViewById(R.id.typeLinearLayout);
		typeRightLinear = (LinearLayout) findViewById(R.id.sameTpye_linearLayout);
		searchLinear = (LinearLayout) findViewById(R.id.search_linear);
		searchCancelLinear = (LinearLayout) findViewById(R.id.search_cancel_linear);
		searchText = (EditText) findViewById(R.id.search_text);

		// Starts empty so code that reads it before a type is chosen sees an empty list rather
		// than null.
		sameTypeDataList = new ArrayList<HistoryBean>();
		historyTableService = new HistoryTableService(instance);
		favoriteTableService = new FavoriteTableService(instance);
		parserTableService = new ParserTableService(this, false);
		loading_ = (LinearLayout) findViewById(R.id.loading);

		wLoading = (ImageView) findViewById(R.id.welcomeLoading);
		animation = AnimationUtils.loadAnimation(this, R.anim.rotate);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// The cast below requires spinner_small to be an animation-list drawable; the spinner
		// restarts on every focus change.
		wLoading.setBackgroundResource(R.drawable.spinner_small);
		AnimationDrawable ad = (AnimationDrawable) wLoading.getBackground();
		ad.start();

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Adds the extra only when value is non-null and non-empty, so absent values leave the key
	 * unset.
	 */
	private static void putExtra(Intent intent, String key, String value) {

		if (value != null && value.length() > 0) {

			intent.putExtra(key, value);
		}
	}

	/**
	 * First tap: rebuild the visible list's adapter in checkbox mode. Second tap: collect checked
	 * keys and, if any, confirm and soft-delete them through the table service of the current
	 * list.
	 */
	View.OnClickListener editListener = new View.OnClickListener() {
		public void onClick(View v) {
			String hint;
			if (myType == 1) {
				hint = "确定要删除历史信息吗？";
			} else {
				hint = "确定要删除收藏信息吗？";
			}
			if (!isEdit) {
				edit.setText(R.string.button_delete);
				deleteAll.setVisibility(View.VISIBLE);
				// Search is hidden while checkboxes are shown and restored on the second tap.
				searchLinear.setVisibility(View.GONE);
				if (timeLinear.getVisibility() == View.VISIBLE) {
					timeAdapter = new HistoryByTimeAdapter(instance, faBean,
							true, headerStyleList, footerStyleList, oneStyleList);

					timeListView.setAdapter(timeAdapter);
				}

				if (typeLinear.getVisibility() == View.VISIBLE) {
					sameTypeAdapter = new HistorySameTypeAdapter(instance,
							getSameTypeData(type_, ""), true);
					sameTypeListView.setAdapter(sameTypeAdapter);
				}
				isEdit = true;

			} else {

				searchLinear.setVisibility(View.VISIBLE);
				// Keys are passed as record IDs to updateDeleteStateByID; only entries mapped to
				// true are collected.
				Map<Integer, Boolean> checkMap;
				if (timeLinear.getVisibility() == View.VISIBLE) {
					checkMap = timeAdapter.getCheckBoxesStatus();
					Iterator<Integer> iter = checkMap.keySet().iterator();
					ArrayList<Integer> list = new ArrayList<Integer>();
					while (iter.hasNext()) {
						Integer key = iter.next();
						Boolean val = checkMap.get(key);
						if (val) {
							list.add(key);
						}
					}
					// With nothing checked, edit mode ends at once with a toast; with checked
					// rows, isEdit and the button label are reset only inside the confirm
					// callback.
					if (timeAdapter.getCount() > 0 && list.size() > 0) {
						new DialogController(
								instance,
								instance.getResources().getString(
										R.string.warm_tips), hint,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (myType == 1) {
											for (int i = 0; i < list.size(); i++) {
												historyTableService
														.updateDeleteStateByID(list
																.get(i));
											}
										} else {
											for (int i = 0; i < list.size(); i++) {
												favoriteTableService
														.updateDeleteStateByID(list
																.get(i));
											}
										}

										edit.setText(R.string.card_edit);
										deleteAll.setVisibility(View.GONE);
										// Re-query after deleting so removed rows and now-empty
										// date headers disappear.
										faBean = getTimeData();
										timeAdapter = new HistoryByTimeAdapter(
												instance, faBean, false,
												headerStyleList,
												footerStyleList, oneStyleList);
										timeListView.setAdapter(timeAdapter);
										isEdit = false;

									}
								});

					} else {
						edit.setText(R.string.card_edit);
						deleteAll.setVisibility(View.GONE);
						faBean = getTimeData();
						timeAdapter = new HistoryByTimeAdapter(instance, faBean,
								false, headerStyleList, footerStyleList,
								oneStyleList);
						timeListView.setAdapter(timeAdapter);
						Toast.makeText(instance, "你没有删除任何信息！",
								Toast.LENGTH_SHORT).show();
						isEdit = false;

					}
				}

				// The type pane repeats the same steps using sameTypeAdapter's checkboxes and
				// reloads type_ with an empty keyword, dropping any search filter.
				if (typeLinear.getVisibility() == View.VISIBLE) {
					checkMap = sameTypeAdapter.getCheckBoxesStatus();
					Iterator<Integer> iter = checkMap.keySet().iterator();
					ArrayList<Integer> list = new ArrayList<Integer>();
					while (iter.hasNext()) {
						Integer key = iter.next();
						Boolean val = checkMap.get(key);
						if (val) {
							list.add(key);
						}
					}
					if (timeAdapter.getCount() > 0 && list.size() > 0) {
						new DialogController(
								instance,
								instance.getResources().getString(
										R.string.warm_tips), hint,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (myType == 1) {
											for (int i = 0; i < list.size(); i++) {
												historyTableService
														.updateDeleteStateByID(list
																.get(i));
											}
										} else {
											for (int i = 0; i < list.size(); i++) {
												favoriteTableService
														.updateDeleteStateByID(list
																.get(i));
											}
										}
										edit.setText(R.string.card_edit);
										deleteAll.setVisibility(View.GONE);
										sameTypeDataList = getSameTypeData(type_, "");
										sameTypeAdapter = new HistorySameTypeAdapter(
												instance, sameTypeDataList, false);
										sameTypeListView
												.setAdapter(sameTypeAdapter);
										isEdit = false;
									}
								});

					} else {
						edit.setText(R.string.card_edit);
						deleteAll.setVisibility(View.GONE);
						sameTypeAdapter = new HistorySameTypeAdapter(instance,
								getSameTypeData(type_, ""), false);
						sameTypeListView.setAdapter(sameTypeAdapter);
						Toast.makeText(instance, "你没有删除任何信息！",
								Toast.LENGTH_SHORT).show();
						isEdit = false;

					}
				}
			}
		}
	};

	/**
	 * In the time pane everything in the table is marked deleted via updateDeleteStateAll; in the
	 * type pane only records of type_ are marked deleted.
	 */
	View.OnClickListener allDelete = new View.OnClickListener() {
		public void onClick(View v) {
			String hint;
			if (myType == 1) {
				hint = "确定要删除全部历史信息吗？";
			} else {
				hint = "确定要删除全部收藏信息吗？";
			}
			if (timeLinear.getVisibility() == View.VISIBLE) {
				// allList reflects the last query, so after a search with no matches this reports
				// no records even if the table has rows.
				if (allList != null && allList.size() > 0) {
					new DialogController(instance, instance.getResources()
							.getString(R.string.warm_tips), hint,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (myType == 1) {
										historyTableService.updateDeleteStateAll();
									} else {
										favoriteTableService
												.updateDeleteStateAll();
									}

									faBean = getTimeData();
									timeAdapter = new HistoryByTimeAdapter(
											instance, faBean, false,
											headerStyleList, footerStyleList,
											oneStyleList);
									timeListView.setAdapter(timeAdapter);
									isEdit = false;
									edit.setText(R.string.card_edit);
									deleteAll.setVisibility(View.GONE);

								}
							});

				} else {
					Toast.makeText(instance, "当前没有记录！", Toast.LENGTH_SHORT)
							.show();
					deleteAll.setVisibility(View.GONE);
					edit.setText(R.string.card_edit);
					isEdit = false;
				}
			}

			if (typeLinear.getVisibility() == View.VISIBLE) {
				// Uses the list currently shown for type_, which may be keyword-filtered, to
				// decide whether anything exists.
				if (sameTypeDataList != null && sameTypeDataList.size() > 0) {
					new DialogController(instance, instance.getResources()
							.getString(R.string.warm_tips), hint,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (myType == 1) {
										historyTableService
												.updateDeleteStateByType(type_);
									} else {
										favoriteTableService
												.updateDeleteStateByType(type_);
									}
									sameTypeDataList = getSameTypeData(type_, "");
									sameTypeAdapter = new HistorySameTypeAdapter(
											instance, sameTypeDataList, false);
									sameTypeListView.setAdapter(sameTypeAdapter);
									edit.setText(R.string.card_edit);
									deleteAll.setVisibility(View.GONE);
									isEdit = false;
								}
							});
				} else {
					Toast.makeText(instance, "当前没有记录！", Toast.LENGTH_SHORT)
							.show();
					deleteAll.setVisibility(View.GONE);
					isEdit = false;
					edit.setText(R.string.card_edit);
				}

			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back during edit mode only leaves edit mode: checked rows are discarded without deleting
		// and super.onKeyDown is not called; otherwise the base handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && isEdit) {
			edit.setText(R.string.card_edit);
			deleteAll.setVisibility(View.GONE);
			searchLinear.setVisibility(View.VISIBLE);
			if (timeLinear.getVisibility() == View.VISIBLE) {
				// faBean is unchanged, so the same rows reappear without checkboxes.
				timeAdapter = new HistoryByTimeAdapter(instance, faBean,
						false, headerStyleList, footerStyleList, oneStyleList);
				timeListView.setAdapter(timeAdapter);
			}
			if (typeLinear.getVisibility() == View.VISIBLE) {
				sameTypeAdapter = new HistorySameTypeAdapter(instance,
						getSameTypeData(type_,""), false);
				sameTypeListView.setAdapter(sameTypeAdapter);
			}
			isEdit = false;
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/*
	 * 相同类型列表的点击监听
	 */
	private AdapterView.OnItemClickListener historyItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// position indexes sameTypeDataList directly, so it has to hold the rows the current
			// sameTypeAdapter shows.
			HistoryBean item = sameTypeDataList.get(position);
			// Stores the record's timestamp in Globals before navigating to the result.
			Globals.onceTime=item.getTime();
			// Product and book codes get HandleBarcodeResult with an empty mode string; all other
			// types get "qrcode".
			if (item!=null&&(item.getCodeType().equals("product") || item.getCodeType()
					.equals("book"))) {
				handleBarcode = new HandleBarcodeResult(HistoryActivity.this, "");
			} else {
				handleBarcode = new HandleBarcodeResult(HistoryActivity.this, "qrcode");
			}
			// "hcode" and "hcodeQR" both go to HandleHcodeResultTask and differ only in the third
			// argument, true versus false.
			if (item.getCodeType().equals("hcode")) {
				HandleHcodeResultTask handleHcodeTask = new HandleHcodeResultTask(
						instance, item.getName(), true, true);
				handleHcodeTask.execute();
			} else if (item.getCodeType().equals("hcodeQR")) {
				HandleHcodeResultTask handleHcodeTask = new HandleHcodeResultTask(
						instance, item.getName(), false, true);
				handleHcodeTask.execute();
			} else {
				// Any other type passes the stored name as the scanned result text.
				String result = item.getName();
				handleBarcode.navToBarcodeResultActivity(result, item.getCodeType(), false);
			}
		}
	};

	/*
	 * 时间显示列表的点击监听
	 */
	private AdapterView.OnItemClickListener historyTimeItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// Flag 1 rows are date headers, so clicks on them are ignored.
			if (faBean.get(position).getFlag() != 1) {

				HistoryBean item = faBean.get(position).getBean();
				Globals.onceTime=item.getTime();
				if (item!=null&&(item.getCodeType().equals("product") || item.getCodeType()
						.equals("book"))) {
					handleBarcode = new HandleBarcodeResult(HistoryActivity.this, "");
				} else {
					handleBarcode = new HandleBarcodeResult(HistoryActivity.this, "qrcode");
				}
				if (item.getCodeType().equals("hcode")) {
					HandleHcodeResultTask handleHcodeTask = new HandleHcodeResultTask(
							instance, item.getName(), true, true);
					handleHcodeTask.execute();
				} else if (item.getCodeType().equals("hcodeQR")) {
					HandleHcodeResultTask handleHcodeTask = new HandleHcodeResultTask(
							instance, item.getName(), false, true);
					handleHcodeTask.execute();
				} else {
					String result = item.getName();
					handleBarcode.navToBarcodeResultActivity(result, item.getCodeType(), false);
				}
			}

		}
	};

	/* 按钮点击效果 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Clearing the text fires onTextChanged, which re-queries with an empty keyword and makes
		// the cancel bar visible again, so it is hidden only at the end.
		case R.id.search_cancel_linear:
			if (timeLinear.getVisibility() == View.VISIBLE) {
				searchText.setText("");
				// faBean here is the list onTextChanged just reloaded.
				timeAdapter = new HistoryByTimeAdapter(instance, faBean,
						false, headerStyleList, footerStyleList, oneStyleList);
				timeListView.setAdapter(timeAdapter);
			}
			if (typeLinear.getVisibility() == View.VISIBLE) {
				searchText.setText("");
				sameTypeAdapter = new HistorySameTypeAdapter(instance,
						getSameTypeData(type_, ""), false);
				sameTypeListView.setAdapter(sameTypeAdapter);
			}
			searchCancelLinear.setVisibility(View.GONE);
			break;

		case R.id.fav_time_button:
			// Switching tabs always leaves edit mode.
			if (isEdit) {
				isEdit = false;
			}
			// This fires onTextChanged while the old pane is still visible, so that pane is
			// re-queried before the visibility swap at the end.
			searchText.setText("");
			searchLinear.setVisibility(View.VISIBLE);
			searchCancelLinear.setVisibility(View.GONE);
			edit.setText(R.string.card_edit);
			deleteAll.setVisibility(View.GONE);
			// Rows still checked from edit mode are marked deleted through the current list's service,
			// with no confirmation dialog, before the time list is rebuilt.
			Map<Integer, Boolean> checkMap = timeAdapter.getCheckBoxesStatus();
			Iterator<Integer> iter = checkMap.keySet().iterator();
			while (iter.hasNext()) {
				Integer key = iter.next();
				Boolean val = checkMap.get(key);
				if (val) {
					if (myType == 1) {
						historyTableService.updateDeleteStateByID(key);
					} else {
						favoriteTableService.updateDeleteStateByID(key);
					}
				}
			}
			faBean = getTimeData();
			timeAdapter = new HistoryByTimeAdapter(instance, faBean, false,
					headerStyleList, footerStyleList, oneStyleList);
			timeListView.setAdapter(timeAdapter);
			// Visibility is swapped last so the code above still sees which pane was showing.
			timeLinear.setVisibility(View.VISIBLE);
			typeLinear.setVisibility(View.GONE);
			break;
		// Also shows the left type column again in case a fling hid it.
		case R.id.fav_type_button:
			if (isEdit) {
				isEdit = false;
			}
			searchText.setText("");
			searchCancelLinear.setVisibility(View.GONE);
			searchLinear.setVisibility(View.VISIBLE);
			typeLeftLinear.setVisibility(View.VISIBLE);
			edit.setText(R.string.card_edit);
			deleteAll.setVisibility(View.GONE);
			Map<Integer, Boolean> check = sameTypeAdapter.getCheckBoxesStatus();
			Iterator<Integer> iterator = check.keySet().iterator();
			while (iterator.hasNext()) {
				Integer key = iterator.next();
				Boolean val = check.get(key);
				if (val) {
					if (myType == 1) {
						historyTableService.updateDeleteStateByID(key);
					} else {
						favoriteTableService.updateDeleteStateByID(key);
					}
				}
			}
			// Reload after the deletes above, with no keyword filter.
			sameTypeDataList = getSameTypeData(type_, "");
			sameTypeAdapter = new HistorySameTypeAdapter(instance,
					sameTypeDataList, false);
			sameTypeListView.setAdapter(sameTypeAdapter);
			timeLinear.setVisibility(View.GONE);
			typeLinear.setVisibility(View.VISIBLE);
			break;

		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		// A swipe of more than 100 px horizontally at more than 200 px/s toggles the left type
		// column, e.g. from x=400 to x=250 at -900 px/s hides it because 150 > 100 and 900 > 200;
		// the reverse direction shows it.
		if ((e1.getX() - e2.getX()) > 100 && Math.abs(velocityX) > 200) {
			typeLeftLinear.setVisibility(View.GONE);
		} else if ((e2.getX() - e1.getX()) > 100 && Math.abs(velocityX) > 200) {
			typeLeftLinear.setVisibility(View.VISIBLE);
		}
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.fav_time_button:
			timeButton.setBackgroundResource(R.drawable.fav_click);
			typeButton.setBackgroundResource(R.drawable.fav_not_click);
			break;
		case R.id.fav_type_button:
			typeButton.setBackgroundResource(R.drawable.fav_click);
			timeButton.setBackgroundResource(R.drawable.fav_not_click);
			break;
		case R.id.sameTpye_linearLayout:
			// For the right pane the detector's result is returned, so a recognized gesture
			// consumes the touch.
			return mGestureDetector.onTouchEvent(event);
		}
		
		return false;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch in the activity reaches the detector here, so a fling anywhere toggles the
		// column; touches over typeRightLinear reach it again through onTouch.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/*
	 * 按时间查询
	 */
	private List<HistoryAdapterBean> getTimeData() {

		// Items dated A, A, B give [H(A), a1, a2, H(B), b1]: headers [1,4], footers [-1,2], single
		// rows [4], marking b1 as the only row under its date.
		String beforeTime = "";
		List<HistoryAdapterBean> beanList = new ArrayList<HistoryAdapterBean>();
		if (myType == 1) {
			// Replaces allList, which allDelete later checks.
			allList = historyTableService.queryAllShowItem_2();
		} else {
			allList = favoriteTableService.queryAllShowItem_2();
		}

		// Dates are formatted per local day; only consecutive records on the same day share a
		// header, so a day that reappears after another day gets a second header.
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		for (int i = 0; i < allList.size(); i++) {
			String currentTime = format.format(new Date(allList.get(i)
					.getTime()));
			if (!TextUtils.isEmpty(currentTime)
					&& !currentTime.equals(beforeTime)) {
				HistoryAdapterBean fBean = new HistoryAdapterBean();
				fBean.setFlag(1);
				fBean.setDate(currentTime);
				beanList.add(fBean);
				beforeTime = currentTime;
			}

			HistoryAdapterBean fBean = new HistoryAdapterBean();
			fBean.setBean(allList.get(i));
			beanList.add(fBean);
		}

		// New lists on every call, so any adapter must be built after this method returns.
		headerStyleList = new ArrayList<Integer>();
		footerStyleList = new ArrayList<Integer>();
		oneStyleList = new ArrayList<Integer>();
		for (int i = 0; i < beanList.size(); i++) {
			if (beanList.get(i).getFlag() == 1) {
				headerStyleList.add(i + 1);
				footerStyleList.add(i - 1);
				if (i - 2 >= 0 && beanList.get(i - 2).getFlag() == 1) {
					oneStyleList.add(i - 1);
				}
			}

			if (i == beanList.size() - 1) {
				// A non-empty beanList starts with a header followed by a record, so the last
				// index is at least 1 and i - 1 is valid.
				if (beanList.get(i - 1).getFlag() == 1) {
					oneStyleList.add(i);
				}
			}
		}
		return beanList;
	}
	
	/*
	 * 按时间查询关键字
	 */
	private List<HistoryAdapterBean> getDataByKeyword(String keyWord) {

		String beforeTime = "";
		List<HistoryAdapterBean> beanList = new ArrayList<HistoryAdapterBean>();
		if (myType == 1) {
			allList = historyTableService.queryByKeyword_2(keyWord);
		} else {
			allList = favoriteTableService.queryByKeyword_2(keyWord);
		}

		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
		for (int i = 0; i < allList.size(); i++) {
			String currentTime = format.format(new Date(allList.get(i)
					.getTime()));
			if (!TextUtils.isEmpty(currentTime)
					&& !currentTime.equals(beforeTime)) {
				HistoryAdapterBean fBean = new HistoryAdapterBean();
				fBean.setFlag(1);
				fBean.setDate(currentTime);
				beanList.add(fBean);
				beforeTime = currentTime;
			}

			HistoryAdapterBean fBean = new HistoryAdapterBean();
			fBean.setBean(allList.get(i));
			beanList.add(fBean);
		}

		headerStyleList = new ArrayList<Integer>();
		footerStyleList = new ArrayList<Integer>();
		oneStyleList = new ArrayList<Integer>();
		for (int i = 0; i < beanList.size(); i++) {
			if (beanList.get(i).getFlag() == 1) {
				headerStyleList.add(i + 1);
				footerStyleList.add(i - 1);
				if (i - 2 >= 0 && beanList.get(i - 2).getFlag() == 1) {
					oneStyleList.add(i - 1);
				}
			}

			if (i == beanList.size() - 1) {
				if (beanList.get(i - 1).getFlag() == 1) {
					oneStyleList.add(i);
				}
			}
		}
		return beanList;
	}

	/**
	 * 按类型查询所有相同类型，关键字为空时不过滤
	 */
	private List<HistoryBean> getSameTypeData(String codeType,String keyword) {
		List<HistoryBean> beanList = new ArrayList<HistoryBean>();
		switch (myType) {
		case 1:
			if(keyword.equals("")){
				beanList = historyTableService.queryByCodeType_2(codeType);
			}else{
				beanList = historyTableService.queryByKeywordAndCodetype_2(codeType, keyword);
			}
			break;
		case 2:
			if(keyword.equals("")){
				beanList = favoriteTableService.queryByCodeType_2(codeType);
			}else{
				beanList = favoriteTableService.queryByKeywordAndCodetype_2(codeType, keyword);
			}
			break;
		}

		return beanList;

	}

	/**
	 * 按类型查询类型列表
	 * */
	private List<String> getTypeData() {

		new HashSet<String>();
		// The "CacheFlag" value from the "daltalin" preferences (default 1) selects which code
		// types are listed.
		int m_cacheFlag = getSharedPreferences("daltalin", Context.MODE_PRIVATE).getInt(
				"CacheFlag", 1);
		// The order of codeTypeList defines the positions of the type list, which the type click
		// listener reads.
		codeTypeList = parserTableService.queryCodeType(m_cacheFlag);
		// The first type becomes the initial selection that showPreData loads.
		type_ = codeTypeList.get(0);
		return codeTypeList;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// The remaining gesture callbacks do nothing and return false; only onFling changes the
		// view.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// The cancel bar is shown on any change, including when the text becomes empty.
		searchCancelLinear.setVisibility(View.VISIBLE);
		String keyword=searchText.getText().toString();
		LogUtil.i("valrirel", "history ---onTextChanged");
		// Each keystroke re-runs the database query for whichever pane is visible.
		if (timeLinear.getVisibility() == View.VISIBLE) {
			faBean = getDataByKeyword(keyword);
			timeAdapter = new HistoryByTimeAdapter(instance, faBean,
					false, headerStyleList, footerStyleList, oneStyleList);
			timeListView.setAdapter(timeAdapter);
		}
		if (typeLinear.getVisibility() == View.VISIBLE) {
			// Filters only within the selected type_, not across all types.
			sameTypeDataList = getSameTypeData(type_,keyword);
			sameTypeAdapter = new HistorySameTypeAdapter(instance,
					sameTypeDataList, false);
			sameTypeListView.setAdapter(sameTypeAdapter);
		}
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		// Logs the pause and does nothing else.
		LogUtil.i("valrirel", "history ---onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Logs the destroy and does nothing else.
		LogUtil.i("valrirel", "history ---onDestroy");
	}
}

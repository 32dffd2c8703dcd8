/*
 * Shows the user's saved favourites in two panels: one lists every record in time order under date
 * header rows, the other shows categories on the left and the records of the chosen category on
 * the right. Every change (delete, search, panel switch, edit toggle) re-queries
 * FavoriteTableService and installs a freshly built adapter rather than updating the current one.
 * Shared state is `isEdit`, the selected `type`, and `faBean` together with the three style lists,
 * which must be rebuilt together. A text watcher filters the visible panel on each keystroke, and
 * a horizontal fling hides or shows the category column. `initController` must bind the views
 * before any list is filled.
 */
package com.daltalin.client.android.activity.favourite;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import com.daltalin.client.android.adapter.FavariteSameTypeAdapter;
import com.daltalin.client.android.adapter.FavoriteByTimeAdapter;
import com.daltalin.client.android.adapter.FavoriteByTypeAdapter;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.database.FavoriteAdapterBean;
import com.daltalin.client.android.database.FavoriteBean;
import com.daltalin.client.android.dbservice.FavoriteTableService;
import com.daltalin.client.android.scan.result.HandleBarcodeResult;
import com.daltalin.client.android.tasks.DownloadFavoriteDataTask;
import com.daltalin.client.android.update.dbservice.ParserTableService;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.utils.DialogController;
import com.daltalin.client.android.utils.NetWorkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FavoriteActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, GestureDetector.OnGestureListener, TextWatcher {

    /**
     * Held so anonymous listeners can pass the activity to adapters and dialogs without writing
     * FavoriteActivity.this.
     */
    private FavoriteActivity instance = this;
    /**
     * Flattened rows for the time panel: a header row (flag 1, carrying a date) comes before each
     * run of records from the same day.
     */
    private List<FavoriteAdapterBean> faBean = new ArrayList<FavoriteAdapterBean>();
    /**
     * Positions in `faBean` that the time adapter styles differently; they are recomputed by
     * getTimeData/getDataByKeyword and are only valid for the `faBean` built in the same call.
     */
    private List<Integer> headerStyleList,footerStyleList,oneStyleList;
    private ListView timeListView;
    private FavoriteByTimeAdapter timeAdapter;
    private ListView sameTypeListView;
    private ListView typeListView;
    private FavoriteByTypeAdapter typeAdapter;

    private FavariteSameTypeAdapter sameTypeAdapter;
    private List<String> codeTypeList;
    private List<FavoriteBean> sameTypeDataList;
    /**
     * Category currently shown on the right of the type panel; used for category delete, search
     * and reloads.
     */
    private String type;

    private Button timeButton;
    private Button TypeButton;
    private TextView deleteAll;
    private TextView edit;
    private LinearLayout timeLinear;
    private LinearLayout typeLeftLinear;
    private LinearLayout typeRightLinear;
    private LinearLayout typeLinear;
    /**
     * True while rows show checkboxes and the edit button reads as delete; most actions reset it
     * to false.
     */
    private boolean isEdit = false;
    private GestureDetector mGestureDetector;
    private EditText searchText;
    private FavoriteTableService favoriteTableService;
    private ParserTableService parserTableService;
    private HandleBarcodeResult handleBarcode;
    private List<FavoriteBean> dataList = new ArrayList<FavoriteBean>();
    private LinearLayout loading;
    private InformationService loginService;
    private LinearLayout searchLinear;
    private LinearLayout searchCancelLinear;
    private ImageView wLoading;
    private Animation animation;

    /**
     * Views are bound in initController, which also fills the lists once, and showData fills them
     * again after the login service exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite);
        initController();
        loginService = new InformationService(this);
        showData();
    }

    /**
     * Lists are reloaded on every start so changes made in other screens show up when returning.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showData();
    }

    /**
     * The remote sync runs only when logged in, the network is reachable and a username is stored;
     * the task is given the loading view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loginService.selectlogin() && NetWorkUtils.checkNetWork(FavoriteActivity.this) && !TextUtils.isEmpty(loginService.getUsername())) {
            DownloadFavoriteDataTask task = new DownloadFavoriteDataTask(instance, loading);
            task.execute();
        }
    }

    /**
     * getTimeData must run first because it also rebuilds the style lists that showPreData hands
     * to the time adapter.
     */
    public void showData() {
        faBean = getTimeData();
        showPreData();
    }

    /**
     * Also sets `codeTypeList` and `type` through getTypeData, then fills the right-hand list with
     * the first category if any exist.
     */
    public void showPreData() {
        getTypeData();
        timeAdapter = new FavoriteByTimeAdapter(this, faBean, false, headerStyleList, footerStyleList, oneStyleList);
            timeListView.setAdapter(timeAdapter);

        typeAdapter = new FavoriteByTypeAdapter(this, codeTypeList);
        typeListView.setAdapter(typeAdapter);

        timeListView.setOnItemClickListener(favoriteTimeItemClickListener);
        typeListView.setOnItemClickListener(favoriteTypeItemClickListener);
        timeListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        if (codeTypeList.size() > 0) {
            sameTypeDataList = getSameTypeData(codeTypeList.get(0), "");
            sameTypeAdapter = new FavariteSameTypeAdapter(instance, sameTypeDataList, false);

            sameTypeListView.setAdapter(sameTypeAdapter);
            sameTypeListView.setOnItemClickListener(favoriteItemClickListener);
        }

        mGestureDetector = new GestureDetector(this);
        typeRightLinear.setOnTouchListener(this);
        edit.setOnClickListener(editListener);
        deleteAll.setOnClickListener(allDelete);
        TypeButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);

        TypeButton.setOnTouchListener(this);
        timeButton.setOnTouchListener(this);

        // Removing before adding keeps the watcher registered once, since this method runs several
        // times over the activity's life.
        searchText.removeTextChangedListener(this);
        searchText.addTextChangedListener(this);
        searchCancelLinear.setOnClickListener(this);
    }

    /**
     * Selecting a category leaves edit mode, remembers the category in `type`, and reloads the
     * right-hand list for it without a keyword.
     */
    private AdapterView.OnItemClickListener favoriteTypeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
            // The selection is stored in the adapter, and invalidating redraws the category rows
            // so the highlight moves.
            typeAdapter.setSelectedPosition(position);
            typeAdapter.notifyDataSetInvalidated();
            isEdit = false;
            edit.setText(R.string.card_edit);
            deleteAll.setVisibility(View.GONE);
            type = codeTypeList.get(position);// 类型

            sameTypeDataList = getSameTypeData(type, "");
            sameTypeAdapter = new FavariteSameTypeAdapter(instance, sameTypeDataList, false);
            sameTypeListView.setAdapter(sameTypeAdapter);
            sameTypeListView.setOnItemClickListener(favoriteItemClickListener);
        }
    };

    /**
     * Tapping a record opens its result screen; header rows (flag 1) are ignored.
     */
    private AdapterView.OnItemClickListener favoriteTimeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (faBean.get(position).getFlag() != 1) {
                FavoriteBean bean = faBean.get(position).getBean();
                // The record's time is stored globally before navigating, for use by the next
                // screen.
                Globals.onceTime = bean.getTime();
                // Book and product codes are opened with an empty mode string, every other code
                // type with "qrcode".
                if (bean != null && (bean.getCodeType().equals("book") || bean.getCodeType().equals("product"))) {
                    handleBarcode = new HandleBarcodeResult(FavoriteActivity.this, true, "");
                } else {
                    handleBarcode = new HandleBarcodeResult(FavoriteActivity.this, true, "qrcode");
                }
                String result = bean.getValue();
                handleBarcode.navToBarcodeResultActivity(result, bean.getCodeType(), false);
            }
        }
    };

    /*
     * 单独查分类
     */
    private AdapterView.OnItemClickListener favoriteItemClickListener = new AdapterView.OnItemClickListener() {
        // Opens the tapped record of the selected category the same way the time list does: time
        // stored globally, then book/product versus other types choose the handler mode.
        public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
            FavoriteBean favoriteBean = sameTypeDataList.get(position);
            Globals.onceTime = favoriteBean.getTime();
            if (favoriteBean != null && (favoriteBean.getCodeType().equals("product") || favoriteBean.getCodeType().equals("book"))) {
                handleBarcode = new HandleBarcodeResult(FavoriteActivity.this, true, "");
            } else {
                handleBarcode = new HandleBarcodeResult(FavoriteActivity.this, true, "qrcode");
            }
            String result = favoriteBean.getValue();
            handleBarcode.navToBarcodeResultActivity(result, favoriteBean.getCodeType(), false);
        }
    };

    /**
     * 删除全部收藏 *
     */
    View.OnClickListener allDelete = new View.OnClickListener() {

        // Acts on whichever panel is visible; both branches end with edit mode off and the
        // delete-all control hidden.
        public void onClick(View view) {
            if (timeLinear.getVisibility() == View.VISIBLE) {
                // `allList` holds the result of the last time query or keyword query, so this
                // checks whatever the time panel last loaded.
                if (allList != null && allList.size() > 0) {
                    new DialogController(instance, instance.getResources().getString(R.string.warm_tips), "确定要删除全部收藏信息吗？", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Runs inside the listener handed to DialogController, then the time
                            // rows and style lists are rebuilt from the table.
                            favoriteTableService.updateDeleteStateAll();
                            faBean = getTimeData();
                            timeAdapter = new FavoriteByTimeAdapter(instance, faBean, false, headerStyleList, footerStyleList, oneStyleList);
                            timeListView.setAdapter(timeAdapter);
                            isEdit = false;
                            edit.setText(R.string.card_edit);
                            deleteAll.setVisibility(View.GONE);
                        }
                    });
                } else {
                    Toast.makeText(instance, "当前没有记录！", Toast.LENGTH_SHORT).show();
                    deleteAll.setVisibility(View.GONE);
                    isEdit = false;
                    edit.setText(R.string.card_edit);
                }

            }
            if (typeLinear.getVisibility() == View.VISIBLE) {
                if (sameTypeDataList != null && sameTypeDataList.size() > 0) {
                    new DialogController(instance, instance.getResources().getString(R.string.warm_tips), "确定要删除全部收藏信息吗？", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Only records of the current `type` are affected, after which the
                            // right-hand list is reloaded for that type.
                            favoriteTableService.updateDeleteStateByType(type);
                            sameTypeDataList = getSameTypeData(type, "");
                            sameTypeAdapter = new FavariteSameTypeAdapter(instance, sameTypeDataList, false);
                            sameTypeListView.setAdapter(sameTypeAdapter);

                            edit.setText(R.string.card_edit);
                            deleteAll.setVisibility(View.GONE);
                            isEdit = false;
                        }
                    });

                } else {
                    Toast.makeText(instance, "当前没有记录！", Toast.LENGTH_SHORT).show();
                    deleteAll.setVisibility(View.GONE);
                    edit.setText(R.string.card_edit);
                    isEdit = false;
                }

            }
        }
    };

    /**
     * 编辑收藏 *
     */
    View.OnClickListener editListener = new View.OnClickListener() {

        // Toggles edit mode: the first press shows checkboxes, the second collects the checked
        // rows and asks for confirmation before deleting them.
        public void onClick(View view) {
            if (isEdit) {
                searchLinear.setVisibility(View.VISIBLE);
                if (timeLinear.getVisibility() == View.VISIBLE) {
                    // The adapter's map goes from key to checked state; only entries whose value
                    // is true are collected, and those keys are passed to updateDeleteStateByID.
                    Map<Integer, Boolean> checkMap = timeAdapter.getCheckBoxesStatus();
                    Iterator<Integer> iter = checkMap.keySet().iterator();
                    // Declared final so the dialog's anonymous listener can read it after this
                    // method returns.
                    final ArrayList<Integer> deleteList = new ArrayList<Integer>();
                    while (iter.hasNext()) {
                        Integer key = iter.next();
                        Boolean val = checkMap.get(key);
                        if (val) {
                            deleteList.add(key);
                        }
                    }
                    // If the user confirms, `isEdit` is cleared only inside the listener; until
                    // then the screen stays in edit mode.
                    if (timeAdapter.getCount() > 0 && deleteList.size() > 0) {
                        new DialogController(FavoriteActivity.this, getResources().getString(R.string.warm_tips), "确定要删除收藏信息吗？", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                for (int i = 0; i < deleteList.size(); i++) {
                                    favoriteTableService.updateDeleteStateByID(deleteList.get(i));
                                }

                                edit.setText(R.string.card_edit);
                                deleteAll.setVisibility(View.GONE);
                                faBean = getTimeData();
                                timeAdapter = new FavoriteByTimeAdapter(instance, faBean, false, headerStyleList, footerStyleList, oneStyleList);
                                timeListView.setAdapter(timeAdapter);
                                Toast.makeText(FavoriteActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                                isEdit = false;
                            }
                        });
                    } else {
                        edit.setText(R.string.card_edit);
                        deleteAll.setVisibility(View.GONE);
                        faBean = getTimeData();
                        timeAdapter = new FavoriteByTimeAdapter(instance, faBean, false, headerStyleList, footerStyleList, oneStyleList);
                        timeListView.setAdapter(timeAdapter);
                        Toast.makeText(FavoriteActivity.this, "你没有删除任何信息！", Toast.LENGTH_SHORT).show();
                        isEdit = false;

                    }

                }
                if (typeLinear.getVisibility() == View.VISIBLE) {
                    // Same collection as the time branch, but from the category adapter's checkbox
                    // map.
                    Map<Integer, Boolean> checkMap = sameTypeAdapter.getCheckBoxesStatus();
                    Iterator<Integer> iter = checkMap.keySet().iterator();
                    final ArrayList<Integer> deleteList = new ArrayList<Integer>();
                    while (iter.hasNext()) {
                        Integer key = iter.next();
                        Boolean val = checkMap.get(key);
                        if (val) {
                            deleteList.add(key);
                        }
                    }
                    if (timeAdapter.getCount() > 0 && deleteList.size() > 0) {
                        new DialogController(FavoriteActivity.this, getResources().getString(R.string.warm_tips),
                                "确定要删除收藏信息吗？", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {

                                        for (int i = 0; i < deleteList.size(); i++) {
                                            favoriteTableService.updateDeleteStateByID(deleteList.get(i));
                                        }

                                        edit.setText(R.string.card_edit);
                                        deleteAll.setVisibility(View.GONE);
                                        // After deleting, the current category is re-queried so
                                        // removed records disappear from the right-hand list.
                                        sameTypeDataList = getSameTypeData(type, "");
                                        sameTypeAdapter = new FavariteSameTypeAdapter(
                                                instance, sameTypeDataList,
                                                false);
                                        sameTypeListView.setAdapter(sameTypeAdapter);
                                        Toast.makeText(FavoriteActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                                        isEdit = false;
                                    }
                                });

                    } else {
                        edit.setText(R.string.card_edit);
                        deleteAll.setVisibility(View.GONE);
                        sameTypeAdapter = new FavariteSameTypeAdapter(
                                instance, getSameTypeData(type, ""),
                                false);
                        sameTypeListView.setAdapter(sameTypeAdapter);
                        Toast.makeText(FavoriteActivity.this, "你没有删除任何信息！", Toast.LENGTH_SHORT).show();
                        isEdit = false;
                    }

                }
            } else {
                // Entering edit mode: the button turns into delete, the delete-all control appears
                // and search is hidden, so the list cannot be filtered while rows are being
                // checked.
                edit.setText(R.string.button_delete);
                deleteAll.setVisibility(View.VISIBLE);
                searchLinear.setVisibility(View.GONE);
                if (timeLinear.getVisibility() == View.VISIBLE) {
                    // Passing true makes the adapter show checkboxes; the same rows in `faBean`
                    // are reused, so a filtered list stays filtered.
                    timeAdapter = new FavoriteByTimeAdapter(instance, faBean, true, headerStyleList, footerStyleList, oneStyleList);
                    timeListView.setAdapter(timeAdapter);
                }
                if (typeLinear.getVisibility() == View.VISIBLE) {
                    sameTypeAdapter = new FavariteSameTypeAdapter(instance,
                            getSameTypeData(type, ""), true);
                    sameTypeListView.setAdapter(sameTypeAdapter);
                }
                isEdit = true;
            }
        }
    };

    /**
     * Binds every view and creates the two table services; it must run before showPreData, which
     * it calls at the end.
     */
    private void initController() {
        timeListView = (ListView) findViewById(R.id.timeListView);
        typeListView = (ListView) findViewById(R.id.type_listView);
        sameTypeListView = (ListView) findViewById(R.id.sameTpye_listView);

        deleteAll = (TextView) findViewById(R.id.fav_delete_all);
        edit = (TextView) findViewById(R.id.fav_edit);
        timeButton = (Button) findViewById(R.id.fav_time_button);
        TypeButton = (Button) findViewById(R.id.fav_type_button);
        timeLinear = (LinearLayout) findViewById(R.id.by_timeLinearLayout);
        typeLinear = (LinearLayout) findViewById(R.id.by_typeLinearLayout);
        typeLeftLinear = (LinearLayout) findViewById(R.id.typeLinearLayout);
        typeRightLinear = (LinearLayout) findViewById(R.id.sameTpye_linearLayout);
        searchLinear = (LinearLayout) findViewById(R.id.search_linear);
        searchCancelLinear = (LinearLayout) findViewById(R.id.search_cancel_linear);
        searchText = (EditText) findViewById(R.id.search_text);
        favoriteTableService = new FavoriteTableService(instance);
        parserTableService = new ParserTableService(this, false);
        loading = (LinearLayout) findViewById(R.id.loading);
        wLoading = (ImageView) findViewById(R.id.welcomeLoading);
        // Loaded but not started here.
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        showPreData();

    }

    /**
     * The spinner's frame animation is started once the window has focus; starting an
     * AnimationDrawable earlier, before the view is attached, has no visible effect.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        wLoading.setBackgroundResource(R.drawable.spinner_small);
        AnimationDrawable ad;
        ad = (AnimationDrawable) wLoading.getBackground();
        ad.start();
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // 4 is KeyEvent.KEYCODE_BACK.
        if (keyCode == 4 && isEdit) {
            edit.setText(R.string.card_edit);
            deleteAll.setVisibility(View.GONE);
            searchLinear.setVisibility(View.VISIBLE);
            if (timeLinear.getVisibility() == View.VISIBLE) {
                timeAdapter = new FavoriteByTimeAdapter(instance, faBean, false, headerStyleList, footerStyleList, oneStyleList);
                timeListView.setAdapter(timeAdapter);

            }
            if (typeLinear.getVisibility() == View.VISIBLE) {
                sameTypeAdapter = new FavariteSameTypeAdapter(instance, getSameTypeData(type, ""), false);
                sameTypeListView.setAdapter(sameTypeAdapter);
            }
            isEdit = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Handles the two panel buttons and the search-cancel control.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.fav_time_button:
            if (isEdit) {
                isEdit = false;
            }
            // setText fires onTextChanged, which shows the cancel control again, so it is hidden
            // on the following line.
            searchText.setText("");
            searchCancelLinear.setVisibility(View.GONE);
            searchLinear.setVisibility(View.VISIBLE);
            edit.setText(R.string.card_edit);
            deleteAll.setVisibility(View.GONE);
            Map<Integer, Boolean> checkMap = timeAdapter.getCheckBoxesStatus();
            Iterator<Integer> iter = checkMap.keySet().iterator();
            while (iter.hasNext()) {
                Integer key = iter.next();
                Boolean val = checkMap.get(key);
                if (val) {
                    favoriteTableService.updateDeleteStateByID(key);
                }
            }
            // `getTimeData` reloads the unfiltered records and recomputes the style lists before
            // the new adapter is created.
            faBean = getTimeData();
            timeAdapter = new FavoriteByTimeAdapter(instance, faBean, false, headerStyleList, footerStyleList, oneStyleList);
            timeListView.setAdapter(timeAdapter);
            timeLinear.setVisibility(View.VISIBLE);
            typeLinear.setVisibility(View.GONE);
            break;
        case R.id.fav_type_button:
            if (isEdit) {
                isEdit = false;
            }
            // Same reset as the time button: clear search, leave edit mode, then reload the
            // current category.
            searchText.setText("");
            searchCancelLinear.setVisibility(View.GONE);
            searchLinear.setVisibility(View.VISIBLE);
            edit.setText(R.string.card_edit);
            deleteAll.setVisibility(View.GONE);
            Map<Integer, Boolean> check = sameTypeAdapter.getCheckBoxesStatus();
            Iterator<Integer> iterator = check.keySet().iterator();
            while (iterator.hasNext()) {
                Integer key = iterator.next();
                Boolean val = check.get(key);
                if (val) {
                    favoriteTableService.updateDeleteStateByID(key);
                }
            }
            sameTypeDataList = getSameTypeData(type, "");
            sameTypeAdapter = new FavariteSameTypeAdapter(instance, sameTypeDataList, false);
            sameTypeListView.setAdapter(sameTypeAdapter);
            timeLinear.setVisibility(View.GONE);
            typeLinear.setVisibility(View.VISIBLE);
            break;
        // Clearing the text triggers onTextChanged, which reloads the visible panel and shows the
        // cancel control; the control is hidden afterward, at the end of this case.
        case R.id.search_cancel_linear:
            if (timeLinear.getVisibility() == View.VISIBLE) {
                searchText.setText("");
                timeAdapter = new FavoriteByTimeAdapter(instance, faBean, false, headerStyleList, footerStyleList, oneStyleList);
                timeListView.setAdapter(timeAdapter);
            }
            if (typeLinear.getVisibility() == View.VISIBLE) {
                searchText.setText("");
                sameTypeAdapter = new FavariteSameTypeAdapter(instance, getSameTypeData(type, ""), false);
                sameTypeListView.setAdapter(sameTypeAdapter);
            }
            searchCancelLinear.setVisibility(View.GONE);
            break;
        }
    }

    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * A leftward swipe of more than 100 pixels with horizontal speed above 200 hides the category
     * column; a matching rightward swipe shows it again. Example: x from 400 to 250 at -600 px/s
     * hides it.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200) {
            typeLeftLinear.setVisibility(View.GONE);
        } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 200) {
            typeLeftLinear.setVisibility(View.VISIBLE);
        }
        return true;
    }

    public void onLongPress(MotionEvent e) {

    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent e) {

    }

    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    /**
     * The panel buttons swap their backgrounds on touch and return false so the click listener
     * still runs; touches on the right-hand list go to the gesture detector.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
        case R.id.fav_time_button:
            timeButton.setBackgroundResource(R.drawable.fav_click);
            TypeButton.setBackgroundResource(R.drawable.fav_not_click);
            return false;
        case R.id.fav_type_button:
            TypeButton.setBackgroundResource(R.drawable.fav_click);
            timeButton.setBackgroundResource(R.drawable.fav_not_click);
            return false;
        case R.id.sameTpye_linearLayout:
            return mGestureDetector.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /*
     * 按时间查
     */
    private List<FavoriteAdapterBean> getTimeData() {
        // Records arrive in the service's order, and a header row is inserted whenever the
        // formatted day differs from the previous record's, so grouping relies on that order
        // keeping same-day records together.
        String beforeTime = "";
        List<FavoriteAdapterBean> beanList = new ArrayList<FavoriteAdapterBean>();
        allList = favoriteTableService.queryAllShowItem();
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        for (int i = 0; i < allList.size(); i++) {
            String currentTime = format.format(new Date(allList.get(i).getTime()));
            if (!TextUtils.isEmpty(currentTime) && !currentTime.equals(beforeTime)) {
                FavoriteAdapterBean fBean = new FavoriteAdapterBean();
                fBean.setFlag(1);
                fBean.setDate(currentTime);
                beanList.add(fBean);
                beforeTime = currentTime;
            }
            FavoriteAdapterBean fBean = new FavoriteAdapterBean();
            fBean.setBean(allList.get(i));
            beanList.add(fBean);
        }
        
        headerStyleList = new ArrayList<Integer>();
        footerStyleList = new ArrayList<Integer>();
        oneStyleList = new ArrayList<Integer>();
        
        // Example: records A1, A2 on one day and B1 on the next give rows [H, A1, A2, H, B1]. The
        // headers at 0 and 3 add 1 and 4 to headerStyleList and -1 and 2 to footerStyleList; the
        // last row 4 follows a header, so 4 goes into oneStyleList.
        for(int j = 0;j<beanList.size();j++) {
            if (beanList.get(j).getFlag() == 1) {
                headerStyleList.add(j+1);
                footerStyleList.add(j-1);
                // A header two rows back means the row just before this header is the only record
                // of its day.
                if(j-2 >= 0 && beanList.get(j-2).getFlag() == 1) {
                    oneStyleList.add(j-1);
                }
            }
            // At least one header comes before any record, so j - 1 is not negative here; a last
            // row directly after a header is a day holding a single record.
            if(j == beanList.size()-1 && beanList.get(j-1).getFlag() == 1) {
                oneStyleList.add(j);
            }
        }
        
        return beanList;
    }
    
    /*
     * 按关键字查询
     */
    private List<FavoriteAdapterBean> getDataByKeyword(String keyWord) {
        // Same grouping and style-list computation as getTimeData, but over the records returned
        // for the keyword.
        String beforeTime = "";
        List<FavoriteAdapterBean> beanList = new ArrayList<FavoriteAdapterBean>();
        allList = favoriteTableService.queryByKeyword(keyWord);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        for (int i = 0; i < allList.size(); i++) {
            String currentTime = format.format(new Date(allList.get(i).getTime()));
            if (!TextUtils.isEmpty(currentTime) && !currentTime.equals(beforeTime)) {
                FavoriteAdapterBean fBean = new FavoriteAdapterBean();
                fBean.setFlag(1);
                fBean.setDate(currentTime);
                beanList.add(fBean);
                beforeTime = currentTime;
            }
            FavoriteAdapterBean fBean = new FavoriteAdapterBean();
            fBean.setBean(allList.get(i));
            beanList.add(fBean);
        }
        headerStyleList = new ArrayList<Integer>();
        footerStyleList = new ArrayList<Integer>();
        oneStyleList = new ArrayList<Integer>();
        
        for(int j = 0;j<beanList.size();j++) {
            if (beanList.get(j).getFlag() == 1) {
                headerStyleList.add(j+1);
                footerStyleList.add(j-1);
                if(j-2 >= 0 && beanList.get(j-2).getFlag() == 1) {
                    oneStyleList.add(j-1);
                }
            }
            if(j == beanList.size()-1 && beanList.get(j-1).getFlag() == 1) {
                oneStyleList.add(j);
            }
        }
        
        return beanList;
    }

    /**
     * Set by both time queries and read by the delete-all check.
     */
    private List<FavoriteBean> allList;

    /**
     * 单独查分类*
     */
    private List<FavoriteBean> getSameTypeData(String codeType, String keyword) {
        // An empty keyword means a plain category query; anything else filters the category by
        // keyword too.
        List<FavoriteBean> beanList = new ArrayList<FavoriteBean>();
        if (keyword.equals("")) {
            beanList = favoriteTableService.queryByCodeType(codeType);
        } else {
            beanList = favoriteTableService.queryByKeywordAndCodetype(codeType, keyword);
        }
        return beanList;
    }

    /**
     * 查所有分类 *
     */
    private List<String> getTypeData() {
        // The cache flag comes from the "daltalin" preferences and falls back to 1 when unset.
        int m_cacheFlag = getSharedPreferences("daltalin", Context.MODE_PRIVATE).getInt("CacheFlag", 1);
        // The two named categories are removed from the list, and the first remaining one becomes
        // the default `type`; with no categories left, `type` keeps its previous value.
        codeTypeList = parserTableService.queryCodeType(m_cacheFlag);
        codeTypeList.remove("购物");
        codeTypeList.remove("WIFI");
        if (codeTypeList.size() > 0) {
            type = codeTypeList.get(0);
        }
        return codeTypeList;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    /**
     * Runs on every edit, including the setText("") calls in onClick, and re-queries only the
     * panel that is visible.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        searchCancelLinear.setVisibility(View.VISIBLE);
        String keyword = searchText.getText().toString();
        if (timeLinear.getVisibility() == View.VISIBLE) {
            // Goes through getDataByKeyword so the style lists match the filtered rows before the
            // adapter is built.
            faBean = getDataByKeyword(keyword);
            timeAdapter = new FavoriteByTimeAdapter(instance, faBean, false, headerStyleList, footerStyleList, oneStyleList);
            timeListView.setAdapter(timeAdapter);
        }
        if (typeLinear.getVisibility() == View.VISIBLE) {
            sameTypeDataList = getSameTypeData(type, keyword);
            sameTypeAdapter = new FavariteSameTypeAdapter(instance, sameTypeDataList, false);
            sameTypeListView.setAdapter(sameTypeAdapter);
        }
    }

    public void afterTextChanged(Editable s) {
        
    }

}

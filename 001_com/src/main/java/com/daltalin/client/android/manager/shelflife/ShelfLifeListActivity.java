/*
 * Shows shelf-life records from the local database as one list split into consecutive sections:
 * ongoing, expired, completed. onCreateView binds the views and calls initViews, which creates the
 * three section lists and hands those same objects to the adapter. Each onResume clears and
 * refills them in place from the database. The adapter and the scroll-header, click, delete and
 * checkbox handlers all map a position by one rule: ongoing first, then expired offset by the
 * ongoing count, then completed. Checkbox taps move items between sections and save the new
 * status; a long press deletes an item or toggles its home flag.
 */
package com.daltalin.client.android.manager.shelflife;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrirel.library.barcode.scan.activity.CaptureBarcodeActivity;
import com.valrirel.library.common.bean.ShelfLife;
import com.valrirel.library.common.bean.ShelfLifeDao;
import com.valrirel.library.common.util.DialogFactory;
import com.valrirel.library.common.settings.Settings;
import com.valrirel.library.common.util.ToastUtil;
import com.daltalin.client.android.R;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.db.DBHelper;
import com.daltalin.client.android.util.DateUtil;
import com.daltalin.client.android.util.DateUtil2;
import com.daltalin.client.android.util.HomeOrderUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.util.NotificationUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class ShelfLifeListActivity extends Fragment implements AdapterView.OnItemClickListener{
    /**
     * Header over the list; the scroll listener sets its text to the section of the first visible
     * row.
     */
    @Bind(R.id.tv_sub_title)
    public TextView tv_sub_title;  //头部标题
    @Bind(R.id.list_view)
    public ListView list_view;
    @Bind(R.id.tv_description)
    TextView tv_description;
    @Bind(R.id.iv_guide)
    ImageView iv_guide;

    /**
     * Every record read by the last load, ordered by end date; it is only used to fill the three
     * section lists.
     */
    private List<ShelfLife> allItems; //所用item
    /**
     * The three section lists are created once in initViews and shared by reference with the
     * adapter, so they are cleared and refilled but never reassigned.
     */
    private List<ShelfLife> completedItems; // 完成
    private List<ShelfLife> expiredItems;  //过期
    private List<ShelfLife> ongoingItems;  // 正在进行中
    private ShelfLifeAdapter adapter;
    //常用类
    private Calendar dateCalendar, timeCalendar;
    /**
     * Written as a side effect of every adapter getItem call, so it holds whichever row was looked
     * up last, not a row the user picked.
     */
    private ShelfLife selectedItem;      //选中的当前item

    protected MApplication application;
    protected DBHelper dbHelper;
    protected Settings preferences;
    private MaterialDialog progressDialog;
    private Context context;

    private ImageLoader dataManager;
    private DisplayImageOptions helper;
    /**
     * Assigned in loadShelfLifeData, so it is null until the first onResume; the long-press
     * handler relies on that having run.
     */
    private ShelfLifeDao shelfLifeDao;

    /**
     * Message code that makes the handler refresh the adapter and close the loading dialog if it
     * is showing.
     */
    private final int MSG_REFRESH = 88;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            switch (msg.what) {
                case MSG_REFRESH:
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    break;
            }
        }
    };
    /**
     * Finishes the host activity, not just this fragment, so it only works while the fragment is
     * attached.
     */
    public void goBack(View view) {
        getActivity().finish();
    }
    /**
     * 选择模板
     */
    public void selectPattern(View view) {
        // 两个选项：手动输入和扫描条形码
        DialogFactory.showListDialog(getActivity(), R.array.list_add, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                Intent intent = new Intent();
                // The index follows the order of R.array.list_add: 0 opens an empty entry screen,
                // and 1 goes through the permission helper instead of scanning directly.
                switch (which) {
                    case 0:// 手动输入
                        intent.setClass(getActivity(), ShelfLifeActivity.class);
                        startActivity(intent);
                        break;
                    case 1:// 扫描条码
                        ShelfLifeListPermissionHelper.startBarcodeScanWithCheck(ShelfLifeListActivity.this);
                        break;
                }
            }
        });
    }
    /**
     * 开始扫码
     */
    public void startBarcodeScan() {
        // Request code 1 is passed, but onActivityResult below branches on the result code, not on
        // this value.
        Intent intent = new Intent(context,CaptureBarcodeActivity.class);
        startActivityForResult(intent, 1);
    }
    void showPermissionDeniedTip(){
        ToastUtil.show(context, R.string.tip_deny_permissions);
    }
    void showPermissionDeniedTipAgain(){
        ToastUtil.show(context, R.string.tip_deny_permissions);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the outcome to the permission helper, which handles the request started from
        // selectPattern.
        ShelfLifeListPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_shelflife_list, null);
        // Services are fetched first because initViews, called below, uses dbHelper, preferences
        // and context.
        application =  MApplication.getInstance();
        dbHelper = application.getDbHelper();
        preferences = application.getSettings();
        dataManager = MApplication.getInstance().getImageLoader();
        helper = MApplication.getInstance().getButtonPhotoOptions();
        context = getActivity();
        progressDialog = DialogFactory.createLoadingDialog(getActivity());
        // Binding must come before initViews, which reads tv_description, iv_guide and list_view.
        ButterKnife.bind(ShelfLifeListActivity.this,view);
        initViews();
        return view;
    }


    protected void initViews() {
        // Resets reminders for the shelf-life category each time the view is created.
        NotificationUtil.resetAlarms(getActivity(), dbHelper, "保质期");

        dateCalendar = Calendar.getInstance();
        timeCalendar = Calendar.getInstance();
        tv_description.setText(getResources().getString(R.string.list_dec_shelf));
        iv_guide.setBackgroundResource(R.drawable.icon_guide_gray);

        completedItems = new ArrayList<ShelfLife>();
        expiredItems = new ArrayList<ShelfLife>();
        ongoingItems = new ArrayList<ShelfLife>();
        // The adapter gets the same list objects that loadShelfLifeData fills, in the order
        // ongoing, expired, completed, which sets the section order on screen.
        adapter = new ShelfLifeAdapter(ongoingItems, expiredItems, completedItems);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(this);
        list_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                // The record, its starred flag and the position are captured now, and the dialog
                // callback acts on these later values.
                final ShelfLife shelfLife = (ShelfLife) list_view.getItemAtPosition(position);
                final Boolean starred = shelfLife.getIsHome();

                // The option array depends on the current flag; option 0 deletes and option 1
                // flips the home flag.
                DialogFactory.showListDialog(context, starred ? R.array.list_options_unstar : R.array.list_options_star, new MaterialDialog.ListCallback() {

                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView,
                                          int which, CharSequence text) {
                        switch (which) {
                            case 0: // 删除事件
                                confirmDelete(position);
                                break;
                            case 1: // 取消/添加常用
                                // Unstarring clears the flag, saves the record, removes its
                                // home-order entry and reports the change; starring saves the flag
                                // and adds an entry instead.
                                if(starred){
                                    shelfLife.setIsHome(false);
                                    shelfLifeDao.update(shelfLife);
                                    HomeOrderUtil.removeHomeOrder(dbHelper.getHomeOrderDao(), "保质期", shelfLife.getId());
                                    // 上报桌面
                                    NotificationUtil.reportHome(context, shelfLife.getTaskId() ,"3", false);
                                }else{
                                    shelfLife.setIsHome(true);
                                    shelfLifeDao.update(shelfLife);
                                    HomeOrderUtil.addHomeOrder(dbHelper.getHomeOrderDao(), "保质期",
                                            shelfLife.getId(), shelfLife.getTitle(),
                                            starred ? 1 : 0);
                                    // 上报桌面
                                    NotificationUtil.reportHome(context, shelfLife.getTaskId(), "3", true);
                                }
                                break;
                        }
                    }

                });
                // Returning true consumes the long press, so onItemClick does not also fire.
                return true;
            }
        });
        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header follows the section of the first visible row. Example: with 3
                // ongoing, 2 expired and 4 completed, firstVisibleItem 4 is not below 3 but is
                // below 5, so the header reads 已过期; at 5 or more it reads 已完成. An empty section
                // never matches.
                if(firstVisibleItem < ongoingItems.size() && ongoingItems.size() != 0){
                    tv_sub_title.setVisibility(View.VISIBLE);
                    tv_sub_title.setText("进行中");
                    tv_description.setVisibility(View.GONE);
                    iv_guide.setVisibility(View.GONE);
                }else if(firstVisibleItem >= ongoingItems.size() &&
                        firstVisibleItem < ongoingItems.size() + expiredItems.size() && expiredItems.size() != 0){
                    tv_sub_title.setVisibility(View.VISIBLE);
                    tv_sub_title.setText("已过期");
                    tv_description.setVisibility(View.GONE);
                    iv_guide.setVisibility(View.GONE);
                }else if(firstVisibleItem >= ongoingItems.size() + expiredItems.size() &&
                        completedItems.size() != 0){
                    tv_sub_title.setVisibility(View.VISIBLE);
                    tv_sub_title.setText("已完成");
                    tv_description.setVisibility(View.GONE);
                    iv_guide.setVisibility(View.GONE);
                }else{
                    // Reached when no section holds the first visible row, as with an empty list;
                    // the guide image then replaces the header.
                    tv_description.setVisibility(View.GONE);
                    iv_guide.setVisibility(View.VISIBLE);
                    tv_sub_title.setVisibility(View.GONE);
                }
            }
        });

    }

    private void confirmDelete(final int position) {
        DialogFactory.showConfirmDialog(context, "您确定要删除吗?", new MaterialDialog.ButtonCallback() {

            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // The record is fetched through the adapter before anything is removed, while
                // position still points at it.
                ShelfLife shelfLife = (ShelfLife) list_view.getItemAtPosition(position);
                // The position is mapped to a section as in getItem; a position past all three
                // sections removes nothing from memory.
                if (position < ongoingItems.size()) {
                    ongoingItems.remove(position);
                } else if (position >= ongoingItems.size()
                        && position < (ongoingItems.size() + expiredItems
                        .size())) {
                    expiredItems.remove(position - ongoingItems.size());
                } else if (position >= (ongoingItems.size() + expiredItems.size())
                        && position < (ongoingItems.size() + expiredItems.size() + completedItems
                        .size())) {
                    completedItems.remove(position - ongoingItems.size() - expiredItems.size());
                }
                // true makes deleteShelfLife drop the database row and home-order entry as well as
                // the item's notifications.
                deleteShelfLife(shelfLife.getId(), true);
                // 上报给服务器
                NotificationUtil.reportStatus(getActivity(),
                        shelfLife.getTaskId() ,"0","http://tasks.example/support/api/guanjia/usertaskshelflife/delete.do");
                // Redraws from the edited in-memory lists without reloading from the database.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                dialog.dismiss();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // refresh shelf life list
        loadShelfLifeData();
    }

    private void loadShelfLifeData() {

        // The DAO field is set here and reused later by the long-press handler.
        shelfLifeDao = dbHelper.getShelfLifeDao();
        // Ascending end date keeps each section sorted by the soonest end, because items are
        // appended in this order.
        allItems = shelfLifeDao.queryBuilder().orderAsc(ShelfLifeDao.Properties.EndDate).list();

        // Cleared in place rather than replaced, because the adapter holds these exact list
        // objects.
        if (completedItems != null) {
            completedItems.clear();
        }
        if (expiredItems != null) {
            expiredItems.clear();
        }
        if (ongoingItems != null) {
            ongoingItems.clear();
        }
        for (ShelfLife item : allItems) {
            // Status 0 is the only not-completed state here; any other value puts the item in the
            // completed section.
            if (item.getStatus() == 0) {
                dateCalendar.setTime(item.getEndDate());
                // For items that are not smart, the deadline is the end date's day at the
                // reminder's hour and minute, with seconds zeroed. Example: an end date combined
                // with a 09:30 reminder becomes that day at 09:30:00. Smart items keep the end
                // date's own time.
                if (!item.getIsSmart()) {
                    timeCalendar.setTime(item.getTipTime());
                    dateCalendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
                    dateCalendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
                    dateCalendar.set(Calendar.SECOND, 0);
                }
                // A day count of zero or more, including the end day itself, counts as ongoing; a
                // negative count counts as expired.
                if (DateUtil2.daysBetween(dateCalendar.getTime(), new Date()) >= 0) {
                    ongoingItems.add(item);
                } else {
                    expiredItems.add(item);
                }
            } else {
                completedItems.add(item);
            }
        }
        // Refreshes right away on the calling thread, since the query above runs inline.
        adapter.notifyDataSetChanged();
    }

    /**
     * When isDeleted is true, the home-order entry is removed (a failure is printed and ignored)
     * and then the database row; false keeps the row, as when an item is completed. Both paths
     * then clear the item's notifications and pass the flag along.
     */
    private void deleteShelfLife(Long id, boolean isDeleted) {
        if (isDeleted) {
            // 删除数据库中的部分数据
            try {
                HomeOrderUtil.removeHomeOrder(dbHelper.getHomeOrderDao(),
                        "保质期", id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 删除该活动
            dbHelper.getShelfLifeDao().deleteByKey(id);
            LogUtil.log("delete");
        } else {
            // 需要去除该提醒后 再去进行其他操作
            LogUtil.log("complete and clear alarm");
        }
        NotificationUtil.deleteNotifications(context, dbHelper, "保质期", id, isDeleted);
    }

    /**
     * Writes the item, then copies its status into the home-order entry; a null item is ignored,
     * and a home-order failure is printed without undoing the update.
     */
    private void saveShelfLife(ShelfLife instance) {
        if (instance == null)
            return;
        // save to database
        dbHelper.getShelfLifeDao().update(instance);
        try{
            HomeOrderUtil.updateHomeOrderStatus(dbHelper.getHomeOrderDao(), "保质期",
                    instance.getId(), instance.getStatus());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Extras tell the entry screen which section the row came from: an empty "expire" string
        // for expired rows and "complete" true for completed ones; ongoing rows get only the id.
        ShelfLife shelfLife = (ShelfLife)list_view.getItemAtPosition(position);
        Intent intent = new Intent(context, ShelfLifeActivity.class);
        if (position >= ongoingItems.size()
                && position < ongoingItems.size() + expiredItems.size()) {
            intent.putExtra("expire", "");
        }
        if (position >= expiredItems.size() + ongoingItems.size() && completedItems.size() != 0) {
            intent.putExtra("complete", true);
        }
        intent.putExtra("id", shelfLife.getId());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 1 carries the scanner's "result" and "barcode" extras, which are forwarded
        // to a new entry screen as "scanresult" and "barcode".
        switch (resultCode) {
            case 1: // 扫描成功返回信息
                String result = intent.getStringExtra("result");
                String barcode = intent.getStringExtra("barcode");
                // 发送到录入页面
                Intent intent2 = new Intent(getActivity(), ShelfLifeActivity.class);
                intent2.putExtra("scanresult", result);
                intent2.putExtra("barcode", barcode);
                startActivity(intent2);
                break;
            case 2:
                intent.getStringExtra("result");
                break;
        }


    }

    /**
     * Presents the three lists as one sequence: ongoing rows, then expired, then completed, with
     * each index offset by the sizes of the lists before it.
     */
    private class ShelfLifeAdapter extends BaseAdapter {
        private List<ShelfLife> ongoingItems;
        private List<ShelfLife> expiredItems;
        private List<ShelfLife> completedItems;

        public ShelfLifeAdapter(List<ShelfLife> items1, List<ShelfLife> items2,
                                List<ShelfLife> items3) {
            ongoingItems = items1;
            expiredItems = items2;
            completedItems = items3;

        }

        @Override
        public int getCount() {
            // Sizes are read on every call, so in-place edits to the shared lists appear after
            // notifyDataSetChanged.
            return expiredItems.size() + ongoingItems.size() + completedItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Example: with 2 ongoing and 3 expired, position 4 maps to expired index 2 and
            // position 5 to completed index 0. A position past the end reaches the completed list
            // and throws there.
            if (position < ongoingItems.size()) {
                selectedItem = ongoingItems.get(position);
            } else if (position >= ongoingItems.size()
                    && position < (ongoingItems.size() + expiredItems.size())) {
                selectedItem = expiredItems.get(position - ongoingItems.size());
            } else if (position >= (ongoingItems.size() + expiredItems.size())) {
                selectedItem = completedItems.get(position - expiredItems.size() - ongoingItems.size());
            }
            return selectedItem;
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids change whenever the lists change.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Holder pattern: views are looked up only when a row is inflated and are taken from
            // the tag after that. Every branch below must reset each view it touches, because a
            // recycled row keeps the previous row's state.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_shelflife, null);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_day);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
                holder.subTitleView = (TextView) convertView.findViewById(R.id.tv_sub_title);
                holder.endTimeView = (TextView) convertView.findViewById(R.id.tv_end_time);
                holder.familyIcon = (ImageView) convertView.findViewById(R.id.iv_family);
                holder.noticeIcon = (ImageView) convertView.findViewById(R.id.iv_notice);
                holder.repeatIcon = (ImageView) convertView.findViewById(R.id.iv_repeat);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ShelfLife instance = null;
            if (position < ongoingItems.size()) {
                instance = ongoingItems.get(position);
            } else if (position >= ongoingItems.size()
                    && position < (expiredItems.size() + ongoingItems.size())) {
                instance = expiredItems.get(position - ongoingItems.size());
            } else {
                instance = completedItems.get(position - expiredItems.size() - ongoingItems.size());
            }

            if (instance != null) {
                // Not-completed rows show their date, progress and remaining days. The deadline is
                // rebuilt by the same rule as in loadShelfLifeData, so the expired look matches
                // the row's section.
                if (instance.getStatus() == 0) {
                    holder.contentView.setTextColor(getResources().getColor(R.color.black));
                    holder.dateView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.endTimeView.setVisibility(View.VISIBLE);
                    dateCalendar.setTime(instance.getEndDate());
                    if (!instance.getIsSmart()) {
                        timeCalendar.setTime(instance.getTipTime());
                        dateCalendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
                        dateCalendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
                        dateCalendar.set(Calendar.SECOND, 0);
                    }
                    int remainDays = DateUtil2.daysBetween(dateCalendar.getTime(), new Date());
                    holder.dateView.setText(DateUtil.format("yyyy/MM/dd",
                            instance.getEndDate()));
                    // A negative count hides the countdown, icons and progress and colours the
                    // date as a warning.
                    if (remainDays < 0) { // 已过期
                        holder.dateView.setTextColor(getResources().getColor(R.color.text_warn));
                        holder.endTimeView.setTextColor(getResources().getColor(R.color.text_disable));
                        holder.endTimeView.setVisibility(View.GONE);
                        holder.noticeIcon.setVisibility(View.GONE);
                        holder.repeatIcon.setVisibility(View.GONE);
                        holder.familyIcon.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    } else { // 剩余天数
                        holder.dateView.setTextColor(getResources().getColor(R.color.text_enable));
                        holder.endTimeView.setTextColor(getResources().getColor(R.color.text_enable));
                        holder.noticeIcon.setVisibility(View.VISIBLE);
                        // The repeat icon shows only when the date unit is set and is not "0".
                        if (!TextUtils.isEmpty(instance.getDateUnit()) && !"0".equals(instance.getDateUnit())) {
                            holder.repeatIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.repeatIcon.setVisibility(View.GONE);
                        }
                        // noticeIcon was made visible above, but this push setting has the final
                        // say.
                        if (preferences.isShelfLifePush()) {
                            holder.noticeIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.noticeIcon.setVisibility(View.GONE);
                        }
                        holder.progressBar.setVisibility(View.VISIBLE);

                        // Progress comes from the production date and quality period, not from the
                        // reminder-adjusted deadline used for remainDays.
                        int progress = DateUtil2.getProgress(instance.getProductionDate(), instance.getQualityNum(), instance.getQualityUnit());
                        holder.progressBar.setProgress(progress);

                        // Zero reads as due today; otherwise the count is followed by the grey
                        // suffix, so 3 gives 3天 and then 后到期 in grey.
                        holder.endTimeView.setText(remainDays==0 ? Html.fromHtml("今天<font color=\"#999999\">到期</font>"): Html.fromHtml(remainDays + "天<font color=\"#999999\">后到期</font>"));
                        // The family field is parsed as a JSON array; a non-empty array shows the
                        // icon, while blank, empty or unparsable text hides it.
                        if (!TextUtils.isEmpty(instance.getFamily())) {
                            try {
                                JSONArray jsonArray = new JSONArray(instance.getFamily());
                                if (jsonArray.length() > 0) {
                                    holder.familyIcon.setVisibility(View.VISIBLE);
                                } else {
                                    holder.familyIcon.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                holder.familyIcon.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                        } else {
                            holder.familyIcon.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Completed rows make icons, date and progress INVISIBLE so they keep their
                    // space, while the countdown is GONE.
                    holder.contentView.setTextColor(getResources().getColor(R.color.text_disable));
                    holder.familyIcon.setVisibility(View.INVISIBLE);
                    holder.noticeIcon.setVisibility(View.INVISIBLE);
                    holder.repeatIcon.setVisibility(View.INVISIBLE);
                    holder.dateView.setVisibility(View.INVISIBLE);
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.endTimeView.setVisibility(View.GONE);
                }
                holder.contentView.setText(instance.getTitle());
                // The checked state is set from the stored status on each bind, so it follows the
                // data rather than the last tap.
                holder.checkBox.setChecked(instance.getStatus() != 0);
                // Final copies let the click listener reach this row's holder and record.
                final ViewHolder boundHolder = holder;
                final ShelfLife item = instance;
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position from bind time, so the section checks assume the lists
                        // have not changed since the last notifyDataSetChanged.
                        if (position < ongoingItems.size()) {
                            // On the first completion ever, the flag is cleared at once and the
                            // move waits for the tip's positive button. If the tip is closed
                            // another way, the item stays where it is and the tip never shows
                            // again.
                            if(preferences.isFirstComplete()){
                                //首次完成弹出提示
                                preferences.setFirstComplete(false);
                                DialogFactory.showTipDialog(context, R.string.tip_complete, new MaterialDialog.ButtonCallback(){
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        boundHolder.checkBox.toggle();
                                        // Moves the item from ongoing to the end of completed and
                                        // clears its notifications without deleting the row. It
                                        // then flips status 0 to 1 and saves.
                                        ongoingItems.remove(position);
                                        completedItems.add(item);
                                        deleteShelfLife(item.getId(), false);

                                        item.setStatus(item.getStatus() == 0 ? 1 : 0);
                                        saveShelfLife(item);

                                        // 上报桌面和给服务器
                                        NotificationUtil.reportStatus(getActivity(),
                                                item.getTaskId() ,"2","http://tasks.example/support/api/guanjia/usertaskshelflife/status.do");
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }else{
                                boundHolder.checkBox.toggle();
                                ongoingItems.remove(position);
                                completedItems.add(item);
                                deleteShelfLife(item.getId(), false);

                                item.setStatus(item.getStatus() != 0 ? 0 : 1);
                                saveShelfLife(item);

                                // 上报桌面和给服务器
                                NotificationUtil.reportStatus(getActivity(),
                                        item.getTaskId() ,"2","http://tasks.example/support/api/guanjia/usertaskshelflife/status.do");
                            }

                        } else if (position >= ongoingItems.size()
                                && position < (expiredItems.size() + ongoingItems
                                .size())) {
                            // Same flow as for ongoing rows, except the item is removed from
                            // expired at position minus the ongoing count.
                            if(preferences.isFirstComplete()){
                                preferences.setFirstComplete(false);
                                DialogFactory.showTipDialog(context, R.string.tip_complete, new MaterialDialog.ButtonCallback(){
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        boundHolder.checkBox.toggle();
                                        expiredItems.remove(position - ongoingItems.size());
                                        completedItems.add(item);
                                        deleteShelfLife(item.getId(), false);

                                        item.setStatus(item.getStatus() == 0 ? 1 : 0);
                                        saveShelfLife(item);

                                        // 上报桌面和给服务器
                                        NotificationUtil.reportStatus(getActivity(),
                                                item.getTaskId() ,"2","http://tasks.example/support/api/guanjia/usertaskshelflife/status.do");
                                        ShelfLifeAdapter.this.notifyDataSetChanged();
                                    }
                                });
                            }else{
                                boundHolder.checkBox.toggle();
                                expiredItems.remove(position - ongoingItems.size());
                                completedItems.add(item);
                                deleteShelfLife(item.getId(), false);

                                item.setStatus(item.getStatus() != 0 ? 0 : 1);
                                saveShelfLife(item);

                                // 上报桌面和给服务器
                                NotificationUtil.reportStatus(getActivity(),
                                        item.getTaskId() ,"2","http://tasks.example/support/api/guanjia/usertaskshelflife/status.do");
                            }

                        } else if (position >= (ongoingItems.size() + expiredItems.size())
                                && position < (ongoingItems.size() + expiredItems.size() + completedItems
                                .size())) {
                            //已完成的重新复位
                            boundHolder.checkBox.toggle();

                            // Reopening a completed item: it leaves completed, its status flips
                            // back to 0, and its new section is chosen from production date plus
                            // quality period rather than from the stored end date.
                            completedItems
                                    .remove(position - ongoingItems.size() - expiredItems.size());

                            item.setStatus(item.getStatus() != 0 ? 0 : 1);
                            saveShelfLife(item);
                            Calendar endDate = DateUtil2.getEndCalendar(item.getProductionDate(), item.getQualityNum(),item.getQualityUnit());  //计算到期时间
                            int remainDays = DateUtil2.daysBetween(endDate == null? null:endDate.getTime(), new Date());
                            // With zero or more days left, the alarm is set again and the item
                            // joins the end of ongoing; otherwise it joins expired with no alarm.
                            // It stays at the end of its section until the next load sorts by end
                            // date again.
                            if (remainDays >= 0) {
                                DateUtil2.setAlarm(context, item);
                                // 上报桌面和给服务器
                                NotificationUtil.reportStatus(getActivity(),
                                        item.getTaskId() ,"1","http://tasks.example/support/api/guanjia/usertaskshelflife/status.do");
                                ongoingItems.add(item);
                            } else {
                                // 上报桌面和给服务器
                                NotificationUtil.reportStatus(getActivity(),
                                        item.getTaskId() ,"3","http://tasks.example/support/api/guanjia/usertaskshelflife/status.do");
                                expiredItems.add(item);
                            }
                        }
                        // Runs right after every tap, including before the first-completion tip
                        // has been answered.
                        ShelfLifeAdapter.this.notifyDataSetChanged();
                    }
                });
            }
            // Each section's first row shows that section's title. Example: with 2 ongoing and 3
            // expired, row 0 reads 进行中, row 2 reads 已过期 and row 5 reads 已完成. When ongoing is
            // empty, row 0 takes the expired title instead.
            if (position == 0 && ongoingItems.size() != 0) {
                holder.subTitleView.setVisibility(View.VISIBLE);
                holder.subTitleView.setText("进行中");
            } else if (position == ongoingItems.size() && expiredItems.size() != 0) {
                holder.subTitleView.setVisibility(View.VISIBLE);
                holder.subTitleView.setText("已过期");
            } else if (position == expiredItems.size() + ongoingItems.size()
                    && completedItems.size() != 0) {
                holder.subTitleView.setVisibility(View.VISIBLE);
                holder.subTitleView.setText("已完成");
            } else {
                holder.subTitleView.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Row views that getView caches on the row's tag.
         */
        public class ViewHolder {
            ProgressBar progressBar;
            TextView contentView, dateView, subTitleView, endTimeView;
            CheckBox checkBox;
            ImageView familyIcon, noticeIcon, repeatIcon;
        }
    }


}

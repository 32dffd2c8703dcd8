/*
 * Shows the user's personal lists as one scrolling list split into three consecutive sections:
 * in-progress, expired and completed items. onResume reloads all records from the database on a
 * worker thread. The records are then split by status on the main thread, and the handler triggers
 * an adapter refresh. The adapter, click handlers and scroll listener all map a flat position onto
 * the three backing lists by their sizes, so those lists must be changed on the main thread and
 * followed by notifyDataSetChanged. Checking, deleting and starring an item together update the
 * local database, home-order entries, scheduled notifications and the server report.
 */
package com.daltalin.client.android.manager.remind;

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
import com.valrirel.library.common.bean.PersonalList;
import com.valrirel.library.common.bean.PersonalListDao;
import com.valrirel.library.common.settings.Settings;
import com.valrirel.library.common.util.DialogFactory;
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
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

/**
 * Hosts the list as a Fragment and handles row taps itself. The bound view fields are null until
 * onCreateView has run ButterKnife binding.
 */
public class RemindListActivity extends Fragment implements AdapterView.OnItemClickListener {
    protected MApplication application;
    protected DBHelper dbHelper;
    protected Settings preferences;
    private Context context;
    @Bind(R.id.list_view)
    public ListView list_view;
    @Bind(R.id.tv_sub_title)
    public TextView tv_sub_title;
    @Bind(R.id.tv_description)
    TextView tv_description;
    @Bind(R.id.iv_guide)
    ImageView iv_guide;
    private RemindAdapter adapter;
    /**
     * Section backing lists. Their order in the flat list is in-progress, then expired, then
     * completed, and every position calculation assumes that order.
     */
    private List<PersonalList> inProgressLists;
    private List<PersonalList> expiredLists;
    /**
     * Last full query result, ordered by end time. It serves only as the source that is split into
     * the sections.
     */
    private List<PersonalList> allLists;
    private List<PersonalList> completedLists;
    /**
     * Holds the item last returned by the adapter's getItem.
     */
    private PersonalList selectedItem;
    private PersonalListDao personalListDao;
    private MaterialDialog loadingDialog;
    /**
     * Message code that the handler treats as a request to refresh the list and close the loading
     * dialog.
     */
    private final int refreshWhat = 88;
    /**
     * The handler is created along with the fragment and uses that thread's looper. Its messages
     * and posted runnables therefore run in the order they were queued, and loadData relies on
     * that ordering.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case refreshWhat:
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Starts RemindGatherActivity; the view parameter is not used.
     */
    public void selectPattern(View v) {
        Intent i = new Intent(context, RemindGatherActivity.class);
        startActivity(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_shelflife_list, null);
        application = MApplication.getInstance();
        dbHelper = application.getDbHelper();
        preferences = application.getSettings();
        context = getActivity();
        loadingDialog = DialogFactory.createLoadingDialog(getActivity());
        // Binding must happen before initViews, which reads list_view, tv_description and
        // iv_guide.
        ButterKnife.bind(this, view);
        initViews();

        return view;
    }


    protected void initViews() {
        // Re-arms alarms for this category's records each time the view is created, before the
        // list is built.
        NotificationUtil.resetAlarms(getActivity(), dbHelper, "清单");
        tv_description.setText(getResources().getString(R.string.list_dec_remind));
        iv_guide.setBackgroundResource(R.drawable.icon_guide_gray);

        // The section lists are created once here and later only cleared and refilled. The adapter
        // and listeners therefore keep referring to the same objects.
        inProgressLists = new ArrayList<>();
        completedLists = new ArrayList<>();
        expiredLists = new ArrayList<>();
        adapter = new RemindAdapter();
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(this);

        list_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                // The item is resolved through the adapter's getItem, so it reflects the section
                // lists at the moment of the long press.
                final PersonalList remind = (PersonalList) list_view.getItemAtPosition(position);
                final boolean isHome = remind.getHome();
                // The option array is chosen by the current star state. The callback treats index
                // 0 as delete and index 1 as toggling the star.
                int radioRes = isHome ? R.array.list_options_unstar : R.array.list_options_star;
                DialogFactory.showListDialog(context, radioRes, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        switch (which) {
                            case 0:// 删除
                                deleteItem(position);
                                break;

                            case 1:// 星标
                                // Un-starring saves the flag, drops the item's home-order entry
                                // and reports the change with false.
                                if (isHome) {
                                    // 取消星标
                                    remind.setHome(false);
                                    personalListDao.update(remind);

                                    HomeOrderUtil.removeHomeOrder(dbHelper.getHomeOrderDao(), "清单", remind.getId());

                                    NotificationUtil.reportHome(context, remind.getTaskId(), "3", false);

                                } else {
                                    // 添加星标
                                    remind.setHome(true);
                                    // Starring saves the flag, adds a home-order entry with the
                                    // item's id and name, and reports the change with true.
                                    personalListDao.update(remind);

                                    HomeOrderUtil.addHomeOrder(dbHelper.getHomeOrderDao(), "清单", remind.getId(), remind.getName(), isHome ? 1
                                            : 0);

                                    NotificationUtil.reportHome(context, remind.getTaskId(), "3", true);


                                }
                                break;
                        }
                    }
                });
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });

        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            // Keeps the floating header in step with the section of the first visible row. Example
            // with 3 in-progress, 2 expired and 4 completed items: rows 0 to 2 show the
            // in-progress heading, rows 3 and 4 the expired heading, and row 5 onward the
            // completed heading.
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (firstVisibleItem < inProgressLists.size() && inProgressLists.size() != 0) {
                    tv_sub_title.setVisibility(View.VISIBLE);
                    tv_sub_title.setText("进行中");
                    tv_description.setVisibility(View.GONE);
                    iv_guide.setVisibility(View.GONE);

                } else if (firstVisibleItem >= inProgressLists.size() && firstVisibleItem < inProgressLists.size() + expiredLists.size()
                        && expiredLists.size() != 0) {
                    tv_sub_title.setVisibility(View.VISIBLE);
                    tv_sub_title.setText("已过期");
                    tv_description.setVisibility(View.GONE);
                    iv_guide.setVisibility(View.GONE);
                } else if (firstVisibleItem >= inProgressLists.size() + expiredLists.size() && completedLists.size() != 0) {
                    tv_sub_title.setVisibility(View.VISIBLE);
                    tv_sub_title.setText("已完成");
                    tv_description.setVisibility(View.GONE);
                    iv_guide.setVisibility(View.GONE);
                } else {
                    // This branch is reached when the matching section is empty, for example when
                    // the whole list is empty. The header then hides and the guide image appears.
                    tv_description.setVisibility(View.GONE);
                    iv_guide.setVisibility(View.VISIBLE);
                    tv_sub_title.setVisibility(View.GONE);
                }
            }
        });
    }

    private void deleteItem(final int position) {
        // Asks for confirmation. On accept, it removes the row from whichever section holds it,
        // reports the deletion, deletes the local record and its notifications, and then refreshes
        // the list.
        DialogFactory.showConfirmDialog(context, "您确定要删除吗?", new MaterialDialog.ButtonCallback() {
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // The item is fetched before any section list changes. Removing first would make
                // the position map onto a different item.
                PersonalList itemAtPosition = (PersonalList) list_view.getItemAtPosition(position);
                // Uses the same mapping as the adapter. With 3 in-progress and 2 expired items,
                // position 4 removes expiredLists index 1 and position 6 removes completedLists
                // index 1.
                if (position < inProgressLists.size()) {
                    inProgressLists.remove(position);
                } else if (position >= inProgressLists.size() && position < inProgressLists.size() + expiredLists.size()) {
                    expiredLists.remove(position - inProgressLists.size());
                } else if (position >= inProgressLists.size() + expiredLists.size() && position < inProgressLists.size()
                        + expiredLists.size() + completedLists.size()) {
                    completedLists.remove(position - inProgressLists.size() - expiredLists.size());
                }
                NotificationUtil.reportStatus(getActivity(), itemAtPosition.getTaskId(), "0",
                        "http://tasks.example/support/api/service/usertasklist/delete.do");

                removeRemind(itemAtPosition.getId(), true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                dialog.dismiss();
            }
        });
    }

    /**
     * With deleteLocal true, the home-order entry and the database record are deleted first, and a
     * failure there only shows a toast. Notification cleanup runs in both cases and receives the
     * same flag. Checking off an item passes false, so the record is kept.
     */
    private void removeRemind(Long id, boolean deleteLocal) {
        if (deleteLocal) {
            try {
                HomeOrderUtil.removeHomeOrder(dbHelper.getHomeOrderDao(), "清单", id);
                dbHelper.getPersonalListDao().deleteByKey(id);
                LogUtil.log("delete");
            } catch (Exception e) {
                ToastUtil.show(context, "delete order fail");
                e.printStackTrace();
            }
        }
        NotificationUtil.deleteNotifications(context, dbHelper, "清单", id, deleteLocal);
    }

    @Override
    public void onResume() {
        // Reloading on every resume picks up database changes made while the fragment was not
        // visible.
        super.onResume();
        // refresh data
        loadData();
    }

    /**
     * Loads the lists from the database on a background thread and refreshes the adapter.
     */
    private void loadData() {
        // The DAO is stored in the field because the long-press star toggle updates through it. It
        // stays null until the first resume.
        personalListDao = dbHelper.getPersonalListDao();
        new Thread(new Runnable() {
            public void run() {
                // The query runs off the main thread and is sorted by ascending end time, so each
                // section keeps that order.
                final List<PersonalList> loaded = personalListDao.queryBuilder().orderAsc(PersonalListDao.Properties.EndTime).list();
                // The split is posted to the main thread because the adapter reads the section
                // lists there. Items with status 0 go to in-progress; every other status goes to
                // completed.
                handler.post(new Runnable() {
                    public void run() {
                        allLists = loaded;
                        inProgressLists.clear();
                        completedLists.clear();
                        for (PersonalList remind : allLists) {
                            if (remind.getStatus() == 0) {
                                inProgressLists.add(remind);
                            } else {
                                completedLists.add(remind);
                            }
                        }
                    }
                });
                // This message is queued after the posted split on the same handler. The refresh
                // and the dialog dismissal therefore run only once the lists are rebuilt.
                handler.sendEmptyMessage(refreshWhat);
            }
        }).start();
    }


    /**
     * Saves the record, then mirrors its status into the home-order entry. A failure in the second
     * step is only printed, and the saved record stays as it is.
     */
    private void updateRemind(PersonalList remind) {
        dbHelper.getPersonalListDao().update(remind);
        try {
            HomeOrderUtil.updateHomeOrderStatus(dbHelper.getHomeOrderDao(), "清单", remind.getId(), remind.getStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The detail screen is flagged as completed only for positions at or past the start of the
     * completed section, and only when that section is non-empty. The id extra is always sent.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PersonalList selected = (PersonalList) list_view.getItemAtPosition(position);
        Intent intent = new Intent(context, RemindActivity.class);

        if (position >= (expiredLists.size() + inProgressLists.size()) && completedLists.size() != 0)
            intent.putExtra("complete", true);
        intent.putExtra("id", selected.getId());
        startActivity(intent);
    }

    /**
     * Presents the three section lists as one flat sequence. The count is the sum of their sizes,
     * and each position is mapped by subtracting the sizes of the earlier sections.
     */
    private class RemindAdapter extends BaseAdapter {

        public int getCount() {
            return expiredLists.size() + inProgressLists.size() + completedLists.size();
        }

        /**
         * Example with 3 in-progress and 2 expired items: position 2 maps to inProgressLists index
         * 2, position 3 to expiredLists index 0, and position 5 to completedLists index 0.
         */
        public Object getItem(int position) {
            if (position < inProgressLists.size()) {
                selectedItem = inProgressLists.get(position);
            } else if (position >= inProgressLists.size() && position < inProgressLists.size() + expiredLists.size()) {
                selectedItem = expiredLists.get(position - inProgressLists.size());
            } else if (position >= (inProgressLists.size() + expiredLists.size())) {
                selectedItem = completedLists.get(position - expiredLists.size() - inProgressLists.size());
            }
            return selectedItem;
        }

        /**
         * Ids are row positions, so they change whenever items move between sections.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse their ViewHolder from the tag. Every branch below must therefore
            // set each view's state explicitly instead of relying on inflated defaults.
            ViewHolder holder = null;

            // 若存在，则不需重新创建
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
                // 将其和convertView对象相关联
                convertView.setTag(holder);
            } else {// 若存在，则直接获取其即可，不用在创建一次该对象
                holder = (ViewHolder) convertView.getTag();
            }
            PersonalList remind;
            // Same section mapping as getItem, done directly without touching selectedItem.
            if (position < inProgressLists.size()) {
                remind = inProgressLists.get(position);
            } else if (position >= inProgressLists.size() && position < expiredLists.size() + inProgressLists.size()) {
                remind = expiredLists.get(position - inProgressLists.size());
            } else {
                remind = completedLists.get(position - expiredLists.size() - inProgressLists.size());
            }
            if (remind != null) {
                // check off
                if (remind.getStatus() == 0) {
                    // Open items get a black name and a visible due date. Their reminder text
                    // depends on whether the tip time has passed.
                    holder.contentView.setTextColor(getResources().getColor(R.color.black));
                    holder.dateView.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.dateView.setText(DateUtil.format("yyyy/MM/dd", remind.getEndTime()));
                    int intervalDays = DateUtil2.daysBetween(remind.getTipTime(), new Date());
                    // When the tip time has passed, the date turns to the warning colour. For a
                    // repeating unit (anything but "0"), the number of days to the next tip is
                    // shown, with 0 rendered as a same-day label. Otherwise the reminder text is
                    // hidden but keeps its space.
                    if (System.currentTimeMillis() > remind.getTipTime().getTime()) {
                        holder.dateView.setTextColor(getResources().getColor(R.color.text_warn));
                        if (!"0".equals(remind.getDateUnit())) {
                            int days = DateUtil2.daysUntilNextTip(remind.getDateUnit(), Integer.valueOf(remind.getDateRate()), remind.getTipTime());
                            holder.endTimeView.setVisibility(View.VISIBLE);
                            holder.endTimeView.setText(days == 0 ? "今天提醒" : days + "天后提醒");
                        } else {
                            holder.endTimeView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // When the tip time is still ahead, the view shows the day count from
                        // daysBetween, with 0 as a same-day label. The suffix is rendered grey
                        // through HTML.
                        holder.endTimeView.setVisibility(View.VISIBLE);
                        holder.endTimeView.setText(
                                intervalDays == 0 ? Html.fromHtml("今天<font color=\"#999999\">提醒</font>") :
                                        Html.fromHtml(intervalDays + "天<font color=\"#999999\">后提醒</font>"));
                        holder.dateView.setTextColor(getResources().getColor(R.color.text_enable));
                    }
                    holder.noticeIcon.setVisibility(View.VISIBLE);
                    // Repeating items also get the enabled date colour here, which overrides the
                    // warning colour set above.
                    if ("0".equals(remind.getDateUnit())) {
                        holder.repeatIcon.setVisibility(View.GONE);
                    } else {
                        holder.dateView.setTextColor(getResources().getColor(R.color.text_enable));
                        holder.repeatIcon.setVisibility(View.VISIBLE);
                    }
                    // The notice icon's final visibility follows the push setting, replacing the
                    // VISIBLE set just above.
                    if (preferences.isPushEnabled()) {
                        holder.noticeIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.noticeIcon.setVisibility(View.GONE);
                    }
                    // Family holds a JSON array string. The icon shows only for a non-empty array;
                    // empty text or unparsable JSON hides it.
                    if (!TextUtils.isEmpty(remind.getFamily())) {
                        try {
                            JSONArray items = new JSONArray(remind.getFamily());
                            if (items.length() > 0) {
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
                } else {
                    // Completed items get a greyed name, with all icons, the date and the reminder
                    // text hidden.
                    holder.contentView.setTextColor(getResources().getColor(R.color.text_disable));
                    holder.familyIcon.setVisibility(View.GONE);
                    holder.noticeIcon.setVisibility(View.GONE);
                    holder.repeatIcon.setVisibility(View.GONE);
                    holder.dateView.setVisibility(View.GONE);
                    holder.endTimeView.setVisibility(View.GONE);
                }
                // The progress bar ends hidden for every row, whichever branch ran above.
                holder.progressBar.setVisibility(View.GONE);
                holder.contentView.setText(remind.getName());
                // The box is checked for any non-zero status.
                holder.checkBox.setChecked((remind.getStatus() == 0) ? false : true);
                final ViewHolder viewHolder = holder;
                final PersonalList finalRemind = remind;
                // A new listener is set on each bind. It captures this row's position, which is
                // compared with the section sizes at click time.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // In-progress row: the item moves to completed, its status flips, its
                        // notifications are cleared while the record is kept, and the completion
                        // is reported.
                        if (position < inProgressLists.size()) {
                            // The first completion goes through a one-time tip dialog. The flag is
                            // cleared before the dialog is shown, and nothing changes unless its
                            // positive button is pressed.
                            if (preferences.isShowCompleteTip()) {
                                preferences.setShowCompleteTip(false);
                                DialogFactory.showTipDialog(context, R.string.tip_complete, new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        viewHolder.checkBox.toggle();
                                        inProgressLists.remove(position);
                                        completedLists.add(finalRemind);

                                        // Flipping 0 gives 1, so the next load puts the item in
                                        // the completed section.
                                        finalRemind.setStatus(finalRemind.getStatus() == 0 ? 1 : 0);
                                        updateRemind(finalRemind);

                                        NotificationUtil.reportStatus(getActivity(), finalRemind.getTaskId(), "2",
                                                "http://tasks.example/support/api/service/usertasklist/status.do");

                                        removeRemind(finalRemind.getId(), false);
                                        notifyDataSetChanged();
                                    }
                                });
                            } else {
                                viewHolder.checkBox.toggle();
                                inProgressLists.remove(position);
                                completedLists.add(finalRemind);

                                removeRemind(finalRemind.getId(), false);

                                finalRemind.setStatus(finalRemind.getStatus() == 0 ? 1 : 0);
                                updateRemind(finalRemind);

                                NotificationUtil.reportStatus(getActivity(), finalRemind.getTaskId(), "2",
                                        "http://tasks.example/support/api/service/usertasklist/status.do");
                            }

                        } else if (position >= inProgressLists.size() && position < inProgressLists.size() + expiredLists.size()) {
                            // Expired row: the item moves to completed, its notifications are
                            // cleared, and the change is reported with the same code as a
                            // completion.
                            viewHolder.checkBox.toggle();
                            expiredLists.remove(position - inProgressLists.size());
                            completedLists.add(finalRemind);

                            removeRemind(finalRemind.getId(), false);

                            NotificationUtil.reportStatus(getActivity(), finalRemind.getTaskId(), "2",
                                    "http://tasks.example/support/api/service/usertasklist/status.do");
                        } else if (position >= (inProgressLists.size() + expiredLists.size()) && position < inProgressLists.size()
                                + expiredLists.size() + completedLists.size()) {
                            // Completed row: the item moves back to in-progress and is
                            // rescheduled. Its status then flips back to 0, and the change is
                            // reported with code "1".
                            viewHolder.checkBox.toggle();
                            completedLists.remove(position - inProgressLists.size() - expiredLists.size());
                            inProgressLists.add(finalRemind);

                            DateUtil2.scheduleRemind(context, finalRemind);
                            finalRemind.setStatus(finalRemind.getStatus() == 0 ? 1 : 0);
                            updateRemind(finalRemind);

                            NotificationUtil.reportStatus(getActivity(), finalRemind.getTaskId(), "1",
                                    "http://tasks.example/support/api/service/usertasklist/status.do");
                        }
                        // Runs right after whichever branch ran, including while the first-time
                        // tip dialog is still open.
                        notifyDataSetChanged();
                    }

                });
            }
            // A row's own heading shows only on the first row of a non-empty section. With 0
            // in-progress and 2 expired items, row 0 fails the first test, matches the second and
            // shows the expired heading.
            if (position == 0 && inProgressLists.size() != 0) {
                holder.subTitleView.setVisibility(View.VISIBLE);
                holder.subTitleView.setText("进行中");
            } else if (position == inProgressLists.size() && expiredLists.size() != 0) {
                holder.subTitleView.setVisibility(View.VISIBLE);
                holder.subTitleView.setText("已过期");
            } else if (position == (expiredLists.size() + inProgressLists.size()) && completedLists.size() != 0) {
                holder.subTitleView.setVisibility(View.VISIBLE);
                holder.subTitleView.setText("已完成");
            } else {
                holder.subTitleView.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches the row's child views so that recycled rows skip findViewById.
         */
        public class ViewHolder {
            ProgressBar progressBar;
            TextView contentView;
            TextView dateView;
            CheckBox checkBox;
            TextView subTitleView;
            TextView endTimeView;
            ImageView noticeIcon;
            ImageView repeatIcon;
            ImageView familyIcon;
        }
    }

}

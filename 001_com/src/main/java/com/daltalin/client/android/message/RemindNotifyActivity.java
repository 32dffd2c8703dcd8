/*
 * Shows the stored notifications of type "清单" as a list, optionally limited to a creation-time
 * window passed in the starting intent. initViews wires the adapter and the click and long-press
 * handlers, reads the window, then calls loadNotifications, which queries and updates the database
 * on a background thread and posts the result to handler. handler swaps in the new list and
 * refreshes the adapter on the UI thread. Each row is drawn differently depending on whether its
 * status matches the current user's uuid. Completing an item asks for confirmation, then marks it
 * read in the database and through NotificationUtil.
 */
package com.daltalin.client.android.message;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrirel.library.common.bean.NotificationLog;
import com.valrirel.library.common.bean.NotificationLogDao;
import com.valrirel.library.common.util.DialogFactory;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.manager.remind.RemindActivity;
import com.daltalin.client.android.util.DateUtil;
import com.daltalin.client.android.util.DateUtil2;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.util.NotificationUtil;
import com.daltalin.client.android.widget.RoundImageViewTwo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提醒清单页面
 */
public class RemindNotifyActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

    @Bind(R.id.lv_notify)
    public ListView lv_notify;

    private NotifyAdapter adapter;

    private List<NotificationLog> notifications;

    private NotificationLogDao notificationLogDao;

    private ImageLoader imageLoader;

    private DisplayImageOptions imageOptions;

    /**
     * Filled in initViews from the "start" intent extra in milliseconds; a value of 0, which is
     * also the default when the extra is absent, switches loadNotifications to the unfiltered
     * query.
     */
    private Calendar startTime; // 开始时间

    /**
     * Filled from the "end" intent extra; it is only read when startTime is non-zero.
     */
    private Calendar endTime; // 结束时间

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_common_notify);
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("提醒清单");
        // 初始化图片加载
        imageLoader = app.getImageLoader();
        imageOptions = app.getButtonPhotoOptions();
        adapter = new NotifyAdapter();
        lv_notify.setAdapter(adapter);
        lv_notify.setOnItemClickListener(this);
        // Assigned after the adapter is attached, which is why getCount has to handle a null list.
        notifications = new ArrayList<>();
        notificationLogDao = daoSession.getNotificationLogDao();
        // 添加长按删除通知
        lv_notify.setOnItemLongClickListener(
                new AdapterView.OnItemLongClickListener() {
                    // 长按删除提醒
                    @Override
                    public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                                   final int position, long arg3) {
                        // 长按删除
                        NotificationUtil.deleteNotification(context,
                                notificationLogDao,
                                notifications.get(position).getId(),
                                new NotificationUtil.NotificationCallback() {
                                    @Override
                                    public void onDeleted(String result) {
                                        // Runs once NotificationUtil reports the deletion, and
                                        // removes the entry at the position captured when the long
                                        // press happened.
                                        notifications.remove(position);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                        // Returning true consumes the long press, so onItemClick does not also
                        // fire for the same touch.
                        return true;
                    }
                });
        startTime = Calendar.getInstance();
        endTime = Calendar.getInstance();
        // 获取开始时间
        startTime.setTimeInMillis(getIntent().getLongExtra("start", 0));
        // 获取结束时间
        endTime.setTimeInMillis(getIntent().getLongExtra("end", 0));
        // 加载数据
        loadNotifications();
    }

    /**
     * 加载提醒清单条目
     */
    private void loadNotifications() {
        // 显示加载进度条
        if (progressDialog != null) {
            // The dialog shown here is dismissed by handler once the query result arrives.
            progressDialog.show();
        }
        // The query and the bulk update run off the main thread; the result only reaches the list
        // through handler, so notifications is never touched from this thread.
        new Thread() {
            @Override
            public void run() {
                List<NotificationLog> loaded;
                // With a start time, only rows whose CreateTime lies between start and end are
                // loaded; either way the newest ids come first.
                if (startTime.getTimeInMillis() != 0) {
                    // 按时间查询提醒
                    loaded = notificationLogDao.queryBuilder()
                            .where(NotificationLogDao.Properties.Type.eq("清单"),
                                    NotificationLogDao.Properties.CreateTime.between(
                                            startTime.getTime(), endTime
                                                    .getTime()))
                            .orderDesc(NotificationLogDao.Properties.Id).list();
                } else {
                    // 按类别查询提醒
                    loaded = notificationLogDao.queryBuilder()
                            .where(NotificationLogDao.Properties.Type.eq("清单"))
                            .orderDesc(NotificationLogDao.Properties.Id).list();
                }
                // 更新相应字段的值
                for (NotificationLog notifyLog : loaded) {
                    // Every loaded row gets count 1, and updateInTx then writes all of them back
                    // in a single transaction before the list is shown.
                    notifyLog.setCount(1);
                }
                // 更新数据库
                notificationLogDao.updateInTx(loaded);
                // Message what 0 carries the loaded list as obj; handler casts it back to a List
                // of NotificationLog.
                handler.obtainMessage(0, loaded).sendToTarget();
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Status holds the uuid of the reminder's owner; a match with the current user's uuid
        // means the reminder is the user's own.
        String he_uuid = notifications.get(position).getStatus();
        // 判断是否是自己或者他人创建的提醒
        if (settings.getUuid().equals(he_uuid)) {
            // 跳转到提醒详情页
            Intent intent = new Intent(context, RemindActivity.class);
            // 将提醒的id传递到详情页
            intent.putExtra("id", notifications.get(position).getOrderId());
            // Own reminders open RemindActivity, keyed by the row's order id.
            startActivity(intent);
        } else {
            // 跳转到他人的提醒详情页
            try {
                String msg = notifications.get(position).getIcon();
                // For someone else's reminder, the icon field holds JSON, and its detailUrl is
                // opened in a web view.
                JSONObject object = new JSONObject(msg);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "主页");
                // uuid and imei are appended with a leading "&", so they are added as further
                // query parameters after whatever detailUrl already contains.
                intent.putExtra(
                        "url",
                        object.optString("detailUrl") + "&uuid="
                                + settings.getUuid() + "&imei="
                                + PhoneInfo.getIMEI(context));
                startActivity(intent);
            } catch (JSONException e) {
                // If the icon text is not valid JSON, nothing is opened and the click has no
                // visible effect.
                e.printStackTrace();
            }
        }
    }

    // 提醒清单适配器
    private class NotifyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 before notifications is assigned and while the first load is still
            // running.
            return notifications == null ? 0 : notifications.size();
        }

        @Override
        public Object getItem(int position) {
            return notifications.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when a row is removed by a long press.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder h = null;
            // A new row layout is inflated only when there is no recycled view; its child views
            // are cached in a ViewHolder stored as the tag, so recycled rows skip the findViewById
            // lookups.
            if (convertView == null) {
                h = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_remind_notify,
                        null);
                h.headView = (RoundImageViewTwo) convertView.findViewById(R.id.rivt_head);
                h.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                h.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                h.notifyTimeView = (TextView) convertView
                        .findViewById(R.id.tv_notify_time);
                h.sourceView = (TextView) convertView
                        .findViewById(R.id.tv_source);
                h.contentView = (TextView) convertView
                        .findViewById(R.id.tv_content);
                h.completeBox = (CheckBox) convertView
                        .findViewById(R.id.cb_complete);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }
            final String he_uuid = notifications.get(position).getStatus();
            String msg;
            // 判断是否是自己或者他人创建的提醒
            if (!settings.getUuid().equals(he_uuid)) {
                try {
                    msg = notifications.get(position).getIcon();
                    LogUtil.log("msg" + msg);
                    JSONObject object = new JSONObject(msg);
                    String nickname = object.optString("nickname");
                    avatarUrl = notifications.get(position).getExtra();
                    h.headView.setVisibility(View.VISIBLE);
                    // An empty nickname clears the source text and skips loading the avatar,
                    // although the head view is still made visible.
                    if (TextUtils.isEmpty(nickname)) {
                        h.sourceView.setText("");
                    } else {
                        h.sourceView.setText(
                                DateUtil2.formatName(nickname));
                        imageLoader.displayImage(avatarUrl, h.headView,
                                imageOptions);
                    }
                    h.sourceView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳转到他人的个人中心
                            RequestParams params = new RequestParams();
                            // RequestParams.toString joins these pairs into a query string, which
                            // is appended after "?" to open that user's member center.
                            params.put("he_uuid", he_uuid);
                            params.put("uuid", settings.getUuid());
                            params.put("imei",
                                    PhoneInfo.getIMEI(context));
                            Intent intent = new Intent(context,
                                    WebViewActivity.class);
                            intent.putExtra("title", "主页");
                            intent.putExtra(
                                    "url",
                                    "http://app.example/support/api/user/member/center.do?"
                                            + params.toString());
                            startActivity(intent);
                        }
                    });

                } catch (Exception e) {
                    // Any failure, such as unparsable icon JSON, is only printed; the time, text
                    // and checkbox below are still filled for the row.
                    e.printStackTrace();
                }
            } else {
                // 隐藏头像
                h.headView.setVisibility(View.GONE);
                // 改变显示内容
                h.sourceView.setText(DateUtil2
                        .formatName(null));
            }
            // 设置提醒通知时间
            h.notifyTimeView.setText(DateUtil.format(
                    "yyyy/MM/dd HH:mm", notifications.get(position).getCreateTime()));
            // 设置提醒正文
            h.nameView.setText(notifications.get(position).getUrl());
            // 设置内容
            h.contentView.setText(notifications.get(position)
                    .getImage());
            // The read flag drives both the checkbox state and whether it is clickable, so a
            // completed item cannot be unchecked from the list.
            h.completeBox.setChecked(notifications.get(position).getRead());
            h.completeBox.setEnabled(!notifications.get(position).getRead());
            // 复选框的单击事件,仅在未完成时设置
            if (!notifications.get(position).getRead()) {
                // The holder is copied into a final local because the dialog callback needs it
                // after getView has returned.
                final ViewHolder holderRef = h;
                h.completeBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 更新状态
                        DialogFactory.showConfirmDialog(context,
                                R.string.tip_complete,
                                new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(
                                            MaterialDialog dialog) {
                                        super
                                                .onPositive(dialog);
                                        // Trace: the tap itself toggles the box, and the
                                        // notifyDataSetChanged call after the dialog is shown
                                        // rebinds it unchecked from the still-unread flag. On
                                        // confirm, toggle checks it, the flag is set and saved,
                                        // and the final refresh rebinds it as checked and
                                        // disabled.
                                        holderRef.completeBox.toggle();
                                        holderRef.completeBox.setEnabled(false);
                                        notifications.get(position).setRead(true);
                                        notificationLogDao.update(notifications
                                                .get(position));
                                        // 更新提醒,清单
                                        if (settings.getUuid().equals(he_uuid)) {
                                            NotificationUtil.markRead(
                                                    RemindNotifyActivity.this,
                                                    daoSession,
                                                    "清单",
                                                    notifications.get(
                                                            position)
                                                            .getOrderId());
                                            NotificationUtil.deleteNotifications(
                                                    context,
                                                    daoSession,
                                                    "清单",
                                                    notifications.get(
                                                            position)
                                                            .getOrderId(),
                                                    false);
                                        } else {
                                            NotificationUtil
                                                    .markReadByTitle(context,
                                                            daoSession,
                                                            notifications.get(position).getTitle());
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                        // Runs while the dialog is still open, so a cancelled dialog leaves the
                        // box unchecked.
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        private class ViewHolder {
            RoundImageViewTwo headView;

            TextView nameView;

            TextView timeView;

            TextView notifyTimeView;

            TextView sourceView;

            TextView contentView;

            CheckBox completeBox;
        }

        /**
         * Set for each row in getView just before that row's avatar is loaded.
         */
        private String avatarUrl;

    }
    /**
     * The handler is created along with the activity, so handleMessage runs on that thread and can
     * safely replace the list and touch the views.
     */
    private Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                // A null result leaves the current list in place; otherwise the loaded list
                // replaces it whole rather than being merged.
                notifications = (List<NotificationLog>) msg.obj;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Dismisses the dialog only if it is still showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };
}

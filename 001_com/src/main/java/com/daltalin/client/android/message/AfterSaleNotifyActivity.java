/*
 * Lists stored notifications of type "售后", optionally limited to a creation-time window from the
 * intent, and lets the user open, delete or mark each one done. loadNotifications queries on a
 * background thread, sets each row's count to 1 and writes the rows back, then passes the list to
 * refreshHandler. The handler swaps that list into notifications on the main thread and refreshes
 * the adapter. Each row branches on whether its status field equals the signed-in user's uuid.
 * Such rows show the icon field as a product image and open AfterSaleActivity; for other rows the
 * icon field is read as a JSON object holding a nickname and a detail page.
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
import android.widget.ImageView;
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
import com.daltalin.client.android.manager.aftersale.AfterSaleActivity;
import com.daltalin.client.android.util.DateUtil;
import com.daltalin.client.android.util.DateUtil2;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.NotificationUtil;
import com.daltalin.client.android.widget.RoundImageViewTwo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品售后通知
 */
public class AfterSaleNotifyActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {
    private NotifyAdapter adapter;
    /**
     * Replaced as a whole by refreshHandler and shrunk in place by deletes; the adapter, the click
     * handlers and the dialog callbacks all index it by list position.
     */
    private List<NotificationLog> notifications;
    private NotificationLogDao notificationLogDao;

    @Bind(R.id.lv_notify)
    public ListView lv_notify;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Bounds of the createTime filter, taken from the "start" and "end" long extras in
     * milliseconds.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;

    /**
     * 刷新数据
     */
    private Handler refreshHandler = new Handler() {

        // Runs on the thread that built the activity, so the list sent from the loader thread is
        // installed and drawn there.
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // A null obj keeps the current list but still refreshes the adapter and closes the
            // dialog.
            if (msg.obj != null) {
                notifications = (List<NotificationLog>) msg.obj;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // 取消对话框
            if ((progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
            }
        }
    };

    @Override
    protected void initViews() {
        titleBar.setTitle("商品售后服务");

        adapter = new NotifyAdapter();
        lv_notify.setAdapter(adapter);
        // Taps go to onItemClick on this activity; long presses are handled by the listener below.
        lv_notify.setOnItemClickListener(this);

        notificationLogDao = daoSession.getNotificationLogDao();

        imageLoader = app.getImageLoader();
        displayOptions = app.getButtonPhotoOptions();

        // The list stays empty until the refresh handler swaps in the query result, so getCount is 0
        // in the meantime.
        notifications = new ArrayList<NotificationLog>();

        lv_notify.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The row leaves the list only inside onDeleted, after NotificationUtil reports
                // the delete; returning true consumes the long press so no tap follows it.
                NotificationUtil.deleteNotification(context, notificationLogDao,
                        notifications.get(position).getId(), new NotificationUtil.NotificationCallback() {
                    @Override
                    public void onDeleted(String response) {
                        notifications.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });

                return true;
            }
        });

        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        // A missing extra gives time 0; only the start value decides below whether the time filter
        // applies.
        startCalendar.setTimeInMillis(getIntent().getLongExtra("start", 0));
        endCalendar.setTimeInMillis(getIntent().getLongExtra("end", 0));

        loadNotifications();
    }

    /**
     * 加载售后通知
     */
    private void loadNotifications() {
        // Shown before the loader thread starts and closed by refreshHandler once the result
        // arrives.
        if (progressDialog != null) {
            progressDialog.show();
        }

        new Thread() {
            @Override
            public void run() {
                List<NotificationLog> loaded;
                // With a start time set, rows must also have a createTime between start and end;
                // in both queries the highest ids come first.
                if (startCalendar.getTimeInMillis() != 0) {
                    loaded = notificationLogDao.queryBuilder().where(
                            NotificationLogDao.Properties.Type.eq("售后"),
                            NotificationLogDao.Properties.CreateTime.between(startCalendar.getTime(), endCalendar.getTime())).orderDesc(
                            NotificationLogDao.Properties.Id).list();
                } else {
                    loaded = notificationLogDao.queryBuilder().where(
                            NotificationLogDao.Properties.Type.eq("售后")).orderDesc(
                            NotificationLogDao.Properties.Id).list();
                }

                // 更新每条通知并写回数据库
                for (NotificationLog log : loaded) {
                    // Every loaded row gets count 1, and updateInTx stores them all in one
                    // transaction before the list is handed over.
                    log.setCount(1);
                }

                notificationLogDao.updateInTx(loaded);

                // 通知刷新数据
                refreshHandler.obtainMessage(0, loaded).sendToTarget();
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Here the status field holds a user uuid. When it is the signed-in user's, the tap opens
        // AfterSaleActivity with the row's order id. Otherwise the icon field is parsed as JSON
        // and its detailUrl opens in WebViewActivity, with optString giving an empty url if the
        // key is missing. If the icon is not valid JSON, the tap only prints the stack trace.
        if (settings.getUuid().equals(notifications.get(position).getStatus())) {
            Intent intent = new Intent(context, AfterSaleActivity.class);
            intent.putExtra("id", notifications.get(position).getOrderId());
            startActivity(intent);
        } else {
            try {
                String icon = notifications.get(position).getIcon();
                JSONObject jo = new JSONObject(icon);

                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "主页");
                intent.putExtra("url", jo.optString("detailUrl"));
                startActivity(intent);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_common_notify);
    }

    /**
     * getCount accepts a null list, while getItem and getView expect the position to lie inside
     * notifications.
     */
    public class NotifyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return notifications == null ? 0 : notifications.size();
        }

        @Override
        public Object getItem(int position) {
            return notifications.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Scratch values shared by all rows, overwritten on each getView call and read only within
         * it.
         */
        private String headUrl;

        private String nickname;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            NotifyViewHolder holder;
            // A new row inflates item_after_sale_notify and looks up its subviews once; recycled
            // rows take the holder back from the tag.
            if (convertView == null) {
                holder = new NotifyViewHolder();
                convertView = View.inflate(context, R.layout.item_after_sale_notify, null);

                // 消息时间
                holder.notifyTimeView = (TextView) convertView.findViewById(R.id.tv_notify_time);

                holder.headView = (RoundImageViewTwo) convertView.findViewById(R.id.rivt_head);

                // 姓名
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

                // 尾部提醒文字
                holder.endTipView = (TextView) convertView.findViewById(R.id.tv_end_tip);

                // 时间
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);

                // 来源
                holder.sourceView = (TextView) convertView.findViewById(R.id.tv_source);

                // 内容
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);

                // 是否完成
                holder.completeCheckBox = (CheckBox) convertView.findViewById(R.id.cb_complete);

                // 图片
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);

                convertView.setTag(holder);
            } else {
                holder = (NotifyViewHolder) convertView.getTag();
            }

            final String heUuid = notifications.get(position).getStatus();
            if (!settings.getUuid().equals(heUuid)) {
                // A recycled view may still hold, or be loading, the product image of the row it
                // showed before, so that load is cancelled and the image cleared.
                imageLoader.cancelDisplayTask(holder.imageView);
                holder.imageView.setImageDrawable(null);
                try {
                    String icon = notifications.get(position).getIcon();
                    // The nickname comes from the icon JSON and the avatar URL from the extra
                    // field; the avatar is requested only when a nickname exists.
                    JSONObject jo = new JSONObject(icon);
                    nickname = jo.optString("nickname");
                    headUrl = notifications.get(position).getExtra();

                    holder.headView.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(nickname)) {
                        // 来源
                        holder.sourceView.setText("");
                    } else {
                        // 来源
                        holder.sourceView.setText(DateUtil2.formatName(nickname));
                        // 加载头像
                        imageLoader.displayImage(headUrl, holder.headView, displayOptions);
                    }

                    // Tapping the source name opens that user's member center page, with he_uuid,
                    // the own uuid and the IMEI as query parameters.
                    holder.sourceView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            RequestParams params = new RequestParams();
                            params.put("he_uuid", heUuid);
                            params.put("uuid", settings.getUuid());
                            params.put("imei", PhoneInfo.getIMEI(context));

                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("title", "主页");
                            intent.putExtra("url", "https://app.example/support/api/user/member/center.do?" + params.toString());
                            startActivity(intent);
                        }
                    });


                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                // For the user's own rows the icon field is a plain image URL and no avatar is
                // shown.
                imageLoader.displayImage(notifications.get(position).getIcon(), holder.imageView, displayOptions);
                holder.headView.setVisibility(View.GONE);
                holder.sourceView.setText(DateUtil2.formatName((String) null));
            }

            // 时间
            holder.timeView.setText(DateUtil.format("yyyy/MM/dd", notifications.get(position).getReadTime()));

            // 更多信息
            holder.endTipView.setText(notifications.get(position).getSender());

            // 消息时间
            holder.notifyTimeView.setText(DateUtil.format("yyyy/MM/dd HH:mm", notifications.get(position).getCreateTime()));

            // title
            holder.nameView.setText(notifications.get(position).getUrl());

            // 内容
            holder.contentView.setText(notifications.get(position).getImage());
            // The box mirrors the read flag: an unread row is unchecked and clickable, while a
            // read row is checked and disabled, so completion cannot be undone here.
            holder.completeCheckBox.setChecked(notifications.get(position).getRead());
            holder.completeCheckBox.setEnabled(!notifications.get(position).getRead());

            // 标记完成
            if (!notifications.get(position).getRead()) {
                // Copied to a final local so the nested dialog callback reaches this row's
                // checkbox.
                final NotifyViewHolder holderRef = holder;
                holder.completeCheckBox.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 显示对话框
                        DialogFactory.showConfirmDialog(context, R.string.tip_complete, new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);

                                // On confirm the box is set checked and disabled, and the read
                                // flag is saved before NotificationUtil marks related
                                // notifications.
                                holderRef.completeCheckBox.toggle();
                                holderRef.completeCheckBox.setEnabled(false);
                                notifications.get(position).setRead(true);
                                notificationLogDao.update(notifications.get(position));

                                // Own rows are marked read and deleted by type "售后" and order id;
                                // other rows are marked read by their title.
                                if (settings.getUuid().equals(heUuid)) {
                                    NotificationUtil.markRead(AfterSaleNotifyActivity.this, daoSession, "售后",
                                            notifications.get(position).getOrderId());

                                    NotificationUtil.deleteNotifications(context, daoSession, "售后",
                                            notifications.get(position).getOrderId(), false);
                                } else {
                                    NotificationUtil.markReadByTitle(context, daoSession,
                                            notifications.get(position).getTitle());
                                }

                                // 通知刷新数据
                                adapter.notifyDataSetChanged();
                            }
                        });

                        // A click flips a CheckBox on its own; redrawing right away resets the box
                        // from the still-unread flag, so it shows unchecked until the user
                        // confirms.
                        NotifyAdapter.this.notifyDataSetChanged();

                    }
                });
            }

            return convertView;
        }

        /**
         * Subviews of one item_after_sale_notify row, kept as its tag so recycled rows skip the
         * lookups.
         */
        public class NotifyViewHolder {
            /**
             * 日期
             */
            TextView notifyTimeView;

            /**
             * 图标
             */
            RoundImageViewTwo headView;

            /**
             * 商品图标
             */
            ImageView imageView;

            /**
             * 名字
             */
            TextView nameView;

            /**
             * 尾部提示信息
             */
            TextView endTipView;

            /**
             * 时间
             */
            TextView timeView;

            /**
             * 来源
             */
            TextView sourceView;

            /**
             * 内容
             */
            TextView contentView;

            /**
             * 是否完成
             */
            CheckBox completeCheckBox;

        }

    }
}

/*
 * Shows shelf-life notification records from the local database in a list, optionally limited to a
 * creation-time window passed in the launching intent. initViews sets up the adapter and
 * listeners, reads the window, then calls loadNotifyLogs. That method queries on a background
 * thread, sets each record's count to 1 and hands the list to handler on the main thread. The
 * adapter draws each record differently depending on whether its status equals the user's uuid,
 * and lets unread records be confirmed as complete. Taps open either the shelf-life detail screen
 * or a web page; long presses delete a record.
 */
package com.daltalin.client.android.message;

import android.content.Intent;
import android.net.Uri;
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
import com.daltalin.client.android.manager.shelflife.ShelfLifeActivity;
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
 * 保质期消息
 * 
 */
public class ShelfLifeNotifyActivity extends BaseActivity2 implements
		AdapterView.OnItemClickListener {

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Backing list shared by the adapter, the handler and the click listeners; it is replaced as a
	 * whole when a query finishes.
	 */
	private List<NotificationLog> notifyLogs;

	public ShelfLifeNotifyAdapter adapter;
	@Bind(R.id.lv_notify)
	public ListView lv_notify;

	private NotificationLogDao logDao;
	/**
	 * Query-string tail holding the user's uuid and the device IMEI, appended only to detail URLs
	 * that pass isAppHost.
	 */
	public String urlSuffix;

	// 开始日历
	private Calendar startCalendar;
	// 结束日历
	private Calendar endCalendar;


	/**
	 * Created while the activity is built on the main thread, so messages posted from the loader
	 * thread are handled there, where the adapter and dialog may be touched. A null obj keeps the
	 * current list but still refreshes the list and closes the dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.obj != null) {
				notifyLogs = (List<NotificationLog>) msg.obj;
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	};

	@Override
	protected void initViews() {
		titleBar.setTitle("商品保质期");

		urlSuffix = "&uuid=" + settings.getUuid() + "&imei="
				+ PhoneInfo.getIMEI(context);

		imageLoader = app.getImageLoader();
		displayOptions = app.getButtonPhotoOptions();
		notifyLogs = new ArrayList<NotificationLog>();
		adapter = new ShelfLifeNotifyAdapter();
		lv_notify.setAdapter(adapter);
		lv_notify.setOnItemClickListener(this);
		// logDao must be set before loadNotifyLogs runs, and the listeners below use it too.
		logDao = daoSession.getNotificationLogDao();

		// A long press deletes the record by its database id; the callback then removes the row at
		// the pressed position. Returning true consumes the press so onItemClick does not also
		// fire.
		lv_notify.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				NotificationUtil.deleteNotification(context, logDao,
						notifyLogs.get(position).getId(),
						new NotificationUtil.NotificationCallback() {
							@Override
							public void onDeleted(String url) {
								// 删除后从列表移除
								notifyLogs.remove(position);
								adapter.notifyDataSetChanged();
							}
						});
				return true;
			}
		});

		// The window comes from the "start" and "end" extras, both defaulting to 0, so a start of
		// 0 means no window was given. Both calendars must be set before loadNotifyLogs, because
		// its thread reads them.
		startCalendar = Calendar.getInstance();
		endCalendar = Calendar.getInstance();
		Intent intent = getIntent();
		startCalendar.setTimeInMillis(intent.getLongExtra("start", 0));
		endCalendar.setTimeInMillis(intent.getLongExtra("end", 0));
		loadNotifyLogs();
	}

	/**
	 * Shows the progress dialog, then queries off the main thread so database work does not block
	 * the UI; the handler dismisses the dialog when the results arrive.
	 */
	private void loadNotifyLogs() {
		if (progressDialog != null) {
			progressDialog.show();
		}
		new Thread() {
			@Override
			public void run() {
				List<NotificationLog> logs;
				// Example: start = 0 ignores end and loads every shelf-life record, while any
				// other start limits CreateTime to the range between start and end. Both branches
				// put the highest id first.
				if (startCalendar.getTimeInMillis() != 0) {
					logs = logDao
							.queryBuilder()
							.where(NotificationLogDao.Properties.Type.eq("保质期"),
									NotificationLogDao.Properties.CreateTime.between(startCalendar.getTime(), endCalendar.getTime()))
							.orderDesc(NotificationLogDao.Properties.Id).list();
				} else {
					logs = logDao
							.queryBuilder()
							.where(NotificationLogDao.Properties.Type.eq("保质期"))
							.orderDesc(NotificationLogDao.Properties.Id).list();
				}
				// Every loaded record gets count 1, and the batch is written back in one
				// transaction before the list is posted.
				for (NotificationLog notificationLog : logs) {
					notificationLog.setCount(1);
				}
				logDao.updateInTx(logs);
				handler.obtainMessage(0, logs).sendToTarget();
			}
		}.start();
	}

	/**
	 * Draws the rows of notifyLogs, reusing inflated views through the ViewHolder kept in each
	 * view's tag.
	 */
	public class ShelfLifeNotifyAdapter extends BaseAdapter {

		/**
		 * Scratch values, overwritten for each row drawn in the other-sender branch.
		 */
		private String nickname;
		private String avatarUrl;

		@Override
		public int getCount() {
			return notifyLogs == null ? 0 : notifyLogs.size();
		}

		@Override
		public Object getItem(int position) {
			return notifyLogs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Child views are looked up once per newly inflated row; recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.item_shelf_life_notify, null);
				holder.notifyTimeView = (TextView) convertView
						.findViewById(R.id.tv_notify_time);
				holder.headView = (RoundImageViewTwo) convertView
						.findViewById(R.id.rivt_head);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.endTipView = (TextView) convertView
						.findViewById(R.id.tv_end_tip);
				holder.sourceView = (TextView) convertView
						.findViewById(R.id.tv_source);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.iv_image);
				holder.completeCheckBox = (CheckBox) convertView
						.findViewById(R.id.cb_complete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The status field holds the sender's uuid here. It decides which branch draws the row
			// and is captured for the click listeners below.
			final String senderUuid = notifyLogs.get(position).getStatus();
			// For records from another user, icon holds JSON with nickname and imgUrl, and extra
			// holds the avatar URL. A parse failure is caught and skips the rest of this block.
			if (!settings.getUuid().equals(senderUuid)) {
				try {
					String icon = notifyLogs.get(position).getIcon();
					JSONObject iconObject = new JSONObject(icon);
					nickname = iconObject.optString("nickname");
					avatarUrl = notifyLogs.get(position).getExtra();
					holder.headView.setVisibility(View.VISIBLE);
					// With no nickname, the source text is cleared and no avatar is requested.
					if (TextUtils.isEmpty(nickname)) {
						holder.sourceView.setText("");
					} else {
						imageLoader.displayImage(avatarUrl, holder.headView,
								displayOptions);
						holder.sourceView.setText(DateUtil2
								.formatName(nickname));
					}
					if (!TextUtils.isEmpty(iconObject.optString("imgUrl"))) {
						LogUtil.debug(iconObject.optString("imgUrl"));
						imageLoader.displayImage(iconObject.optString("imgUrl"),
								holder.imageView, displayOptions);
					} else {
						holder.imageView
								.setImageResource(R.drawable.button_photo_default);
					}
					// Tapping the sender's name opens a member page in the web view, passing the
					// sender uuid, the user's own uuid and the IMEI as query parameters.
					holder.sourceView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							RequestParams params = new RequestParams();
							params.put("he_uuid", senderUuid);
							params.put("uuid", settings.getUuid());
							params.put("imei", PhoneInfo.getIMEI(context));
							Intent intent = new Intent(context,
									WebViewActivity.class);
							intent.putExtra("title", "主页");
							intent.putExtra("url",
									"http://app.example/support/api/user/member/center.do?"
									+ params.toString());
							startActivity(intent);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// For the user's own records, icon is used directly as the image URL and the
				// avatar view is hidden.
				LogUtil.debug("url is"
						+ notifyLogs.get(position).getIcon());
				imageLoader.displayImage(
						notifyLogs.get(position).getIcon(),
						holder.imageView, displayOptions);
				holder.headView.setVisibility(View.GONE);
				holder.sourceView
						.setText(DateUtil2
								.formatName(null));
			}
			// Rows show readTime as a date, sender in the tip view, url as the title and image as
			// the body text.
			holder.timeView.setText(DateUtil.format("yyyy/MM/dd",
					notifyLogs.get(position).getReadTime()));
			holder.endTipView.setText(notifyLogs.get(position).getSender());
			holder.notifyTimeView.setText(DateUtil.format(
					"yyyy/MM/dd HH:mm",
					notifyLogs.get(position).getCreateTime()));
			holder.titleView.setText(notifyLogs.get(position).getUrl());
			holder.contentView.setText(notifyLogs.get(position).getImage());
			// Read records appear checked and disabled. Disabling also stops a listener left on a
			// recycled view from firing.
			holder.completeCheckBox.setChecked(notifyLogs.get(position)
					.getRead());
			holder.completeCheckBox.setEnabled(!notifyLogs.get(position)
					.getRead());
			// Only unread rows get a listener; confirming the dialog marks the record complete.
			if (!notifyLogs.get(position).getRead()) {
				final ViewHolder finalHolder = holder;
				holder.completeCheckBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogFactory.showConfirmDialog(context,
								R.string.tip_complete, new MaterialDialog.ButtonCallback() {
									@Override
									public void onPositive(MaterialDialog dialog) {
										super.onPositive(dialog);
										// On confirm, the box is checked and locked and the record
										// is saved as read before the related notifications are
										// updated.
										finalHolder.completeCheckBox.toggle();
										finalHolder.completeCheckBox
												.setEnabled(false);
										notifyLogs.get(position).setRead(true);
										logDao.update(notifyLogs
												.get(position));
										// Own records are marked read and their notifications
										// deleted by order id; records from others are marked read
										// by title.
										if (settings.getUuid().equals(
												senderUuid)) {
											NotificationUtil
													.markRead(ShelfLifeNotifyActivity.this,
															daoSession,
															"保质期",
															notifyLogs
																	.get(position)
																	.getOrderId());
											NotificationUtil
													.deleteNotifications(context, daoSession,
															"保质期",
															notifyLogs
																	.get(position)
																	.getOrderId(),
															false);
										} else {
											NotificationUtil
													.markReadByTitle(context, daoSession,
															notifyLogs
																	.get(position)
																	.getTitle());
										}
										adapter.notifyDataSetChanged();
									}
								});
						// Redraws at once, which reapplies the stored read flag, so the box the
						// click just toggled shows unchecked until the dialog is confirmed.
						ShelfLifeNotifyAdapter.this.notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}

		public class ViewHolder {
			RoundImageViewTwo headView;
			TextView titleView;
			TextView sourceView;
			TextView contentView;
			ImageView imageView;
			TextView timeView;
			TextView endTipView;
			TextView notifyTimeView;
			CheckBox completeCheckBox;
		}
	}

	/**
	 * Own records open ShelfLifeActivity with the order id; others open the detailUrl from the
	 * icon JSON in the web view, and JSON errors are only logged.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (settings.getUuid().equals(notifyLogs.get(position).getStatus())) {
			Intent intent = new Intent(context, ShelfLifeActivity.class);
			intent.putExtra("id", notifyLogs.get(position).getOrderId());
			startActivity(intent);
		} else {
			try {

				String icon = notifyLogs.get(position).getIcon();
				JSONObject iconObject = new JSONObject(icon);
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("title", "主页");
				String detailUrl = iconObject.optString("detailUrl");
				// Example: a detailUrl on the app's host gets urlSuffix appended, while one on
				// another host, or an empty one, is passed unchanged.
				intent.putExtra("url", isAppHost(detailUrl) ? detailUrl
						+ urlSuffix : detailUrl);
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Empty input, or a URL with no host such as a relative path, returns false; the host
	 * comparison ignores case.
	 */
	private static boolean isAppHost(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase("app.example");
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_common_notify);
	}

}

package com.daltalin.client.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrirel.library.calendar.CollapseCalendarView;
import com.valrirel.library.calendar.manager.CalendarManager;
import com.valrirel.library.calendar.manager.Day;
import com.valrirel.library.calendar.manager.Month;
import com.valrirel.library.calendar.manager.Week;
import com.valrirel.library.common.bean.NotificationLog;
import com.valrirel.library.common.bean.NotificationLogDao;
import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.message.AfterSaleNotifyActivity;
import com.daltalin.client.android.message.RemindNotifyActivity;
import com.daltalin.client.android.message.ShelfLifeNotifyActivity;
import com.daltalin.client.android.message.SystemNotifyActivity;
import com.daltalin.client.android.util.DateUtil;
import com.daltalin.client.android.widget.BadgeView;
import com.daltalin.client.android.widget.MyListView;
import com.daltalin.client.android.widget.RoundImageViewTwo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.json.JSONObject;

/**
 * 提醒消息界面
 */
public class CalendarMessageActivity extends BaseActivity2 {
	MyListView listView;
	MessageAdapter adapter;
	private TextView emptyView;

	List<Map<String, Object>> items;
	private String[] typeNames = { "系统", "保质期", "售后", "清单" };
	private int[] typeIcons = { R.drawable.icon_inform_xt,  R.drawable.icon_inform_bzq,
			 R.drawable.icon_inform_sh, R.drawable.icon_inform_tx };
	private String[] typeTitles = { "系统消息", "商品保质期", "售后服务", "提醒清单" };

	private CollapseCalendarView calendarView;
	private CalendarManager calendarConfig;
	private Month monthDecorator;
	private List<Integer> dayCounts;

	private NotificationLogDao notificationLogDao;
	private List<NotificationLog> notificationLogs;
	private Calendar startTime, endTime;
	private String notificationJson;
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_calendar_message);
	}

	@Override
	protected void initViews() {
		titleBar.setTitle("提醒");

		View messageContent = View.inflate(context, R.layout.pager_message_content, null);
		emptyView = (TextView) messageContent.findViewById(R.id.tv_notification);

		dayCounts = new ArrayList<Integer>();
		startTime = Calendar.getInstance();
		endTime = Calendar.getInstance();
		startTime.set(Calendar.HOUR_OF_DAY, 0);
		startTime.set(Calendar.MINUTE, 0);
		startTime.set(Calendar.SECOND, 0);
		endTime.setTimeInMillis(startTime.getTimeInMillis() + 24 * 60 * 60
				* 1000 - 1);

		notificationLogDao = daoSession.getNotificationLogDao();
		listView = (MyListView) messageContent.findViewById(R.id.mlv_message);
		items = new ArrayList<Map<String, Object>>();
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (typeTitles[0].equals(items.get(position).get("title"))) {
					Intent intent = new Intent(context, SystemNotifyActivity.class);
					context.startActivity(intent);
				} else if (typeTitles[1].equals(items.get(position).get("title"))) {
					Intent intent = new Intent(context, ShelfLifeNotifyActivity.class);
					intent.putExtra("start", startTime.getTimeInMillis());
					intent.putExtra("end", endTime.getTimeInMillis());
					context.startActivity(intent);
				} else if (typeTitles[2].equals(items.get(position).get("title"))) {
					Intent intent = new Intent(context, AfterSaleNotifyActivity.class);
					intent.putExtra("start", startTime.getTimeInMillis());
					intent.putExtra("end", endTime.getTimeInMillis());
					context.startActivity(intent);
				} else if (typeTitles[3].equals(items.get(position).get("title"))) {
					Intent intent = new Intent(context, RemindNotifyActivity.class);
					intent.putExtra("start", startTime.getTimeInMillis());
					intent.putExtra("end", endTime.getTimeInMillis());
					context.startActivity(intent);
				}
			}
		});

		calendarView = (CollapseCalendarView) findViewById(R.id.calendar);

		calendarView.addView(messageContent);
		calendarConfig = new CalendarManager(LocalDate.now(),
				CalendarManager.State.MONTH, LocalDate.now().withYear(100),
				LocalDate.now().plusYears(100));
		calendarView.init(calendarConfig);

		calendarView.setListener(new CollapseCalendarView.OnDateSelectedListener() {
			@Override
			public void onDateSelected(LocalDate date) {
				startTime.set(date.getYear(), date.getMonthOfYear() - 1,
						date.getDayOfMonth(), 0, 0, 0);
				endTime.setTimeInMillis(startTime.getTimeInMillis()
						+ 24 * 60 * 60 * 1000 - 1);
				refreshList();

			}
		});

		calendarView.setOnViewChangeListener(new CollapseCalendarView.OnViewChangeListener() {
			@Override
			public void onViewChange() {
				new Thread(new Runnable() {

					@Override
					public void run() {
						loadDayCounts();
					}
				}).start();
			}
		});

	}

	Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			calendarView.setData(dayCounts);
		}
	};

	private void loadDayCounts() {
		Date date = new Date();
		dayCounts.clear();
		if (calendarConfig.getState() == CalendarManager.State.MONTH) {// month
			if (calendarConfig.getCurrentUnit() instanceof Month) {// current unit is a month
				monthDecorator = (Month) calendarConfig.getCurrentUnit();
				List<Week> currentWeeks = monthDecorator.getWeeks();
				Date startDate = currentWeeks.get(0).getDays().get(0).getDate().toDate();
				Date endDate = currentWeeks.get(currentWeeks.size() - 1).getDays()
						.get(6).getDate().toDate();
				endDate.setTime(endDate.getTime() + 24 * 60 * 60 * 1000);
				long dayCount = notificationLogDao
						.queryBuilder()
						.where(NotificationLogDao.Properties.CreateTime.between(
								startDate, endDate),
								NotificationLogDao.Properties.IsRead.eq(0)).count();
				for (int i = 0; i < currentWeeks.size(); i++) {
					List<Day> days = currentWeeks
							.get(i).getDays();
					for (int j = 0; j < 7; j++) {
						if (dayCount > 0) {
							Day day = days.get(j);
							date.setTime(day.getDate().toDate().getTime() + 24 * 60
									* 60 * 1000);
							int count = (int) notificationLogDao
									.queryBuilder()
									.where(NotificationLogDao.Properties.CreateTime
											.between(day.getDate().toDate(), date),
											NotificationLogDao.Properties.IsRead
													.eq(0)).count();
							dayCounts.add(count);
						} else {
							dayCounts.add(0);
						}
					}
				}
				refreshHandler.sendEmptyMessage(0);
			}
		} else if (calendarConfig.getState() == CalendarManager.State.WEEK) {// week
			for (int i = 0; i < 7; i++) {
				dayCounts.add(0);
			}
			refreshHandler.sendEmptyMessage(0);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		new Thread(new Runnable() {

			@Override
			public void run() {
				loadDayCounts();
			}
		}).start();
		refreshList();
	}

	private void refreshList() {
		items.clear();
		adapter.notifyDataSetChanged();
		for (int i = 0; i < typeNames.length; i++) {
			notificationLogs = notificationLogDao
					.queryBuilder()
					.where(NotificationLogDao.Properties.Type
							.eq(typeNames[i]),
							NotificationLogDao.Properties.CreateTime.between(
									startTime.getTime(), endTime.getTime()))
					.orderDesc(NotificationLogDao.Properties.CreateTime).list();
			long unreadCount = notificationLogDao
					.queryBuilder()
					.where(NotificationLogDao.Properties.Type
							.eq(typeNames[i]),
							NotificationLogDao.Properties.CreateTime.between(
									startTime.getTime(), endTime.getTime()),
							NotificationLogDao.Properties.IsRead.eq(0)).count();
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("image", typeIcons[i]);
			m.put("title", typeTitles[i]);
			m.put("count", (int) unreadCount);
			if (notificationLogs != null && notificationLogs.size() > 0) {
				m.put("message", notificationLogs.get(0).getImage());
				m.put("time",
						DateUtil.format("yyyy/MM/dd HH:mm",
								notificationLogs.get(0).getCreateTime()));
				items.add(m);
			} else if (i == 0 && !TextUtils.isEmpty(notificationJson)) {
				// 无本地记录时使用通知JSON
				try {
					JSONObject jsonObject = new JSONObject(notificationJson);
					m.put("message", jsonObject.optString("content"));
					m.put("time",
							DateUtil.format(
									"yyyy/MM/dd HH:mm",
									DateUtil.parseDate(null, jsonObject
											.optString("createtime"))));
				} catch (Exception e) {
					m.put("message", "暂无通知");
					m.put("time", "");
					e.printStackTrace();
				}
			} else {
				m.put("message", "暂无通知");
				m.put("time", "");
			}
		}
		if(items.size() > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_message, null);
				holder = new ViewHolder();
				holder.icon = (RoundImageViewTwo) convertView
						.findViewById(R.id.iv_type);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.message = (TextView) convertView
						.findViewById(R.id.tv_message);
				holder.badge = (BadgeView) convertView
						.findViewById(R.id.bv_count);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			int count = (Integer) items.get(position).get("count");
			if (count > 0 && count < 99) {
				holder.badge.setVisibility(View.VISIBLE);
				holder.badge.setText(String.valueOf(count));
			} else {
				holder.badge.setVisibility(View.GONE);
			}
			holder.icon
					.setImageResource((Integer) items.get(position).get("image"));
			holder.title.setText((String) items.get(position).get("title"));
			holder.time.setText((String) items.get(position).get("time"));
			holder.message.setText((String) items.get(position).get("message"));

			return convertView;
		}

		class ViewHolder {
			RoundImageViewTwo icon;
			TextView title;
			TextView time;
			TextView message;
			BadgeView badge;
		}
	}
}

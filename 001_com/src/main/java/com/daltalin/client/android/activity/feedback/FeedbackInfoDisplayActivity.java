/*
 * Shows the user's feedback messages and any replies in a paged ListView. onResume resets the
 * offset and calls onAsynchronous, which builds a URL for that offset and runs
 * FeedBackGetServletValueTasks. listInit turns a GuestBookList into row maps through getData, then
 * either replaces the adapter or puts the old rows ahead of the new ones. The scroll listener and
 * getData share startNum, isLastRow and listbean. When the list has been scrolled to its last row
 * and then stops, the listener asks for the next 20 rows while the offset is below the reported
 * total.
 */
package com.daltalin.client.android.activity.feedback;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.adapter.FeedbackAdapter;
import com.daltalin.client.android.bean.GuestBook;
import com.daltalin.client.android.bean.GuestBookList;
import com.daltalin.client.android.tasks.FeedBackGetServletValueTasks;
import com.daltalin.client.android.utils.GetStringValueUrl;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackInfoDisplayActivity extends BaseActivity {
	private List<Map<String, Object>> list = null;// 显示的数据
	private GuestBook bean = null;// 持有数据的封装对象
	private ListView talkView;
	private FeedbackAdapter adapter = null;
	private TextView addFeedbackId;
	private int startNum = 0;// 表示起始数
	private boolean isLastRow = false;// 如果为true，表示显示到最后一行了
	/**
	 * Set by getData on every non-null page; the scroll listener reads its total to decide whether
	 * another page exists.
	 */
	private GuestBookList listbean = null;// 每次获得封装的数据bean
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.feedback_info_display);
		talkView = (ListView) this.findViewById(R.id.listid);
		talkView.setSelector(new ColorDrawable(65535));
		// 添加反馈实例化
		addFeedbackId = (TextView) this.findViewById(R.id.add_feedback_id);
		addFeedbackId.setOnClickListener(addFeedbackClickListener);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// 初始化为0
		startNum = 0;
		// 表示是第一次加载Task
		onAsynchronous(0, true);
	}
	/**
	 * 在客户反馈的页面中回复留言部分使用分页的方法，起始位置每次+20
	 * 
	 * @param initvalue
	 *            初始值
	 * @param isCommit
	 *            是否重新加载列表
	 */
	public void onAsynchronous(int initvalue, boolean isCommit) {
		String url = GetStringValueUrl.getFeedbackUrl(FeedbackInfoDisplayActivity.this, initvalue);
		FeedBackGetServletValueTasks feedbackGetValue;
		// 加载数据的任务
		feedbackGetValue = new FeedBackGetServletValueTasks(
				FeedbackInfoDisplayActivity.this, url, isCommit);
		feedbackGetValue.execute();
	}
	/**
	 * isCommit判断是否重新加载列表，否则把新数据追加到原有数据之后
	 * 
	 * @param listbean
	 * @param isCommit
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void listInit(GuestBookList listbean, boolean isCommit) {
		// 调用封装数据的方法，获得数据的封装结果，在用适配器显示
		list = this.getData(listbean);
		// 如果用户还没有留言，则让用户跳到添加留言的界面
		if (list == null || list.size() == 0) {
			// Reached both for no messages and for a null list, which getData returns when any
			// date fails to parse; this screen then closes in favour of FeedbackActivity.
			Intent intent = new Intent();
			intent.setClass(this, FeedbackActivity.class);
			startActivity(intent);
			this.finish();
		} else {
			FeedbackAdapter fbAdapter = (FeedbackAdapter) this.talkView.getAdapter();
			// A first load or a reload builds the adapter over the new page only.
			if (fbAdapter == null || isCommit) {
				adapter = new FeedbackAdapter(this, list);
			} else {
				// 将原来的数据存取到list中来，原来的数据放到list的头部
				List<Map<String, Object>> fbList = fbAdapter.getList();
				// Old rows go first so that pages keep their order, e.g. 20 shown plus 20 fetched
				// gives one 40-row adapter.
				list.addAll(0, fbList);
				adapter = new FeedbackAdapter(this, list);
			}
			// 聊天列表
			talkView.setAdapter(adapter);
			// 添加滚动监听类
			talkView.setOnScrollListener(new ListViewScrollListener());
		}
	}
	/**
	 * 封装数据到GuestBook中，用来给用户显示之用
	 * 
	 * @param listbase
	 * @return 封装好的数据，日期解析失败时为null
	 */
	private List<Map<String, Object>> getData(GuestBookList listbase) {
		try {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			List<GuestBook> listmess = new ArrayList<GuestBook>();
			// Both formats use the same pattern, so parse then format only normalises the time
			// text; text not matching it throws ParseException.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// 表示有数据
			if (listbase != null) {
				// 每次更新数据给定listbean
				listbean = listbase;
				// 获得总共的数据列表
				listmess = listbase.getList();
				if (listmess.size() > 0) {
					for (int i = 0; i < listmess.size(); i++) {
						// 获得每一个留言包括回复的数据bean
						bean = this.getGuestBookBean(listmess, i);
						Map<String, Object> map = new HashMap<String, Object>();
						String contentType = "";
						// A bid outside 1 to 6 leaves the type label empty.
						switch (bean.getBid()) {
						case 1:
							contentType = "1、扫码页面中";
							break;
						case 2:
							contentType = "2、扫码后的页面";
							break;
						case 3:
							contentType = "3、商品详细信息页面";
							break;
						case 4:
							contentType = "4、书籍详细信息页面";
							break;
						case 5:
							contentType = "5、生成二维码过程中";
							break;
						case 6:
							contentType = "6、其他功能";
							break;
						}
						String retimeTime = "";
						// The reply time is parsed only when present; the message time is always
						// parsed.
						if (bean.getRetime() != null) {
							Date date = sdf.parse(bean.getRetime());
							retimeTime = formatter.format(date);
						}
						Date date = sdf.parse(bean.getLytime());
						String liuYanTime = formatter.format(date);
						// Rows without a reply carry only the three local_* keys; replied rows
						// also get customer_content and customer_time.
						if (bean.getRetext() == null) {
							// 如果返回的回复内容是null，就不显示出来，只显示留言的内容
							map.put("local_type", contentType);
							map.put("local_content", bean.getLytext());
							map.put("local_time", liuYanTime);
							list.add(map);
						} else {
							// 回复内容不为空的时候
							String reText = bean.getRetext();
							map.put("local_type", contentType);
							map.put("local_content", bean.getLytext());
							map.put("local_time", liuYanTime);
							map.put("customer_content", reText);
							map.put("customer_time", retimeTime);
							list.add(map);
						}
					}
					return list;
				} else
					return list;
			} else {
				// Null input gives an empty list, which listInit treats the same as no messages.
				return list;
			}
		} catch (ParseException e) {
			// One bad date discards the whole page: the method falls through and returns null.
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 获得封装guestbook的javabean
	 * 
	 * @param listmess
	 * @param i
	 * @return
	 */
	private GuestBook getGuestBookBean(List<GuestBook> listmess, int i) {
		GuestBook base = new GuestBook();
		base.setLytext(listmess.get(i).getLytext());
		base.setLytime(listmess.get(i).getLytime());
		base.setBid(listmess.get(i).getBid());
		base.setRetext(listmess.get(i).getRetext());
		base.setRetime(listmess.get(i).getRetime());
		return base;
	}
	/**
	 * 此listener表示添加反馈按钮监听事件， view,表示传递进来的按钮信息
	 */
	private View.OnClickListener addFeedbackClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// 表示点击之后跳到添加反馈界面
			Intent intent = new Intent();
			intent.setClass(FeedbackInfoDisplayActivity.this,
					FeedbackActivity.class);
			// Passed as the string "true", not a boolean.
			intent.putExtra("isFeedbackBtn", "true");
			startActivity(intent);
		}
	};
	/**
	 * 监听listview滚动到底部时加载更多数据
	 */
	public class ListViewScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loads only once scrolling stops after the last row was seen. E.g. with a total of
			// 35, startNum goes 0 to 20 and offset 20 is requested; next time 40 is not below 35,
			// so nothing is fetched.
			if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				startNum = startNum + 20;
				if (startNum < listbean.getTotal()) {
					onAsynchronous(startNum, false);
				}
				// Cleared so that later idle states do not advance the offset again until the last
				// row shows anew.
				isLastRow = false;
			}
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// The last row is visible when first plus visible equals the count, e.g. 15 + 5 = 20.
			if ((firstVisibleItem + visibleItemCount) == totalItemCount
					&& totalItemCount > 0) {
				isLastRow = true;
			}
		}
	}
}

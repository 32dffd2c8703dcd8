/*
 * Hosts a three-tab pager of list fragments under a styled tab strip, with a title-bar add button
 * that drops down a four-item creation menu. initViews sets the pager adapter, hands the pager to
 * the tab strip, then styles the strip and builds the popup menu. The right title button later
 * shows that popup anchored to itself. The pager adapter caches each fragment in activity fields,
 * so repeated getItem calls for a position return the same instance. Menu rows come from the
 * parallel menuTitles and menuIcons arrays. A row click closes the popup and starts the matching
 * screen, and the last entry requires a login.
 */
package com.daltalin.client.android.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrirel.library.common.util.ToastUtil;
import com.valrirel.library.common.widget.TitleView;
import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.manager.aftersale.AfterSaleActivity;
import com.daltalin.client.android.manager.aftersale.AfterSaleListFragment;
import com.daltalin.client.android.manager.remind.RemindGatherActivity;
import com.daltalin.client.android.manager.remind.RemindListActivity;
import com.daltalin.client.android.manager.shelflife.ShelfLifeActivity;
import com.daltalin.client.android.manager.shelflife.ShelfLifeListActivity;
import com.daltalin.client.android.my.contact.AddFriendActivity;
import com.daltalin.client.android.util.PagerSlidingTabStrip;

public class RemindMainActivity extends BaseActivity2 {
	/** 页签指示器 */
	private PagerSlidingTabStrip tabStrip;

	/** 屏幕属性 */
	private DisplayMetrics displayMetrics;

	/**
	 * Fragment caches filled lazily by RemindPagerAdapter.getItem, one per tab position, and
	 * reused for the life of this activity.
	 */
	private Fragment shelfLifeFragment;
	private Fragment afterSaleFragment;
	private Fragment remindListFragment;
	
	/**
	 * Static, so each call to initPopupMenu replaces the window held here, and showAsDropDown and
	 * dismissPopupMenu act on whichever window was built last.
	 */
	public static PopupWindow popupWindow;
	private ListView listView;

	/**
	 * Parallel arrays: menuTitles[i] pairs with menuIcons[i] in MenuAdapter.getView and with case
	 * i of the row click switch, so all three must keep the same order.
	 */
	String[] menuTitles = { "添加保质期", "添加售后", "添加提醒", "添加家人" };
	int[] menuIcons = { R.drawable.add_foods, R.drawable.add_goods,
			R.drawable.add_clock, R.drawable.add_person };

	@Override
	protected void initViews() {
		titleBar.setTitle("码上提醒");
		// The right button has empty text and shows only the icon set below; tapping it drops the
		// popup menu below the button itself.
		titleBar.setRightButton("", new TitleView.OnRightClickListener() {
			@Override
			public void onClick3(View view) {
				showAsDropDown(view);
			}
		});
		titleBar.setRightIco(R.drawable.icon_nav_add);

		// Kept for configTabStrip, which converts dp and sp sizes to pixels with it.
		displayMetrics = getResources().getDisplayMetrics();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		pager.setAdapter(new RemindPagerAdapter(getSupportFragmentManager()));
		tabStrip.setViewPager(pager);

		configTabStrip();
		initPopupMenu();
	}

	/**
	 * 页签指示器配置，定制页签指示器样式
	 */
	private void configTabStrip() {
		// A colour int of 0 is fully transparent, so no dividers are drawn between tabs.
		tabStrip.setDividerColor(0);
		// The int cast truncates. For example, at density 2.0 the 0.5dp underline becomes 1px and
		// the 1dp indicator 2px, but at density 1.0 the underline computes to 0.5 and becomes 0px.
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0.5f, displayMetrics));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1f, displayMetrics));
		// Given in sp, so the pixel size follows the user's font scale as well as screen density.
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16f, displayMetrics));
		tabStrip.setIndicatorColor(Color.parseColor("#dd5817"));
		tabStrip.setSelectedTextColor(Color.parseColor("#dd5817"));
		tabStrip.setTabBackground(0);
	}

	/** ViewPager适配器 */
	public class RemindPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The titles also fix the tab count through getCount, so positions 0 to 2 must match the
		 * cases in getItem.
		 */
		private final String[] pageTitles = { "商品保质期","商品售后", "提醒清单"};

		public RemindPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles[position];
		}

		@Override
		public int getCount() {
			return pageTitles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// A position outside 0 to 2 matches no case, and null is returned.
			Fragment result = null;

			switch (position) {
			case 0:
				// The null check makes a repeat call for the same position return the cached
				// instance rather than a new fragment.
				if (shelfLifeFragment == null) {
					shelfLifeFragment = new ShelfLifeListActivity();
				}

				result = shelfLifeFragment;
				break;

			case 1:
				if (afterSaleFragment == null) {
					afterSaleFragment = new AfterSaleListFragment();
				}

				result = afterSaleFragment;
				break;

			case 2:
				if (remindListFragment == null) {
					remindListFragment = new RemindListActivity();
				}

				result = remindListFragment;
				break;
			}

			return result;
		}
	}

	/**
	 * Builds the popup once: it inflates the list layout, fills it with MenuAdapter and attaches
	 * the row click handler.
	 */
	private void initPopupMenu() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.manager_page_list_view, null);
		listView = (ListView) view.findViewById(R.id.lv_list);
		listView.setAdapter(new MenuAdapter());
		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The window width comes from the popmenu_width dimension, and its height wraps the list.
		popupWindow = new PopupWindow(view, context.getResources()
				.getDimensionPixelSize(R.dimen.popmenu_width),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Setting a non-null background lets PopupWindow close on outside touches and the back key
		// on older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// ListView item 点击侦听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The popup is closed before navigating, so it is not left open over this screen
				// when the user comes back.
				dismissPopupMenu();
				Intent intent;
				switch (position) {
				case 0:
					// 添加保质期
					intent = new Intent(context, ShelfLifeActivity.class);
					context.startActivity(intent);
					break;
				case 1:
					// 添加售后
					intent = new Intent(context, AfterSaleActivity.class);
					context.startActivity(intent);
					break;
				case 2:
					// 添加提醒
					intent = new Intent(context, RemindGatherActivity.class);
					context.startActivity(intent);
					break;
				case 3:
					// 添加家人
					if (settings.isLogin()) {
						intent = new Intent(context, AddFriendActivity.class);
						context.startActivity(intent);
					} else {
						ToastUtil.show(context, "请先登录");
					}
					break;
				}
			}
		});
	}

	/**
	 * 显示PopupMenu
	 * 
	 * @param v 锚点视图
	 */
	public void showAsDropDown(View v) {
		// Drops the menu just below the anchor, with no horizontal shift and a downward shift of
		// popmenu_yoff pixels. The focus and outside-touch flags are set after showing, so
		// update() applies them to the open window.
		popupWindow.showAsDropDown(v, 0, getResources()
				.getDimensionPixelSize(R.dimen.popmenu_yoff));
		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();
	}

	/**
	 * 关闭PopupMenu
	 */
	public void dismissPopupMenu() {
		// Relies on initPopupMenu having created the window.
		popupWindow.dismiss();
	}

	/**
	 * ListView适配器
	 */
	private final class MenuAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The row count follows menuTitles; menuIcons needs at least as many entries, or
			// getView indexes past its end.
			return (menuTitles == null) ? 0 : menuTitles.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder;

			// New rows inflate the item layout and keep a holder in the view tag. Recycled rows
			// reuse that holder and skip the findViewById lookups.
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.manager_page_pop, null);
				convertView.setTag(holder);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.iv_icon);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}

			holder.nameView.setText(menuTitles[position]);
			holder.iconView.setBackgroundResource(menuIcons[position]);

			return convertView;
		}

		private final class ItemViewHolder {
			TextView nameView;
			ImageView iconView;
		}
	}

	@Override
	protected void initLayout() {
		// Supplies the pager, tabs and title views that initViews looks up.
		setContentView(R.layout.remind_main_activity);
	}
}

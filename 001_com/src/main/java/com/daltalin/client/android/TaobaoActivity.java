/*
 * Searches Taobao items by name through a PagingAdapter that calls the Taobao REST gateway, parses
 * results with ItemsSearchResponseParser, and feeds them to a TaobaoItemAdapter. The options menu
 * chooses a sort order; choosing one rewrites the shared request parameters, resets the page info
 * and runs the query again. appendCachedData is the adapter's callback: the first result after a
 * (re)start replaces the stored group, and later results are added to it. firstPageQuery links
 * these two paths, because the menu sets it and the callback clears it. Tapping a row outside its
 * buttons opens TaobaoDetailActivity with that item's fields.
 */
package com.daltalin.client.android;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.commonsware.cwac.endless.EndlessListCallBack;
import com.commonsware.cwac.endless.PageInfo;
import com.commonsware.cwac.endless.PagingAdapter;
import com.commonsware.cwac.endless.demo.DaltalinActivity;
import com.teltania.foursquare.types.FoursquareType;
import com.teltania.foursquare.types.Group;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.daltalin.parsers.ItemsSearchResponseParser;
import mobi.daltalin.types.Item;
import mobi.daltalin.widget.TaobaoItemAdapter;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TaobaoActivity extends DaltalinActivity implements EndlessListCallBack  {
	/**
	 * Extra key for the search term; when it is absent, onCreate falls back to a fixed default.
	 */
	public static final String INTENT_EXTRA_ITEM_NAME = "com.daltalin.client.android.TaobaoActivity.INTENT_EXTRA_ITEM_NAME";
	/**
	 * Menu item ids, each mapped to an order_by value in onOptionsItemSelected.
	 */
	protected static final int POPULARITY_ASC_ID = 1;
	protected static final int POPULARITY_DESC_ID = 2;
	protected static final int SELLER_CREDIT_ASC_ID = 3;
	protected static final int SELLER_CREDIT_DESC_ID = 4;
	protected static final int PRICE_ASC_ID = 5;
	protected static final int PRICE_DESC_ID = 6;
	protected PagingAdapter<Group<Item>> pagingAdapter;
	
	protected ArrayList<String> list;
	protected Group<Item> groupItem = null; //累计的数据
	protected TaobaoItemAdapter mListAdapter;
	protected String itemName = null;
	/**
	 * True until the first result of a search arrives; appendCachedData uses it to replace the
	 * group instead of adding to it.
	 */
	protected boolean firstPageQuery = true; 
	/**
	 * Uses the field:direction form, and its default matches POPULARITY_ASC_ID.
	 */
	protected String order_by = "popularity:asc"; //排序方式

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			super.onCreateOptionsMenu(menu);
			menu.add(Menu.NONE, POPULARITY_ASC_ID, Menu.NONE,
					R.string.popularity_asc);
			menu.add(Menu.NONE, POPULARITY_DESC_ID, Menu.NONE,
					R.string.popularity_desc);
			menu.add(Menu.NONE, SELLER_CREDIT_ASC_ID, Menu.NONE,
					R.string.seller_credit_asc);
			menu.add(Menu.NONE, SELLER_CREDIT_DESC_ID, Menu.NONE,
					R.string.seller_credit_desc);
			menu.add(Menu.NONE, PRICE_ASC_ID, Menu.NONE, R.string.price_asc);
			menu.add(Menu.NONE, PRICE_DESC_ID, Menu.NONE, R.string.price_desc);
			return true;
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, TabActivity.class
					.getName());
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//初始化参数
		List<NameValuePair> list = pagingAdapter.getListParams();  //取出参数list
		// Clears the adapter's own parameter list in place, so the next request carries only the
		// new q and order_by.
		list.clear();
		firstPageQuery = true;
		
		// An unknown item id keeps the previous order_by but still restarts the query.
		switch (item.getItemId()) {
		case POPULARITY_ASC_ID:
			order_by = "popularity:asc";
			break;
		case POPULARITY_DESC_ID:
			order_by = "popularity:desc";
			break;
		case SELLER_CREDIT_ASC_ID:
			order_by = "seller_credit:asc";
			break;
		case SELLER_CREDIT_DESC_ID:
			order_by = "seller_credit:desc";
			break;
		case PRICE_ASC_ID:
			order_by = "price:asc";
			break;
		case PRICE_DESC_ID:
			order_by = "price:desc";
			break;
		}
		
		list.add(new BasicNameValuePair("q", itemName));
		list.add(new BasicNameValuePair("order_by", order_by));
		
		PageInfo  pageInfo = pagingAdapter.getPageInfo();
		// Resets the page counter and the page and row totals before execAppendTask, so the query
		// starts again from the first page.
		pageInfo.setCurPage(0); //设置执行顺序从0开始
		pageInfo.setMaxPage(-1);//设置总页数
		pageInfo.setMaxRowCout(-1);
		pagingAdapter.execAppendTask(); //重新执行
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Handler to take care of button presses in each row.
	 */
	private TaobaoItemAdapter.ButtonRowClickHandler mButtonRowClickHandler = new TaobaoItemAdapter.ButtonRowClickHandler() {

		/**
		 * Called when the non-button part of the row is clicked.
		 * 
		 * @param item
		 */
		@Override
		public void onInfoAreaClick(Item item) {
			// Passes five item fields under TaobaoDetailActivity's extra keys.
			Intent intent = new Intent(TaobaoActivity.this,
					TaobaoDetailActivity.class);
			
			intent.putExtra(
					"com.daltalin.client.android.TaobaoDetailActivity.INTENT_EXTRA_PIC_URL",
					item.getPic_url());
			intent.putExtra(
					"com.daltalin.client.android.TaobaoDetailActivity.INTENT_EXTRA_PIC_TITLE",
					item.getTitle());
			intent.putExtra(
					"com.daltalin.client.android.TaobaoDetailActivity.INTENT_EXTRA_SELLER",
					item.getNick());
			intent.putExtra(
					"com.daltalin.client.android.TaobaoDetailActivity.INTENT_EXTRA_PRICE",
					item.getPrice());
			intent.putExtra(
					"com.daltalin.client.android.TaobaoDetailActivity.INTENT_EXTRA_NUM_IID",
					item.getNum_iid());
			
			TaobaoActivity.this.startActivity(intent);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobi_taobao);
		
		itemName = getIntent().getStringExtra(INTENT_EXTRA_ITEM_NAME);
		// Falls back to a fixed default search term when no item name was passed in.
		if (itemName == null) {
			itemName = "立顿绿茶200g";
		}
	
		mListAdapter = new TaobaoItemAdapter(this, mButtonRowClickHandler, mRrm);
		// The adapter gets the gateway URL, the parser, this activity as the callback, and the
		// initial q and order_by parameters.
		pagingAdapter = new PagingAdapter<Group<Item>>(mListAdapter, this, list, "http://gw.api.taobao.com/router/rest", new ItemsSearchResponseParser(), this,
				new BasicNameValuePair("q", itemName),
				new BasicNameValuePair("order_by", order_by));
	
		getListView().setAdapter(pagingAdapter);
		// Lets views inside each row take focus, so that row buttons can receive their own clicks.
		getListView().setItemsCanFocus(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void appendCachedData(FoursquareType t) {
		// A null result is ignored, and firstPageQuery stays unchanged.
		if(t!=null){
			if (firstPageQuery) {
				//第一页查询
				groupItem = (Group<Item>) t;

				//修改组对象页码               
				Group<Item> group = groupItem;   //获取apd中返回的组
				// On a new search, the returned group is marked as page 1 and becomes the
				// adapter's group.
				group.getPageInfo().setCurPage(1); //设置当前查询的页码为1
				mListAdapter.setGroup(group); //存储当前查询的数据

				firstPageQuery = false;  //转换为非第一页查询
			} else {
				Group<Item> group = mListAdapter.getGroup(); //获取已存储的组
				// Later results raise the stored group's page number, for example from 1 to 2, and
				// then pass the new group to addGroup.
				group.getPageInfo().setCurPage(group.getPageInfo().getCurPage()+1); //设置要查询的当前页码

				mListAdapter.addGroup((Group<Item>) t); //增加新组
			}
		}
	}
	
}

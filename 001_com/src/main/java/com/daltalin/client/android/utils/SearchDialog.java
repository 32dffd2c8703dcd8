package com.daltalin.client.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.more.BrowserActivity;
import com.daltalin.client.android.result.ResultUtil;

import java.net.URLEncoder;

/**
 * 联网搜索的弹出框：图书（isBook）列R.array.searchBookList并按条码搜，商品列R.array.searchProductList
 * 并按商品名搜（名为空时按条码）。第1项Google，第2项百度，在BrowserActivity中打开。
 */
public class SearchDialog {

	private Context context;
	private String productName;
	private String code;
	private String shareText;
	private boolean isBook;

	public SearchDialog(Context context, String productName, String code, String shareText, boolean isBook) {
		this.context = context;
		this.productName = productName;
		this.code = code;
		this.shareText = shareText;
		this.isBook = isBook;
	}

	public void SearchList() {
		new AlertDialog.Builder(context)
				.setItems(isBook ? R.array.searchBookList : R.array.searchProductList,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								String key = isBook || productName == null || productName.trim().equals("") ? code : productName;
								try {
									key = URLEncoder.encode(key, "utf-8");
								} catch (Exception e) {
									e.printStackTrace();
								}
								Intent intent = new Intent(context, BrowserActivity.class);
								intent.putExtra("url", (which == 0 ? ResultUtil.googleSearchString : ResultUtil.baiduSearchString) + key);
								context.startActivity(intent);
								dialog.dismiss();
							}
						}).show();
	}
}

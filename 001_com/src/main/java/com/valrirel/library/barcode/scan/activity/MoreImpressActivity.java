/*
 * Shows everyone's impression labels for a product as a floating keyword cloud. The JSON in the
 * "lable" intent extra is parsed with Gson into labels, and the cloud is filled from that list.
 * Tapping a keyword opens PraiseDesActivity for the label at that index. Dragging across the cloud
 * redraws it.
 */
package com.valrirel.library.barcode.scan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;
import com.valrirel.library.barcode.bean.LableListResultBean;
import com.valrirel.library.barcode.bean.LableListResultBean.LableList;
import com.valrirel.library.barcode.widget.KeywordsFlow;

import java.util.ArrayList;
import java.util.List;

public class MoreImpressActivity extends BaseActivity implements
		View.OnTouchListener {

	private KeywordsFlow keywordsFlow;

	/**
	 * Click ids are used as indexes into this list, so it must keep the order given to setLables.
	 */
	private List<LableList> labels;

	@Override
	protected void initViews() {
		titleView.setTitle("大家的印象");
		String label=getIntent().getStringExtra("lable");
		keywordsFlow = (KeywordsFlow) findViewById(R.id.keyword);
		keywordsFlow.setOnTouchListener(this);
		// Animation duration in milliseconds.
		keywordsFlow.setDuration(800l);
		// 添加关键词
		loadLabels(label);
		keywordsFlow.setOnKeywordsClick(new KeywordsFlow.OnKeywordsClickListener() {

			@Override
			public void onItemClick(View view, int id) {
				Intent intent = new Intent(context, PraiseDesActivity.class);
				intent.putExtra("id", labels.get(id).id);
				intent.putExtra("barcode", labels.get(id).barcode);
				intent.putExtra("name", labels.get(id).name);
				intent.putExtra("num", labels.get(id).num);
				context.startActivity(intent);

			}
		});
	}

	private void loadLabels(String json) {
		LableListResultBean resultBean = gson.fromJson(json,
				LableListResultBean.class);
		labels = new ArrayList<LableList>();
		// Server results come first. The user's own label is appended last, and only when it has a
		// non-empty name. For example, three results plus the user's own label give four keywords,
		// with the user's own at index 3.
		if (resultBean.value.result.size() > 0) {
			labels.addAll(resultBean.value.result);
		}
		if (resultBean.value.myLabel != null
				&& !TextUtils.isEmpty(resultBean.value.myLabel.name)) {
			labels.add(resultBean.value.myLabel);
		}

		if (labels != null && labels.size() > 0) {
			keywordsFlow.setLables(labels);
			keywordsFlow.go2Show(1);
		}
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.activity_impress);
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Each move event clears and re-adds all keywords, so one drag reshuffles the cloud
			// many times.
			if (labels != null && labels.size() > 0) {
				keywordsFlow.rubKeywords();
				keywordsFlow.setLables(labels);
				keywordsFlow.go2Show(2);
			}

			break;

		}
		// Every event is consumed, including the initial down, so the view keeps receiving the
		// move events that trigger the redraw.
		return true;
	}

}

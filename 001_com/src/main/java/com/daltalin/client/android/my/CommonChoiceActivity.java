/*
 * Single-choice screen driven by its intent. The caller passes a title, the option strings in
 * "list" and the current choice in "content". Tapping a row returns that row's text as "content"
 * with RESULT_OK and closes the screen. The adapter shows a check icon on the row equal to
 * selected. onActivityResult also forwards results that arrive with request codes 4 and 2.
 */
package com.daltalin.client.android.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;

public class CommonChoiceActivity extends BaseActivity2 {

	private String[] choices;
	/**
	 * Starts as the caller's current choice and is replaced by the tapped option.
	 */
	private String selected;
	private ListView listView;
	private String value;
	private String title;

	@Bind(R.id.tv_tip)
	TextView tv_tip;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 4 returns selected as "content" and the child's text as "value". Request
		// code 2 passes the child's "content" straight through. An empty string leaves this screen
		// open; a missing extra does not, because "".equals(null) is false.
		if (Activity.RESULT_OK == resultCode){
			if (data != null && !"".equals(data.getStringExtra("content"))) {
				if (requestCode == 4) {
					Intent resultIntent = new Intent();
					resultIntent.putExtra("content", selected);
					resultIntent.putExtra("value", data.getStringExtra("content"));
					setResult(Activity.RESULT_OK, resultIntent);

					finish();
				}else if (requestCode == 2){
					Intent resultIntent = new Intent();
					resultIntent.putExtra("content", data.getStringExtra("content"));
					setResult(RESULT_OK, resultIntent);
					finish();
				}
			}
		}
	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();

		selected = intent.getStringExtra("content");
		title = intent.getStringExtra("title");

		if(intent.hasExtra("value"))
			value = intent.getStringExtra("value");
		// The tip shows whenever a "tip" extra is present, whatever its value.
		if (intent.hasExtra("tip"))
			tv_tip.setVisibility(View.VISIBLE);
		else
			tv_tip.setVisibility(View.GONE);

		// The tip text is replaced only when the title equals the no_disturbing string.
		if (getString(R.string.no_disturbing).equals(title))
			tv_tip.setText(R.string.remind_set_desc);

		titleBar.setTitle(title);

		choices = intent.getStringArrayExtra("list");

		final ChoiceAdapter adapter = new ChoiceAdapter(choices);

		listView = (ListView) findViewById(R.id.lv_choice);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The check mark is redrawn on the new choice just before finish closes the
				// screen.
				selected = choices[position];
				adapter.notifyDataSetChanged();

				Intent resultIntent = new Intent();
				resultIntent.putExtra("content", selected);
				setResult(Activity.RESULT_OK, resultIntent);

				finish();
			}
		});
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_common_choice);
	}

	class ChoiceAdapter extends BaseAdapter {
		
		private String[] items;

		public ChoiceAdapter(String[] items) {
			super();
			this.items = items;
		}

		@Override
		public int getCount() {
			// A missing "list" extra yields an empty list instead of rows.
			return items != null ? items.length : 0;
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
			ViewHolder viewHolder;
			
			if (null == convertView) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_common,
						parent, false);

				viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.checkView = (ImageView) convertView.findViewById(R.id.iv_choiced);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			String item = items[position];
			viewHolder.titleView.setText(item);

			// selected is the receiver of equals, so the caller must supply "content" for rows to
			// draw. Only the row whose text equals it shows the check icon.
			if(!selected.equals(item)){
				viewHolder.checkView.setVisibility(View.GONE);
			}else{
				viewHolder.checkView.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		private class ViewHolder {
			public TextView titleView;
			public ImageView checkView;
		}

	}

}

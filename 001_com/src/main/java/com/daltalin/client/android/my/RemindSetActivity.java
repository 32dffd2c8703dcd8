/*
 * Settings screen for reminders. Three toggles show the vibration, voice and system-reminder flags
 * from settings and write each change straight back. The do-not-disturb row opens a choice screen
 * with three options and the current value, under request code 1. When that screen returns
 * RESULT_OK, the pick is stored. The other three rows only start their own settings screens.
 */
package com.daltalin.client.android.my;

import android.app.Activity;
import android.content.Intent;

import butterknife.Bind;
import butterknife.OnClick;

import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.widget.CommonToggleItemView;

public class RemindSetActivity extends BaseActivity2 {

	@Bind(R.id.ctiv_vibration)
	CommonToggleItemView ctiv_vibration;
	@Bind(R.id.ctiv_voice)
	CommonToggleItemView	ctiv_voice;
	@Bind(R.id.ctiv_system_remind)
	CommonToggleItemView ctiv_system_remind;
    /**
     * Labels sent to the choice screen: on, on only at night, and off.
     */
    private String [] options = new String[]{
			"开启", "只在夜间开启", "关闭"
	};
	/**
	 * Shared by all four click handlers, each of which overwrites it before starting its screen.
	 */
	Intent intent = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode){
				case 1:
					// The stored do-not-disturb value is replaced only when the returned content
					// is not empty.
					if(data != null &&  !"".equals(data.getStringExtra("content"))){
						settings.setNoDisturbing(data.getStringExtra("content"));
					}
					break;
			}
		}
	}

	@OnClick(R.id.cviv_no_disturbing)
	void noDisturbing(){
		intent = new Intent(context, CommonChoiceActivity.class);
		intent.putExtra("title", getString(R.string.no_disturbing));
		// The current value is passed so the choice screen can mark it, and the "tip" extra is
		// sent as true.
		intent.putExtra("content",settings.getNoDisturbing());
		intent.putExtra("list",options);
		intent.putExtra("tip",true);
		startActivityForResult(intent, 1);
	}

	@OnClick(R.id.cviv_shelflife_remind)
	void shelflifeRemind(){
		intent = new Intent(context, ShelfLifeSetActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.cviv_sale_remind)
	void saleRemind(){
		intent = new Intent(context, AfterSaleSetActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.cviv_list_remind)
	void listRemind(){
		intent = new Intent(context, PersonalListSetActivity.class);
		startActivity(intent);
	}

	@Override
	protected void initViews() {
		titleBar.setTitle(R.string.remind_set);

		// Initial states are set before any listener is attached, so loading them cannot write
		// back into settings.
		ctiv_vibration.setDefaultToggle(settings.isVibrationEnabled());
		ctiv_voice.setDefaultToggle(settings.isVoiceEnabled());
		ctiv_system_remind.setDefaultToggle(settings.isSystemRemindEnabled());

		ctiv_vibration.setOnToggleChanged(new CommonToggleItemView.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				settings.setVibrationEnabled(on);
			}
		});

		ctiv_system_remind.setOnToggleChanged(new CommonToggleItemView.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				settings.setSystemRemindEnabled(on);
			}
		});
		ctiv_voice.setOnToggleChanged(new CommonToggleItemView.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				settings.setVoiceEnabled(on);
			}
		});
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_remind_set);
	}
}

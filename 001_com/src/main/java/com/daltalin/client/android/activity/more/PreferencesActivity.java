/*
 * Shows the preference screen from R.xml.preferences, with a custom background, a title layout on
 * the "setting" item and a transparent list cache colour. The KEY constants name preference keys
 * that must match the keys in that XML.
 */
package com.daltalin.client.android.activity.more;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Window;
import android.widget.ListView;

import com.daltalin.client.android.R;

public class PreferencesActivity extends PreferenceActivity {

	public static final String KEY_PLAY_BEEP = "preferences_play_beep";
	public static final String KEY_VIBRATE = "preferences_vibrate";
	public static final String KEY_COPY_TO_CLIPBOARD = "preferences_copy_to_clipboard";

	public static final String KEY_BULK_MODE = "preferences_bulk_mode";

	public static final String KEY_BACK = "setting";

	@Override
	protected void onCreate(Bundle icicle) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(icicle);
		addPreferencesFromResource(R.xml.preferences);

		// 设置Activity背景
		getWindow().setBackgroundDrawableResource(R.drawable.ui_background);
		// 为"setting"项设置标题布局
		this.getPreferenceScreen().findPreference("setting").setLayoutResource(
				R.layout.setting_title);

		ListView localListview = getListView();

		// 去除ListView滚动时的背景色
		localListview.setCacheColorHint(0);
	}
}

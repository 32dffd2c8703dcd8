package mobi.daltalin.util;

import android.app.Activity;
import android.widget.TabHost;

/**
 * Adds a tab drawn with the platform's own tab indicator.
 */
public class TabsUtil {

	public static void addNativeLookingTab(Activity activity, TabHost tabHost, String tag,
			String label, int iconId, int contentId) {
		TabHost.TabSpec spec = tabHost.newTabSpec(tag);
		spec.setIndicator(label, activity.getResources().getDrawable(iconId));
		spec.setContent(contentId);
		tabHost.addTab(spec);
	}
}

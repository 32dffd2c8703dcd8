/*
 * Stand-in for the Baidu mobile ads SDK's banner view (not served by any registry): a plain, empty
 * layout that the result page's layout can hold and show or hide; it loads and shows no ad.
 */
package com.baidu.mobads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

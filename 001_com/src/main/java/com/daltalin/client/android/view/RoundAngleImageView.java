package com.daltalin.client.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valrirel.library.barcode.widget.RoundedImageView;

/**
 * 圆角图片：绘制前按圆角矩形（半径5dp）裁剪。
 */
public class RoundAngleImageView extends RoundedImageView {

	private static final float RADIUS_DP = 5;

	public RoundAngleImageView(Context context) {
		super(context);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected float radius() {
		return RADIUS_DP * getResources().getDisplayMetrics().density;
	}
}

/*
 * A custom View that reads its mask, result, frame, laser and point colours from resources once,
 * in the constructor. It collects candidate ResultPoints through addPossibleResultPoint into a
 * list whose size is kept bounded.
 */
package com.valrirel.library.barcode.scan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.valrirel.library.barcode.R;

import java.util.ArrayList;
import java.util.List;

public final class ViewfinderView extends View {

	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192,
		128, 64 };

	private final Paint paint;

	private final int maskColor;
	private final int resultColor;
	private final int frameColor;
	 private final int laserColor;
	private final int resultPointColor;
	private int scannerAlpha;
	private List<ResultPoint> possibleResultPoints;
	private List<ResultPoint> lastPossibleResultPoints;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		frameColor = resources.getColor(R.color.viewfinder_frame);
		laserColor = resources.getColor(R.color.viewfinder_laser);
		resultPointColor = resources.getColor(R.color.possible_result_points);
		scannerAlpha = 0;
		// The initial capacity of 5 is only a sizing hint, and the list can still grow to 20
		// entries before it is trimmed.
		possibleResultPoints = new ArrayList<ResultPoint>(5);
		lastPossibleResultPoints = null;
	}

	@Override
	public void onDraw(Canvas canvas) {
	}

	public void addPossibleResultPoint(ResultPoint point) {
		List<ResultPoint> points = possibleResultPoints;
		synchronized (point) {
			points.add(point);
			int size = points.size();
			// Once the list holds more than 20 points, the oldest size - 10 are removed, so adding
			// the 21st point drops the first 11 and keeps the newest 10.
			if (size > 20) {
				// trim it
				points.subList(0, size - 10).clear();
			}
		}
	}



}

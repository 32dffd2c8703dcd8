/*
 * Arranges up to eight circular label views in a ring around a centre circle, each joined to the
 * centre by a line in its own colour. setTexts or setLables rebuild the children, and onMeasure
 * forces the view to a square as wide as the screen. onLayout places each child at an equal angle
 * and stores its centre in the child, which onDraw then reads to draw the connecting lines.
 * Colours are picked by slot index from fixed eight-entry lists. Listeners set through
 * setMyOnClickListener are reapplied by setLables to the new children.
 */
package com.valrirel.library.barcode.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import com.valrirel.library.barcode.bean.LableListResultBean;
import com.daltalin.client.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BigCircleView extends ViewGroup {

	/**
	 * Twelve colours shuffled once in init; they are read only by the loop at the end of init.
	 */
	private List<String> colors;
	/**
	 * Eight entries, one per slot, used when a label is not praised and for every setTexts slot.
	 */
	private List<String> colorsDark;
	/**
	 * Eight entries, one per slot, used when a label's praise is "1".
	 */
	private List<String> colorsLight;
	private List<String> texts;
	/**
	 * Child count built by init; with 0 its loop adds no children.
	 */
	private int count = 0;
	private int radius = 350;
	/**
	 * X and Y of the ring centre in pixels, half the screen width, so the ring is centred in the
	 * square view.
	 */
	private float centerPoint;
	private int centerRadius = 110;

	private Paint paint;
	private Paint centerPaint;

	private double angle;
	private static final int DEFAULT_BG_COLOR = 0;
	private Context ct;
	private int MAX_RADIUS = 30;
	private int MIN_RADIUS = 20;
	private int MAX_LINE = 50;
	private int MIN_LINE = 20;
	private CircleTextView.OnCTVClickListener listener;
	private List<LableListResultBean.LableList> lableList;
	/**
	 * Fixed width in dp for each of the eight label slots, indexed by position.
	 */
	private int[] lableSize = new int[] { 72, 57, 61, 59, 71, 52, 66, 53 };

	public BigCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ct = context;
		init();
	}

	/**
	 * Pads the list passed in with empty strings in place up to eight entries, so angle always
	 * comes out as π/4: three texts become eight, and 2π / 8 = π/4. Only the first eight entries
	 * get a view.
	 */
	public void setTexts(List<String> list) {
		texts = list;
		removeAllViews();
		if (texts != null && texts.size() > 0) {
			// TextView.setText runs this filter, so the added leading and trailing spaces count
			// towards the six characters.
			InputFilter[] filters = { new InputFilter.LengthFilter(6) };

			int size = texts.size();
			if (texts.size() < 8) {
				for (int i = 0; i < 8 - size; i++) {
					texts.add("");
				}
			}
			if (texts.size() > 8) {
				angle = Math.PI / 8 * 2;
			} else {
				angle = 2 * Math.PI / texts.size();
			}
			for (int i = 0; i < texts.size() && i < 8; i++) {
				CircleTextView ctv = new CircleTextView(ct);
				ctv.setTextSize(12);
				ctv.setTextColor(Color.WHITE);
				ctv.setPosition(i);
				ctv.setGravity(Gravity.CENTER);
				ctv.setFilters(filters);
				ctv.setText(" " + texts.get(i) + " ");
				ctv.setColor(Color.parseColor(colorsDark.get(i)));
				addView(ctv);
			}
			postInvalidate();
		}

	}

	/**
	 * Same padding as setTexts, but with blank LableList objects, which leaves their name empty so
	 * those slots are shown disabled. Each slot gets a fixed width from lableSize and a text size
	 * from its name's length.
	 */
	public void setLables(List<LableListResultBean.LableList> list) {
		lableList = list;
		removeAllViews();
		if (lableList != null && lableList.size() >= 0) {
			InputFilter[] filters = new InputFilter[1];
			filters[0] = new InputFilter.LengthFilter(6);

			int size = lableList.size();
			if (lableList.size() < 8) {
				LableListResultBean bean = new LableListResultBean();
				for (int i = 0; i < 8 - size; i++) {
					lableList.add(bean.new LableList());
				}
			}
			if (lableList.size() > 8) {
				angle = Math.PI / 8 * 2;
			} else {
				angle = 2 * Math.PI / lableList.size();
			}
			for (int i = 0; i < lableList.size() && i < 8; i++) {
				CircleTextView ctv = new CircleTextView(ct);
				ctv.setMaxWidth(DisplayUtils.dip2px(ct, lableSize[i]));
				ctv.setMinWidth(DisplayUtils.dip2px(ct, lableSize[i]));
				ctv.setTextSize(getTextSize((TextUtils
						.isEmpty(lableList.get(i).name)) ? 0 : lableList.get(i).name
						.length()));
				ctv.setMaxLines(2);
				ctv.setTextColor(Color.WHITE);
				ctv.setPosition(i);
				ctv.setGravity(Gravity.CENTER);
				ctv.setText(lableList.get(i).name);
				ctv.setColor(("1".equals(lableList.get(i).praise)) ? Color
						.parseColor(colorsLight.get(i)) : Color
						.parseColor(colorsDark.get(i)));
				// A disabled slot takes no clicks, so listeners only ever get positions of real
				// labels.
				if (TextUtils.isEmpty(lableList.get(i).name))
					ctv.setEnabled(false);
				addView(ctv);
			}
			postInvalidate();
			// removeAllViews dropped the old children with their listeners, so the stored click
			// listener is put on the new ones. Long-click listeners are not stored and have to be
			// set again.
			if (listener != null)
				setMyOnClickListener(listener);
		}

	}

	/**
	 * Recolours one slot after its praise value changes. setLables must have run first, and pos
	 * must be below the child count.
	 */
	public void refreshView(int pos) {
		CircleTextView ctv = ((CircleTextView) getChildAt(pos));
		ctv.setColor(("1".equals(lableList.get(pos).praise)) ? Color
				.parseColor(colorsLight.get(pos)) : Color.parseColor(colorsDark
				.get(pos)));
		ctv.invalidate();
		postInvalidate();
	}

	private void init() {

		colorsDark = new ArrayList<String>();
		colorsDark.add("#fddfe5");
		colorsDark.add("#f8ebcd");
		colorsDark.add("#d0eed6");
		colorsDark.add("#d0eff0");
		colorsDark.add("#dfeefd");
		colorsDark.add("#e3e8ff");
		colorsDark.add("#f3e3ff");
		colorsDark.add("#ffe3f7");

		colorsLight = new ArrayList<String>();
		colorsLight.add("#fa94aa");
		colorsLight.add("#e8be5a");
		colorsLight.add("#65c878");
		colorsLight.add("#63c9cd");
		colorsLight.add("#94c8f8");
		colorsLight.add("#a1b3ff");
		colorsLight.add("#d6a1ff");
		colorsLight.add("#ffa1e6");

		colors = new ArrayList<String>();
		colors.add("#a1d989");
		colors.add("#78d699");
		colors.add("#6dd6c6");
		colors.add("#6dbcd6");
		colors.add("#6498d7");
		colors.add("#a582f4");
		colors.add("#e5acff");
		colors.add("#fc8ad3");
		colors.add("#fa94aa");
		colors.add("#f3b1b1");
		colors.add("#fbbe96");
		colors.add("#f9d170");

		Collections.shuffle(colors);

		this.setBackgroundColor(DEFAULT_BG_COLOR);

		paint = new Paint();
		centerPaint = new Paint();

		// The dp sizes are turned into pixels here, replacing the field defaults. MIN_RADIUS is
		// also subtracted from each child's distance in onLayout.
		MAX_RADIUS = DisplayUtils.dip2px(ct, 40.0);
		MIN_RADIUS = DisplayUtils.dip2px(ct, 20.0);

		MAX_LINE = DisplayUtils.dip2px(ct, 100.0);
		MIN_LINE = DisplayUtils.dip2px(ct, 60.0);

		centerRadius = DisplayUtils.dip2px(ct, 50.0);
		radius = DisplayUtils.dip2px(ct, 100.0);

		screenWidth = ct.getResources().getDisplayMetrics().widthPixels;
		// Integer division happens before the value is widened to float, so an odd width of 1081
		// gives 540.
		centerPoint = screenWidth / 2;

		angle = 2 * Math.PI / count;

		for (int i = 0; i < count; i++) {
			CircleTextView ctv = new CircleTextView(ct);
			ctv.setTextSize(25);
			ctv.setTextColor(Color.WHITE);
			ctv.setPosition(i);
			ctv.setGravity(Gravity.CENTER);
			ctv.setText("test" + i);
			ctv.setColor(Color.parseColor(colors.get(i)));
			addView(ctv);
		}
	}

	/**
	 * Maps name length to text size in sp: 7 or more gives 12, 5–6 gives 14, 3–4 gives 16, and 0–2
	 * (including an empty name) gives 18. A five-letter name gets 14.
	 */
	private int getTextSize(int num) {
		if (num >= 7)
			return 12;
		else if (num >= 5)
			return 14;
		else if (num >= 3)
			return 16;
		else
			return 18;
	}

	private int screenWidth;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Layout params are rewritten to a screen-width square on every measure, so the next
		// layout pass sizes the view that way.
		LayoutParams params = getLayoutParams();
		params.height = screenWidth;
		params.width = screenWidth;
		setLayoutParams(params);
		// Children must be measured here so each CircleTextView has its radius before onLayout
		// reads it.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);

	}

	@Override
	protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
		// Child j sits at angle j·angle, at a distance of radius + r − MIN_RADIUS from the centre.
		// With radius 100dp, MIN_RADIUS 20dp and a 30dp child, its centre is 110dp out, so bigger
		// circles sit farther out.
		for (int j = 0; j < this.getChildCount(); j++) {
			CircleTextView ctv = (CircleTextView) this.getChildAt(j);

			float r = ctv.getRadius();

			float ctvCenterX = (centerPoint + (float) ((radius + r - MIN_RADIUS) * Math
					.cos(angle * j)));
			float ctvCenterY = (centerPoint + (float) ((radius + r - MIN_RADIUS) * Math
					.sin(angle * j)));
			// The stored centre is what onDraw uses as the far end of that child's line.
			ctv.setCx(ctvCenterX);
			ctv.setCy(ctvCenterY);
			ctv.layout((int) (ctvCenterX - r), (int) (ctvCenterY - r),
					(int) (ctvCenterX + r), (int) (ctvCenterY + r));

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		LogUtil.log("onDraw");
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth((float) 5);
		paint.setTextSize(50);
		// Lines are drawn in onDraw, before the children are drawn, so each child circle covers
		// the end of its line.
		for (int i = 0; i < this.getChildCount(); i++) {
			CircleTextView ctv = (CircleTextView) this.getChildAt(i);
			paint.setColor(ctv.getColor());
			canvas.drawLine(centerPoint, centerPoint, ctv.getCx(), ctv.getCy(),
					paint);
		}

		// 画中心圆
		centerPaint.setAntiAlias(true);
		centerPaint.setColor(Color.parseColor("#F6F6F6"));
		centerPaint.setStyle(Paint.Style.FILL);
		centerPaint.setStrokeWidth((float) 5);
		// Drawn after the lines, so this fill hides where they start. The stroke pass below then
		// outlines it.
		canvas.drawCircle(centerPoint, centerPoint, centerRadius, centerPaint);

		centerPaint.setColor(Color.parseColor("#F1B085"));
		centerPaint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(centerPoint, centerPoint, centerRadius, centerPaint);
	}

	/**
	 * Stored as well as applied, so setLables can reattach it to the children it creates.
	 */
	public void setMyOnClickListener(CircleTextView.OnCTVClickListener l) {
		listener = l;
		for (int i = 0; i < this.getChildCount(); i++) {
			CircleTextView ctv = (CircleTextView) this.getChildAt(i);
			ctv.setOnCTVClickListener(l);
		}
	}

	public void setMyOnLongClickListener(CircleTextView.OnCTVLongClickListener l) {
		for (int i = 0; i < this.getChildCount(); i++) {
			CircleTextView ctv = (CircleTextView) this.getChildAt(i);
			ctv.setOnCTVLongClickListener(l);
		}
	}

}

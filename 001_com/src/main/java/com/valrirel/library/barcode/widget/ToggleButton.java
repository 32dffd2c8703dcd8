package com.valrirel.library.barcode.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob: green with the knob right when on,
 * grey with the knob left when off. A tap, toggle(), setToggleOn() and setToggleOff() tell the
 * listener; setDefaultToggle only shows a state.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = Color.rgb(0x4c, 0xaf, 0x50);
    private static final int OFF_COLOR = Color.rgb(0xbd, 0xbd, 0xbd);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean on;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public void toggle() {
        set(!on);
    }

    public void setToggleOn() {
        set(true);
    }

    public void setToggleOff() {
        set(false);
    }

    public void setDefaultToggle(boolean on) {
        this.on = on;
        invalidate();
    }

    private void set(boolean on) {
        this.on = on;
        invalidate();
        if (listener != null) {
            listener.onToggle(on);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(on ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(on ? getWidth() - radius : radius, radius, radius * 0.8f, paint);
    }
}

package com.daltalin.client.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that shows its image cut to the largest circle that fits the view (avatars).
 */
public class RoundImageViewTwo extends ImageView {

    private final Path clip = new Path();

    public RoundImageViewTwo(Context context) {
        super(context);
    }

    public RoundImageViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageViewTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}

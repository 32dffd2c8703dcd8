/*
 * Shows a semi-transparent, full-screen dialog with up to two lines of text, and reports touches
 * and the back key to a listener instead of closing itself. Text can be given to the constructor
 * or to show(Object...). setMessage copies it into the views, which exist only after onCreate has
 * run.
 */
package com.valrirel.library.barcode.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valrirel.library.barcode.R;

public class Overlayer extends Dialog {
    private SharedPreferences prefs;
    private Window window;
    private Context context;
    /**
     * Told about every touch and every back-key press; if none is set, neither closes the overlay.
     */
    private OverlayerListener listener;
    private Object[] message;
    private TextView firstMessageView, secondMessageView;
    private GestureDetector mGestureDetector;

    public interface OverlayerListener {
        public void dismiss();
    }

    public Overlayer(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    public Overlayer(Context context, Object[] message) {
        super(context, R.style.Dialog);
        this.context = context;
        this.message = message;
    }

    public Object[] getMessage() {
        return message;
    }

    /**
     * Copies message[0] into the first view and message[1] into the second; extra entries are
     * ignored, and nothing is set before onCreate has found the views.
     */
    public void setMessage() {
        if (this.message != null) {
            if (this.message.length > 0 && this.firstMessageView != null) {
                this.firstMessageView.setText(this.message[0].toString());
            }
            if (this.message.length > 1 && this.firstMessageView != null) {
                this.secondMessageView.setText(this.message[1].toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        window = getWindow();
        window.setContentView(R.layout.widget_overlayer);
        // 设置window属性
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Alpha 0.6 makes the whole window 60% opaque, so the screen behind stays visible.
        attributes.alpha = 0.6f; // 设置透明度
        window.setAttributes(attributes);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout set as content above is the one the lookups below search inside.
        View view = window.getDecorView();
        firstMessageView = ((TextView) view.findViewById(R.id.message1));
        secondMessageView = ((TextView) view.findViewById(R.id.message2));
        // Applies any text given before the dialog was first shown, when setMessage found no views
        // yet.
        this.setMessage();
    }

    /**
     * Returns false, so the touch is reported as not consumed; closing is left to the listener.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null)
            listener.dismiss();
        return false;
    }

    public void show(Object... message) {
        this.message = message;
        this.setMessage();
        // With no arguments this resolves to Dialog.show(), not back to this varargs method. On
        // the first show, onCreate runs inside it and sets the text again.
        this.show();
    }

    public void setOverlayerListener(OverlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
            listener.dismiss();
        }
        return false;
    }
}

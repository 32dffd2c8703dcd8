package com.daltalin.client.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltalin.client.android.R;

/**
 * Settings row: a title (attribute item_title), a value text, a "next" arrow and a "new" mark
 * (layout view_common_value_item: tv_title, tv_value, iv_next, iv_new).
 */
public class CommonValueItemView extends RelativeLayout {
    private TextView tv_title;
    private TextView tv_value;
    private ImageView iv_next;
    private ImageView iv_new;

    public CommonValueItemView(Context context) {
        super(context);
        initView(context);
    }

    public CommonValueItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        int title = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto", "item_title", -1);
        if (title != -1) {
            tv_title.setText(title);
        }
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_common_value_item, this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_value = (TextView) findViewById(R.id.tv_value);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        iv_new = (ImageView) findViewById(R.id.iv_new);
    }

    public String getValue() {
        return tv_value.getText().toString();
    }

    public void setValue(String value) {
        tv_value.setText(value);
    }

    public void setNextVisibility(int visibility) {
        iv_next.setVisibility(visibility);
    }

    public void setNewVisibility(int visibility) {
        iv_new.setVisibility(visibility);
    }
}

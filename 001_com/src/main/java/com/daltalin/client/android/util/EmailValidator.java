package com.daltalin.client.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.daltalin.client.android.widget.CommonItemView;
import com.daltalin.client.android.widget.CommonValueItemView;
import com.valrirel.library.common.util.ToastUtil;

/**
 * Checks of required form fields: an empty one shows msg as a toast.
 */
public class EmailValidator {

    public static boolean isEmpty(Context context, EditText editText, String msg) {
        return showIfEmpty(context, editText.getText().toString(), msg);
    }

    public static boolean isEmpty(Context context, CommonItemView itemView, String msg) {
        return showIfEmpty(context, itemView.getValue(), msg);
    }

    public static boolean isEmpty(Context context, CommonValueItemView itemView, String msg) {
        return showIfEmpty(context, itemView.getValue(), msg);
    }

    private static boolean showIfEmpty(Context context, String value, String msg) {
        if (TextUtils.isEmpty(value == null ? null : value.trim())) {
            ToastUtil.show(context, msg);
            return true;
        }
        return false;
    }
}

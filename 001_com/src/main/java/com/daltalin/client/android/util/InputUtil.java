package com.daltalin.client.android.util;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Input rules of form fields.
 */
public class InputUtil {

    /**
     * Lets the field take a price: digits with at most two decimals.
     */
    public static void limitPrice(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                    int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        }});
    }
}

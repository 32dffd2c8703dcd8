package com.valrirel.library.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.valrirel.library.common.R;

import org.json.JSONObject;

/**
 * Judges the server's replies, which all come as {status, remark, value}: status "1" is success,
 * anything else a refusal whose reason is in remark.
 */
public class ErrorHandler {

    /** An HTTP failure (no reply or an error code): tells the user the request failed. */
    public static void handleFailure(int statusCode, Context context) {
        ToastUtil.show(context, R.string.http_failure);
    }

    public static boolean isSuccess(JSONObject response) {
        return response != null && "1".equals(response.optString("status"));
    }

    /** As isSuccess(response), and on a refusal shows its remark. */
    public static boolean isSuccess(JSONObject response, Context context) {
        if (isSuccess(response)) {
            return true;
        }
        showMessage(response, context);
        return false;
    }

    /** Shows the reply's remark, when it has one. */
    public static void showMessage(JSONObject response, Context context) {
        if (response != null && !TextUtils.isEmpty(response.optString("remark"))) {
            ToastUtil.show(context, response.optString("remark"));
        }
    }
}

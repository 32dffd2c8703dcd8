package com.valrirel.library.common.util;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The app's MaterialDialogs: loading, confirm (OK and cancel), tip (OK only), list and input.
 * All but the loading dialog are shown at once.
 */
public class DialogFactory {

    /** An indeterminate progress dialog, built but not shown. */
    public static MaterialDialog createLoadingDialog(Context context) {
        return new MaterialDialog.Builder(context)
                .content("加载中...")
                .progress(true, 0)
                .build();
    }

    public static void showConfirmDialog(Context context, String message, MaterialDialog.ButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .content(message)
                .positiveText("确定")
                .negativeText("取消")
                .callback(callback)
                .show();
    }

    public static void showConfirmDialog(Context context, int message, MaterialDialog.ButtonCallback callback) {
        showConfirmDialog(context, context.getString(message), callback);
    }

    public static void showTipDialog(Context context, String message, MaterialDialog.ButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .content(message)
                .positiveText("确定")
                .callback(callback)
                .show();
    }

    public static void showTipDialog(Context context, int message, MaterialDialog.ButtonCallback callback) {
        showTipDialog(context, context.getString(message), callback);
    }

    public static void showListDialog(Context context, int items, MaterialDialog.ListCallback callback) {
        new MaterialDialog.Builder(context)
                .items(items)
                .itemsCallback(callback)
                .show();
    }

    public static void showListDialog(Context context, int title, int items, MaterialDialog.ListCallback callback) {
        new MaterialDialog.Builder(context)
                .title(title)
                .items(items)
                .itemsCallback(callback)
                .show();
    }

    public static void showInputDialog(Context context, int hint, MaterialDialog.InputCallback callback) {
        showInputDialog(context, hint, "", callback);
    }

    /** The input starts with prefill. */
    public static void showInputDialog(Context context, int hint, String prefill, MaterialDialog.InputCallback callback) {
        new MaterialDialog.Builder(context)
                .input(context.getString(hint), prefill, callback)
                .positiveText("确定")
                .negativeText("取消")
                .show();
    }

    /** The input takes at most maxLength characters. */
    public static void showInputDialog(Context context, int hint, int maxLength, MaterialDialog.InputCallback callback) {
        new MaterialDialog.Builder(context)
                .input(context.getString(hint), "", callback)
                .inputRange(0, maxLength)
                .positiveText("确定")
                .negativeText("取消")
                .show();
    }
}

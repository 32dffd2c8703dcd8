/*
 * Shows a dialog chosen by intent extras: with "isAsk", a confirm dialog whose positive and
 * negative buttons pass the "uuid" extra to FamilySyncUtil.request against the approve or reject
 * endpoint and then close the activity; with "isTip", a tip dialog whose button only closes it.
 * The activity also finishes whenever it is paused, so the dialog never outlives leaving the
 * screen.
 */
package com.daltalin.client.android.util;

import android.app.Activity;
import android.os.Bundle;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valrirel.library.common.util.DialogFactory;

public class GlobalDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "isAsk" is checked first, so an intent carrying both extras gets the confirm dialog;
        // with neither extra no dialog is shown, and the activity stays until paused.
        if (getIntent().hasExtra("isAsk")) {
            // 审批
            DialogFactory.showConfirmDialog(
                    this,
                    getIntent().getStringExtra("content"),
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            FamilySyncUtil.request(
                                    GlobalDialogActivity.this,
                                    "http://api.example/support/api/user/team/approve.do",
                                    getIntent().getStringExtra("uuid"), null);
                            finish();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            FamilySyncUtil.request(
                                    GlobalDialogActivity.this,
                                    "http://api.example/support/api/user/team/reject.do",
                                    getIntent().getStringExtra("uuid"), null);
                            finish();
                        }
                    });
        } else if (getIntent().hasExtra("isTip")) {
            DialogFactory.showTipDialog(this,
                    getIntent().getStringExtra("content"),
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen drops a pending confirm dialog without sending either approve or
        // reject.
        finish();
    }
}

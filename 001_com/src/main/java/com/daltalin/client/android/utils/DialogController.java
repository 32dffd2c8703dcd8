/*
 * Builds and immediately shows a standard alert dialog with localized OK and Cancel buttons, using
 * caller-supplied click listeners or a default that only cancels the dialog. The four-argument
 * constructor does the work, and the shorter constructors create a further controller with null
 * for the missing listeners. Because the dialog is created and shown during construction, the
 * cancel-button and cancelable flags are read at that moment, before any setter can be called on
 * the instance.
 */
package com.daltalin.client.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.daltalin.client.android.R;

public class DialogController {
	private String confirm = ""; // 确定
	private String cancel = ""; // 取消
	private boolean hasCancelButton = true;
	private boolean isCancelable = true;

	/**
	 * Default handler for either button: cancelling closes the dialog and does nothing else.
	 */
	private DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	};
	/**
	 * Field initializers run in order, so this points at the default cancel listener created just
	 * above, and a confirm with no caller listener only closes the dialog.
	 */
	private DialogInterface.OnClickListener confirmListener = cancelListener;

	public DialogController(Context context, String message) {
		// The dialog is shown by a second controller built here with an empty title and no
		// listeners, so this instance keeps only its defaults.
		new DialogController(context, "", message, null, null);
	}

	public DialogController(Context context, String title, String message) {
		new DialogController(context, title, message, null, null);
	}

	public DialogController(Context context, String title, String message,
			DialogInterface.OnClickListener confirmListener) {
		new DialogController(context, title, message, confirmListener, null);
	}

	public DialogController(Context context, String title, String message,
			DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
		// Both button labels must be loaded before createAlertDialog, because it reads confirm and
		// cancel when it adds the buttons.
		this.confirm = context.getResources().getString(R.string.button_ok);
		this.cancel = context.getResources().getString(R.string.button_cancel);
		createAlertDialog(context, title, message, confirmListener,
				cancelListener);
	}

	private void createAlertDialog(Context context, String title,
			String message, DialogInterface.OnClickListener confirmListener,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// A null caller listener falls back to the field default, so the button always has a
		// handler.
		if (confirmListener == null) {
			alertDialog.setPositiveButton(confirm, this.confirmListener);
		} else {
			alertDialog.setPositiveButton(confirm, confirmListener);
		}

		if (hasCancelButton) {
			if (cancelListener != null) {
				alertDialog.setNegativeButton(cancel, cancelListener);
			} else {
				alertDialog.setNegativeButton(cancel, this.cancelListener);
			}
		}

		alertDialog.setCancelable(this.isCancelable);
		alertDialog.create().show();
	}

	public void setHasCancelButton(boolean hasCancelButton) {
		this.hasCancelButton = hasCancelButton;
	}

	public void setCancelable(boolean isCancelable) {
		this.isCancelable = isCancelable;
	}

}

/*
 * Shows a list dialog titled info_manager whose rows come from the infoManager string array.
 * ShowDialog builds a separate AlertDialog.Builder on the stored context instead of showing this
 * AlertDialog subclass itself. Any exception while building or showing is only printed.
 */
package com.daltalin.client.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.daltalin.client.android.R;

public class FeedbackInfoManageDialog extends AlertDialog{

	private static final int  LIST_ITEM_TWO =1;
	private Context context;
	private AlertDialog.Builder alertDialog = null;


	public FeedbackInfoManageDialog(Context context) {
		super(context);
		this.context = context;
	}
	public void ShowDialog()
	{
		try {
			alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle(R.string.info_manager);
			alertDialog.setItems(R.array.infoManager,dialogListener);
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private DialogInterface.OnClickListener dialogListener =
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch(which)
				{
	                // Only index 1, the second row, dismisses explicitly. Falling through into
	                // default has no further effect, and every other row does nothing here.
	                case LIST_ITEM_TWO:
	                	dialog.dismiss();
	           		default:
	           			break;
				}
			}
	};
}

/*
 * Shows the save-success notice for generated codes: a DialogController dialog with the warm_tips
 * title and a fixed message. Pressing OK finishes the calling screen when it is one of the seven
 * code-generation activities and then dismisses the dialog. Cancel keeps DialogController's
 * default, which only cancels.
 */
package com.daltalin.client.android.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.generate.GenerateCardEditActivity;
import com.daltalin.client.android.activity.generate.GenerateEmailEditActivity;
import com.daltalin.client.android.activity.generate.GenerateMessageEditActivity;
import com.daltalin.client.android.activity.generate.GenerateScheduleActivity;
import com.daltalin.client.android.activity.generate.GenerateTelEditActivity;
import com.daltalin.client.android.activity.generate.GenerateTextEditActivity;
import com.daltalin.client.android.activity.generate.GenerateUrlActivity;

public class DialogManager {
	// 快码---保存成功
	public static void kuMaSubmitSuccessDialog(final Context context) {
		new DialogController(context,
				context.getResources().getString(R.string.warm_tips),
				"亲，酷码已保存完毕，再扫扫看！",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Each listed type is an activity, so finish() closes the screen that
						// raised the dialog. Any other context stays open and only the dialog
						// closes.
						if (context instanceof GenerateCardEditActivity) {
							((GenerateCardEditActivity) context).finish();
						} else if (context instanceof GenerateUrlActivity) {
							((GenerateUrlActivity) context).finish();
						} else if (context instanceof GenerateTextEditActivity) {
							((GenerateTextEditActivity) context).finish();
						} else if (context instanceof GenerateTelEditActivity) {
							((GenerateTelEditActivity) context).finish();
						} else if (context instanceof GenerateEmailEditActivity) {
							((GenerateEmailEditActivity) context).finish();
						} else if (context instanceof GenerateMessageEditActivity) {
							((GenerateMessageEditActivity) context).finish();
						} else if (context instanceof GenerateScheduleActivity) {
							((GenerateScheduleActivity) context).finish();
						}
						
						dialog.dismiss();
					}
				}, null);

	}
}

/*
 * Stand-in for the Renren Android SDK (renamed into the app, served by no registry): the sign-in
 * callbacks.
 */
package com.daltalin.client.android.share.renren;

import android.os.Bundle;

import com.daltalin.client.android.share.renren.exception.RenrenAuthError;

public interface RenrenAuthListener {

	void onComplete(Bundle values);

	void onRenrenAuthError(RenrenAuthError renrenAuthError);

	void onCancelLogin();

	void onCancelAuth(Bundle values);
}

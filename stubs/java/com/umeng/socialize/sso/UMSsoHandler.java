/*
 * Stand-in for the Umeng social SDK (not served by any registry): a platform's single-sign-on
 * handler, which gets the sign-in app's result.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

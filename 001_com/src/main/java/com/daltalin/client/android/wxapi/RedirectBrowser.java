/*
 * Single-method callback that hands its implementer a URL to redirect to.
 */
package com.daltalin.client.android.wxapi;

public interface RedirectBrowser {
    void redirect(String url);
}

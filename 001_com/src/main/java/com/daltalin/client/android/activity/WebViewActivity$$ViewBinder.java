/*
 * ButterKnife binder for WebViewActivity: bind looks up the web view, progress bar and
 * pull-refresh layout by id in the source and assigns them to the activity's package-private
 * fields, and unbind sets them back to null. findRequiredView fails when an id is absent, and the
 * field-name strings are used in that failure message.
 */
package com.daltalin.client.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.daltalin.client.android.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
        view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
        target.progress_bar = finder.castView(view, R.id.progress_bar, "field 'progress_bar'");
        view = finder.findRequiredView(source, R.id.pcfl_webview, "field 'pcfl_webview'");
        target.pcfl_webview = finder.castView(view, R.id.pcfl_webview, "field 'pcfl_webview'");
    }

    @Override
    public void unbind(T target) {
        target.webview = null;
        target.progress_bar = null;
        target.pcfl_webview = null;
    }
}

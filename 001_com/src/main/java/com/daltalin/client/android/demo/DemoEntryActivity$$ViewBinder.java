/*
 * Finds the btn_frequency view in the source and attaches a debouncing click listener that calls
 * the activity's showFrequency(); unbind does nothing because no fields are bound.
 */
package com.daltalin.client.android.demo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daltalin.client.android.R;

public class DemoEntryActivity$$ViewBinder<T extends DemoEntryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_frequency, "method 'showFrequency'");
        // The debouncing listener suppresses rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showFrequency();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}

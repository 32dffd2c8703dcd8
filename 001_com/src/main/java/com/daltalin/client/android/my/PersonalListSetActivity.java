/*
 * Shows a single switch for push reminders. It starts from the stored push setting and writes
 * every change straight back to settings, with no server call and no confirmation step.
 */
package com.daltalin.client.android.my;

import butterknife.Bind;

import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.widget.CommonToggleTipItemView;

public class PersonalListSetActivity extends BaseActivity2 {

    @Bind(R.id.ctiv_push)
    CommonToggleTipItemView ctiv_push;

    @Override
    protected void initViews() {
        titleBar.setTitle(R.string.personal_list_remind);
        ctiv_push.setDefaultToggle(settings.isPushEnabled());
        ctiv_push.setOnToggleChanged(new CommonToggleTipItemView.OnToggleChanged() {
            @Override
            public void onToggle(boolean command) {
                // The new value is saved at once, so leaving the screen needs no separate save.
                settings.setPushEnabled(command);
            }
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_personal_list_set);
    }
}

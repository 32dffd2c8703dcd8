/*
 * Shows the About screen: initLayout sets the layout, and initViews fills the version label and
 * the two value rows. Click handlers open the weibo page in WebViewActivity or start an update
 * check through the Umeng update agent. A single updating flag keeps a second check from starting
 * while one is still outstanding.
 */
package com.daltalin.client.android.my;

import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valrirel.library.common.util.ToastUtil;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.util.ChannelUtil;
import com.daltalin.client.android.widget.CommonValueItemView;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class AboutActivity extends BaseActivity2 {

    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.cviv_service)
    CommonValueItemView cviv_service;
    @Bind(R.id.cviv_weibo)
    CommonValueItemView cviv_weibo;

    @OnClick(R.id.cviv_service)
    void service(){

    }

    @OnClick(R.id.cviv_weibo)
    void weibo(){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", "新浪微博");
        intent.putExtra("url", "http://weibo.example/official");
        context.startActivity(intent);
    }

    /**
     * True from the moment a check starts until the update listener reports back; while it is
     * true, further taps only repeat the waiting toast.
     */
    private boolean updating = false;

    @OnClick(R.id.cviv_update)
    void update() {
        if (!updating) {
            ToastUtil.show(this, "正在检查更新 请稍候");
            updating = true;
            // The listener is set before forceUpdate so that the result of this check reaches it.
            // It clears updating before looking at the status, so any returned status, handled or
            // not, allows a new check.
            UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                @Override
                public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                    updating = false;
                    switch (updateStatus) {
                        case 1: // has no update
                            ToastUtil.show(AboutActivity.this, "当前已是最新版本");
                            break;
                        case 3: // time out
                            ToastUtil.show(AboutActivity.this, R.string.http_failure);
                            break;
                        default:
                            break;
                    }
                }
            });
            UmengUpdateAgent.forceUpdate(AboutActivity.this);
        }else{
            ToastUtil.show(this, "正在检查更新 请稍候");
        }
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(R.string.about_us);
        // Prefixes the version name with V, e.g. 1.2.0 becomes V1.2.0.
        tv_version.setText("V" + ChannelUtil.getVersionName());
        cviv_service.setValue("12345678");
        cviv_weibo.setValue("http://weibo.example/official");
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_about);
    }
}

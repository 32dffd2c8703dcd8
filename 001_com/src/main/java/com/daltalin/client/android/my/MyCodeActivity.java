/*
 * Shows the user's QR code together with nickname, avatar and code. initViews fills the text and
 * avatar from settings, starts GenerateBarCodeThread for settings.getCode() at size 240 and shows
 * the progress dialog. qrHandler later receives the bitmap, hides the dialog and shows the
 * picture.
 */
package com.daltalin.client.android.my;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltalin.client.android.thread.GenerateBarCodeThread;
import com.daltalin.client.android.R;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.widget.RoundImageViewTwo;

import java.io.ByteArrayOutputStream;

public class MyCodeActivity extends BaseActivity2 {
    @Bind(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @Bind(R.id.tv_id)
    TextView tv_id;
    @Bind(R.id.tv_nick_name)
    TextView tv_nick_name;
    @Bind(R.id.iv_user_head)
    RoundImageViewTwo iv_user_head;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * The Handler is created while the activity is constructed on the main thread, so it delivers
     * messages on the main looper, where updating iv_qr_code is allowed.
     */
    private final Handler qrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only a message whose what equals R.id.encode_succeeded is acted on; any other
            // message is ignored and leaves the dialog showing.
            if (msg.what == R.id.encode_succeeded) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Bitmap bitmap = (Bitmap) msg.obj;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Whatever size arrives, the bitmap shown is 120 by 120, scaled without filtering.
                bitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, false);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                iv_qr_code.setImageBitmap(bitmap);

            }


        }
    };

    @Override
    protected void initLayout() {

        setContentView(R.layout.activity_my_code);
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(R.string.my_qr_code);
        imageLoader = MApplication.getInstance().getImageLoader();
        displayOptions = MApplication.getInstance().getAvatarOptions();
        tv_nick_name.setText(settings.getNickName());
        imageLoader.displayImage(settings.getHeadImgUrl(), iv_user_head, displayOptions);
        tv_id.setText("快客ID:" + settings.getCode());
        new GenerateBarCodeThread(settings.getCode(), qrHandler, 240, com.google.zxing.BarcodeFormat.QR_CODE).start();
        // qrHandler runs on this same thread, so its dismiss cannot run until initViews has
        // returned and the dialog is up.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

    }
}

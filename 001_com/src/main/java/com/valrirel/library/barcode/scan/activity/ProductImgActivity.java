/*
 * Lets the user browse a product's images in two tabs and add a new image from the camera or the
 * gallery. initViews reads the barcode, name, image path and nickname from the Intent, builds both
 * fragments with one shared loading dialog, and shows the uploaded-images tab first. The radio
 * group swaps the fragments into R.id.framlayout. The camera button hands the choice to
 * PhotoHelper, onActivityResult passes results back to it, and a ready file arrives in
 * onPictureReady. uploadImage then sends that file with ProductImageUploader and refreshes the
 * uploaded-images fragment on success.
 */
package com.valrirel.library.barcode.scan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;
import com.valrirel.library.barcode.bean.ProductImgBean;
import com.valrirel.library.barcode.bean.ResultImgBean;
import com.valrirel.library.barcode.scan.activity.fragment.NetworkImgFragment;
import com.valrirel.library.barcode.scan.activity.fragment.UploadedImgFragment;
import com.valrirel.library.barcode.util.PhotoHelper;
import com.valrirel.library.barcode.util.PictureListener;
import com.valrirel.library.barcode.util.ProductImageUploader;
import com.valrirel.library.common.util.DialogFactory;
import com.daltalin.client.android.utils.LogUtil;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ProductImgActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, PictureListener {
    /**
     * A single dialog instance is handed to both fragments and to the uploader.
     */
    protected Dialog loadingDialog;
    private RadioGroup sourceRadioGroup;
    private UploadedImgFragment uploadedFragment;
    private NetworkImgFragment networkFragment;
    private LinearLayout backLayout;
    private String barcode;
    private String barcodeName;
    private String imgPath;
    private String nickName;
    private FrameLayout cameraLayout;
    private ImageView cameraImage;
    /**
     * PhotoHelper receives this activity both as its host and as its PictureListener. Its outcomes
     * come back through onPictureReady and onPicturePath.
     */
    private PhotoHelper photoPicker;

    @Override
    protected void setLayout() {
        setContentView(R.layout.product_activity);
    }

    @Override
    protected void initViews() {
        // Must be created before the fragments, because their constructors receive it.
        loadingDialog = DialogFactory.createLoadingDialog(this);
        photoPicker = new PhotoHelper(this, this);


        barcode = getIntent().getStringExtra("barcode");
        barcodeName = getIntent().getStringExtra("barcodeName");
        imgPath = getIntent().getStringExtra("imgPath");
        nickName = getIntent().getStringExtra("nickName");
        imgPath = getIntent().getStringExtra("imgPath");
        cameraImage = (ImageView) findViewById(R.id.iv_camera);
        cameraLayout = (FrameLayout) findViewById(R.id.fl_camera);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sourceRadioGroup = (RadioGroup) findViewById(R.id.radio);
        sourceRadioGroup.setOnCheckedChangeListener(this);
        // Both fragments are built up front and reused on each tab switch, so switching tabs does
        // not recreate them.
        uploadedFragment = new UploadedImgFragment(loadingDialog, barcode, imgPath, nickName);
        networkFragment = new NetworkImgFragment(loadingDialog, barcodeName, imgPath);
        showFragment(uploadedFragment);

        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(context)
                        .title(R.string.select_photo)
                        .items(R.array.select_mode)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // Index 0 of R.array.select_mode takes a photo and index 1 picks
                                // one; both use the file name "capture.jpg". Any other index does
                                // nothing.
                                switch (which) {
                                    case 0:
                                        photoPicker.takePhoto("capture.jpg");
                                        break;
                                    case 1:
                                        photoPicker.pickPhoto("capture.jpg");
                                        break;
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Closes the screen only when the given view is ll_back. Any other view is ignored.
     */
    public void onBack(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to ProductImgPermissionHelper after the framework's own
        // handling.
        ProductImgPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Starts the image selector with request code 1. Its result reaches onActivityResult and, like
     * every other result, is passed to photoPicker.
     */
    public void openImageSelector() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // single selection mode
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, so it is up to photoPicker to act on request codes
        // it knows.
        photoPicker.handleResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Two separate checks: an id that matches neither radio button leaves the current fragment
        // in place.
        if (R.id.rb_kuaike == checkedId) {
            if (uploadedFragment == null) {
                uploadedFragment = new UploadedImgFragment(loadingDialog, barcode, imgPath, nickName);
            }
            showFragment(uploadedFragment);
        }
        if (R.id.rb_network == checkedId) {
            if (networkFragment == null) {
                networkFragment = new NetworkImgFragment(loadingDialog, barcodeName, imgPath);
            }
            showFragment(networkFragment);
        }
    }

    /**
     * replace removes whatever fragment sits in framlayout before adding this one. commit
     * schedules the change rather than applying it at once.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framlayout, fragment)
                .commit();
    }

    private void uploadImage(String uploadPath) {
        // Uploads the file for this barcode. The two null arguments are passed as is, and the
        // shared dialog is handed over.
        ProductImageUploader.upload(barcode, null, null, uploadPath, loadingDialog, new ProductImageUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(ResultImgBean bean) {
                // Reloads the uploaded-images list so the new picture appears; the fragment is
                // checked for null first.
                if (uploadedFragment != null) {
                    uploadedFragment.refreshImages();
                }
            }

            @Override
            public void onProductImage(ProductImgBean.ValueEntity imgList) {

            }
        });
    }

    @Override
    public void onPictureReady(String picturePath) {
        // The upload starts as soon as PhotoHelper reports a file.
        uploadImage(picturePath);
        LogUtil.log("picturePath" + picturePath);
    }

    @Override
    public void onPicturePath(String errDesc) {
        // The error description is only logged; nothing is shown to the user.
        LogUtil.log("picturePath" + errDesc);
    }
}

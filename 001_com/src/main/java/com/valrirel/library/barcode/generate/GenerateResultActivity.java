/*
 * Takes the text to encode from the "codeContent" extra and starts a background thread that
 * renders it as a QR code. The code's size is the screen's shorter side, and a spinner shows until
 * the thread posts the bitmap to encodeHandler on the UI thread. The three size listeners share
 * codeBitmap, codeSize and sizeMode: each sets sizeMode, gets a side length from adjustSize, and
 * rescales the original bitmap into scaledBitmap for display. The share and save buttons both
 * write the unscaled bitmap as a PNG, using the timestamp name fixed in initViews. Only save
 * reports its result, through a custom toast. onDestroy recycles both bitmaps before the activity
 * is torn down.
 */
package com.valrirel.library.barcode.generate;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.activity.BaseActivity;
import com.daltalin.client.android.thread.GenerateBarCodeThread;
import com.google.zxing.BarcodeFormat;
import com.daltalin.client.android.tasks.PostStatisticTask;
import com.valrirel.library.barcode.util.DataEncodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the code for the "codeContent" extra, lets the user switch between three display sizes,
 * and saves it as a PNG under /valrirel/QRcode on external storage.
 */
public class GenerateResultActivity extends BaseActivity {

    /**
     * Stays null until the encode thread succeeds. After that it is the source for every rescale
     * and for every save, so it is never replaced by a scaled copy.
     */
    private Bitmap              codeBitmap;             // 二维码Bitmap
    private ImageView           codeImage;              // 二维码图片
    private LinearLayout        bigSizeLayout;          // 二维码大尺寸
    private LinearLayout        middleSizeLayout;       // 二维码中尺寸
    private LinearLayout        smallSizeLayout;        // 二维码小尺寸
    /**
     * Computed once in generateCode while sizeMode is still 0, so it always holds the full-size
     * side length. The size listeners scale down from this value.
     */
    private int                 codeSize;               // 二维码尺寸
    private ProgressDialog      progressDialog;         // 进度条
    /**
     * Holds the most recent rescaled copy. It is only displayed and never written to disk.
     */
    private Bitmap              scaledBitmap;           // 缩放过的二维码Bitmap
    /**
     * adjustSize reads this value. It starts at 0, so the initial generation uses the full side
     * length.
     */
    private int                 sizeMode                      = 0;                    // 尺寸模式（0-大图，1-中图，2-小图）
    private int                 resultFlag                    = 0;
    private ImageView           collectImage;
    private File                savedFile;
    private String              codeContent;
    private ImageView           shareImage;
    private ImageView           saveImage;
    private File                storageDir                    = null;
    private String              filePath;
    /**
     * Set once in initViews, so every save or share during one activity instance targets the same
     * file name.
     */
    private CharSequence        fileName;
    private boolean             isSaved                       = false;
    private GenerateResultActivity activity = this;
    private android.view.View.OnClickListener noOpClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 收藏功能，没实现
        }
    };

    // 接受二维码生成线程生成的二维码Bitmap图片
    private final Handler       encodeHandler                 = new Handler() {
                                                                  @Override
                                                                  public void handleMessage(Message msg) {
                                                                      // Only encode_succeeded is handled. Any other
                                                                      // message leaves the progress dialog showing and
                                                                      // codeBitmap null. Because the Handler was created
                                                                      // during activity construction on the main thread,
                                                                      // this code runs on the UI thread and can update
                                                                      // views.
                                                                      if (msg.what == R.id.encode_succeeded) {
                                                                          progressDialog.cancel();
                                                                          codeBitmap = ((Bitmap) msg.obj);
                                                                          codeImage.setImageBitmap(codeBitmap);
                                                                          // 二维码生成完毕后，为三个二维码尺寸设置点击监听器
                                                                          bigSizeLayout.setOnClickListener(bigSizeClickListener);
                                                                          middleSizeLayout.setOnClickListener(middleSizeClickListener);
                                                                          smallSizeLayout.setOnClickListener(smallSizeClickListener);
                                                                      }
                                                                  };
                                                              };

    // 大图二维码尺寸点击监听器
    private View.OnClickListener bigSizeClickListener             = new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                          // The size layouts already have their listeners from
                                                                          // initViews. This check makes a tap before the
                                                                          // encode thread answers do nothing instead of
                                                                          // dereferencing a null bitmap.
                                                                          if (codeBitmap == null) return;
                                                                          sizeMode = 0;
                                                                          // sizeMode must be set before this call because
                                                                          // adjustSize reads it. With mode 0 it returns
                                                                          // codeSize unchanged.
                                                                          int newWidth = adjustSize(codeSize);

                                                                          int width = codeBitmap.getWidth();
                                                                          int height = codeBitmap.getHeight();
                                                                          // 计算缩放比例
                                                                          float scaleWidth = newWidth / (float) width;
                                                                          // Both factors are newWidth divided by the bitmap's
                                                                          // width. For example, a bitmap 1080 wide with
                                                                          // codeSize 1080 gives 1.0 in both directions.
                                                                          float scaleHeight = newWidth / (float) width;
                                                                          // 取得想要缩放的matrix参数
                                                                          Matrix matrix = new Matrix();
                                                                          matrix.postScale(scaleWidth, scaleHeight);
                                                                          // 得到新的图片
                                                                          scaledBitmap = Bitmap.createBitmap(codeBitmap, 0, 0, width, height, matrix, true);
                                                                          codeImage.setImageBitmap(scaledBitmap);
                                                                          codeImage.setVisibility(View.VISIBLE);
                                                                          // The chosen size gets the selected background and
                                                                          // the other two are reset, so only one size appears
                                                                          // selected.
                                                                          bigSizeLayout.setBackgroundResource(R.drawable.control_size_select_bg);
                                                                          middleSizeLayout.setBackgroundResource(R.drawable.control_size_bg);
                                                                          smallSizeLayout.setBackgroundResource(R.drawable.control_size_bg);
                                                                      }
                                                                  };

    // 中图二维码尺寸点击监听器
    private View.OnClickListener middleSizeClickListener          = new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                          if (codeBitmap == null) return;
                                                                          sizeMode = 1;
                                                                          // With mode 1, adjustSize returns three quarters of
                                                                          // codeSize. For example, 1080 becomes 810, which
                                                                          // scales a 1080-wide bitmap by 0.75.
                                                                          int newWidth = adjustSize(codeSize);

                                                                          int width = codeBitmap.getWidth();
                                                                          int height = codeBitmap.getHeight();
                                                                          // 计算缩放比例
                                                                          float scaleWidth = newWidth / (float) width;
                                                                          float scaleHeight = newWidth / (float) width;
                                                                          // 取得想要缩放的matrix参数
                                                                          Matrix matrix = new Matrix();
                                                                          matrix.postScale(scaleWidth, scaleHeight);
                                                                          // 得到新的图片
                                                                          scaledBitmap = Bitmap.createBitmap(codeBitmap, 0, 0, width, height, matrix, true);
                                                                          codeImage.setImageBitmap(scaledBitmap);
                                                                          codeImage.setVisibility(View.VISIBLE);
                                                                          // This highlights the middle size and resets the big
                                                                          // and small backgrounds.
                                                                          middleSizeLayout.setBackgroundResource(R.drawable.control_size_select_bg);
                                                                          smallSizeLayout.setBackgroundResource(R.drawable.control_size_bg);
                                                                          bigSizeLayout.setBackgroundResource(R.drawable.control_size_bg);
                                                                      }
                                                                  };

    // 小图二维码尺寸点击监听器
    private View.OnClickListener  smallSizeClickListener          = new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                          if (codeBitmap == null) return;
                                                                          sizeMode = 2;
                                                                          // With mode 2, adjustSize halves codeSize using
                                                                          // integer division. For example, 1080 becomes 540
                                                                          // and 1081 also becomes 540, giving a factor of 0.5
                                                                          // for a 1080-wide bitmap.
                                                                          int newWidth = adjustSize(codeSize);

                                                                          int width = codeBitmap.getWidth();
                                                                          int height = codeBitmap.getHeight();
                                                                          // 计算缩放比例
                                                                          float scaleWidth = newWidth / (float) width;
                                                                          float scaleHeight = newWidth / (float) width;
                                                                          // 取得想要缩放的matrix参数
                                                                          Matrix matrix = new Matrix();
                                                                          matrix.postScale(scaleWidth, scaleHeight);
                                                                          // 得到新的图片
                                                                          scaledBitmap = Bitmap.createBitmap(codeBitmap, 0, 0, width, height, matrix, true);
                                                                          codeImage.setImageBitmap(scaledBitmap);
                                                                          codeImage.setVisibility(View.VISIBLE);
                                                                          // This highlights the small size and resets the big
                                                                          // and middle backgrounds.
                                                                          smallSizeLayout.setBackgroundResource(R.drawable.control_size_select_bg);
                                                                          bigSizeLayout.setBackgroundResource(R.drawable.control_size_bg);
                                                                          middleSizeLayout.setBackgroundResource(R.drawable.control_size_bg);
                                                                      }
                                                                  };

    // 根据生成码内容创建Bitmap
    private void generateCode(String contents) {
        // 计算获取二维码的尺寸
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // Both values are the current display size in pixels, so they swap when the orientation
        // changes.
        int width = display.getWidth();
        int height = display.getHeight();
        // The shorter side is used so the square code fits the screen either way. For example,
        // 1080 by 1920 gives 1080.
        codeSize = width < height ? width : height;
        // The first call runs with sizeMode 0, so adjustSize leaves the shorter side unchanged.
        codeSize = adjustSize(codeSize);
        // 生成二维码
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("诚品快拍");
        progressDialog.setMessage("正在生成二维码，请稍候...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The dialog is shown before the thread starts. Only encodeHandler cancels it, when the
        // bitmap arrives.
        progressDialog.show();

        // The thread receives the content, the handler, the side length and the QR format. Its
        // result comes back to encodeHandler as an encode_succeeded message that carries the
        // bitmap.
        GenerateBarCodeThread encodeThread = new GenerateBarCodeThread(contents, encodeHandler, codeSize, BarcodeFormat.QR_CODE);
        encodeThread.start();
    }

    // 根据不同尺寸的模式获得相应尺寸的边长
    private int adjustSize(int baseNum) {
        // Mode 1 gives three quarters, mode 2 gives half, and mode 0 or any other value returns
        // the input unchanged. The multiplication happens before the division so the integer
        // arithmetic keeps its precision: 1080 * 3 / 4 = 810, whereas 3 / 4 alone would be 0.
        switch (sizeMode) {
            case 1:
                baseNum = baseNum * 3 / 4;
                break;
            case 2:
                baseNum = baseNum * 1 / 2;
                break;
            default:
                break;
        }
        return baseNum;
    }

    @Override
    protected void onDestroy() {
        // 主动回收bitmap
        if (codeBitmap != null) {
            // The recycled check keeps an already released bitmap from being recycled again.
            if (!codeBitmap.isRecycled()) {
                codeBitmap.recycle();
                codeBitmap = null;
            }
        }

        // scaledBitmap can be the same object as codeBitmap, because Bitmap.createBitmap may
        // return its source when the scale is 1.0. In that case the object was already recycled
        // above, and isRecycled skips a second call.
        if (scaledBitmap != null) {
            if (!scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
                scaledBitmap = null;
            }
        }
        // The bitmaps are released before the base class finishes destruction.
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        titleView.setTitle(R.string.encode_share_title);
        // The extra is the payload built by the edit screens, such as GenerateLocationEditActivity
        // and GenerateMessageEditActivity.
        codeContent = getIntent().getStringExtra("codeContent");
        resultFlag = getIntent().getIntExtra("flag", 0);
        bigSizeLayout = (LinearLayout) findViewById(R.id.generate_result_big);
        // The listener is attached here, before any bitmap exists. That is why each size listener
        // starts with a null check.
        bigSizeLayout.setOnClickListener(bigSizeClickListener);
        collectImage = (ImageView) findViewById(R.id.iv_collect);
        collectImage.setOnClickListener(noOpClickListener);
        middleSizeLayout = (LinearLayout) findViewById(R.id.generate_result_middle);
        middleSizeLayout.setOnClickListener(middleSizeClickListener);
        smallSizeLayout = (LinearLayout) findViewById(R.id.generate_result_smal);
        smallSizeLayout.setOnClickListener(smallSizeClickListener);
        codeImage = (ImageView) findViewById(R.id.barcode_big_image);
        shareImage = (ImageView) findViewById(R.id.iv_share);
        shareImage.setOnClickListener(shareClickListener);

        saveImage = (ImageView) findViewById(R.id.iv_save);
        saveImage.setOnClickListener(saveClickListener);

        // The storage paths are prepared only when the card check passes at start-up. The share
        // and save buttons check the mount state again when they are clicked.
        if (DataEncodeUtils.isSdCardAvailable()) {
            storageDir = Environment.getExternalStorageDirectory();
            // The timestamp is taken once, when the activity starts, and becomes the name for
            // every later save.
            fileName = createFileName();
            filePath = storageDir + "/valrirel/QRcode/" + fileName + ".png";
        }

        // generateCode runs last because encodeHandler writes to codeImage and the size layouts,
        // which must already be looked up.
        generateCode(codeContent);
    }

    // 分享按钮：保存二维码图片并上报
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Share only saves the file and posts the statistic.
                                                            // The result of saveBitmap is ignored and no success
                                                            // toast is shown.
                                                            if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {

                                                                saveBitmap(codeBitmap, fileName);
                                                                new PostStatisticTask(62, "生成页面分享", GenerateResultActivity.this).execute();

                                                            } else {
                                                                Toast.makeText(GenerateResultActivity.this, "你的手机可能没有SD卡！", Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    };

    // 保存按钮：保存二维码图片并提示结果
    private View.OnClickListener saveClickListener  = new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The flag starts false, so when the card is not
                                                            // mounted the user sees the SD card toast and then
                                                            // the failure toast.
                                                            boolean saveStatus = false;
                                                            if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {

                                                                saveStatus = saveBitmap(codeBitmap, fileName);
                                                                // The statistic is posted after the save attempt,
                                                                // whether or not it succeeded. It uses the same id
                                                                // and label as the share button.
                                                                new PostStatisticTask(62, "生成页面分享", GenerateResultActivity.this).execute();
                                                            } else {
                                                                Toast.makeText(GenerateResultActivity.this, "你的手机可能没有SD卡！", Toast.LENGTH_LONG).show();
                                                            }
                                                            // showSaveResult takes 1 for success. Any other
                                                            // value, here 0, selects the failure image and text.
                                                            if (saveStatus) {
                                                                showSaveResult(1);

                                                            } else {
                                                                showSaveResult(0);
                                                            }
                                                        }
                                                    };

    @Override
    protected void setLayout() {
        setContentView(R.layout.generate_result_ui_library);
    }

    /**
     * Returns true unless an exception is thrown. If the button is tapped before encoding
     * finishes, bm is null, compress throws, and the catch turns that into false.
     */
    private boolean saveBitmap(Bitmap bm, CharSequence desc) {
        boolean saveStatus = true;
        // The directory is rebuilt from the external storage root on every call, so saving does
        // not depend on the paths prepared in initViews.
        File path = new File(Environment.getExternalStorageDirectory(), "/valrirel/QRcode/");
        if (!path.exists()) {
            // 若目录不存在，则创建目录
            path.mkdirs();
        }
        try {
            savedFile = new File(path, desc + ".png");
            // Any existing file is deleted before a new empty one is created. A second save during
            // the same activity therefore replaces the first.
            if (savedFile.exists()) {
                savedFile.delete();

            }
            savedFile.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(savedFile);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 100 for this
            // format.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            saveStatus = false;
            e.printStackTrace();
        }

        return saveStatus;
    }

    @SuppressLint("SimpleDateFormat")
    String createFileName() {
        // The pattern uses dashes instead of colons, so the result can be used as a file name. It
        // only has one-second resolution, so two results opened within the same second get the
        // same name, and the later save overwrites the earlier one.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH-mm-ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * A resultCode of 1 selects the success image and text. Every other value selects the failure
     * pair.
     */
    void showSaveResult(int resultCode) {
        View layout = getLayoutInflater().inflate(R.layout.generate_toast, null);

        ImageView image = (ImageView) layout.findViewById(R.id.image);
        TextView text = (TextView) layout.findViewById(R.id.info);

        if (resultCode == 1) {
            image.setImageResource(R.drawable.save_success);
            text.setText("图片保存成功");
        } else {

            image.setImageResource(R.drawable.save_failed);
            text.setText("图片保存失败");
        }

        // The toast uses the inflated layout as a custom view, centred on screen, instead of plain
        // text.
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }

}

/*
 * Shows a web page whose URL, title and optional notification task id come from the launching
 * intent. initViews marks matching notification logs as read, configures the WebView (JavaScript,
 * zoom, a user agent carrying channel, uuid and IMEI) and installs clients: the WebViewClient
 * swaps in a local offline page on errors and, after each load, calls the "valrirel" bridge with
 * the page's title, description, URL and first image. The bridge stores these in static fields and
 * passes them to the popup menu's collect entry. File picking starts in FileChooserChromeClient
 * and finishes in onActivityResult, which answers the stored callback and clears it.
 */
package com.daltalin.client.android.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.baoyz.widget.PullRefreshLayout;
import com.valrirel.library.barcode.util.ShareHelper;
import com.valrirel.library.barcode.util.UrlParamUtils;
import com.valrirel.library.barcode.widget.WebPopupMenu;
import com.valrirel.library.common.widget.TitleView;
import com.valrirel.library.common.bean.NotificationLog;
import com.valrirel.library.common.bean.NotificationLogDao;
import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.valrirel.library.barcode.config.AppConfig;
import com.daltalin.client.android.util.ChannelUtil;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.utils.LogUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * web页面
 */
public class WebViewActivity extends BaseActivity2 {

    /**
     * Bound fields are package-private so the generated ViewBinder can assign them.
     */
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.progress_bar)
    ProgressBar progress_bar;
    @Bind(R.id.pcfl_webview)
    PullRefreshLayout pcfl_webview;

    private WebPopupMenu popupMenu;
    private static final int INPUT_FILE_REQUEST_CODE = 1;
    private ValueCallback<Uri> filePathCallback;
    /**
     * Set by onShowFileChooser and cleared after onActivityResult has answered it.
     */
    private ValueCallback<Uri[]> filePathCallbackLollipop;

    public static String url;
    /**
     * A non-empty path here is turned into a media content URI when the picker returns without
     * intent data.
     */
    public static String mCameraFilePath = "";

    /**
     * Static page metadata, shared by every instance and overwritten by the bridge after each page
     * load.
     */
    public static String _title;
    public static String _description;
    public static String _image;
    public static String _siteUrl;
    /**
     * Last URL that failed to load; pull-to-refresh retries it instead of reloading the offline
     * page.
     */
    private String failingPageUrl;

    /**
     * 设置布局资源
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_web_view);
    }

    /**
     * 初始化页面
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initViews() {
        // The "title" extra wins; "title_text" is used only when "title" is absent.
        String title = getIntent().getStringExtra("title");
        titleBar.setTitle(title != null ? title : getIntent().getStringExtra("title_text"));
        String url = getIntent().getStringExtra("url");
        String taskid = getIntent().getStringExtra("taskid");
        // Every notification log with this task id gets count 1, written back in one transaction.
        if(!TextUtils.isEmpty(taskid)){
            NotificationLogDao dao = daoSession.getNotificationLogDao();
            // 通知设置已读
            List<NotificationLog> list = dao.queryBuilder().where(NotificationLogDao.Properties.TaskId.eq(taskid)).list();
            for (NotificationLog nl : list) {
                nl.setCount(1);
            }
            dao.updateInTx(list);
        }
        ShareHelper help = new ShareHelper(this);
        popupMenu = new WebPopupMenu(this);
        titleBar.setRightButton("", R.drawable.icon_more, new TitleView.OnRightClickListener() {
            @Override
            public void onClick3(View view) {
                popupMenu.showAsDropDown(view);
            }
        });
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach ValrirelJavaScriptNativeObj as window.valrirel; only its
        // @JavascriptInterface method is callable.
        webview.addJavascriptInterface(new ValrirelJavaScriptNativeObj(), "valrirel");

        // At this point _title and _description still hold whatever the static fields contained
        // before this page loaded.
        help.setShareContent(null, _title, _description, url);

        webview.getSettings().setUseWideViewPort(true);
        webview.setInitialScale(25);// 为25%，最小缩放等级 ;
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setSupportZoom(true);
        // The whole user agent is replaced: channel, then a KP_AUTH token of uuid, IMEI and the
        // channel metadata value.
        webview.getSettings().setUserAgentString(AppConfig.channel + " KP_AUTH=" +
                "UUID:" + settings.getUuid() + ";" +
                "IMEI:" + PhoneInfo.getIMEI(context) + ";" +
                "CHL:" + ChannelUtil.readMetaData(context, "BaiduMobAd_CHANNEL"));
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new FileChooserChromeClient());
        // Back first walks the web history; returning false otherwise leaves back handling to the
        // activity.
        webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
                    webview.goBack();
                    result = true;
                }
                return result;
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressDialog != null && !progressDialog.isShowing())
                    progressDialog.show();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Injected after every load, including the offline page; each element is read at
                // index [0], so the page needs a title element, a description meta tag and an img
                // for the call to reach the bridge.
                view.loadUrl("javascript:window.valrirel.getHtmlContent('"
                        + "'+document.getElementsByTagName('title')[0].innerHTML+'"
                        + "','"
                        + "'+document.getElementsByName('description')[0].content+'"
                        + "','"
                        + "'+window.location.href+'"
                        + "','"
                        + "'+document.getElementsByTagName('img')[0].getAttribute('src')+'"
                        + "');");
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                super.onPageFinished(view, url);
                // Ends the pull-to-refresh spinner once loading is done.
                pcfl_webview.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // Remembers the failing URL before the offline page replaces it in the view.
                failingPageUrl = failingUrl;
                webview.loadUrl("file:///android_asset/no_network.html");
            }
        });

        // Without a "url" extra nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
            LogUtil.debug("url", url);
            webview.loadUrl(url);
        }
        pcfl_webview = (PullRefreshLayout) findViewById(R.id.pcfl_webview);
        pcfl_webview.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloading would only reload the offline page, so the remembered URL is loaded
                // again instead.
                if (failingPageUrl != null && "file:///android_asset/no_network.html".equals(webview.getUrl())) {
                    webview.loadUrl(failingPageUrl);
                } else {
                    webview.reload();
                }
            }
        });
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file path and returns its content
     * URI; if there is none but the file exists, inserts a new row and returns that URI; otherwise
     * returns null.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            // The row id becomes the last path segment, e.g. id 42 gives ".../media/42".
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    protected class FileChooserChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams) {
            //Needs to be ValueCallback<Uri[]> for Android 5.0+
            filePathCallbackLollipop = filePath;
            // Any openable type is accepted; the result arrives in onActivityResult under
            // INPUT_FILE_REQUEST_CODE, and returning true tells the WebView that the app will
            // deliver it.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), INPUT_FILE_REQUEST_CODE);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress bar mirrors loading progress; the dialog is also dismissed at 100
            // alongside onPageFinished.
            progress_bar.setProgress(newProgress);
            if (newProgress == 100 && progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        //设置加载出来的标题
        @Override
        public void onReceivedTitle(WebView view, final String title) {
            // The raw title is stored for sharing; only the title bar shows it trimmed.
            _title = title;
            titleBar.setTitle(title.trim());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each pending callback is answered once, then both are cleared so a new chooser request
        // starts fresh.
        if (requestCode == INPUT_FILE_REQUEST_CODE) {
            if (filePathCallback != null) {
                Uri result = null;
                // A picked URI is used only when the picker returned OK with data.
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }

                // Without intent data, a stored camera file path is resolved to a content URI
                // through getImageContentUri.
                if (data == null && WebViewActivity.mCameraFilePath != "") {
                    File file = new File(WebViewActivity.mCameraFilePath);
                    result = WebViewActivity.getImageContentUri(this, file);
                }

                if (result != null) {
                    filePathCallback.onReceiveValue(result);
                } else {
                    // Passing null tells the page that nothing was chosen.
                    filePathCallback.onReceiveValue(null);
                }
            }
            if (filePathCallbackLollipop != null) {
                Uri result = null;
                if (data != null && resultCode == RESULT_OK) {
                    result = data.getData();
                }

                if (data == null && WebViewActivity.mCameraFilePath != "") {
                    File file = new File(WebViewActivity.mCameraFilePath);
                    result = WebViewActivity.getImageContentUri(this, file);
                }

                if (result != null) {
                    filePathCallbackLollipop.onReceiveValue(new Uri[]{result});
                } else {
                    filePathCallbackLollipop.onReceiveValue(null);
                }
            }
            filePathCallback = null;
            filePathCallbackLollipop = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Loading a blank page stops the current page's content before the activity is destroyed.
        if (webview != null)
            webview.loadUrl("about:blank");
        super.onDestroy();
    }

    /**
     * Called from page JavaScript after each load; WebView runs such bridge methods on a
     * background thread, not the UI thread.
     */
    public final class ValrirelJavaScriptNativeObj {
        @JavascriptInterface
        public void getHtmlContent(String title, String description, String url, String image) {
            _title = title;
            _description = description;
            LogUtil.debug("title is " + _title + " --- " + _description);
            _siteUrl = url;
            LogUtil.debug("url is" + url + " --- " + url);
            StringBuilder sbUrl = new StringBuilder();
            // Only for URLs carrying uuid or imei: the URL is rebuilt from its base plus every
            // other parameter, dropping uuid and imei. Example: base?uuid=1&id=5 becomes
            // base?id=5.
            if(_siteUrl!=null && (_siteUrl.contains("uuid=")||_siteUrl.contains("imei="))){
                sbUrl.append(UrlParamUtils.getBaseUrl(_siteUrl));
                Map<String, String> map = UrlParamUtils.getParams(_siteUrl);
                String param = "";
                int index = 0;
                Set<String> set = map.keySet();
                Iterator<String> iterator = set.iterator();
                // The loop is bounded by the key count while the iterator supplies the keys; null
                // keys are skipped.
                for (int i = 0; i < set.size(); i++) {
                    String key = null;
                    if (iterator.hasNext()) {
                        key = iterator.next();
                    }
                    if(key==null || "uuid".equals(key) || "imei".equals(key)) continue;

                    // The first kept parameter gets "?", every later one "&".
                    param = param + (index==0 ?"?":"&") + key + "=" + map.get(key);
                    index++;
                }
                sbUrl.append(param);
            }
            _siteUrl = sbUrl.toString();
            // A null or empty image keeps the image from the previous page.
            _image = image!=null&&!image.equals("") ? image : _image;

            getIntent().getStringExtra("url");
            // The collect entry gets the URL as passed from JavaScript, together with the stored
            // title, description and image.
            popupMenu.setCollect(null, 0, _title, _description, url, _image);
        }
    }

}

/*
 * Shows and edits the signed-in member's profile. initViews sets up the title bar's complete
 * button and the avatar image options, then loadMemberInfo first fills the rows from values cached
 * in settings and then fetches the profile from the server, caching the JSON, copying its fields
 * into settings and filling the rows again. Each editable row opens a picker or input screen under
 * its own request code, and onActivityResult writes the returned value back into that row. The
 * avatar goes from camera (code 1) or gallery (code 2) to the crop screen (code 3) and is then
 * uploaded. Edits live only in the row views until saveMemberInfo posts them and, on success,
 * copies them into settings and closes the screen.
 */
package com.daltalin.client.android.my;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.valrirel.library.common.util.ErrorHandler;
import com.valrirel.library.common.util.ToastUtil;
import com.valrirel.library.common.widget.TitleView;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.ImgShowActivity;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.bean.MemberResult;
import com.daltalin.client.android.db.DataCacheUtil;
import com.daltalin.client.android.utils.FileUtils;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.EmailValidator;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.util.NotificationUtil;
import com.daltalin.client.android.widget.CommonValueItemView;
import com.daltalin.client.android.widget.RoundImageViewTwo;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/*************************************************************
 * 功能描述:我的信息。
 *************************************************************/
public class MyInfoActivity extends BaseActivity2{
    /**
     * Filled by the generated ViewBinder when the activity binds its views; set back to null by
     * unbind.
     */
    @Bind(R.id.iv_user_head)RoundImageViewTwo iv_user_head;

    @Bind(R.id.cviv_sex)CommonValueItemView cviv_sex;
    @Bind(R.id.cviv_nick_name)CommonValueItemView cviv_nick_name;
    @Bind(R.id.cviv_signature)CommonValueItemView cviv_signature;
    @Bind(R.id.cviv_guanjiaid) CommonValueItemView cviv_guanjiaid;
    @Bind(R.id.cviv_region)CommonValueItemView cviv_region;
    @Bind(R.id.cviv_phone) CommonValueItemView cviv_phone;

    /**
     * Set only when the crop result (request code 3) arrives; it holds the cropped avatar that is
     * compressed and uploaded.
     */
    private Bitmap avatarBitmap;
    private File tempPhotoFile;
    /**
     * Static, so the camera output name chosen in choiceImg is still there when onActivityResult
     * case 1 rebuilds the File; both places must see the same name or the crop opens the wrong
     * file.
     */
    private static String tempPhotoName="temp_photo.jpg";
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    private MemberResult memberResult;

    /**
     * Part name sent with the avatar upload. Gallery picks overwrite it with the picked file's
     * name; camera photos keep whatever value it already holds.
     */
    private String uploadFileName="temp.jpg";
    /**
     * Shared by the row launchers and overwritten on every tap; nothing reads it after
     * startActivity or startActivityForResult returns.
     */
    Intent intent = null;

    /**
     * Opens the generic input screen with the current phone row as its starting text and a limit
     * of 11 characters; the answer comes back as request code 8.
     */
    @OnClick(R.id.cviv_phone) void bindPhone(){
        intent = new Intent(context, CommonInputActivity.class);
        intent.putExtra("title", getString(R.string.phone_num));
        intent.putExtra("content", cviv_phone.getValue());
        intent.putExtra("type",3);
        intent.putExtra("max", 11);
        intent.putExtra("hint", getString(R.string.hint_phone_num));
        startActivityForResult(intent,8);
    }
    /**
     * The area picker returns province and city extras under request code 4, and onActivityResult
     * joins them with a dash.
     */
    @OnClick(R.id.cviv_region) void region(){
        intent = new Intent(context,SelectAreaActivity.class);
        intent.putExtra("title", getString(R.string.region));
        startActivityForResult(intent,4);
    }
    /**
     * Same input screen as the phone and nickname rows, but limited to 30 characters; the result
     * comes back as request code 5.
     */
    @OnClick(R.id.cviv_signature) void signature(){
        intent = new Intent(context, CommonInputActivity.class);
        intent.putExtra("title",getString(R.string.signature));
        intent.putExtra("content",cviv_signature.getValue());
        intent.putExtra("type",1);
        intent.putExtra("max",30);
        intent.putExtra("",true);
        intent.putExtra("hint",getString(R.string.hint_signature));
        startActivityForResult(intent,5);
    }
    /**
     * Started without a request code, so nothing from this screen reaches onActivityResult.
     */
    @OnClick(R.id.rl_mycode) void myCode(){
        intent = new Intent(context, MyCodeActivity.class);
        startActivity(intent);
    }
    /**
     * Limited to 10 characters; the result comes back as request code 9.
     */
    @OnClick(R.id.cviv_nick_name) void nickName(){
        intent = new Intent(context, CommonInputActivity.class);
        intent.putExtra("title", getString(R.string.nick_name));
        intent.putExtra("content", cviv_nick_name.getValue());
        intent.putExtra("type",1);
        intent.putExtra("max", 10);
        intent.putExtra("hint", getString(R.string.hint_nick_name));
        startActivityForResult(intent,9);
    }
    /**
     * The chosen item's text goes straight into the row; nothing reaches the server until
     * saveMemberInfo runs.
     */
    @OnClick(R.id.cviv_sex) void sex(){
        new MaterialDialog.Builder(this)
                .title(R.string.choice_sex)
                .items(R.array.sex)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        cviv_sex.setValue(text.toString());
                    }
                }).show();
    }
    /**** 选择头像 *****/
    @OnClick(R.id.rl_img_head) void choiceImg(){
        // Item 0 starts the camera and item 1 the gallery; any other index does nothing.
        new MaterialDialog.Builder(this)
                .title(R.string.choice_img)
                .items(R.array.choice_img)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        switch (which){
                            case 0:
                                // 直接调用系统的照相机
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                // An output file is named only when storage is present;
                                // onActivityResult case 1 repeats the same check before it reads
                                // the file back.
                                if (FileUtils.checkHasSD()) {
                                    SimpleDateFormat sd = new SimpleDateFormat("");
                                    // Storing the name in the static field lets case 1 find the
                                    // file the camera wrote in the external storage root.
                                    tempPhotoName=sd.format(new Date())+".jpg";
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(new File(Environment.getExternalStorageDirectory(), tempPhotoName)));
                                }
                                startActivityForResult(intent, 1);
                                break;
                            case 1:
                                // 调用系统的相册
                                Intent intent_photo =
                                        new Intent("android.intent.action.PICK");
                                intent_photo.setType("image/*");
                                // The gallery result comes back as request code 2, with the picked
                                // image's Uri in the returned intent's data.
                                startActivityForResult(intent_photo, 2);
                                break;
                        }
                    }
                }).show();
    }
    /**
     * Cancelled or failed results are dropped before the switch. Request codes: 1 camera, 2
     * gallery, 3 crop, 4 region, 5 signature, 6 guanjiaid, 8 phone, 9 nickname; any other code is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 拍照返回
            case 1:
                if (FileUtils.checkHasSD()) {
                    // Rebuilt from tempPhotoName, the same name passed as EXTRA_OUTPUT when the
                    // camera was launched.
                    tempPhotoFile = new File(Environment.getExternalStorageDirectory(), tempPhotoName);
                    startCrop(Uri.fromFile(tempPhotoFile));
                } else {
                    ToastUtil.show(getApplicationContext(), "未找到存储卡，无法存储照片！");
                }
                break;
            case 2:
                if (data != null){
                    Uri uri=data.getData();
                    // Finds the newest image in the media store by modification time. It is used
                    // only as a fallback path when the returned intent carries no Uri.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns.DATA  }, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED +" desc");
                    String filePath ="";
                    if(cursor.moveToNext()){
                        filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    }
                    cursor.close();
                    // 如果是调用相册
                    if(uri!=null){
                        // When getPathFromUri cannot resolve a path it returns null, and
                        // getFileNameFromPath then gives "temp.jpg", so the upload always has a
                        // part name.
                        uploadFileName=getFileNameFromPath(getPathFromUri(data.getData()));
                        startCrop(uri);
                    }else if(!TextUtils.isEmpty(filePath)){
                        uploadFileName=getFileNameFromPath(filePath);
                        startCrop(Uri.fromFile(new File(filePath)));
                    }else{
                        ToastUtil.show(getApplicationContext(),"未能获取到图片");
                    }
                }
                break;
            case 3:
                if (data != null) {
                    try {
                        data.getData();
                        // startCrop asks for return-data, so the cropped image comes back as a
                        // bitmap in the "data" extra, scaled to 250x250.
                        avatarBitmap = (Bitmap) data.getParcelableExtra("data");
                        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                        // The bitmap is re-encoded as JPEG at quality 100 in memory, and those
                        // bytes become the multipart "filename" part, named with uploadFileName.
                        avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                        outStream.flush();
                        outStream.close();
                        byte[] b = outStream.toByteArray();
                        ByteArrayInputStream isBm = new ByteArrayInputStream(b);
                        RequestParams params = new RequestParams();
                        params.put("filename",isBm,uploadFileName,"image/jpeg");
                        // Unlike the save and load calls, which send uuid and IMEI as form
                        // parameters, this upload puts them in the query string.
                        HttpUtil.post("https://api.example/support/api/user/member/upload.do?uuid=" + settings.getUuid() + "&imei=" + PhoneInfo.getIMEI(context), params, new JsonHttpResponseHandler(){
                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                super.onFailure(statusCode, headers, throwable, errorResponse);
                                ErrorHandler.handleFailure(statusCode, getApplicationContext());
                                if(progressDialog !=null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                LogUtil.debug(response.toString());
                                if(progressDialog !=null)
                                    progressDialog.dismiss();
                                if(ErrorHandler.isSuccess(response, getApplicationContext())){
                                    ToastUtil.show(getApplicationContext(),"");
                                    // The new avatar URL is read from the response's "value"
                                    // field, stored in settings, and shown right away so the row
                                    // matches without a reload.
                                    settings.setHeadImgUrl(response.optString("value"));
                                    if(!TextUtils.isEmpty(settings.getHeadImgUrl()))
                                        imageLoader.displayImage(settings.getHeadImgUrl(),
                                                iv_user_head,imageOptions);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4:
                // The row changes only when both province and city are non-empty; for example
                // province A and city B show as "A-B", the form that saveMemberInfo later splits
                // on the dash.
                if (data != null && !"".equals(data.getStringExtra("province"))&&!"".equals(data.getStringExtra("city"))) {
                    cviv_region.setValue(data.getStringExtra("province")+ "-" + data.getStringExtra("city"));
                }
                break;
            case 5:
                // An empty returned content leaves the row as it was, so an input screen cannot
                // clear the row through this path.
                if(data != null && !"".equals(data.getStringExtra("content"))){
                    cviv_signature.setValue(data.getStringExtra("content"));
                }
                break;
            case 6:
                if(data != null && !"".equals(data.getStringExtra("content"))){
                    cviv_guanjiaid.setValue(data.getStringExtra("content"));
                }
                break;
            case 8:
                if(data != null && !"".equals(data.getStringExtra("content"))){
                    cviv_phone.setValue(data.getStringExtra("content"));
                }
                break;
            case 9:
                if(data != null && !"".equals(data.getStringExtra("content"))){
                    cviv_nick_name.setValue(data.getStringExtra("content"));
                }
                break;
        }
    }
    /**
     * Resolves a content Uri to a file path through the DATA column. It returns null when the
     * provider gives no cursor, has no DATA column, or has no rows.
     */
    public String getPathFromUri(Uri uri){
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = managedQuery(uri, proj, null, null, null);
            // A provider may give no cursor or no DATA column; the caller then names the file temp.jpg.
            int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);      //         获得用户选择的图片的索引值
            if (column_index == -1 || !cursor.moveToFirst())                   //         将光标移至开头     ，这个很重要，不小心很容易引起越界
                return null;
            return cursor.getString(column_index);  //         最后根据索引值获取图片路径
    }

    /**
     * 获取文件名从路径上
     * @param path
     * @return 文件名
     */
    public String getFileNameFromPath(String path){
        // Only start decides the result, because end is never -1 for a non-null path. For example
        // "/sdcard/DCIM/a.jpg" has its last slash at index 12, so substring(13, 18) gives "a.jpg";
        // a null path or a bare name with no slash gives "temp.jpg".
        int start=path == null ? -1 : path.lastIndexOf("/");
        int end=path == null ? -1 : path.length();
        int all=-1;
        String str="";
        if(start!=all && end!=all){
            str=path.substring(start+1,end);
        }else{
            str="temp.jpg";
        }
        return str;
    }

    /**** 裁剪图片 ******/
    private void startCrop(Uri uri){
        // Asks the system crop screen for a square 1:1 crop scaled to 250x250 and returned inline
        // as a bitmap rather than as a file; the result arrives as request code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", true);
        startActivityForResult(intent,3);
    }
    private void saveMemberInfo(){
        // If EmailValidator.isEmpty reports the nickname row empty, the method returns before
        // showing progress or sending anything.
        if(EmailValidator.isEmpty(context,cviv_nick_name,""))
            return;
        if(progressDialog !=null && !progressDialog.isShowing())
            progressDialog.show();
        RequestParams requestParams = new RequestParams();
        String sexStr = cviv_sex.getValue();
        // Sex is sent only when the row has a value; an empty row leaves the field out of the
        // request.
        if (!TextUtils.isEmpty(sexStr)) {
            requestParams.put("", ("".equals(sexStr))?1:2);
        }
        requestParams.put("uuid", settings.getUuid());
        requestParams.put("imei", PhoneInfo.getIMEI(context));
        requestParams.put("nickname",cviv_nick_name.getValue());
        requestParams.put("signature",cviv_signature.getValue());
        // Relies on the "province-city" form written by case 4 and by parseMemberInfo; for example
        // "A-B" sends province A and city B.
        if(!TextUtils.isEmpty(cviv_region.getValue())){
            requestParams.put("province",cviv_region.getValue().split("-")[0]);
            requestParams.put("city",cviv_region.getValue().split("-")[1]);
        }
        requestParams.put("phone",cviv_phone.getValue());
        HttpUtil.post("https://api.example/support/api/user/member/save.do",requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ErrorHandler.handleFailure(statusCode, getApplicationContext());
                if(progressDialog !=null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LogUtil.debug(response.toString());
                if(progressDialog !=null)
                    progressDialog.dismiss();
                if(ErrorHandler.isSuccess(response, getApplicationContext())){
                    // On success every row is copied into settings, so the next refreshViews, here
                    // or on another screen reading settings, shows the saved values; then the
                    // activity closes.
                    settings.setNickname(cviv_nick_name.getValue());
                    settings.setRegion(cviv_region.getValue());
                    settings.setPhone(cviv_phone.getValue());
                    settings.setSignature(cviv_signature.getValue());
                    settings.setCode(cviv_guanjiaid.getValue());
                    settings.setSex(cviv_sex.getValue());
                    settings.setHeadImgUrl(settings.getHeadImgUrl());
                    finish();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // The complete button on the title bar is the only place that triggers saveMemberInfo.
        titleBar.setTitle(R.string.my_info);
        titleBar.setRightButton(R.string.complete, new TitleView.OnRightClickListener() {
            @Override
            public void onClick3(View view) {
                saveMemberInfo();
            }
        });
        // imageLoader and imageOptions must be set before loadMemberInfo, because refreshViews
        // uses both to draw the avatar.
        imageLoader=app.getImageLoader();
        imageOptions=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_mine_focus)
                .showImageForEmptyUri(R.drawable.img_mine_focus)
                .showImageOnFail(R.drawable.img_mine_focus)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();
        loadMemberInfo();
    }

    /**** 进行网络访问成功后保存数据到缓存数据库中 ****/
    private void loadMemberInfo() {
        // Filling the rows from settings first shows the cached profile before the network
        // answers.
        refreshViews();

        // Declared final because the callback below uses its toString, together with the URL, as
        // the cache key.
        final RequestParams requestParams = new RequestParams();
        requestParams.put("uuid",settings.getUuid());
        requestParams.put("imei", PhoneInfo.getIMEI(context));

        HttpUtil.post("https://api.example/support/api/user/member/get.do",requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ErrorHandler.handleFailure(statusCode, getApplicationContext());
                if(progressDialog !=null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LogUtil.debug(response.toString());
                if(progressDialog !=null)
                    progressDialog.dismiss();
                if(ErrorHandler.isSuccess(response)){
                    // The raw response is cached before parsing, so the stored copy does not
                    // depend on parseMemberInfo succeeding.
                    DataCacheUtil.saveCache(daoSession.getDataCacheDao(),"http://api.example/support/api/user/member/get.do",requestParams.toString(),response.toString());
                    NotificationUtil.saveUserInfo(response.toString(),false);
                    // parseMemberInfo calls refreshViews, which overwrites any row edits the user
                    // made before this response arrived.
                    parseMemberInfo(response.toString());
                }
            }
        });
    }
    /**
     * Copies settings into every row, so it must run after any code that updates settings. It
     * attaches a fresh avatar click listener on each call; tapping the avatar opens the full-size
     * viewer only when a URL is stored.
     */
    private void refreshViews() {
        cviv_phone.setValue(settings.getPhone());
        cviv_region.setValue(settings.getRegion());
        cviv_signature.setValue(settings.getSignature());
        cviv_guanjiaid.setValue(settings.getCode());
        cviv_nick_name.setValue(settings.getNickName());
        cviv_sex.setValue(settings.getSex());
        iv_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(settings.getHeadImgUrl()!=null && !TextUtils.isEmpty(settings.getHeadImgUrl())){
                    Intent intent = new Intent(context,ImgShowActivity.class);
                    intent.putExtra("url",settings.getHeadImgUrl());
                    intent.putExtra("islist",false);
                    context.startActivity(intent);
                }
            }
        });
        // With no stored URL the avatar keeps whatever it already shows.
        if(!TextUtils.isEmpty(settings.getHeadImgUrl()))
            imageLoader.displayImage(settings.getHeadImgUrl(),iv_user_head,imageOptions);
    }

    void parseMemberInfo(String jsonStr){
        // Gson maps the whole response into MemberResult; only the top-level object is checked for
        // null before value.member is read.
        memberResult = new Gson().fromJson(jsonStr,MemberResult.class);
        if(memberResult!=null) {
            settings.setNickname(memberResult.value.member.nickname);
            settings.setPhone(memberResult.value.member.phone);
            settings.setSignature(memberResult.value.member.signature);
            settings.setCode(memberResult.value.member.code);
            // The region is stored as "province-city" only when both parts are non-empty, for
            // example P and C give "P-C"; otherwise it is cleared to an empty string.
            if(!TextUtils.isEmpty(memberResult.value.member.city)&& !TextUtils.isEmpty(memberResult.value.member.province))
                settings.setRegion(memberResult.value.member.province+"-"+memberResult.value.member.city);
            else
                settings.setRegion("");
            settings.setHeadImgUrl(memberResult.value.member.headImgurl);
            settings.setSex(("1".equals(memberResult.value.member.sex))?"":"");
            // Refreshing here pushes the server values into the rows after settings has been
            // updated.
            refreshViews();
        }
    }

    @Override
    protected void initLayout() {
        // Supplies the layout whose ids the generated ViewBinder looks up in bind.
        setContentView(R.layout.activity_my_info);
    }
}

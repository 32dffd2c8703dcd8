/*
 * Shows a drop-down list of share targets and add-to-category actions for a scanned barcode, and
 * routes each tap to the matching action. The constructor inflates the list layout and wraps it in
 * a PopupWindow. PopAdapter fills the rows from the parallel names and images arrays. onItemClick
 * either posts the barcode image through the shared Umeng controller or posts a CategoryEvent on
 * the default EventBus. setCollect must run before a share or an add, since title, subTitle and
 * content are read from static fields it fills; because they are static, every instance sees the
 * values set last.
 */
package com.valrirel.library.barcode.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.config.AppConfig;
import com.valrirel.library.barcode.util.FormatValidator;
import com.valrirel.library.barcode.util.ShareHelper;
import com.valrirel.library.common.bean.Collect;
import com.valrirel.library.common.event.CategoryEvent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Date;

/**
 * 原生应用-条码页面弹出菜单
 */
public class NativePopupMenu implements AdapterView.OnItemClickListener {
    /**
     * Row labels indexed by list position; the position checks in onItemClick and the images array
     * both depend on this order.
     */
    String[] names = { "分享给朋友", "分享到朋友圈", "分享到新浪微博",
            "邮件分享", "添加到保质期", "添加到售后", "添加到清单" };
    /**
     * Icon for each row at the same index as names, so both arrays must keep the same length.
     */
    int[] images = { R.drawable.popup_wechat, R.drawable.popup_ring,
            R.drawable.popup_sina, R.drawable.popup_mail,
            R.drawable.popup_foods, R.drawable.popup_goods,
            R.drawable.popup_clock };
    private ListView listView;
    /**
     * Each menu keeps the context it was constructed with, both for inflating rows and for sharing.
     */
    private Context context;
    private PopupWindow popupWindow;
    private ShareHelper shareUtils;
    /**
     * When false, the adapter hides the last three rows and leaves only the four share options.
     */
    private boolean isShowAdd;

    /**
     * One Umeng service shared by every menu, created when the class loads.
     */
    private static UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    public NativePopupMenu(Context context, boolean isShowAdd) {
        this.isShowAdd = isShowAdd;
        this.context = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.activity_dialog, null);
        // The cast means the menu may only be built from an Activity; any other Context throws
        // ClassCastException here.
        shareUtils = new ShareHelper((Activity) context);
        initData(view);
    }

    private void initData(View view) {
        listView = (ListView) view.findViewById(R.id.lv_list);
        listView.setAdapter(new PopAdapter());
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, once showAsDropDown enables outside touches, taps
        // outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        listView.setOnItemClickListener(this);
    }

    public void showAsDropDown(View view) {
        // The same popmenu_yoff dimension is used as both the horizontal and the vertical offset
        // from the anchor view.
        popupWindow.showAsDropDown(view, context.getResources()
                .getDimensionPixelSize(R.dimen.popmenu_yoff), context
                .getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
        // Focus and outside touch are set after the window is already shown, so update() is called
        // to apply them to the visible popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Positions 0 to 3 share to a platform, and 4 to 6 post a CategoryEvent with a category
        // label and the static content; each tap matches at most one of these checks.
        if (position == 0) {
            // 分享到微信
            setPostShare(SHARE_MEDIA.WEIXIN);
        }

        if (position == 1) {
            // 分享到朋友圈
            setPostShare(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
        if (position == 2) {
            // 分享到新浪微博
            setPostShare(SHARE_MEDIA.SINA);
        }
        if (position == 3) {
            // 邮件分享
            setPostShare(SHARE_MEDIA.EMAIL);
        }
        if (position == 4) {
            // 添加到保质期
            // 把要添加的记录分发出去吧
            EventBus.getDefault().post(new CategoryEvent("保质期", content));
        }
        if (position == 5) {
            // 添加到售后
            // 把要添加的记录分发出去吧
            EventBus.getDefault().post(new CategoryEvent("售后", content));
        }
        if (position == 6) {
            // 添加到清单
            // 把要添加的记录分发出去吧
            EventBus.getDefault().post(new CategoryEvent("清单", content));
        }
        // The popup closes after every tap, whichever branch ran.
        popupWindow.dismiss();
    }

    private final class PopAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // For example, with isShowAdd false this returns 7 - 3 = 4, so rows 4 to 6 are never
            // built and cannot be clicked.
            int length = 0;
            if (isShowAdd) {
                if (names != null)
                    length = names.length;
            } else {
                if (names != null)
                    length = names.length - 3;
            }
            return length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows carry their ViewHolder in the tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.pomenu_item, null);
                convertView.setTag(viewHolder);
                viewHolder.groupItem = (TextView) convertView
                        .findViewById(R.id.tv_name);
                viewHolder.image = (ImageView) convertView
                        .findViewById(R.id.iv_image);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.groupItem.setText(names[position]);
            viewHolder.image.setBackgroundResource(images[position]);
            return convertView;
        }

        private final class ViewHolder {
            TextView groupItem;
            ImageView image;
        }
    }

    /***
     * 条码图片分享到指定平台
     */
    public void setPostShare(SHARE_MEDIA media) {
        // Passes the activity and the tag "scanimage" to FormatValidator.onEvent before the share
        // is built.
        FormatValidator.onEvent((Activity) context, "scanimage");
        // Shares the image file at AppConfig.imagePath, with the title and subTitle last given to
        // setCollect; before any setCollect call both are still null.
        UMImage imgng = new UMImage(context, new File(AppConfig.imagePath));

        shareUtils.setShareContent(imgng, title, subTitle,
                "http://app.example/detail/placeholder");
        mController.postShare(context, media, shareUtils.shareListener);
    }

    private static String image;
    private static String title;
    private static String subTitle;
    private static Integer type;
    private static String content;

    /**
     * The id argument is not stored. Assigning through this writes static fields, so these values
     * replace those set through any other instance.
     */
    public void setCollect(Long id, Integer type, String title,
            String subTitle, String content, String image) {
        this.image = image;
        this.title = title;
        this.subTitle = subTitle;
        this.type = type;
        this.content = content;
    }

    /**
     * 插入收藏夹
     **/
    public void insertCollect() {
        // Builds a Collect from the stored values, stamped with the current time, and posts it on
        // the default EventBus for whichever subscriber saves it.
        Collect collect = new Collect(null, null, null, null, type, title,
                subTitle, content, image, new Date(), null, null, 0);
        EventBus.getDefault().post(collect);
    }
}

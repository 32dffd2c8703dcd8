/*
 * Shows a drop-down menu of seven actions for a scanned page: sharing through five channels,
 * opening the page in a browser, or saving it as a favourite. The constructor wraps the inflated
 * list in a PopupWindow, PopAdapter draws every row from the parallel names and images arrays, and
 * onItemClick dispatches by position. setCollect must be called first: sharing reads title and
 * subTitle, the browser action parses content as a URI, and insertCollect reads every stored
 * field. These fields and context are static, so all instances share the values set last.
 */
package com.valrirel.library.barcode.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 扫码公共平台页面弹出菜单
 */
public class WebPopupMenu implements AdapterView.OnItemClickListener {
    /**
     * The order here decides the action onItemClick picks; for example, row 5 opens the browser
     * and row 6 saves a favourite.
     */
    String[] names = { "分享到微信", "分享到朋友圈", "分享到新浪微博", "短信分享", "邮件分享",
            "在浏览器中打开", "收藏" };
    int[] images = { R.drawable.popup_wechat, R.drawable.popup_ring,
            R.drawable.popup_sina, R.drawable.popup_information,
            R.drawable.popup_mail, R.drawable.popup_url, R.drawable.popup_star };
    private ListView listView;
    /**
     * Static, so it holds the context of the most recently built menu; every instance uses it for
     * inflating, sharing and starting activities.
     */
    private static Context context;
    private PopupWindow popupWindow;
    private ShareHelper shareUtils;
    private static UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    public WebPopupMenu(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.activity_dialog, null);

        // The context must be an Activity; otherwise the cast throws ClassCastException.
        shareUtils = new ShareHelper((Activity) context);
        initData(context, view);
    }

    private void initData(Context context, View view) {
        listView = (ListView) view.findViewById(R.id.lv_list);
        listView.setAdapter(new PopAdapter());
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The background lets taps outside the popup dismiss it once showAsDropDown enables
        // outside touches.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        listView.setOnItemClickListener(this);

    }

    public void showAsDropDown(View view) {
        // The horizontal offset is a fixed 10 pixels, and the vertical offset comes from
        // popmenu_yoff.
        popupWindow.showAsDropDown(view, 10, context.getResources()
                .getDimensionPixelSize(R.dimen.popmenu_yoff));

        // These are set after the window is shown, so update() is needed to apply focus and
        // outside touch to the visible popup.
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
        // Runs for every tapped row, before the position is checked.
        FormatValidator.onEvent((Activity) context, "scanimage");

        if (position == 0) {
            // 分享到微信
            setPostShare(SHARE_MEDIA.WEIXIN);

        } else if (position == 1) {
            // 分享到朋友圈
            setPostShare(SHARE_MEDIA.WEIXIN_CIRCLE);

        } else if (position == 2) {
            // 分享到新浪微博
            setPostShare(SHARE_MEDIA.SINA);

        }

        else if (position == 3) {
            // 短信分享
            setPostShare(SHARE_MEDIA.SMS);

        }

        else if (position == 4) {
            // 邮件分享
            setPostShare(SHARE_MEDIA.EMAIL);

        } else if (position == 5) {
            // 在浏览器中打开
            Uri uri = Uri.parse(content);
            // content must be a URI that some installed app can view; otherwise startActivity
            // throws ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);

        } else if (position == 6) {
            // 插入收藏夹
            insertCollect();
            // Only the favourite branch and the fallback dismiss the popup; after sharing or
            // opening the browser it stays on screen.
            popupWindow.dismiss();

        } else {
            popupWindow.dismiss();

        }

    }

    private final class PopAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // All seven rows are always shown, unlike the native menu, whose add rows are
            // optional.
            return names == null ? 0 : names.length;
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
            // The holder is stored in the tag, so the view lookups run once per inflated row and
            // recycled rows reuse them.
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
        // Decodes the image file at AppConfig.imagePath into a bitmap each time a share is posted;
        // title and subTitle come from the last setCollect call.
        UMImage imgng = new UMImage(context,
                BitmapFactory.decodeFile(AppConfig.imagePath));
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
     * The id argument is dropped; the other values go into static fields shared by every instance.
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
        // Posts a Collect with the stored values and the current time on the default EventBus; the
        // subscriber that receives it handles saving.
        Collect collect = new Collect(null, null, null, null, type, title,
                subTitle, content, image, new Date(), null, null, 0);
        EventBus.getDefault().post(collect);
    }
}

/*
 * Hosts the main screen: a two-page pager switched by radio buttons, a sliding side menu with
 * eight entries under a profile header, and a scan button. initData takes shared helpers from the
 * application, wires every click listener and the menu adapter, then calls initContent.
 * initContent registers with EventBus, builds the two TabPage objects and loads the first one.
 * currentTab indexes the fragments list and is kept in step with the pager and radio buttons by
 * onClick and onResume. EventBus handlers open category screens, store scan history and add or
 * update favorites, and onDestroy undoes the providers, the pages and the bus registration.
 */
package com.daltalin.client.android.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrirel.library.barcode.config.AppConfig2;
import com.valrirel.library.barcode.scan.activity.CapturesAllActivity;
import com.valrirel.library.barcode.scan.activity.ScanHistoryActivity;
import com.valrirel.library.common.bean.Collect;
import com.valrirel.library.common.bean.CollectDao;
import com.valrirel.library.common.bean.History;
import com.valrirel.library.common.bean.HistoryDao;
import com.valrirel.library.common.bean.NotificationLogDao;
import com.valrirel.library.common.event.CategoryEvent;
import com.valrirel.library.common.settings.Settings;
import com.valrirel.library.common.util.ToastUtil;
import com.daltalin.client.android.R;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.base.BaseActivity;
import com.daltalin.client.android.base.TabPage;
import com.daltalin.client.android.event.AccountChangeEvent;
import com.daltalin.client.android.db.DBHelper;
import com.daltalin.client.android.page.FirstTabPage;
import com.daltalin.client.android.page.SecondTabPage;
import com.daltalin.client.android.manager.aftersale.AfterSaleActivity;
import com.daltalin.client.android.manager.remind.RemindActivity;
import com.daltalin.client.android.manager.shelflife.ShelfLifeActivity;
import com.daltalin.client.android.message.SystemNotifyActivity;
import com.daltalin.client.android.my.CollectActivity;
import com.daltalin.client.android.my.FamilyActivity;
import com.daltalin.client.android.my.LoginActivity;
import com.daltalin.client.android.my.MyCodeActivity;
import com.daltalin.client.android.my.MyImpressionActivity;
import com.daltalin.client.android.my.MyInfoActivity;
import com.daltalin.client.android.my.RemindMainActivity;
import com.daltalin.client.android.my.SettingActivity;
import com.daltalin.client.android.util.FamilySyncUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.widget.LazyViewPager.OnPageChangeListener;
import com.daltalin.client.android.widget.MyViewPager;
import com.daltalin.client.android.widget.RoundImageViewTwo;
import com.daltalin.client.android.widget.SlidingMenu;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainNewActivity extends BaseActivity implements OnClickListener,
        OnItemClickListener {

    @Bind(R.id.iv_user_head)
    public RoundImageViewTwo iv_user_head;
    @Bind(R.id.ll_login)
    public LinearLayout ll_login;
    @Bind(R.id.iv_card)
    public ImageView iv_card;
    @Bind(R.id.tv_user_name)
    public TextView tv_user_name;
    @Bind(R.id.tv_signature)
    public TextView tv_signature;
    @Bind(R.id.tv_guanjia_id)
    public TextView tv_guanjia_id;
    @Bind(R.id.viewpager)
    public MyViewPager viewpager;
    @Bind(R.id.rb_found)
    public RadioButton rb_found;
    @Bind(R.id.rb_scan_barcode)
    public RadioButton rb_scan_barcode;
    @Bind(R.id.rb_shopping_cart)
    public RadioButton rb_shopping_cart;
    @Bind(R.id.lv_list)
    public ListView lv_list;
    @Bind(R.id.tv_main_title)
    public TextView tv_main_title;
    @Bind(R.id.fl_remind)
    public FrameLayout fl_remind;
    @Bind(R.id.iv_title_head)
    public ImageView iv_title_head;
    @Bind(R.id.iv_notify_new)
    public ImageView iv_notify_new;

    /**
     * Looked up by id in initContent rather than bound, so it stays null until initContent has
     * run.
     */
    public SlidingMenu slidingMenu;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private DBHelper dbHelper;
    protected Settings userManager;
    private MainPagerAdapter pagerAdapter;
    private MenuAdapter menuAdapter;
    /**
     * Replaced when an AccountChangeEvent arrives, so onResume always queries the DAO that the
     * application currently provides.
     */
    public NotificationLogDao notifyLogDao;

    /**
     * Order is fixed: index 0 is the first tab and index 1 the second. currentTab, the pager
     * positions, the radio buttons and onActivityResult all rely on these two indices.
     */
    public List<TabPage> fragments = new ArrayList<TabPage>();

    /**
     * Millisecond time of the last back press that showed the exit toast. Starting at 0 guarantees
     * that the first press only shows the toast, since the elapsed time is far above 2000.
     */
    private long lastBackPressTime = 0;

    /**
     * Index into fragments of the page now shown, either 0 or 1.
     */
    private int currentTab = 0;
    /**
     * -1 means no menu entry has been chosen yet, so the first click at any position counts as a
     * change and redraws the list.
     */
    private int selectedMenuIndex = -1;
    /**
     * Parallel to menuTitles by position: getView reads both arrays at the same index. The two
     * arrays must keep the same length (8) and order, and that order fixes the positions
     * onItemClick switches on.
     */
    int[] menuIcons = { R.drawable.icon_impression, R.drawable.icon_history,
            R.drawable.icon_card, R.drawable.icon_fimly,
            R.drawable.icon_comment, R.drawable.icon_collection,
            R.drawable.icon_system, R.drawable.icon_setup };
    String[] menuTitles = { "商品印象", "扫码历史", "码上提醒", "我的家人", "帖子", "收藏",
            "消息", "设置" };

    /**
     * Sets high-accuracy mode with bd09ll coordinates, address and device direction, GPS off and a
     * 5000 ms scan span, then starts the client and asks for a fix. The listener is registered
     * first, so the first result reaches LocationReceiver, which unregisters itself after one
     * non-null result; later periodic results therefore go unhandled.
     */
    public void initLocation() {

        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setOpenGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
        locationClient.requestLocation();
    }

    void onLocationPermissionDenied() {
        ToastUtil.show(context, R.string.tip_deny_permissions);
    }

    void onCameraPermissionDenied() {
        ToastUtil.show(context, R.string.tip_deny_permissions);
    }

    /**
     * The permission result comes back through onRequestPermissionsResult, which passes it to
     * PermissionHelper again.
     */
    public void requestCameraPermission() {
        PermissionHelper.checkCameraPermission(this);

    }

    /**
     * Needs initData to have created menuAdapter and the bound views, because it sets the pager
     * adapter and checks rb_found. The EventBus registration here is what lets the
     * onEventMainThread handlers receive events.
     */
    private void initContent() {
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        // 设置数据提供者
        MApplication.getInstance().setHistoryProvider();
        MApplication.getInstance().setCollectChecker();
        // Allows update checks on any network, not only Wi-Fi, and then requests one at once.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        slidingMenu = (SlidingMenu) findViewById(R.id.id_menu);
        // 填充内容栏
        fragments.clear();
        fragments.add(new FirstTabPage(this));
        fragments.add(new SecondTabPage(this));
        pagerAdapter = new MainPagerAdapter(fragments);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // On a page switch the new page is shown, and it loads data only while isLoaded is
                // false. Later visits rely on onShow or an explicit refresh.
                TabPage page = fragments.get(position);
                page.onShow();
                if (!page.isLoaded)
                    page.loadData();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 设置初始化页面
        fragments.get(0).loadData();
        // The first page is loaded directly instead of through onPageSelected, and rb_found is
        // checked to match currentTab 0.
        rb_found.setChecked(true);
        // 权限检测
        PermissionHelper.checkLocationPermission(this);

    }

    /**
     * Gets the image loader, avatar options, DB helper and settings from the application, then
     * makes this activity the click listener for every tappable view so that onClick can dispatch
     * by view id. menuAdapter is created before initContent, which depends on it.
     */
    @Override
    protected void initData() {
        imageLoader = app.getImageLoader();
        displayOptions = app.getAvatarOptions();
        dbHelper = app.getDbHelper();
        userManager = app.getSettings();
        notifyLogDao = dbHelper.getNotificationLogDao();

        tv_main_title.setText("大家都在扫");
        tv_main_title.setOnClickListener(this);
        fl_remind.setOnClickListener(this);
        iv_title_head.setOnClickListener(this);
        iv_user_head.setOnClickListener(this);
        ll_login.setOnClickListener(this);
        iv_card.setOnClickListener(this);
        rb_found.setOnClickListener(this);
        rb_scan_barcode.setOnClickListener(this);
        tv_signature.setOnClickListener(this);
        rb_shopping_cart.setOnClickListener(this);
        lv_list.setOnItemClickListener(this);
        menuAdapter = new MenuAdapter();
        lv_list.setAdapter(menuAdapter);
        initContent();
    }

    /**
     * Stores the chosen menu position and redraws the list only when the position actually
     * changes; clicking the same entry again skips the redraw.
     */
    private void setSelectedIndex(int index) {
        if (this.selectedMenuIndex != index) {
            this.selectedMenuIndex = index;
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Serves the side-menu rows from menuTitles and menuIcons; both the item and its id are just
     * the position.
     */
    private final class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null title array gives an empty menu. menuIcons is not checked here, so it must be
            // at least as long as menuTitles.
            return menuTitles == null ? 0 : menuTitles.length;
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
            MenuItemHolder holder;
            // A recycled row reuses the holder stored in its tag and skips findViewById. A new row
            // is inflated without a parent, and its fresh holder is stored before the lookups fill
            // it.
            if (convertView == null) {
                holder = new MenuItemHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.menu_list_item, null);
                convertView.setTag(holder);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_name);
                holder.iconView = (ImageView) convertView
                        .findViewById(R.id.iv_icon);
            } else {
                holder = (MenuItemHolder) convertView.getTag();
            }
            holder.titleView.setText(menuTitles[position]);
            // The icon is applied as the view's background rather than as its image source.
            holder.iconView.setBackgroundResource(menuIcons[position]);
            return convertView;
        }

        private final class MenuItemHolder {
            TextView titleView;
            ImageView iconView;
        }
    }

    /**
     * Positions follow menuTitles order. Entries 0, 3 and 4 need a login and send logged-out users
     * to LoginActivity; the other entries open their screen directly. Each handled position first
     * records itself as selected, and any other position does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch (position) {
        case 0:
            setSelectedIndex(position);
            if (userManager.isLogin()) {
                startActivity(new Intent(context, MyImpressionActivity.class));
            } else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
            break;
        case 1:// 历史
            setSelectedIndex(position);
            startActivity(new Intent(context, ScanHistoryActivity.class));
            break;
        case 2:
            setSelectedIndex(position);
            startActivity(new Intent(context, RemindMainActivity.class));
            break;
        case 3:
            setSelectedIndex(position);
            if (userManager.isLogin()) {
                Intent memberCardIntent = new Intent(context, FamilyActivity.class);
                context.startActivity(memberCardIntent);
            } else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
            break;
        case 4:
            setSelectedIndex(position);
            if (userManager.isLogin()) {
                // Opens the user's replies in WebViewActivity with title and url extras; the url
                // carries the account's openId as a query parameter.
                Intent carouselIntent = new Intent(context, WebViewActivity.class);
                carouselIntent.putExtra("title", "评论");
                carouselIntent
                        .putExtra(
                                "url",
                                "http://app.example/zone/wx/zone/myreply/list/1?openid="
                                        + userManager.getOpenId());
                context.startActivity(carouselIntent);
            } else {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
            break;
        case 5:// 收藏
            setSelectedIndex(position);
            startActivity(new Intent(context, CollectActivity.class));
            break;
        case 6:
            setSelectedIndex(position);
            startActivity(new Intent(context, SystemNotifyActivity.class));
            break;
        case 7:
            setSelectedIndex(position);
            startActivity(new Intent(context, SettingActivity.class));
            break;
        default:
            break;
        }

    }

    /**
     * Dispatches taps by view id. The two tab buttons hide the page being left, set currentTab and
     * move the pager without animation, which leaves onShow and the first load to the page-change
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rb_found:
            tv_main_title.setText("大家都在扫");

            // Example: on tab 1, tapping rb_found hides page 1 and sets currentTab to 0. On tab 0,
            // the same tap calls refresh on page 0 instead.
            if (currentTab != 0) {
                fragments.get(currentTab).onHide();

                currentTab = 0;
            } else {
                TabPage tab = fragments.get(currentTab);
                tab.refresh();
            }
            rb_found.setChecked(true);
            rb_scan_barcode.setChecked(false);
            rb_shopping_cart.setChecked(false);
            viewpager.setCurrentItem(0, false);
            break;
        // Unlike the first tab, tapping this one again does not refresh it; it only selects
        // itself.
        case R.id.rb_shopping_cart:
            tv_main_title.setText("圈子");

            if (currentTab != 1) {
                fragments.get(currentTab).onHide();

                currentTab = 1;
            }
            rb_found.setChecked(false);
            rb_scan_barcode.setChecked(false);
            rb_shopping_cart.setChecked(true);
            viewpager.setCurrentItem(1, false);
            break;
        // Three header views share one action: the profile screen when logged in, otherwise the
        // login screen. The side menu closes in both cases.
        case R.id.iv_user_head:
        case R.id.tv_signature:
        case R.id.ll_login:
            if (userManager.isLogin()) {
                this.context.startActivity(new Intent(this.context, MyInfoActivity.class));
            } else {
                this.context.startActivity(new Intent(this.context, LoginActivity.class));
            }
            slidingMenu.closeMenu();
            break;
        case R.id.rb_scan_barcode:
            // This only starts the camera permission check. The checked state set below is undone
            // by onResume when the user comes back.
            requestCameraPermission();

            rb_scan_barcode.setChecked(true);

            rb_shopping_cart.setChecked(false);
            rb_found.setChecked(false);

            break;
        case R.id.iv_title_head:
            toggleMenu();
            break;
        case R.id.tv_main_title:
            // Tapping the title refreshes the first tab only; on tab 1 it does nothing.
            if (currentTab == 0) {
                TabPage tab = fragments.get(currentTab);
                tab.refresh();
            }
            break;
        case R.id.fl_remind:
            Intent calendarIntent = new Intent(this.context,
                    CalendarMessageActivity.class);
            this.context.startActivity(calendarIntent);
            break;
        case R.id.iv_card:
            if (userManager.isLogin()) {
                this.context.startActivity(new Intent(this.context, MyCodeActivity.class));
            } else {
                this.context.startActivity(new Intent(this.context, LoginActivity.class));
            }
        default:
            break;
        }

    }

    /**
     * Resyncs the screen on every return: it shows the current page, restores the radio button for
     * currentTab and unchecks scan. It shows the new-notice dot when any log row has IsRead equal
     * to 0, then fills the header from Settings.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fragments.get(currentTab).onShow();
        rb_scan_barcode.setChecked(false);
        if (currentTab == 1)
            rb_shopping_cart.setChecked(true);
        if (currentTab == 0)
            rb_found.setChecked(true);
        // 判断是否有新的通知，显示在导航上
        if (notifyLogDao.queryBuilder()
                .where(NotificationLogDao.Properties.IsRead.eq(0)).count() > 0) {
            iv_notify_new.setVisibility(View.VISIBLE);
        } else {
            iv_notify_new.setVisibility(View.GONE);
        }
        // 根据登录了解修改ui
        if (userManager.isLogin()) {
            // With a head image URL, both avatar views load it. Without one, only iv_title_head is
            // reset to the default drawable here.
            if (!TextUtils.isEmpty(userManager.getHeadImgUrl())) {
                imageLoader.displayImage(userManager.getHeadImgUrl(), iv_user_head, displayOptions);
                imageLoader.displayImage(userManager.getHeadImgUrl(), iv_title_head, displayOptions);
            } else {
                iv_title_head.setImageResource(R.drawable.mine_pic_head);
            }
            // An empty nickname leaves tv_user_name with whatever text it last had.
            if (!TextUtils.isEmpty(userManager.getNickName())) {
                tv_user_name.setText(userManager.getNickName());
            }
            tv_guanjia_id.setVisibility(View.VISIBLE);
            iv_card.setVisibility(View.VISIBLE);
            tv_signature.setVisibility(View.VISIBLE);
            // An empty signature shows the tip_login string in its place.
            if (TextUtils.isEmpty(userManager.getSignature())) {
                tv_signature.setText(R.string.tip_login);
            } else {
                tv_signature.setText(userManager.getSignature());
            }
            tv_guanjia_id.setText("ID:" + userManager.getCode());

        } else {
            // Logged out, the header shows the register/login prompt, hides the ID, card and
            // signature, and puts the default picture in both avatars.
            tv_user_name.setText(R.string.register_login);
            tv_guanjia_id.setVisibility(View.GONE);
            iv_card.setVisibility(View.GONE);
            tv_signature.setVisibility(View.GONE);
            iv_user_head.setImageResource(R.drawable.mine_pic_head);
            iv_title_head.setImageResource(R.drawable.mine_pic_head);
        }
        if (userManager.isNeedRefresh()) {
            userManager.setNeedRefresh(false);
        }
    }

    /**
     * EventBus calls this on the main thread for each posted CategoryEvent. The category string
     * picks AfterSaleActivity, RemindActivity or ShelfLifeActivity, and the scan result goes to it
     * as the scanresult extra; any other category is ignored.
     */
    public void onEventMainThread(CategoryEvent event) {
        String category = event.getCategory();
        String result = event.getResult();
        if ("售后".equals(category)) {
            Intent intent = new Intent(MainNewActivity.this,
                    AfterSaleActivity.class);
            intent.putExtra("scanresult", result);
            startActivity(intent);
        } else if ("清单".equals(category)) {
            Intent intent = new Intent(MainNewActivity.this,
                    RemindActivity.class);
            intent.putExtra("scanresult", result);
            startActivity(intent);
        } else if ("保质期".equals(category)) {
            Intent intent = new Intent(MainNewActivity.this,
                    ShelfLifeActivity.class);
            intent.putExtra("scanresult", result);
            startActivity(intent);
        }
    }

    /**
     * 记录历史记录
     * 
     * @param event
     */
    public void onEventMainThread(History event) {
        // Drops null events and entries whose code or content is empty; every other event is
        // inserted as a new history row.
        if (event != null && !TextUtils.isEmpty(event.getCode())
                && !TextUtils.isEmpty(event.getContent())) {
            HistoryDao dao = dbHelper.getHistoryDao();
            dao.insert(event);
        }
    }

    /**
     * 收藏
     */
    public void onEventMainThread(Collect event) {
        // Works as an upsert keyed on type, title and content together. Example: a second favorite
        // with the same three values updates the first matching row's image and sets createTime to
        // now instead of adding a row. Null input or an empty title or content shows the failure
        // toast and stores nothing.
        if (event != null && !TextUtils.isEmpty(event.getTitle())
                && !TextUtils.isEmpty(event.getContent())) {
            CollectDao dao = dbHelper.getCollectDao();
            List<Collect> collects = dao
                    .queryBuilder()
                    .where(CollectDao.Properties.Type.eq(event.getType()),
                            CollectDao.Properties.Title.eq(event.getTitle()),
                            CollectDao.Properties.Content.eq(event.getContent())).build()
                    .list();
            if (collects != null && collects.size() > 0) {// 已收藏
                Collect c = collects.get(0);
                c.setImage(event.getImage());
                c.setContent(event.getContent());
                c.setCreateTime(new Date());
                dao.update(c);
            } else {
                dao.insert(event);
            }
            ToastUtil.show(context, "收藏成功");
        } else {
            ToastUtil.show(context, "收藏失败");
        }
    }

    /**
     * Forwards every result to both pages, page 1 first and then page 0, so each page has to
     * ignore request codes it did not start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TabPage tab = fragments.get(1);
        tab.onActivityResult(requestCode, resultCode, data);

        TabPage tab2 = fragments.get(0);
        tab2.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to PermissionHelper along with this activity; the denial callbacks in
        // this class only show a toast.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 打开扫码界面
     */
    public void openCaptureActivity() {
        // Starts the scanner screen without asking for a result back.
        Intent scanIntent = new Intent(context, CapturesAllActivity.class);
        startActivity(scanIntent);

    }

    void onContactsPermissionDenied() {
        ToastUtil.show(context, R.string.tip_deny_permissions);
    }

    void onStoragePermissionDenied() {
        ToastUtil.show(context, R.string.tip_deny_permissions);
    }

    /**
     * Clears the history provider and collect checker set in initContent, lets each page release
     * its resources, then unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        // 取消设置数据提供者
        MApplication.getInstance().clearHistoryProvider();
        MApplication.getInstance().clearCollectChecker();
        if (fragments != null) {
            for (TabPage tab : fragments) {
                tab.onDestroy();
            }
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The key for each page is the TabPage's own view: instantiateItem adds it and returns it,
     * isViewFromObject compares by identity, and destroyItem removes the same view. pages refers
     * to the fragments list itself, so getCount reflects any change made to that list.
     */
    private class MainPagerAdapter extends PagerAdapter {

        private List<TabPage> pages;

        public MainPagerAdapter(List<TabPage> content) {
            pages = content;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position).getView());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inserted at child index 0 rather than appended.
            container.addView(pages.get(position).getView(), 0);
            return pages.get(position).getView();
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View pArg0, Object pArg1) {
            return pArg0 == pArg1;
        }
    }

    /**
     * The back key exits only on a double press. A press more than 2000 ms after the recorded time
     * shows a toast and records the new time; a press within 2000 ms exits. Example: presses at
     * 10000 and 11500 ms, where the first toasts (10000 - 0 > 2000) and the second exits (1500 <=
     * 2000). Only ACTION_DOWN is consumed; other back actions and all other keys go to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    Toast.makeText(this.getApplicationContext(), "再按一下退出程序",
                            Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    app.exitApp();
                    finish();
                    System.exit(0);
                }
                ret = true;
            } else {
                ret = super.onKeyDown(keyCode, event);
            }

            break;

        default:
            ret = super.onKeyDown(keyCode, event);
            break;
        }
        return ret;
    }

    public void toggleMenu() {
        slidingMenu.toggle();

    }

    /**
     * Re-reads the DB helper and notification DAO from the application after an account change, so
     * the next onResume counts unread notices through the helper now in use.
     */
    public void onEventMainThread(AccountChangeEvent event) {
        dbHelper = MApplication.getInstance().getDbHelper();
        notifyLogDao = dbHelper.getNotificationLogDao();
    }

    /**
     * The layout must contain every id the ViewBinder binds, plus id_menu for the sliding menu.
     */
    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_main_new);
    }

    /**
     * 定位结果回调
     */
    public LocationClient locationClient = null;
    /**
     * Created when the field is initialized, so it already exists when initLocation registers it.
     * As an inner class, LocationReceiver reads userManager and locationClient from this activity.
     */
    public BDLocationListener locationListener = new LocationReceiver();

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result is dropped without unregistering, so the listener keeps waiting for a
            // usable fix.
            if (location == null)
                return;

            StringBuffer sb = new StringBuffer(256);
            sb.append("time\u00a0: ");
            sb.append(location.getTime());
            sb.append("\nerror code\u00a0: ");
            sb.append(location.getLocType());
            sb.append("\nlatitude\u00a0: ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude\u00a0: ");
            sb.append(location.getLongitude());
            sb.append("\nradius\u00a0: ");
            sb.append(location.getRadius());
            // GPS fixes add speed and satellite count and network fixes add the address; any other
            // type logs only the common fields.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed\u00a0: ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite\u00a0: ");
                sb.append(location.getSatelliteNumber());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr\u00a0: ");
                sb.append(location.getAddrStr());
            }

            // Unregisters after the first non-null result, so this receiver handles one fix per
            // initLocation call.
            if (locationClient != null && locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }

            // An empty time string counts as no usable fix, and the coordinates and address are
            // not stored; the log and family sync below still run.
            if (!TextUtils.isEmpty(location.getTime())) {
                AppConfig2.latitude = String.valueOf(location.getLatitude());
                AppConfig2.longitude = String.valueOf(location.getLongitude());
                AppConfig2.address = location.getAddrStr();
                userManager.setCity(location.getCity());
                userManager.setAddress(location.getAddrStr());
                userManager.setLocation(String.valueOf(location.getLatitude()),
                        String.valueOf(location.getLongitude()));
            }

            LogUtil.log(sb.toString());
            // Family sync starts after every non-null result, whether or not a position was
            // stored.
            FamilySyncUtil.sync(MainNewActivity.this.getApplicationContext(),
                    null);
        }
    }

}

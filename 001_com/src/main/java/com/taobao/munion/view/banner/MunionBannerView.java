/*
 * Banner ad view that hosts one MraidView sized from the Size enum. It fills that web view only
 * after both its template page has loaded and an ad response has arrived. init builds the web view
 * and loads the stored template URL. load and a() hand the entity, size and this view to the
 * bannerSystem object, and this view implements onResponse and onErrorResponse. onResponse
 * configures the web view, stores the creative data and template URL, and relays READY or ERROR to
 * the optional state listener.
 */
package com.taobao.munion.view.banner;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.munion.Munion;
import com.taobao.munion.base.Log;
import com.taobao.munion.base.caches.c;
import com.taobao.munion.controller.b;
import com.taobao.munion.controller.banner.BannerSystem;
import com.taobao.munion.models.banner.BannerEntity;
import com.taobao.munion.view.base.MraidView;
import com.taobao.munion.view.base.MunionEntityView;
import com.taobao.munion.view.webview.windvane.mraid.MraidWebView;

import java.util.Map;

import org.json.JSONObject;

public class MunionBannerView extends MunionEntityView implements
        b<BannerEntity> {

    private OnStateChangeCallBackListener onStateChangeListener;

    public void setOnStateChangeCallBackListener(
            OnStateChangeCallBackListener listener) {
        onStateChangeListener = listener;
    }

    public OnStateChangeCallBackListener getOnStateChangeCallBackListener() {
        return onStateChangeListener;
    }

    @Override
    protected void a() {

        // Both fields must be set before a request. Otherwise this throws IllegalStateException
        // with a message saying initialisation is not finished.
        if (c_2 == null || b_3 == null) {
            throw new IllegalStateException("尚未完成初始化工作.");
        } else {

            BannerEntity entity = (BannerEntity) b_3;

            BannerSystem system = (BannerSystem) c_2.d("bannerSystem");
            system.setHierarchy(1);
            // getAlpha exists from Honeycomb on, so the view's alpha is passed on only for SDK
            // levels above it.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                system.setTransparent(this.getAlpha());
            }
            system.a(entity, size, MunionBannerView.this);

        }
    }

    private MraidView mraidView;

    /**
     * Field initialisers run before the constructor body, so size, layoutParams and placement are
     * already set when init reads them.
     */
    private Size size = Size.BANNER;
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);

    /**
     * Each constant's toString gives its dp dimensions as WIDTHxHEIGHT, which parseSize splits
     * apart.
     */
    public enum Size {
        BANNER {
            @Override
            public String toString() {
                return "320x50";
            }
        };
    }

    public Size getSize() {

        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public MunionBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MunionBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MunionBannerView(Context context) {
        super(context);
        init();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    private MraidWebView.c placement = MraidWebView.c.inline;

    private void init() {
        removeAllViews();

        mraidView = new MraidView(getContext());
        // A finished template page is one of the two calls that loadCreative waits for.
        mraidView.setPageFinishCallBack(new MraidView.a() {

            @Override
            public void a() {
                loadCreative();
            }
        });

        int[] size = parseSize();
        mraidView.setPlacement(placement);
        mraidView.setScrollEnable(false);

        // At a density of 2.0, 320x50 dp becomes 640x100 px.
        layoutParams.width = (int) dipToPixels(size[0]);
        layoutParams.height = (int) dipToPixels(size[1]);
        addView(mraidView, layoutParams);
        mraidView.loadUrl(Munion.getTemplateUrl(BannerEntity.class,
                getContext()));
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i("MunionBannerView Size changed. [" + w + " " + h
                + "] <== [" + oldw + "  " + oldh + "]");

    }

    public void setMunionId(String munionId) {
        a(munionId, BannerEntity.class);
    }


    @Override
    public void onResponse(BannerEntity response) {

        templateUrl = response.b();

        mraidView.setVisibility(View.VISIBLE);
        mraidView.setmSlotId(response.a());
        // a() reports READY and a(String) reports ERROR. The state/mode callback does nothing.
        mraidView.setStateChangeCallBackListener(new MraidWebView.f() {
            @Override
            public void a(MraidWebView.g state, MraidWebView.d mode) {

            }

            @Override
            public void a() {
                if (onStateChangeListener != null) {
                    onStateChangeListener.onStateChanged(BannerState.READY);
                }

            }

            @Override
            public void a(String alert) {
                if (onStateChangeListener != null) {
                    onStateChangeListener.onStateChanged(BannerState.ERROR);
                }
            }
        });
        Map<String, String> tmpMap = Munion.getCa(getContext());
        // A null or empty map is skipped.
        if (tmpMap != null && tmpMap.size() > 0) {
            c.a().a(tmpMap);
        }
        setTd(response.d());
        // Keyed by BannerEntity, the same key that init and load pass to getTemplateUrl.
        Munion.setTemplateUrl(BannerEntity.class, getContext(),
                response.b());
        loadCreative();
        Log.i("onResponse");
    }


    private boolean creativeReady = false;


    // Runs on both page load and ad response; the creative is initialised on the second call.
    private void loadCreative() {
        // When the flag is set, the td string is parsed as JSON and re-serialised for the web
        // view. A parse failure is printed and swallowed, so the creative stays uninitialised.
        if (isCreativeReady()) {
            try {
                JSONObject object = new JSONObject(getTd());
                mraidView.creativeRequestInit(object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // The first caller only raises the flag. It stays raised, so every later call
            // initialises the creative again.
            setCreativeReady(true);
        }

    }

    @Override
    public void onErrorResponse(com.taobao.munion.exception.a error) {
        // Removes the web view from the layout, though the mraidView field still refers to it.
        removeAllViews();
        Log.i("onErrorResponse");
    }

    private int[] parseSize() {
        String sizeInfo = size.toString();
        String[] tempSize = sizeInfo.split("x");

        int[] result = new int[2];

        // Expects exactly two numeric parts. A toString with no 'x' or with non-digits throws.
        result[0] = Integer.parseInt(tempSize[0]);
        result[1] = Integer.parseInt(tempSize[1]);

        return result;
    }

    public void load() {
        if (mraidView != null) {
            // Resetting the flag before reloading makes the next page-finish the first of two
            // calls again, so the creative waits for the new response.
            setCreativeReady(false);
            mraidView.setFirstFinish(false);
            mraidView.loadUrl(Munion.getTemplateUrl(BannerEntity.class,
                    getContext()));
            mraidView.showAd();
        }
        // Runs even when mraidView is null, and throws if initialisation is incomplete.
        a();
    }


    public void show() {
        if (mraidView != null) {
            mraidView.showAd();
        }

    }


    public void close() {
        if (mraidView != null) {
            mraidView.closeAd(true);
        }
    }

    public boolean onBackPressed() {
        if (mraidView != null) {
            return mraidView.onBackPressed();
        }
        return false;
    }

    public interface OnStateChangeCallBackListener {
        void onStateChanged(BannerState state);
    }

    public enum BannerState {

        CLOSE, READY, ERROR;
    }

    private String templateUrl;

    /**
     * This setter and isCreativeReady are synchronized, so creativeReady is guarded by this view's
     * monitor.
     */
    private synchronized void setCreativeReady(boolean ready) {
        this.creativeReady = ready;
    }


    public float dipToPixels(float dip) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                r.getDisplayMetrics());
        return px;
    }

    private synchronized boolean isCreativeReady() {
        return creativeReady;
    }

    public void locationEnable(boolean enable) {

        if (mraidView != null) {
            mraidView.locationControllerEnable(enable);
        }

    }

    public void setClickCallBackListener(MraidWebView.ClickCallBackListener listener) {
        if (mraidView != null) {
            mraidView.setClickCallBackListener(listener);
        }
    }

}

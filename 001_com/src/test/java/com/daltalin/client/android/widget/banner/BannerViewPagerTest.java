package com.daltalin.client.android.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.daltalin.client.android.R;
import com.taobao.munion.view.banner.MunionBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rolling banner and the ad banner view. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewPagerTest {

    @Test
    public void theBannerRollsEveryThreeSecondsAndMovesItsDot() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BannerViewPager banner = new BannerViewPager(screen);
        List<ImageView> dots = new ArrayList<ImageView>();
        for (int i = 0; i < 3; i++) {
            dots.add(new ImageView(screen));
        }
        banner.setTopPoints(dots);
        banner.setImageUrls(Arrays.asList("http://a.example/1.png", "http://a.example/2.png", "http://a.example/3.png"));
        screen.setContentView(banner);
        banner.startRoll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, banner.getCurrentItem());
        assertEquals(R.drawable.dot_focus, shadowOf(dots.get(1).getBackground()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(2, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, banner.getCurrentItem()); // after the last page comes the first
    }

    @Test
    public void anAdBannerWithoutAnAdEmptiesItself() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MunionBannerView ad = new MunionBannerView(screen);
        assertEquals(1, ad.getChildCount());
        ad.setMunionId("62571");
        ad.load();
        assertEquals(0, ad.getChildCount());
    }
}

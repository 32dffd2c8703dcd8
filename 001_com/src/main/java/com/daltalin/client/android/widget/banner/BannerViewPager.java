/*
 * Image carousel that pages through remote images and advances one page every three seconds
 * through a self-reposting Handler message while rolling is on. Callers supply image URLs,
 * indicator dots and optionally captions, then call startRoll, which creates the adapter on the
 * first call and refreshes it on later calls. The page-change listener moves the focus dot. Touch
 * handling stops the roll and reports taps as item clicks, and dispatchTouchEvent decides when a
 * parent may take over a gesture. The page count comes from the dot list, so the URL list must
 * hold at least that many entries.
 */
package com.daltalin.client.android.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.daltalin.client.android.R;

import java.util.List;

public class BannerViewPager extends ViewPager
{
    /**
     * Set to true on every touch event dispatched to any banner. Being static, it is shared by all
     * instances, and nothing in this class clears it.
     */
    public static boolean touchBanners = false;

    /**
     * Message code for the page-advance timer. startRoll and stopRoll remove messages by this
     * code, so at most one is pending.
     */
    private final int ROLL = 99;
    private MypagerAdapter adapter;
    private List<String> topDescList;
    private List<ImageView> topPointList;
    private int lastPointPosition = 0;
    private TextView top_title;

    private IOnItemClickListener itemClickListener;

    private List<String> imageUrls;

    private BitmapUtils bitmapUtils;

    public BannerViewPager(Context context)
    {
        super(context);

        bitmapUtils = new BitmapUtils(getContext());
        setOnPageChangeListener(pageChagedListener);
    }

    public void setDescs(TextView top_title, List<String> topDescList)
    {
        this.top_title = top_title;
        this.topDescList = topDescList;
        // Shows the first caption at once, so an empty list throws IndexOutOfBoundsException.
        top_title.setText(topDescList.get(0));
    }

    public void setTopPoints(List<ImageView> topPointList)
    {
        this.topPointList = topPointList;
    }

    public void setImageUrls(List<String> topImageUrlList)
    {
        imageUrls = topImageUrlList;
    }

    public void stopRoll()
    {
        isRunning = false;
        handler.removeMessages(ROLL);
    }

    public void startRoll()
    {
        // The adapter is created only once. Later calls refresh it so that lists replaced through
        // the setters are picked up.
        if (adapter == null)
        {
            adapter = new MypagerAdapter();
            setAdapter(adapter);
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
        isRunning = true;
        // Clearing any pending ROLL first stops repeated startRoll calls from stacking timers that
        // would page faster than every three seconds.
        handler.removeMessages(ROLL);
        handler.sendEmptyMessageDelayed(ROLL, 3000);
    }

    private class MypagerAdapter extends PagerAdapter
    {

        @Override
        public int getCount()
        {
            // This list must be non-empty before rolling, because the handler takes the next index
            // modulo this count.
            return topPointList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            ImageView image = new ImageView(getContext());
            image.setBackgroundColor(Color.GRAY);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each page is a fresh ImageView, returned as its own key. isViewFromObject matches it
            // by identity and destroyItem removes it.
            container.addView(image);

            String imageurl = imageUrls.get(position);
            bitmapUtils.display(image, imageurl);
            return image;
        }
        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }
    }

    private OnPageChangeListener pageChagedListener = new OnPageChangeListener()
    {
        @Override
        public void onPageSelected(int position)
        {
            topPointList.get(lastPointPosition).setBackgroundResource(
                    R.drawable.dot_normal);
            topPointList.get(position).setBackgroundResource(
                    R.drawable.dot_focus);
            lastPointPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels)
        {

        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

    };


    /**
     * The handler advances and reposts only while this is true, so clearing it ends the loop at
     * the next message.
     */
    private boolean isRunning;


    // Advances to the next page every three seconds while rolling.
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (isRunning)
            {
                int position = getCurrentItem();
                position++;
                // Wraps from the last page to the first. With 4 pages, item 3 becomes (3+1)%4 = 0.
                setCurrentItem(position % adapter.getCount());
                handler.sendEmptyMessageDelayed(ROLL, 3000);
            }
        }
    };


    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Only sets the flag. Pages advance again only if a ROLL message is still queued or
        // startRoll is called.
        isRunning = true;

    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        isRunning = false;

    }

    private int dispathDownX;
    private int dispathDownY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {

        touchBanners = true;

        System.out.println("action:" + ev.getAction());
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN :
                dispathDownX = (int) ev.getX();
                dispathDownY = (int) ev.getY();

                // On touch down, the parent is asked not to intercept, so the pager gets the
                // gesture first. The MOVE branch may hand it back.
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE :

                int disX = (int) Math.abs(ev.getX() - dispathDownX);
                int disY = (int) Math.abs(ev.getY() - dispathDownY);

                // Mostly vertical movement beyond 15 px is given back to the parent.
                if (disY > disX && disY > 15)
                {

                    requestDisallowInterceptTouchEvent(false);
                }
                else if (getCurrentItem() == 0)
                {
                    // On the first page, a rightward drag (down at 100, now at 140, so 100-140 <
                    // 0) has nothing before it, so the parent may intercept. A leftward drag stays
                    // with the pager.
                    if (dispathDownX - ev.getX() < 0)
                    {
                        requestDisallowInterceptTouchEvent(false);
                    }
                    else
                    {
                        requestDisallowInterceptTouchEvent(true);
                    }

                }
                else if (getCurrentItem() == adapter.getCount() - 1)
                {
                    // Mirror case on the last page: a leftward drag has nothing ahead and goes to
                    // the parent.
                    if (dispathDownX - ev.getX() > 0)
                    {
                        requestDisallowInterceptTouchEvent(false);
                    }
                    else
                    {
                        requestDisallowInterceptTouchEvent(true);
                    }
                }
                else
                {
                    requestDisallowInterceptTouchEvent(true);
                }

                break;

            default :
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private int downX;
    private int downY;
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {

        // Any touch stops automatic paging, and nothing here restarts it after the finger lifts.
        stopRoll();

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN :
                downX = (int) ev.getX();
                downY = (int) ev.getY();

                break;

            case MotionEvent.ACTION_UP :
                int upX = (int) ev.getX();
                int upY = (int) ev.getY();
                // A tap is a down/up pair within 20 px on both axes. Down at (100,50) and up at
                // (110,60) counts; up at (130,50) does not.
                if (Math.abs(downX - upX) < 20 && Math.abs(downY - upY) < 20)
                {
                    if (itemClickListener != null)
                    {

                        itemClickListener.onItemClick(getCurrentItem());
                    }
                }
                break;
            default :
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setOnItemClickListener(IOnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public interface IOnItemClickListener
    {
        public void onItemClick(int position);
    }

}

package com.daltalin.client.android.activity.feedback;

import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.adapter.FeedbackAdapter;
import com.daltalin.client.android.utils.PhoneInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;
import stubserver.WebServiceHandlers;

/** Sending feedback and reading it back with the service's replies, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void clear() {
        WebServiceHandlers.GUESTBOOK.clear();
    }

    private static ListView openList() throws Exception {
        final FeedbackInfoDisplayActivity display = Robolectric.buildActivity(FeedbackInfoDisplayActivity.class).setup().get();
        final ListView talk = (ListView) display.findViewById(R.id.listid);
        waitFor(() -> talk.getAdapter() != null);
        return talk;
    }

    @Test
    public void feedbackIsSentAndShownWithItsReply() throws Exception {
        final FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        form.findViewById(R.id.scan_page_id).performClick();
        ((EditText) form.findViewById(R.id.edit_phone_id)).setText("13800000002");
        ((EditText) form.findViewById(R.id.edit_content_id)).setText("扫不出来");
        form.findViewById(R.id.submit_id).performClick();
        waitFor(form::isFinishing);
        assertEquals("1", WebServiceHandlers.GUESTBOOK.get(0).get("bid"));
        assertEquals("13800000002", WebServiceHandlers.GUESTBOOK.get(0).get("phone"));
        started(form, FeedbackInfoDisplayActivity.class);
        WebServiceHandlers.GUESTBOOK.get(0).put("retext", "请换个角度再扫"); // the operator replies
        WebServiceHandlers.GUESTBOOK.get(0).put("retime", "2026-01-02 10:00:00");

        Map<?, ?> row = (Map<?, ?>) ((FeedbackAdapter) openList().getAdapter()).getList().get(0);
        assertEquals("扫不出来", row.get("local_content"));
        assertEquals("请换个角度再扫", row.get("customer_content"));
    }

    @Test
    public void phoneAndContentStopAtFiftyCharacters() {
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            text.append('字');
        }
        EditText content = (EditText) form.findViewById(R.id.edit_content_id);
        content.setText(text);
        EditText phone = (EditText) form.findViewById(R.id.edit_phone_id);
        phone.setText(text);
        assertEquals(50, content.length());
        assertEquals(50, phone.length());
        assertEquals("内容限制50个字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twentyAPageAndMoreAtTheBottom() throws Exception {
        String imei = PhoneInfo.getIMEI(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 25; i++) {
            Map<String, String> entry = new LinkedHashMap<String, String>();
            entry.put("imei", imei);
            entry.put("bid", "6");
            entry.put("lytext", "留言" + i);
            WebServiceHandlers.GUESTBOOK.add(entry);
        }
        final ListView talk = openList();
        assertEquals(20, talk.getAdapter().getCount());
        AbsListView.OnScrollListener scroll = shadowOf(talk).getOnScrollListener();
        scroll.onScroll(talk, 0, 20, 20);
        scroll.onScrollStateChanged(talk, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> talk.getAdapter().getCount() > 20);
        assertEquals(25, talk.getAdapter().getCount());
        assertTrue(((Map<?, ?>) ((FeedbackAdapter) talk.getAdapter()).getList().get(24)).get("local_content").equals("留言0"));
    }
}

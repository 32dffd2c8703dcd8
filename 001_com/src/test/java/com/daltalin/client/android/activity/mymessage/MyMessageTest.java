package com.daltalin.client.android.activity.mymessage;

import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.more.CommonMoreBrowserActivity;
import com.daltalin.client.android.activity.more.ScanResultDetailBrowserActivity;
import com.daltalin.client.android.dbservice.MyMessageTableService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;
import stubserver.WebServiceHandlers;

/** My messages: refreshed from the service, opened, deleted with the deletion reported. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @After
    public void unpublish() {
        WebServiceHandlers.MESSAGES.clear();
    }

    @Test
    public void messagesArriveOpenAndDeleteIsReported() throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("msgUUID", "msg-1");
        message.addProperty("title", "新功能");
        message.addProperty("summary", "可以扫描彩码了");
        message.addProperty("detailPageUrl", "http://app.example/msg/1");
        message.addProperty("messageTime", "2026-12-01 09:30:00");
        WebServiceHandlers.MESSAGES.clear();
        WebServiceHandlers.MESSAGES.add(message);

        MyMessageModelsActivity screen = Robolectric.buildActivity(MyMessageModelsActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.my_message_model_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // the day header and the message
        assertEquals("msg-1", new MyMessageTableService(screen).queryAllItem().get(0).getMsgUUID());

        shadowOf(list).performItemClick(1);
        Intent open = started(screen, ScanResultDetailBrowserActivity.class);
        assertEquals("http://app.example/msg/1", open.getStringExtra("url"));

        screen.findViewById(R.id.my_message_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the check box takes its row's position as id
        ((CheckBox) ((ViewGroup) list.getChildAt(1).findViewById(R.id.content_linearLayout)).getChildAt(0)).setChecked(true);
        screen.findViewById(R.id.my_message_edit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> WebServiceHandlers.DELETED_MESSAGES.contains("msg-1"));
        assertTrue(WebServiceHandlers.DELETED_MESSAGES.contains("msg-1"));
        assertTrue(new MyMessageTableService(screen).queryAllItem().isEmpty());
    }

    @Test
    public void aMessageBodyShowsItsTextAndOpensItsLinks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMessageContentActivity.class)
                .putExtra("my_content", "<a href='http://app.example/x'>详情</a>");
        MyMessageContentActivity content = Robolectric.buildActivity(MyMessageContentActivity.class, intent).setup().get();
        WebView body = (WebView) content.findViewById(R.id.message_text_content);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<font color='white'>"));
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "http://app.example/x");
        Intent next = started(content, CommonMoreBrowserActivity.class);
        assertEquals("http://app.example/x", next.getStringExtra("url"));
    }
}

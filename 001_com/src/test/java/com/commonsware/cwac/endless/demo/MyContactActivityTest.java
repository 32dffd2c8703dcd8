package com.commonsware.cwac.endless.demo;

import static com.daltalin.client.android.TestSupport.await;
import static com.daltalin.client.android.TestSupport.showEnd;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.daltalin.client.android.R;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.OldestHandlers;
import stubserver.StubServer;

/** The contacts list of the LAN host, which the JVM's proxy setting sends to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyContactActivityTest {

    @Test
    public void contactsAreListedPageAfterPageAndAnEmptyPageEndsTheList() throws Exception {
        StubServer.start();
        OldestHandlers.CONTACTS.clear();
        OldestHandlers.CONTACTS.add(new String[] {"Lei", "Li"});
        for (int i = 1; i <= 40; i++) { // a second page of one
            OldestHandlers.CONTACTS.add(new String[] {"Meimei" + i, "Han"});
        }
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList("192.168.2.183".equals(uri.getHost())
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 80)) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            MyContactActivity contacts = Robolectric.buildActivity(MyContactActivity.class).setup().get();
            showEnd(contacts.demoAdapter, contacts.mListAdapter, 40);
            showEnd(contacts.demoAdapter, contacts.mListAdapter, 41);
            TextView first = (TextView) contacts.mListAdapter.getView(0, null, null).findViewById(R.id.contact_name);
            assertEquals("Lei Li", first.getText().toString());
            final MyContactActivity shown = contacts;
            await(() -> {
                if (shown.demoAdapter.getCount() > 41) {
                    shown.demoAdapter.getView(41, null, null);
                }
                return shown.demoAdapter.getCount() == 41;
            });
            assertEquals(41, shown.mListAdapter.getCount());
        } finally {
            ProxySelector.setDefault(before);
        }
    }
}

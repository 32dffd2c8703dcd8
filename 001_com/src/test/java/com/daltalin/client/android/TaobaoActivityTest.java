package com.daltalin.client.android;

import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.await;
import static com.daltalin.client.android.TestSupport.showEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import mobi.daltalin.types.Item;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.OldestHandlers;
import stubserver.StubServer;

/** Taobao search through the Taobao API stand-in: paged list, sort order, detail and order link. */
@RunWith(RobolectricTestRunner.class)
public class TaobaoActivityTest {

    @BeforeClass
    public static void fillCatalogue() throws Exception {
        StubServer.start();
        if (!OldestHandlers.TAOBAO_ITEMS.isEmpty()) {
            return;
        }
        for (int i = 1; i <= 115; i++) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("num_iid", String.valueOf(i));
            item.put("title", (i <= 85 ? "green tea " : "coffee ") + i);
            item.put("nick", "shop" + i % 3);
            item.put("price", String.valueOf(i));
            item.put("volume", String.valueOf(i));
            item.put("seller_credit", String.valueOf(i % 5));
            item.put("pic_url", "http://ad.example/pic/" + i + ".png");
            item.put("detail_url", "http://item.example/detail/" + i);
            OldestHandlers.TAOBAO_ITEMS.add(item);
        }
    }

    private static TaobaoActivity search(String name) {
        Intent intent = new Intent().putExtra(TaobaoActivity.INTENT_EXTRA_ITEM_NAME, name);
        return Robolectric.buildActivity(TaobaoActivity.class, intent).setup().get();
    }

    @Test
    public void searchOpensTheDetailWhoseOrderButtonOpensTheItemPage() throws Exception {
        TaobaoActivity list = search("tea");
        showEnd(list.pagingAdapter, list.mListAdapter, 40);
        Item first = (Item) list.mListAdapter.getItem(0);
        assertEquals("green tea 1", first.getTitle());

        list.mListAdapter.getView(0, null, list.getListView()).performClick();
        Intent detail = started(list, TaobaoDetailActivity.class);
        assertEquals("1", detail.getStringExtra(TaobaoDetailActivity.INTENT_EXTRA_NUM_IID));

        final TaobaoDetailActivity page = Robolectric.buildActivity(TaobaoDetailActivity.class, detail).setup().get();
        assertEquals("shop1", ((TextView) page.findViewById(R.id.item_nick)).getText().toString());
        final Intent[] order = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                page.findViewById(R.id.item_order).performClick();
                return (order[0] = shadowOf(page).getNextStartedActivity()) != null;
            }
        });
        assertEquals(Intent.ACTION_VIEW, order[0].getAction());
        assertEquals("http://item.example/detail/1", order[0].getDataString());
    }

    @Test
    public void pagesLoadUntilSixtyRowsOrTheLastPage() throws Exception {
        TaobaoActivity tea = search("tea");
        showEnd(tea.pagingAdapter, tea.mListAdapter, 40);
        assertEquals(41, tea.pagingAdapter.getCount());
        showEnd(tea.pagingAdapter, tea.mListAdapter, 80);
        assertEquals("green tea 41", ((Item) tea.mListAdapter.getItem(40)).getTitle());
        assertEquals(80, tea.pagingAdapter.getCount());

        TaobaoActivity coffee = search("coffee");
        showEnd(coffee.pagingAdapter, coffee.mListAdapter, 30);
        assertEquals(30, coffee.pagingAdapter.getCount());
        assertNull(coffee.pagingAdapter.getItem(30));
    }

    @Test
    public void aSortOrderQueriesTheFirstPageAgain() throws Exception {
        final TaobaoActivity tea = search("tea");
        showEnd(tea.pagingAdapter, tea.mListAdapter, 40);
        shadowOf(tea).clickMenuItem(TaobaoActivity.PRICE_DESC_ID);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "green tea 85".equals(((Item) tea.mListAdapter.getItem(0)).getTitle());
            }
        });
        assertEquals(40, tea.mListAdapter.getCount());
        assertEquals("price:desc", tea.pagingAdapter.getListParams().get(1).getValue());
    }
}

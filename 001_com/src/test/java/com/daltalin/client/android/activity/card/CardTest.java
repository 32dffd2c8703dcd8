package com.daltalin.client.android.activity.card;

import static com.daltalin.client.android.TestSupport.started;
import static com.daltalin.client.android.TestSupport.fill;
import static com.daltalin.client.android.TestSupport.signInOlder;
import static com.daltalin.client.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.database.CardBean;
import com.daltalin.client.android.dbservice.CardTableService;
import com.daltalin.client.android.encode.EncodCardActivity;
import com.daltalin.client.android.encode.ShowCardActivity;
import com.daltalin.client.android.utils.CardMethodUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import stubserver.GenerateHandlers;
import stubserver.WebServiceHandlers;
import stubserver.StubServer;

/** My business card: template, editor, the card table, the server copy and the template screens. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    private static final String ACCOUNT = "13900000000";
    private final Context context = RuntimeEnvironment.getApplication();
    private final CardTableService cards = new CardTableService(context);

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void logIn() {
        signInOlder(ACCOUNT);
    }

    /** Fills and saves the card editor; the id of the card the show screen is opened with. */
    private static String save(Intent editorIntent, Object... fields) throws Exception {
        final CardGenerateActivity editor = (CardGenerateActivity) fill(
                Robolectric.buildActivity(CardGenerateActivity.class, editorIntent).setup(), R.id.card_generate, fields);
        waitFor(() -> editor.isFinishing());
        Intent shown = started(editor, CardShowActivity.class);
        return shown.getStringExtra("cardID");
    }

    @Test
    public void cardIsMadeInItsTemplateSentShownThereAndFlippedToTheNext() throws Exception {
        CardModelsActivity models = Robolectric.buildActivity(CardModelsActivity.class).setup().get();
        models.findViewById(R.id.modelImage2).performClick();
        String id = save(shadowOf(models).getNextStartedActivity(), R.id.cardName_Edit, "Li Lei",
                R.id.cardPhone_Edit, "13800000000", R.id.cardNet_Edit, "example.com");

        CardBean card = cards.queryCardById(id);
        assertEquals(2, card.getModelId());
        assertTrue(card.getShareNote(),
                card.getShareNote().startsWith("MECARD:N:Li Lei;TEL:13800000000;URL:http://example.com;UID:"));
        waitFor(() -> WebServiceHandlers.NAMECARDS.containsKey(ACCOUNT));
        assertEquals("Li Lei", WebServiceHandlers.NAMECARDS.get(ACCOUNT).get("name").getAsString());

        CardBean next = new CardBean();
        next.setName("Han Mei");
        next.setModelId(3);
        next.setQrByte(card.getQrByte());
        long nextId = cards.insert(next);
        CardMethodUtils.setCardList(context);
        Intent show = new Intent().putExtra("cardID", id).putExtra("cardModelNum", "2");
        for (Class<? extends Activity> screen : Arrays.asList(CardShowActivity.class, CardStyleOneActivity.class,
                CardStyleThreeActivity.class, CardStyleFourActivity.class, CardStyleFiveActivity.class)) {
            Activity shown = Robolectric.buildActivity(screen, show).setup().get();
            assertEquals("Li Lei", ((TextView) shown.findViewById(R.id.name_textView)).getText().toString());
        }
        CardStyleTwoActivity style = Robolectric.buildActivity(CardStyleTwoActivity.class, show).setup().get();
        assertEquals("Li Lei", ((TextView) style.findViewById(R.id.name_textView)).getText().toString());
        style.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0),
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0), -500, 0);
        Intent flipped = started(style, CardStyleThreeActivity.class);
        assertEquals(String.valueOf(nextId), flipped.getStringExtra("cardID"));

        style.findViewById(R.id.card_linear_new).performClick();
        started(style, CardModelsActivity.class);
    }

    @Test
    public void cardIsUpdatedInPlaceMadeDefaultAndDeletedHereAndOnTheServer() throws Exception {
        String id = save(new Intent(), R.id.cardName_Edit, "Li Lei", R.id.cardPhone_Edit, "123");
        assertEquals(id, save(new Intent().putExtra("cardID", id), R.id.cardPhone_Edit, "0"));
        // a card made anew while one is kept replaces it, and the show screen gets its id
        assertEquals(id, save(new Intent(), R.id.cardName_Edit, "Li Lei", R.id.cardPhone_Edit, "456"));
        assertEquals(1, cards.queryAllCard().size());
        assertEquals("456", cards.queryCardById(id).getPhoneNumber());

        Intent show = new Intent().putExtra("cardID", id).putExtra("cardModelNum", "1");
        CardStyleOneActivity style = Robolectric.buildActivity(CardStyleOneActivity.class, show).setup().get();
        style.findViewById(R.id.card_linear_default).performClick();
        assertEquals(1, cards.queryCardById(id).getIsDefault());
        waitFor(() -> WebServiceHandlers.NAMECARDS.containsKey(ACCOUNT));
        style.findViewById(R.id.card_linear_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, cards.queryAllCard().size());
        waitFor(() -> !WebServiceHandlers.NAMECARDS.containsKey(ACCOUNT));
        assertFalse(WebServiceHandlers.NAMECARDS.containsKey(ACCOUNT));
    }

    @Test
    public void cardEditorRefusesAMissingNameOrPhoneAndABadMsnId() throws Exception {
        String[][] refused = { { "", "123", "" }, { "Li Lei", "", "" }, { "Li Lei", "123", "not-an-email" } };
        for (String[] card : refused) {
            ActivityController<CardGenerateActivity> editor = Robolectric.buildActivity(CardGenerateActivity.class).setup();
            ((Spinner) editor.get().findViewById(R.id.spinner)).setSelection(1); // MSN
            shadowOf(Looper.getMainLooper()).idle();
            fill(editor, R.id.card_generate,
                    R.id.cardName_Edit, card[0], R.id.cardPhone_Edit, card[1], R.id.cardQQ_Edit, card[2]);
        }
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(0, cards.queryAllCard().size());
    }

    @Test
    public void olderCardIsKeptReportedAndShown() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED); // kept in its table
        final EncodCardActivity editor = (EncodCardActivity) fill(Robolectric.buildActivity(EncodCardActivity.class)
                .setup(), R.id.generate_2d_barcode, R.id.name_edit, "Li Lei", R.id.phone_edit, "10086");
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null && !GenerateHandlers.CARD_REPORTS.isEmpty());
        started(editor, ShowCardActivity.class);
        Map<String, String> report = GenerateHandlers.CARD_REPORTS.get(0);
        assertEquals("createcard", report.get("action"));
        assertEquals("Li Lei", report.get("card_name"));
        assertEquals("10086", report.get("card_phone"));
        ShowCardActivity shown = Robolectric.buildActivity(ShowCardActivity.class).setup().get();
        assertEquals("Li Lei", ((TextView) shown.findViewById(R.id.name_edit)).getText().toString());
    }
}

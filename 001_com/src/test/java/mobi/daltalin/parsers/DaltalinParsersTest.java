package mobi.daltalin.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Xml;

import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareParseException;
import com.teltania.foursquare.parsers.GroupParser;
import com.teltania.foursquare.types.Group;

import java.io.StringReader;

import mobi.daltalin.types.Item;
import mobi.daltalin.types.ItemDetail;
import mobi.daltalin.types.MyContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class DaltalinParsersTest {

    private static XmlPullParser xml(String text) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(text));
        return parser;
    }

    @Test
    public void searchResponseNestsItemsIntoAGroupAndSkipsOtherElements() throws Exception {
        Group<Item> items = new ItemsSearchResponseParser().parse(xml(
                "<items_search_response><item_search><items>"
                + "<item><title>Green tea</title><nick>shop1</nick><num_iid>101</num_iid>"
                + "<pic_url>http://img.example/1.jpg</pic_url><price>12.50</price>"
                + "<location><state>ZJ</state><city>Hangzhou</city></location>"
                + "<extra><deep>x</deep></extra></item>"
                + "<item><title>Black tea</title><price>8</price></item>"
                + "</items><other/></item_search>"
                + "<total_results>85</total_results></items_search_response>"));

        assertEquals(2, items.size());
        Item first = items.get(0);
        assertEquals("Green tea", first.getTitle());
        assertEquals("shop1", first.getNick());
        assertEquals("101", first.getNum_iid());
        assertEquals("http://img.example/1.jpg", first.getPic_url());
        assertEquals("12.50", first.getPrice());
        assertEquals("Black tea", items.get(1).getTitle());
        assertNull(items.get(1).getNick());
    }

    @Test
    public void searchResponseWithoutItemSearchGivesNull() throws Exception {
        assertNull(new ItemsSearchResponseParser().parse(
                xml("<items_search_response><total_results>3</total_results></items_search_response>")));
    }

    @Test
    public void detailUrlIsReadFromTheItemElement() throws Exception {
        ItemDetail detail = new TaobaoItemDetailParser().parse(xml(
                "<item_get_response><item><title>t</title>"
                + "<detail_url>http://detail.example/1</detail_url></item></item_get_response>"));
        assertEquals("http://detail.example/1", detail.getDetail_url());

        ItemDetail empty = new TaobaoItemDetailParser().parse(xml("<item_get_response/>"));
        assertNull(empty.getDetail_url());
    }

    @Test
    public void detailResponseGroupsEachChildOfTheDetailElement() throws Exception {
        Group<ItemDetail> details = new ItemDetailResponseParser().parse(xml(
                "<r><taobaoke_item_details><taobaoke_item_detail>"
                + "<d><detail_url>u1</detail_url></d><d><detail_url>u2</detail_url></d>"
                + "</taobaoke_item_detail></taobaoke_item_details></r>"));
        assertEquals(2, details.size());
        assertEquals("u1", details.get(0).getDetail_url());
        assertEquals("u2", details.get(1).getDetail_url());
    }

    @Test
    public void groupParserReadsEveryChildWithItsParser() throws Exception {
        Group<?> contacts = new GroupParser(new MyContactParser()).parse(xml(
                "<contacts><contact><firstname>A</firstname><lastname>B</lastname></contact>"
                + "<contact/></contacts>"));
        assertEquals(2, contacts.size());
        assertTrue(contacts.get(0) instanceof MyContact);
    }

    @Test
    public void errorElementRaisesFoursquareError() throws Exception {
        try {
            new UpgradeInfoParser().parse(xml("<error>no such version</error>"));
            fail();
        } catch (FoursquareError e) {
            assertEquals("no such version", e.getMessage());
        }
    }

    @Test(expected = FoursquareParseException.class)
    public void brokenXmlRaisesParseException() throws Exception {
        new ItemsSearchResponseParser().parse(xml("<items_search_response><item_search>"));
    }
}

/*
 * Stand-in endpoints of the oldest generation (root-package product screens, Taobao search,
 * contacts, downloads): the product-ad and partner servers, the Taobao open API
 * (gw.api.taobao.com/router/rest), the contacts list of the fixed LAN host (reached through a
 * proxy setting, never by its address) and a file host. Each keeps its records in memory; tests
 * and the start command fill them.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OldestHandlers {

    /** Product ads by barcode, in the shape the product page reads (product_ad_125.do). */
    public static final Map<String, Map<String, Object>> PRODUCT_ADS =
            Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>());

    /** Partners by id, in the shape the partner page reads (partners_info_125.do). */
    public static final Map<String, Map<String, Object>> PARTNERS =
            Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Object>>());

    /** Every product-ad request body (JSON), oldest first. */
    public static final List<String> AD_REQUESTS = Collections.synchronizedList(new ArrayList<String>());

    /** Taobao items: num_iid, title, nick, pic_url, price, volume, seller_credit, detail_url, city. */
    public static final List<Map<String, String>> TAOBAO_ITEMS =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** Contacts of the LAN contacts page: first name, last name. */
    public static final List<String[]> CONTACTS = Collections.synchronizedList(new ArrayList<String[]>());

    /** Files of the download host by name (/download/NAME). */
    public static final Map<String, byte[]> FILES = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());

    private static final int PAGE_SIZE = 40;

    private OldestHandlers() {
    }

    static void add(HttpServer target) {
        target.createContext("/product_ad_125.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String request = StubServer.body(exchange);
                AD_REQUESTS.add(request);
                JsonObject ad = StubServer.json(request);
                String code = ad != null && ad.has("code") ? ad.get("code").getAsString() : null;
                json(exchange, code == null ? null : PRODUCT_ADS.get(code));
            }
        });
        target.createContext("/partners_info_125.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                json(exchange, PARTNERS.get(StubServer.params(exchange).get("id")));
            }
        });
        target.createContext("/pic/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StubServer.replyImage(exchange, new Color(exchange.getRequestURI().getPath().hashCode() & 0xffffff));
            }
        });
        target.createContext("/router/rest", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = StubServer.params(exchange);
                xml(exchange, params.containsKey("num_iid") ? taobaoItem(params.get("num_iid")) : taobaoSearch(params));
            }
        });
        target.createContext("/mycontact.jsp", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                List<String[]> all;
                synchronized (CONTACTS) {
                    all = new ArrayList<String[]>(CONTACTS);
                }
                StringBuilder out = new StringBuilder("<contacts>");
                for (String[] contact : page(all, StubServer.params(exchange).get("page_no"))) {
                    out.append("<contact>").append(element("firstname", contact[0]))
                            .append(element("lastname", contact[1])).append("</contact>");
                }
                xml(exchange, out.append("</contacts>").toString());
            }
        });
        target.createContext("/download/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] file = FILES.get(exchange.getRequestURI().getPath().substring("/download/".length()));
                if (file == null) {
                    StubServer.reply(exchange, 404, "{}");
                    return;
                }
                StubServer.send(exchange, 200, "application/octet-stream", file);
            }
        });
    }

    /** Items whose title holds q, sorted by order_by ("field:asc|desc"), one page (page_no from 1). */
    private static String taobaoSearch(Map<String, String> params) {
        String q = params.containsKey("q") ? params.get("q") : "";
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        synchronized (TAOBAO_ITEMS) {
            for (Map<String, String> item : TAOBAO_ITEMS) {
                if (item.get("title").contains(q)) {
                    found.add(item);
                }
            }
        }
        String order = params.containsKey("order_by") ? params.get("order_by") : "popularity:desc";
        final String field = order.startsWith("popularity") ? "volume" : order.substring(0, order.indexOf(':'));
        Comparator<Map<String, String>> byField = new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                return Double.compare(Double.parseDouble(a.get(field)), Double.parseDouble(b.get(field)));
            }
        };
        Collections.sort(found, order.endsWith(":desc") ? Collections.reverseOrder(byField) : byField);
        StringBuilder out = new StringBuilder("<items_search_response><item_search><items>");
        for (Map<String, String> item : page(found, params.get("page_no"))) {
            out.append("<item>").append(element("num_iid", item.get("num_iid")))
                    .append(element("title", item.get("title"))).append(element("nick", item.get("nick")))
                    .append(element("pic_url", item.get("pic_url"))).append(element("price", item.get("price")))
                    .append("<location>").append(element("city", item.get("city"))).append("</location></item>");
        }
        return out.append("</items></item_search>").append(element("total_results", String.valueOf(found.size())))
                .append("</items_search_response>").toString();
    }

    private static String taobaoItem(String numIid) {
        synchronized (TAOBAO_ITEMS) {
            for (Map<String, String> item : TAOBAO_ITEMS) {
                if (item.get("num_iid").equals(numIid)) {
                    return "<item_get_response><item>" + element("detail_url", item.get("detail_url"))
                            + "</item></item_get_response>";
                }
            }
        }
        return "<error_response>" + element("msg", "no item " + numIid) + "</error_response>";
    }

    private static <T> List<T> page(List<T> all, String pageNo) {
        int from = (pageNo == null ? 0 : Integer.parseInt(pageNo) - 1) * PAGE_SIZE;
        return all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()));
    }

    private static String element(String name, String text) {
        String escaped = text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + escaped + "</" + name + ">";
    }

    private static void json(HttpExchange exchange, Map<String, Object> record) throws IOException {
        if (record == null) {
            StubServer.reply(exchange, 404, "{}");
        } else {
            StubServer.reply(exchange, 200, new Gson().toJson(record));
        }
    }

    private static void xml(HttpExchange exchange, String body) throws IOException {
        StubServer.send(exchange, 200, "text/xml; charset=utf-8", body.getBytes("UTF-8"));
    }
}

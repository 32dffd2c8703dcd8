/*
 * Stand-in for the older generation's backend endpoints (upgrade, start-up reports, history and
 * favourite sync, messages, scan-rule updates, feedback, the partner page, the shop's orders, the
 * code centre and the popup ad), added to StubServer. Everything is kept in memory: what a user
 * uploads is returned on his download; what the backend publishes (the newest release, scan rules,
 * messages, partners, goods, ads) sits in the public fields below.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class WebServiceHandlers {

    /** The newest release: version code, package address, forced or not, and its note. */
    public static volatile int releaseVersionCode = 1;
    public static volatile String releaseUrl = "http://download.example/download/valrirel.apk";
    public static volatile boolean releaseForced = false;
    public static volatile String releaseNote = "";
    /** The release's package, served at /download/valrirel.apk. */
    public static volatile byte[] releasePackage = new byte[0];

    /** History and favourite records by account, then by record UUID. */
    public static final Map<String, Map<String, JsonObject>> HISTORY = new LinkedHashMap<String, Map<String, JsonObject>>();
    public static final Map<String, Map<String, JsonObject>> FAVOURITES = new LinkedHashMap<String, Map<String, JsonObject>>();

    /** Published messages (msgUUID, title, summary, detailPageUrl, messageTime, ...). */
    public static final List<JsonObject> MESSAGES = Collections.synchronizedList(new ArrayList<JsonObject>());

    /** UUIDs of the messages users deleted (status -1 in a pull), oldest first. */
    public static final List<String> DELETED_MESSAGES = Collections.synchronizedList(new ArrayList<String>());

    /** Each user's business card (namecard add/update; delete removes it), by account. */
    public static final Map<String, JsonObject> NAMECARDS = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());

    /** User-made ("KuMa") code contents by uuid. */
    public static final Map<String, JsonObject> KUMA = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());

    /** Every start-up report (act-android), oldest first. */
    public static final List<JsonObject> ACTIVATIONS = Collections.synchronizedList(new ArrayList<JsonObject>());

    /** The version of the published rule and resource set, and its scan rules (regularContentList rows). */
    public static volatile String resourceVersion = "";
    public static final List<JsonObject> RULES = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Published web resources (baseResList rows: id, version, type, filename, iszip, ...) and their files by "type/filename". */
    public static final List<JsonObject> RESOURCES = Collections.synchronizedList(new ArrayList<JsonObject>());
    public static final Map<String, byte[]> RESOURCE_FILES = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());

    /** Files pages uploaded through the file service (uploadApi.action: photo tId 1, audio tId 3), in order. */
    public static final List<byte[]> UPLOADS = Collections.synchronizedList(new ArrayList<byte[]>());

    /** Partners the partner page lists (more/partner/list-html.action): name, then the address it links to. */
    public static final Map<String, String> PARTNERS = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    /** Feedback left by users (guestbook/save); the operator's reply goes under retext and retime. */
    public static final List<Map<String, String>> GUESTBOOK = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** Goods of the shop by id: {goods_name, price}; orders by order id. */
    public static final Map<String, JsonObject> GOODS = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());
    public static final Map<String, JsonObject> ORDERS = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());

    /** Product data the code centre holds by barcode, and the reports it got back. */
    public static final Map<String, String> CODE_CENTRE = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    public static final List<Map<String, String>> CODE_CENTRE_REPORTS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** Popup ads by barcode: {advertimg, advertlink, duration, sizeType, size}. */
    public static final Map<String, JsonObject> POPUP_ADS = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private WebServiceHandlers() {
    }

    static void add(HttpServer target) {
        target.createContext("/uploadApi.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean audio = String.valueOf(exchange.getRequestURI().getQuery()).contains("tId=3");
                byte[] file = OldUserHandlers.filePart(exchange, "uploadfile");
                UPLOADS.add(file);
                JsonObject answer = new JsonObject();
                answer.addProperty("url", "http://srcm.example/upload/" + (UPLOADS.size() - 1) + (audio ? ".amr" : ".jpg"));
                answer.addProperty("size", file.length);
                StubServer.reply(exchange, 200, answer.toString());
            }
        });
        target.createContext("/loganal/more/version/checkUpdate.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StubServer.replyText(exchange, "<upgrade><versionCode>" + releaseVersionCode + "</versionCode><url>" + releaseUrl
                        + "</url><forceUpgrade>" + releaseForced + "</forceUpgrade><notification>" + releaseNote
                        + "</notification></upgrade>");
            }
        });
        target.createContext("/download/valrirel.apk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StubServer.send(exchange, 200, "application/vnd.android.package-archive", releasePackage);
            }
        });
        sync(target, "history", HISTORY);
        sync(target, "favour", FAVOURITES);
        HttpHandler messages = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject pull = StubServer.json(StubServer.body(exchange));
                Set<String> known = new HashSet<String>();
                if (pull.has("messageList")) {
                    for (JsonElement seen : pull.getAsJsonArray("messageList")) {
                        known.add(text(seen.getAsJsonObject(), "messageUUID"));
                        if (seen.getAsJsonObject().get("messageStatus").getAsInt() == -1) {
                            DELETED_MESSAGES.add(text(seen.getAsJsonObject(), "messageUUID"));
                        }
                    }
                }
                JsonArray fresh = new JsonArray();
                String account = text(pull, "accountNumber") == null ? "" : text(pull, "accountNumber");
                synchronized (MESSAGES) {
                    for (JsonObject message : MESSAGES) {
                        if (!known.contains(text(message, "msgUUID"))) {
                            // addressed to the asking user and device
                            JsonObject mine = message.deepCopy();
                            mine.addProperty("accountNumber", account);
                            mine.addProperty("imei", text(pull, "imei"));
                            fresh.add(mine);
                        }
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("accountNumber", account);
                reply.add("messageBeans", fresh);
                StubServer.reply(exchange, 200, reply.toString());
            }
        };
        target.createContext("/loganal/user/message/get.action", messages);
        target.createContext("/loganal/user/message/notify_wifi.action", messages);
        target.createContext("/loganal/user/namecard/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                JsonObject card = StubServer.json(StubServer.body(exchange));
                String account = text(card, "accountNumber");
                if (path.endsWith("/get.action")) {
                    JsonObject stored = NAMECARDS.get(account);
                    StubServer.reply(exchange, stored == null ? 404 : 200, stored == null ? "" : stored.toString());
                    return;
                }
                boolean done = account != null && !account.isEmpty();
                if (done && path.endsWith("/delete.action")) {
                    NAMECARDS.remove(account);
                } else if (done && (path.endsWith("/add.action") || path.endsWith("/update.action"))) {
                    NAMECARDS.put(account, card);
                }
                StubServer.reply(exchange, 200, "{\"result\":" + done + "}");
            }
        });
        target.createContext("/loganal/updatecontent.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject content = StubServer.json(StubServer.body(exchange));
                String uuid = text(content, "uuid");
                if (uuid == null || uuid.isEmpty()) {
                    StubServer.reply(exchange, 200, "{\"result\":false}");
                    return;
                }
                JsonObject stored = KUMA.get(uuid);
                content.addProperty("id", stored == null ? NEXT_ID.getAndIncrement() : stored.get("id").getAsInt());
                content.addProperty("result", true);
                KUMA.put(uuid, content);
                StubServer.reply(exchange, 200, content.toString());
            }
        });
        target.createContext("/loganal/statistic/doings/act-android.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ACTIVATIONS.add(StubServer.json(StubServer.body(exchange)));
                StubServer.reply(exchange, 200, "{\"result\":true}");
            }
        });
        target.createContext("/loganal/coop/instreet/params.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // the scan-radar service is this server; each caller gets its own uid
                String host = exchange.getRequestHeaders().getFirst("Host");
                JsonObject reply = new JsonObject();
                reply.addProperty("host", host == null ? "" : host.replaceAll(":\\d+$", ""));
                reply.addProperty("port", String.valueOf(exchange.getLocalAddress().getPort()));
                reply.addProperty("uid", String.valueOf(NEXT_ID.getAndIncrement()));
                StubServer.reply(exchange, 200, reply.toString());
            }
        });
        target.createContext("/loganal/statistic/need-update215.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StubServer.body(exchange);
                StubServer.replyText(exchange, resourceVersion);
            }
        });
        target.createContext("/loganal/statistic/doings/start-up-android215.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // the rules newer than the versions the client reports
                JsonObject startUp = StubServer.json(StubServer.body(exchange));
                Map<String, Integer> versions = new LinkedHashMap<String, Integer>();
                if (startUp.has("scantype")) {
                    for (JsonElement type : startUp.getAsJsonArray("scantype")) {
                        JsonObject bean = type.getAsJsonObject();
                        versions.put(text(bean, "id"), bean.get("ver").getAsInt());
                    }
                }
                JsonArray rules = new JsonArray();
                synchronized (RULES) {
                    for (JsonObject rule : RULES) {
                        Integer known = versions.get(text(rule, "idStr"));
                        if (known == null || known < rule.get("version").getAsInt()) {
                            rules.add(rule);
                        }
                    }
                }
                Map<String, Integer> resourceVersions = new LinkedHashMap<String, Integer>();
                if (startUp.has("baseres")) {
                    for (JsonElement type : startUp.getAsJsonArray("baseres")) {
                        JsonObject bean = type.getAsJsonObject();
                        resourceVersions.put(text(bean, "id"), bean.get("ver").getAsInt());
                    }
                }
                JsonArray resources = new JsonArray();
                synchronized (RESOURCES) {
                    for (JsonObject resource : RESOURCES) {
                        Integer known = resourceVersions.get(text(resource, "id"));
                        if (known == null || known < resource.get("version").getAsInt()) {
                            resources.add(resource);
                        }
                    }
                }
                JsonObject reply = new JsonObject();
                if (rules.size() > 0) {
                    reply.add("regularContentList", rules);
                }
                if (resources.size() > 0) {
                    JsonObject res = new JsonObject();
                    res.addProperty("resBaseUrl", "http://api.scanapp.example/res");
                    res.add("baseResList", resources);
                    reply.add("res", res);
                }
                StubServer.reply(exchange, 200, reply.toString());
            }
        });
        target.createContext("/res/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] file = RESOURCE_FILES.get(exchange.getRequestURI().getPath().substring("/res/".length()));
                exchange.sendResponseHeaders(file == null ? 404 : 200, file == null || file.length == 0 ? -1 : file.length);
                OutputStream out = exchange.getResponseBody();
                if (file != null) {
                    out.write(file);
                }
                out.close();
            }
        });
        target.createContext("/loganal/more/partner/list-html.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><ul>");
                synchronized (PARTNERS) {
                    for (Map.Entry<String, String> partner : PARTNERS.entrySet()) {
                        page.append("<li><a href=\"").append(partner.getValue()).append("\">")
                                .append(partner.getKey()).append("</a></li>");
                    }
                }
                StubServer.send(exchange, 200, "text/html; charset=utf-8",
                        page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        target.createContext("/loganal/more/guestbook/save.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> entry = StubServer.params(exchange);
                boolean saved = entry.get("lytext") != null && !entry.get("lytext").isEmpty();
                if (saved) {
                    GUESTBOOK.add(entry);
                }
                StubServer.reply(exchange, 200, "{\"result\":" + saved + "}");
            }
        });
        target.createContext("/pmshopuser2161/goodsorder_an.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = StubServer.params(exchange);
                JsonObject goods = GOODS.get(form.get("id"));
                if (goods == null) {
                    StubServer.replyText(exchange, "0\n");
                    return;
                }
                int quantity = form.containsKey("quantity") ? Integer.parseInt(form.get("quantity")) : 1;
                String orderId = String.valueOf(NEXT_ID.getAndIncrement());
                String orderSn = "SN" + orderId;
                String payment = form.get("payment_code") != null ? form.get("payment_code")
                        : String.valueOf(form.get("consignee_payment_name")).contains("银联") ? "chinaunionpay" : "alipay";
                JsonObject order = new JsonObject();
                order.addProperty("user_login_state", form.get("login_imei") == null || form.get("login_imei").isEmpty() ? "0" : "1");
                order.addProperty("goods_id", form.get("id"));
                order.addProperty("spec_id", "");
                order.addProperty("order_id", orderId);
                order.addProperty("order_sn", orderSn);
                order.addProperty("goods_name", text(goods, "goods_name"));
                order.addProperty("order_amount", String.valueOf(goods.get("price").getAsDouble() * quantity));
                order.addProperty("payment_code", payment);
                // no merchant account or keys here: nothing can be paid through this shop
                order.addProperty("partner", "");
                order.addProperty("seller_email", "");
                order.addProperty("rsa_private", "");
                order.addProperty("rsa_alipay_public", "");
                order.addProperty("notify_url", "http://pm.valrirel.cn/pmshopuser2161/notify.php");
                order.addProperty("call_back_url", "http://pm.valrirel.cn/pmshopuser2161/callback.php?order_sn=" + orderSn);
                order.addProperty("cancel_url", "http://pm.valrirel.cn/pmshopuser2161/cancel.php?order_id=" + orderId);
                order.addProperty("imei", form.get("imei"));
                ORDERS.put(orderId, order);
                StubServer.replyText(exchange, "('" + order + "')");
            }
        });
        target.createContext("/pmshopuser2161/orderpay_an.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject order = ORDERS.get(StubServer.params(exchange).get("order_id"));
                StubServer.replyText(exchange, order == null ? "0\n" : order.toString());
            }
        });
        target.createContext("/loganal/getCodeCenterUrl.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String code = StubServer.params(exchange).get("code");
                String link = "http://qrk.scanapp.example/loganal/codecenter/product.action?code=" + code;
                JsonObject anccLink = new JsonObject();
                // URL-safe base64 with "." as padding, as the app decodes it
                anccLink.addProperty("link", Base64.getUrlEncoder().encodeToString(link.getBytes(StandardCharsets.UTF_8)).replace('=', '.'));
                JsonArray links = new JsonArray();
                links.add(anccLink);
                JsonObject requests = new JsonObject();
                requests.add("AnccLink", links);
                JsonObject reply = new JsonObject();
                reply.addProperty("ReportLink", "http://qrk.scanapp.example/loganal/codecenter/report.action");
                reply.add("RequestList", requests);
                StubServer.reply(exchange, 200, reply.toString());
            }
        });
        target.createContext("/loganal/codecenter/product.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String product = CODE_CENTRE.get(StubServer.params(exchange).get("code"));
                StubServer.reply(exchange, product == null ? 404 : 200, product == null ? "{}" : product);
            }
        });
        target.createContext("/loganal/codecenter/report.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                CODE_CENTRE_REPORTS.add(StubServer.params(exchange));
                StubServer.reply(exchange, 200, "{\"result\":true}");
            }
        });
        target.createContext("/api/advert/getPopupAdvertJsonBybarcode", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject ad = POPUP_ADS.get(StubServer.params(exchange).get("barcode"));
                StubServer.reply(exchange, ad == null ? 404 : 200, ad == null ? "" : ad.toString());
            }
        });
    }

    /** upsyn keeps a user's records by UUID; get215 and downsyn return them. */
    private static void sync(HttpServer target, final String kind, final Map<String, Map<String, JsonObject>> store) {
        target.createContext("/loganal/user/" + kind + "/upsyn.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject upload = StubServer.json(StubServer.body(exchange));
                JsonArray records = upload.getAsJsonArray(kind + "Beans");
                synchronized (store) {
                    for (int i = 0; records != null && i < records.size(); i++) {
                        JsonObject record = records.get(i).getAsJsonObject();
                        String account = text(record, "accountNumber");
                        if (account == null) {
                            account = text(upload, "accountNumber");
                        }
                        Map<String, JsonObject> mine = store.get(account);
                        if (mine == null) {
                            mine = new LinkedHashMap<String, JsonObject>();
                            store.put(account, mine);
                        }
                        record.addProperty("id", NEXT_ID.getAndIncrement());
                        mine.put(text(record, kind + "UUID"), record);
                    }
                }
                StubServer.reply(exchange, 200, "{\"result\":true}");
            }
        });
        HttpHandler download = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = StubServer.body(exchange);
                String account;
                Map<String, Integer> known = new LinkedHashMap<String, Integer>();
                int start = 1;
                int size = Integer.MAX_VALUE;
                if (body.trim().startsWith("{")) {
                    JsonObject pull = StubServer.json(body);
                    account = text(pull, "accountNumber");
                    JsonArray list = pull.getAsJsonArray(kind + "List");
                    for (int i = 0; list != null && i < list.size(); i++) {
                        JsonObject seen = list.get(i).getAsJsonObject();
                        known.put(text(seen, kind + "UUID"), seen.get(kind + "Status").getAsInt());
                    }
                } else {
                    Map<String, String> form = new LinkedHashMap<String, String>();
                    StubServer.parse(body, form);
                    account = form.get("accountNumber");
                    start = Integer.parseInt(form.get("start"));
                    size = Integer.parseInt(form.get("size"));
                }
                JsonArray reply = new JsonArray();
                synchronized (store) {
                    Map<String, JsonObject> mine = store.get(account);
                    int index = 0;
                    for (JsonObject record : mine == null ? new ArrayList<JsonObject>() : mine.values()) {
                        index++;
                        Integer status = known.get(text(record, kind + "UUID"));
                        // what the client lacks, or holds in another state
                        if (index >= start && reply.size() < size
                                && (status == null || status != record.get(kind + "Status").getAsInt())) {
                            reply.add(record);
                        }
                    }
                }
                StubServer.reply(exchange, 200, reply.toString());
            }
        };
        target.createContext("/loganal/user/" + kind + "/get215.action", download);
        target.createContext("/loganal/user/" + kind + "/downsyn.action", download);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}

/*
 * Stand-in for the older generation's backend endpoints of the user's own screens (old accounts,
 * head pictures, feedback list, nearby deals, scan trends, the city list, the account's weibo bindings),
 * added to StubServer. Everything is kept
 * in memory: what the backend publishes (cities, banners, deals, what others scan) sits in the
 * public fields below, and accounts answer from what was stored.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class OldUserHandlers {

    /** Accounts by phone number: password (as the app digests it), imei, nickname, info (JSON). */
    public static final Map<String, Map<String, String>> USERS =
            Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());

    /** Head pictures uploaded by the older profile screen (the multipart's file part), by account. */
    public static final Map<String, byte[]> HEAD_PICTURES = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());

    /** Check codes sent by SMS for a lost password, by account (the SMS itself is the operator's part). */
    public static final Map<String, String> CHECK_CODES = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    /** Cities: {id, name, alias, letter, lon, lat, hot ("1" for the hot group)}. */
    public static final List<Map<String, String>> CITIES = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** Banners by city id: {height, playTimes, images:[{linkUrl, originUrl, thumbUrl, title}]}. */
    public static final Map<String, JsonObject> BANNERS = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());

    /** Deals by city id, each {business, businessAddress, content, distance, title, image}; a search without a city looks in all. */
    public static final Map<String, List<JsonObject>> DEALS = Collections.synchronizedMap(new LinkedHashMap<String, List<JsonObject>>());

    /** When deals (type 0), banners (1) and the city list (2) last changed, by "type:cityId" (cityId "" for 2). */
    public static final Map<String, Long> CHANGED = Collections.synchronizedMap(new LinkedHashMap<String, Long>());

    /** What others scanned lately, newest last: {barcode, goodsPrice, name}. */
    public static final List<JsonObject> SCANS = Collections.synchronizedList(new ArrayList<JsonObject>());

    /**
     * Weibo bindings by account, then by interfaceName (the last one reported wins): {accountNumber,
     * interfaceName, token, tokensecret, current, expires} as the app reports and reads them.
     */
    public static final Map<String, Map<String, JsonObject>> BANDS =
            Collections.synchronizedMap(new LinkedHashMap<String, Map<String, JsonObject>>());

    private static final Random RANDOM = new Random();

    static {
        CITIES.add(city("10002", "北京市", "beijing", "B", "116.40", "39.90", "1"));
        CITIES.add(city("10003", "上海市", "shanghai", "S", "121.47", "31.23", "1"));
        CITIES.add(city("10004", "广州市", "guangzhou", "G", "113.26", "23.13", "0"));
    }

    private static Map<String, String> city(String id, String name, String alias, String letter, String lon,
            String lat, String hot) {
        Map<String, String> city = new LinkedHashMap<String, String>();
        city.put("id", id);
        city.put("name", name);
        city.put("alias", alias);
        city.put("letter", letter);
        city.put("lon", lon);
        city.put("lat", lat);
        city.put("hot", hot);
        return city;
    }

    private OldUserHandlers() {
    }

    /** The bytes of the named part of a multipart request (a single file part, as the app sends it). */
    static byte[] filePart(HttpExchange exchange, String name) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0;) {
            body.write(buffer, 0, n);
        }
        String upload = new String(body.toByteArray(), StandardCharsets.ISO_8859_1);
        int start = upload.indexOf("\r\n\r\n", upload.indexOf("name=\"" + name + "\"")) + 4;
        return upload.substring(start, upload.lastIndexOf("\r\n--")).getBytes(StandardCharsets.ISO_8859_1);
    }

    static void add(HttpServer target) {
        target.createContext("/loganal/user/login.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = StubServer.params(exchange);
                Map<String, String> user = USERS.get(form.get("accountNumber"));
                if (user == null || !user.get("password").equals(form.get("password"))) {
                    StubServer.reply(exchange, 200, refusal("用户名或者密码错误"));
                    return;
                }
                user.put("imei", form.get("imei"));
                StubServer.reply(exchange, 200, account(form.get("accountNumber"), user));
            }
        });
        // the password set on the phone that sends the registration SMS
        target.createContext("/loganal/user/setpwd/login.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = StubServer.params(exchange);
                String phone = phoneOf(form.get("imei"), null);
                if (phone != null) {
                    USERS.get(phone).put("password", form.get("password"));
                }
                StubServer.reply(exchange, 200, "{\"result\":true,\"errorcode\":1}");
            }
        });
        target.createContext("/loganal/user/existUser.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = StubServer.params(exchange);
                String phone = phoneOf(form.get("imei"), form.get("password"));
                StubServer.replyText(exchange, phone == null ? "" : phone);
            }
        });
        target.createContext("/loganal/user/pwd/getCheckCode.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String phone = StubServer.params(exchange).get("accountNumber");
                if (!USERS.containsKey(phone)) {
                    StubServer.reply(exchange, 200, "{\"result\":false,\"errorcode\":1,\"errorreason\":\"该用户没有注册过\"}");
                    return;
                }
                CHECK_CODES.put(phone, String.valueOf(100000 + RANDOM.nextInt(900000)));
                StubServer.reply(exchange, 200, "{\"result\":true,\"errorcode\":0}");
            }
        });
        target.createContext("/loganal/user/pwd/check.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = StubServer.params(exchange);
                String code = CHECK_CODES.get(form.get("accountNumber"));
                StubServer.reply(exchange, 200, code != null && code.equals(form.get("checkcode"))
                        ? "{\"result\":true,\"errorcode\":1}" : refusal("验证码错误"));
            }
        });
        target.createContext("/loganal/user/pwd/reset.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = StubServer.params(exchange);
                Map<String, String> user = USERS.get(form.get("accountNumber"));
                if (user == null || CHECK_CODES.remove(form.get("accountNumber")) == null) {
                    StubServer.reply(exchange, 200, refusal("请先获取验证码"));
                    return;
                }
                user.put("password", form.get("password"));
                StubServer.reply(exchange, 200, account(form.get("accountNumber"), user));
            }
        });
        target.createContext("/loganal/user/info/update.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject sent = StubServer.json(StubServer.body(exchange));
                Map<String, String> user = sent.has("accountNumber")
                        ? USERS.get(sent.get("accountNumber").getAsString()) : null;
                if (user != null) {
                    user.put("info", (sent.has("userInfo") ? sent.get("userInfo") : sent).toString());
                    if (sent.has("nickname")) {
                        user.put("nickname", sent.get("nickname").getAsString());
                    }
                }
                StubServer.reply(exchange, 200, "{\"result\":" + (user != null) + "}");
            }
        });
        // a binding the app made on one platform, kept for the account
        target.createContext("/loganal/statistic/weiboInfo/save.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = StubServer.params(exchange);
                JsonObject band = new JsonObject();
                for (String field : new String[] {"accountNumber", "interfaceName", "token", "tokensecret"}) {
                    band.addProperty(field, form.get(field));
                }
                band.addProperty("current", Long.parseLong(form.get("current")));
                band.addProperty("expires", Long.parseLong(form.get("expires")));
                synchronized (BANDS) {
                    if (!BANDS.containsKey(form.get("accountNumber"))) {
                        BANDS.put(form.get("accountNumber"), new LinkedHashMap<String, JsonObject>());
                    }
                    BANDS.get(form.get("accountNumber")).put(form.get("interfaceName"), band);
                }
                StubServer.reply(exchange, 200, "{\"result\":true,\"errorcode\":1}");
            }
        });
        // the platforms the account has bound, as an array of its bindings
        target.createContext("/loganal/user/band/isBand.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonArray bands = new JsonArray();
                synchronized (BANDS) {
                    Map<String, JsonObject> mine = BANDS.get(StubServer.params(exchange).get("accountNumber"));
                    if (mine != null) {
                        for (JsonObject band : mine.values()) {
                            bands.add(band);
                        }
                    }
                }
                StubServer.reply(exchange, 200, bands.toString());
            }
        });
        target.createContext("/loganal/user/info/uploadheadpic.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                HEAD_PICTURES.put(query == null ? "" : query.replaceAll("^(.*&)?phoneNum=([^&]*).*$", "$2"),
                        filePart(exchange, "file"));
                StubServer.reply(exchange, 200, "{\"result\":true}");
            }
        });
        target.createContext("/loganal/more/guestbook/list.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = StubServer.params(exchange);
                List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
                synchronized (WebServiceHandlers.GUESTBOOK) {
                    for (Map<String, String> entry : WebServiceHandlers.GUESTBOOK) {
                        if (entry.get("imei") != null && entry.get("imei").equals(query.get("imei"))) {
                            mine.add(0, entry);
                        }
                    }
                }
                int start = Integer.parseInt(query.get("start"));
                int size = Integer.parseInt(query.get("size"));
                JsonArray list = new JsonArray();
                for (int i = start; i < mine.size() && i < start + size; i++) {
                    list.add(guestBook(mine.get(i), mine.size() - i));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("total", mine.size());
                reply.add("list", list);
                StubServer.reply(exchange, 200, reply.toString());
            }
        });
        target.createContext("/support/api/advert/citys.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonArray value = new JsonArray();
                synchronized (CITIES) {
                    for (Map<String, String> city : CITIES) {
                        JsonObject row = new JsonObject();
                        row.addProperty("alias", city.get("alias"));
                        row.addProperty("letter", city.get("letter"));
                        row.addProperty("name", city.get("name"));
                        value.add(row);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("status", "1");
                reply.addProperty("remark", "");
                reply.add("value", value);
                StubServer.reply(exchange, 200, reply.toString());
            }
        });
        target.createContext("/api/area/getLocalityJson", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String[] ll = StubServer.params(exchange).get("ll").split(":");
                Map<String, String> nearest = null;
                double best = Double.MAX_VALUE;
                synchronized (CITIES) {
                    for (Map<String, String> city : CITIES) {
                        double dx = Double.parseDouble(city.get("lon")) - Double.parseDouble(ll[0]);
                        double dy = Double.parseDouble(city.get("lat")) - Double.parseDouble(ll[1]);
                        if (dx * dx + dy * dy < best) {
                            best = dx * dx + dy * dy;
                            nearest = city;
                        }
                    }
                }
                StubServer.replyText(exchange, nearest == null ? "" : area(nearest).toString());
            }
        });
        target.createContext("/api/area/getAreasJson", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
                groups.put("热门", new JsonArray());
                synchronized (CITIES) {
                    for (Map<String, String> city : CITIES) {
                        if ("1".equals(city.get("hot"))) {
                            groups.get("热门").add(area(city));
                        }
                    }
                    for (char letter = 'A'; letter <= 'Z'; letter++) {
                        for (Map<String, String> city : CITIES) {
                            if (city.get("letter").equals(String.valueOf(letter))) {
                                if (!groups.containsKey(city.get("letter"))) {
                                    groups.put(city.get("letter"), new JsonArray());
                                }
                                groups.get(city.get("letter")).add(area(city));
                            }
                        }
                    }
                }
                JsonArray reply = new JsonArray();
                for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("name", group.getKey());
                    row.add("areas", group.getValue());
                    reply.add(row);
                }
                StubServer.replyText(exchange, reply.toString());
            }
        });
        target.createContext("/api/activity/getBannersJson", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject banner = BANNERS.get(StubServer.params(exchange).get("areaId"));
                StubServer.replyText(exchange, banner == null ? "" : banner.toString());
            }
        });
        // a city's deals a page at a time, or those whose words hold kw (search); none is an empty body
        target.createContext("/api/activity/getListJson", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = StubServer.params(exchange);
                List<JsonObject> deals = new ArrayList<JsonObject>();
                synchronized (DEALS) {
                    for (Map.Entry<String, List<JsonObject>> city : DEALS.entrySet()) {
                        if (query.get("areaId") == null || city.getKey().equals(query.get("areaId"))) {
                            deals.addAll(city.getValue());
                        }
                    }
                }
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject deal : deals) {
                    String kw = query.get("kw");
                    if (kw == null || (deal.get("title").getAsString() + deal.get("business").getAsString()
                            + deal.get("content").getAsString()).contains(kw)) {
                        found.add(deal);
                    }
                }
                int rows = query.containsKey("rows") ? Integer.parseInt(query.get("rows")) : found.size();
                int first = query.containsKey("pages") ? (Integer.parseInt(query.get("pages")) - 1) * rows : 0;
                JsonArray page = new JsonArray();
                for (int i = first; i < found.size() && i < first + rows; i++) {
                    page.add(found.get(i));
                }
                StubServer.replyText(exchange, page.size() == 0 ? "" : page.toString());
            }
        });
        // "true" when what the app saved at ct has changed since
        target.createContext("/api/update/check", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = StubServer.params(exchange);
                String type = query.get("type");
                Long changed = CHANGED.get(type + ":" + ("2".equals(type) ? "" : query.get("areaId")));
                long saved;
                try {
                    saved = Long.parseLong(query.get("ct"));
                } catch (NumberFormatException e) {
                    saved = 0;
                }
                StubServer.replyText(exchange, String.valueOf(changed != null && changed > saved));
            }
        });
        target.createContext("/api/advert/getScanListJson", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonArray list = new JsonArray();
                synchronized (SCANS) {
                    for (int i = SCANS.size() - 1; i >= 0 && list.size() < 20; i--) {
                        list.add(SCANS.get(i));
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("currentDateTime", String.valueOf(System.currentTimeMillis()));
                reply.add("barcodeList", list);
                StubServer.replyText(exchange, reply.toString());
            }
        });
    }

    /**
     * The phone of this imei with this password, or, given none, the one the imei's SMS registration
     * made (no password set yet).
     */
    private static String phoneOf(String imei, String password) {
        synchronized (USERS) {
            for (Map.Entry<String, Map<String, String>> user : USERS.entrySet()) {
                if (user.getValue().get("imei") != null && user.getValue().get("imei").equals(imei)
                        && (password == null ? !user.getValue().containsKey("password")
                                : password.equals(user.getValue().get("password")))) {
                    return user.getKey();
                }
            }
        }
        return null;
    }

    private static String refusal(String reason) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", false);
        reply.addProperty("errorcode", 0);
        reply.addProperty("errorreason", reason);
        return reply.toString();
    }

    /** A signed-in account as the login and reset replies carry it. */
    private static String account(String phone, Map<String, String> user) {
        JsonObject info = user.containsKey("info") ? StubServer.json(user.get("info"))
                : new JsonObject();
        info.addProperty("accountNumber", phone);
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.addProperty("errorcode", 1);
        reply.addProperty("accountNumber", phone);
        reply.addProperty("nickname", user.get("nickname"));
        reply.addProperty("password", user.get("password"));
        reply.addProperty("headpic", "");
        reply.addProperty("newMsg", 0);
        reply.add("userInfo", info);
        return reply.toString();
    }

    /** A feedback entry as the list shows it, with the operator's reply when there is one. */
    private static JsonObject guestBook(Map<String, String> entry, int id) {
        if (!entry.containsKey("lytime")) {
            entry.put("lytime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("bid", Integer.parseInt(entry.get("bid")));
        row.addProperty("lytext", entry.get("lytext"));
        row.addProperty("lytime", entry.get("lytime"));
        row.addProperty("retext", entry.get("retext"));
        row.addProperty("retime", entry.get("retime"));
        row.addProperty("username", entry.get("phone"));
        return row;
    }

    private static JsonObject area(Map<String, String> city) {
        JsonObject row = new JsonObject();
        row.addProperty("alias", city.get("alias"));
        row.addProperty("id", city.get("id"));
        row.addProperty("name", city.get("name"));
        return row;
    }
}

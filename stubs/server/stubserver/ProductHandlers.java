/*
 * Stand-in for the app's product-page backend (part of stubs/server): products and their price
 * lists as the tests or the start command enter them, and what users post about a product kept in
 * memory: impressions (labels) and their likes, comments, uploaded product pictures with their
 * likes and reports. The caller is the user that the request's user agent names
 * ("KP_AUTH=UUID:<uuid>;"), as the app sends it with each call.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProductHandlers {

    /** Products by barcode: name, price, img, manu, manuAddr, country, updatetime, selfurl, id. */
    public static final Map<String, Map<String, String>> PRODUCTS =
            Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());

    /** Online shop offers: barcode, seller_name, seller_logo, price, goods_url. */
    public static final List<Map<String, String>> SELLERS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** Supermarket stores that sell a product: barcode, id (the product's), market, name, price, logo, province, city. */
    public static final List<Map<String, String>> MARKETS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** Comments, oldest first: code, uname, upic, uuid, comment, ctime, time. */
    public static final List<Map<String, Object>> COMMENTS = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    static final List<Label> LABELS = Collections.synchronizedList(new ArrayList<Label>());
    static final List<Image> IMAGES = Collections.synchronizedList(new ArrayList<Image>());

    private static final Gson GSON = new Gson();
    private static final Pattern CALLER = Pattern.compile("KP_AUTH=UUID:([^;]*)");
    private static int nextId = 1;

    static final class Label {
        int id;
        String barcode, name, uuid;
        final Set<String> users = new HashSet<String>();
        final Set<String> praised = new HashSet<String>();
    }

    static final class Image {
        int id;
        String barcode, uuid, head, nickName, url, createTime;
        byte[] data;
        final Set<String> agreed = new HashSet<String>();
        final Set<String> reported = new HashSet<String>();
    }

    private ProductHandlers() {
    }

    static void add(HttpServer target) {
        HttpHandler product = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                product(exchange, StubServer.params(exchange).get("code"));
            }
        };
        target.createContext("/support/api/app/productimg/product.do", product);
        target.createContext("/support/api/scan/productimg/product.do", product);
        target.createContext("/support/api/app/label/list.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                labels(exchange, StubServer.params(exchange));
            }
        });
        target.createContext("/support/api/app/label/save.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                saveLabel(exchange, StubServer.params(exchange));
            }
        });
        target.createContext("/support/api/app/label/detail.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                labelDetail(exchange, StubServer.params(exchange));
            }
        });
        target.createContext("/support/api/app/label/agree.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                agreeLabel(exchange, StubServer.params(exchange));
            }
        });
        target.createContext("/loganal/base/comment/get-comment-list-json_data.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                comments(exchange, StubServer.params(exchange));
            }
        });
        target.createContext("/loganal/base/comment/save-comment.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                saveComment(exchange, StubServer.params(exchange));
            }
        });
        target.createContext("/sphinx/dataunion_product_seller", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                sellers(exchange, StubServer.params(exchange));
            }
        });
        target.createContext("/sphinx/datacenter_product_market", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                markets(exchange, StubServer.params(exchange));
            }
        });
        target.createContext("/sphinx/datacenter_product_market_seller", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                marketStores(exchange, StubServer.params(exchange));
            }
        });
        target.createContext("/support/api/app/productimg/list.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                images(exchange, StubServer.params(exchange));
            }
        });
        target.createContext("/support/api/app/productimg/upload.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                upload(exchange, StubServer.params(exchange));
            }
        });
        target.createContext("/support/api/app/productimg/delete.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                deleteImage(exchange, StubServer.params(exchange));
            }
        });
        target.createContext("/support/api/app/productimg/report.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                report(exchange, StubServer.params(exchange));
            }
        });
        target.createContext("/productimg/file/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                imageFile(exchange);
            }
        });
    }

    /** The user the request's user agent names, or "" for none. */
    static String caller(HttpExchange exchange) {
        String agent = exchange.getRequestHeaders().getFirst("User-Agent");
        Matcher matcher = CALLER.matcher(agent == null ? "" : agent);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static synchronized int newId() {
        return nextId++;
    }

    private static void ok(HttpExchange exchange, Object value, Object extValue) throws IOException {
        Map<String, Object> answer = AccountHandlers.ok(value);
        if (extValue != null) {
            answer.put("extValue", extValue);
        }
        StubServer.reply(exchange, 200, GSON.toJson(answer));
    }

    private static void refuse(HttpExchange exchange, String remark) throws IOException {
        StubServer.reply(exchange, 200, GSON.toJson(AccountHandlers.refuse(remark)));
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static void product(HttpExchange exchange, String code) throws IOException {
        if (empty(code)) {
            refuse(exchange, "条码为空");
            return;
        }
        Map<String, Object> value = new LinkedHashMap<String, Object>();
        Map<String, String> known = PRODUCTS.get(code);
        if (known != null) {
            value.putAll(known);
        }
        value.put("barcode", code);
        String caller = caller(exchange);
        int count = 0;
        synchronized (IMAGES) {
            for (Image image : IMAGES) {
                if (image.barcode.equals(code)) {
                    count++;
                    if (!caller.isEmpty() && caller.equals(image.uuid)) {
                        value.put("myImg", image.url);
                    }
                }
            }
        }
        value.put("webImgNum", String.valueOf(count));
        ok(exchange, value, null);
    }

    private static Map<String, Object> labelJson(Label label, String viewer) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("id", String.valueOf(label.id));
        json.put("barcode", label.barcode);
        json.put("name", label.name);
        json.put("num", String.valueOf(label.users.size() + label.praised.size()));
        json.put("praise", label.praised.contains(viewer) ? "1" : "0");
        json.put("status", "1");
        return json;
    }

    private static Map<String, Object> user(String uuid) {
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("uuid", uuid);
        user.put("name", uuid);
        return user;
    }

    private static Label findLabel(String id) {
        synchronized (LABELS) {
            for (Label label : LABELS) {
                if (String.valueOf(label.id).equals(id)) {
                    return label;
                }
            }
        }
        return null;
    }

    /** A product's impressions, most shared first, the caller's latest one and who wrote them. */
    private static void labels(HttpExchange exchange, Map<String, String> params) throws IOException {
        String uuid = params.get("uuid");
        List<Label> found = new ArrayList<Label>();
        Map<String, Object> mine = new LinkedHashMap<String, Object>();
        Map<String, Object> masters = new LinkedHashMap<String, Object>();
        synchronized (LABELS) {
            for (Label label : LABELS) {
                if (label.barcode.equals(params.get("barcode"))) {
                    found.add(label);
                    if (!empty(uuid) && label.users.contains(uuid)) {
                        mine = labelJson(label, uuid);
                    }
                    masters.put(label.uuid, user(label.uuid));
                }
            }
        }
        Collections.sort(found, (a, b) -> (b.users.size() + b.praised.size()) - (a.users.size() + a.praised.size()));
        int size = number(params.get("pageSize"), 20);
        int from = Math.max(0, (number(params.get("currentPage"), 1) - 1) * size);
        List<Object> result = new ArrayList<Object>();
        for (int i = from; i < found.size() && i < from + size; i++) {
            result.add(labelJson(found.get(i), uuid));
        }
        Map<String, Object> value = new LinkedHashMap<String, Object>();
        value.put("myLabel", mine);
        value.put("result", result);
        value.put("masters", new ArrayList<Object>(masters.values()));
        ok(exchange, value, null);
    }

    /** Adds an impression; the same words on the same product count once more for each user. */
    private static void saveLabel(HttpExchange exchange, Map<String, String> params) throws IOException {
        String name = params.get("name");
        String barcode = params.get("barcode");
        if (empty(name) || empty(barcode)) {
            refuse(exchange, "印象为空");
            return;
        }
        String uuid = params.get("uuid") == null ? "" : params.get("uuid");
        synchronized (LABELS) {
            for (Label label : LABELS) {
                if (label.barcode.equals(barcode) && label.name.equals(name)) {
                    label.users.add(uuid);
                    ok(exchange, labelJson(label, uuid), null);
                    return;
                }
            }
            Label label = new Label();
            label.id = newId();
            label.barcode = barcode;
            label.name = name;
            label.uuid = uuid;
            label.users.add(uuid);
            LABELS.add(label);
            ok(exchange, labelJson(label, uuid), null);
        }
    }

    private static void labelDetail(HttpExchange exchange, Map<String, String> params) throws IOException {
        Label label = findLabel(params.get("id"));
        if (label == null) {
            refuse(exchange, "没有这个印象");
            return;
        }
        List<Object> masters = new ArrayList<Object>();
        for (String uuid : new ArrayList<String>(label.praised)) {
            masters.add(user(uuid));
        }
        Map<String, Object> value = new LinkedHashMap<String, Object>();
        value.put("label", labelJson(label, caller(exchange)));
        value.put("masters", masters);
        value.put("user", user(label.uuid));
        ok(exchange, value, null);
    }

    private static void agreeLabel(HttpExchange exchange, Map<String, String> params) throws IOException {
        Label label = findLabel(params.get("labelId"));
        String uuid = params.get("uuid");
        if (label == null) {
            refuse(exchange, "没有这个印象");
        } else if (empty(uuid)) {
            refuse(exchange, "请先登录");
        } else if (!label.praised.add(uuid)) {
            refuse(exchange, "您已经赞过了");
        } else {
            ok(exchange, labelJson(label, uuid), null);
        }
    }

    /** One page of a product's comments, newest first, with how many there are in all. */
    private static void comments(HttpExchange exchange, Map<String, String> params) throws IOException {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        synchronized (COMMENTS) {
            for (Map<String, Object> comment : COMMENTS) {
                if (comment.get("code").equals(params.get("code"))) {
                    found.add(0, comment);
                }
            }
        }
        int size = number(params.get("size"), 20);
        int from = Math.max(0, (number(params.get("start"), 1) - 1) * size);
        List<Object> page = new ArrayList<Object>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
        Map<String, Object> ext = new LinkedHashMap<String, Object>();
        ext.put("commentsNum", String.valueOf(found.size()));
        ok(exchange, page, ext);
    }

    private static void saveComment(HttpExchange exchange, Map<String, String> params) throws IOException {
        if (empty(params.get("gcode")) || empty(params.get("comment"))) {
            refuse(exchange, "评论为空");
            return;
        }
        long time = parseLong(params.get("time"));
        Map<String, Object> comment = new LinkedHashMap<String, Object>();
        comment.put("code", params.get("gcode"));
        comment.put("uname", params.get("uname"));
        comment.put("upic", params.get("upic"));
        comment.put("uuid", params.get("uuid"));
        comment.put("comment", params.get("comment"));
        comment.put("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
        comment.put("time", time);
        COMMENTS.add(comment);
        ok(exchange, comment, null);
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return System.currentTimeMillis();
        }
    }

    private static void sellers(HttpExchange exchange, Map<String, String> params) throws IOException {
        List<Object> found = new ArrayList<Object>();
        synchronized (SELLERS) {
            for (Map<String, String> seller : SELLERS) {
                if (seller.get("barcode").equals(params.get("kws"))) {
                    found.add(seller);
                }
            }
        }
        StubServer.reply(exchange, 200, GSON.toJson(found));
    }

    /** The supermarkets that sell a product (one row per market), in the caller's city when one is sent. */
    private static void markets(HttpExchange exchange, Map<String, String> params) throws IOException {
        Map<String, Object> byMarket = new LinkedHashMap<String, Object>();
        String city = params.get("city");
        synchronized (MARKETS) {
            for (Map<String, String> store : MARKETS) {
                if (store.get("barcode").equals(params.get("barcode")) && (empty(city) || city.equals(store.get("city")))
                        && !byMarket.containsKey(store.get("market"))) {
                    byMarket.put(store.get("market"), store);
                }
            }
        }
        StubServer.reply(exchange, 200, GSON.toJson(byMarket.values()));
    }

    /** The stores of one market that sell a product; the app encodes the market name once more than the form does. */
    private static void marketStores(HttpExchange exchange, Map<String, String> params) throws IOException {
        String market = URLDecoder.decode(params.get("market") == null ? "" : params.get("market"), "UTF-8");
        List<Object> found = new ArrayList<Object>();
        synchronized (MARKETS) {
            for (Map<String, String> store : MARKETS) {
                if (store.get("market").equals(market) && store.get("id").equals(params.get("gid"))) {
                    Map<String, String> row = new LinkedHashMap<String, String>();
                    row.put("name", store.get("name"));
                    row.put("logo", store.get("logo"));
                    row.put("price", store.get("price"));
                    found.add(row);
                }
            }
        }
        StubServer.reply(exchange, 200, GSON.toJson(found));
    }

    private static Map<String, Object> imageJson(Image image, String viewer) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("flag", 0);
        json.put("id", image.id);
        json.put("barcode", image.barcode);
        json.put("uuid", image.uuid);
        json.put("head", image.head);
        json.put("url", image.url);
        json.put("createTime", image.createTime);
        json.put("nickName", image.nickName);
        json.put("agreeNum", String.valueOf(image.agreed.size()));
        json.put("isAgree", image.agreed.contains(viewer) ? "1" : "0");
        json.put("isReport", image.reported.contains(viewer) ? "1" : "0");
        return json;
    }

    /** A product's pictures: the caller's own in myList, one page of the others, newest first, in result. */
    private static void images(HttpExchange exchange, Map<String, String> params) throws IOException {
        String caller = caller(exchange);
        List<Object> mine = new ArrayList<Object>();
        List<Object> others = new ArrayList<Object>();
        synchronized (IMAGES) {
            for (Image image : IMAGES) {
                if (image.barcode.equals(params.get("barcode"))) {
                    (caller.equals(image.uuid) ? mine : others).add(0, imageJson(image, caller));
                }
            }
        }
        int size = Math.max(1, number(params.get("pageSize"), 10));
        int current = Math.max(1, number(params.get("currentPage"), 1));
        int from = (current - 1) * size;
        Map<String, Object> value = new LinkedHashMap<String, Object>();
        value.put("pages", (others.size() + size - 1) / size);
        value.put("rowCount", others.size());
        value.put("pageSize", size);
        value.put("currentPage", current);
        value.put("result", new ArrayList<Object>(others.subList(Math.min(from, others.size()), Math.min(from + size, others.size()))));
        value.put("myList", mine);
        ok(exchange, value, null);
    }

    /** Stores a picture (base64 data, or an address after "!url!,"); it replaces the caller's earlier one of the product. */
    private static void upload(HttpExchange exchange, Map<String, String> params) throws IOException {
        String data = params.get("imgData");
        String barcode = params.get("barcode");
        int comma = data == null ? -1 : data.indexOf(',');
        if (empty(barcode) || comma < 0 || comma == data.length() - 1) {
            refuse(exchange, "没有图片");
            return;
        }
        Image image = new Image();
        image.id = newId();
        image.barcode = barcode;
        image.uuid = caller(exchange);
        image.head = params.get("head");
        image.nickName = params.get("nickName");
        image.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        if (data.startsWith("data:image/jpeg;!url!,")) {
            image.url = data.substring(comma + 1);
        } else {
            try {
                image.data = Base64.getDecoder().decode(data.substring(comma + 1));
            } catch (IllegalArgumentException e) {
                refuse(exchange, "图片无法读取");
                return;
            }
            image.url = "http://shop.example/productimg/file/" + image.id + ".jpg";
        }
        synchronized (IMAGES) {
            for (int i = IMAGES.size() - 1; i >= 0; i--) {
                if (IMAGES.get(i).barcode.equals(barcode) && IMAGES.get(i).uuid.equals(image.uuid)) {
                    IMAGES.remove(i);
                }
            }
            IMAGES.add(image);
        }
        ok(exchange, imageJson(image, image.uuid), null);
    }

    private static Image findImage(String id) {
        synchronized (IMAGES) {
            for (Image image : IMAGES) {
                if (String.valueOf(image.id).equals(id)) {
                    return image;
                }
            }
        }
        return null;
    }

    /** Deletes a picture, only the caller's own. */
    private static void deleteImage(HttpExchange exchange, Map<String, String> params) throws IOException {
        Image image = findImage(params.get("id"));
        if (image == null) {
            refuse(exchange, "没有这张图片");
        } else if (!image.uuid.equals(caller(exchange))) {
            refuse(exchange, "只能删除自己的图片");
        } else {
            IMAGES.remove(image);
            ok(exchange, imageJson(image, image.uuid), null);
        }
    }

    /** Records that a user likes (type 1) or reports (type 0) a picture. */
    private static void report(HttpExchange exchange, Map<String, String> params) throws IOException {
        Image image = findImage(params.get("id"));
        String uuid = params.get("uuid") == null ? "" : params.get("uuid");
        if (image == null) {
            refuse(exchange, "没有这张图片");
            return;
        }
        ("1".equals(params.get("type")) ? image.agreed : image.reported).add(uuid);
        ok(exchange, imageJson(image, uuid), null);
    }

    private static void imageFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Image image = findImage(path.substring(path.lastIndexOf('/') + 1).replace(".jpg", ""));
        if (image == null || image.data == null) {
            StubServer.reply(exchange, 404, "{\"status\":\"0\",\"remark\":\"no such picture\"}");
            return;
        }
        StubServer.send(exchange, 200, "image/jpeg", image.data);
    }
}

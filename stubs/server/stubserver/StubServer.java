/*
 * Stand-in for the app's backend: a small server on this machine (JDK HttpServer on 127.0.0.1:80)
 * that the app's hosts reach through stubs/server/hosts, and the same handlers over https on
 * 127.0.0.1:443 with the self-signed certificate the build makes (system property
 * stubserver.keystore; the test JVM trusts it). One handler per endpoint the jobs call, doing the
 * real work in memory. Started once per JVM by the tests and the start command.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.security.KeyStore;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {

    private static HttpServer server;
    private static HttpsServer secureServer;

    /** Every exception report the app uploaded (its JSON body), oldest first. */
    public static final List<String> EXCEPTION_REPORTS = Collections.synchronizedList(new ArrayList<String>());

    /** Member records by uuid, as the app last saved them (/support/api/user/member/save.do). */
    public static final Map<String, Map<String, String>> MEMBERS =
            Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());

    /** Every statistic the app posted (/loganal/statistic/doings/save.action), oldest first. */
    public static final List<Map<String, String>> STATISTICS =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private StubServer() {
    }

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        addHandlers(server);
        server.start();
        secureServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        secureServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        addHandlers(secureServer);
        secureServer.start();
    }

    private static SSLContext sslContext() throws IOException {
        try {
            char[] password = "stubserver".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            FileInputStream in = new FileInputStream(System.getProperty("stubserver.keystore"));
            keyStore.load(in, password);
            in.close();
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException("no certificate for the https stand-in", e);
        }
    }

    private static void addHandlers(HttpServer target) {
        target.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, 404, "{\"status\":\"0\",\"remark\":\"no such endpoint\"}");
            }
        });
        target.createContext("/loganal/statistic/doings/save.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                STATISTICS.add(params(exchange));
                reply(exchange, 200, "{\"status\":\"1\",\"remark\":\"saved\"}");
            }
        });
        target.createContext("/loganal/base/exception/save-exception.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                EXCEPTION_REPORTS.add(body(exchange));
                reply(exchange, 200, "{\"result\":true}");
            }
        });
        target.createContext("/support/api/user/member/save.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> member = params(exchange);
                String uuid = member.get("uuid");
                if (uuid == null || uuid.isEmpty()) {
                    reply(exchange, 200, "{\"status\":\"0\",\"remark\":\"uuid missing\"}");
                    return;
                }
                Map<String, String> stored = MEMBERS.get(uuid);
                if (stored == null) {
                    stored = new LinkedHashMap<String, String>();
                    MEMBERS.put(uuid, stored);
                }
                stored.putAll(member);
                reply(exchange, 200, "{\"status\":\"1\",\"remark\":\"saved\"}");
            }
        });
        target.createContext("/welcome.png", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                replyImage(exchange, new Color(0x2e, 0x7d, 0x32));
            }
        });
        OldestHandlers.add(target);
        GenerateHandlers.add(target);
        ProductHandlers.add(target);
        AccountHandlers.add(target);
        RemindHandlers.add(target);
        WebServiceHandlers.add(target);
        OldScanHandlers.add(target);
        ScanHandlers.add(target);
        OldUserHandlers.add(target);
    }

    /** The query string and form body of a request, decoded. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(body(exchange), params);
        return params;
    }

    /** The request body as UTF-8 text. */
    static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            body.write(buffer, 0, n);
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A JSON request body as an object; an empty or non-object body is an empty one. */
    static JsonObject json(String body) {
        JsonElement element = new JsonParser().parse(body.isEmpty() ? "{}" : body);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** What an endpoint answers to the decoded parameters of a request; sent as JSON. */
    interface Endpoint {
        Object answer(Map<String, String> p) throws IOException;
    }

    /** Serves path with endpoint, one request at a time for the records that lock guards. */
    static void on(HttpServer target, String path, final Object lock, final Endpoint endpoint) {
        target.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Object answer;
                Map<String, String> params = params(exchange);
                synchronized (lock) {
                    answer = endpoint.answer(params);
                }
                reply(exchange, 200, new Gson().toJson(answer));
            }
        });
    }

    static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** A plain banner: one solid colour, 480 x 800, as PNG. */
    static void replyImage(HttpExchange exchange, Color color) throws IOException {
        BufferedImage image = new BufferedImage(480, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    static void reply(HttpExchange exchange, int code, String body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain-text answer. */
    static void replyText(HttpExchange exchange, String text) throws IOException {
        send(exchange, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends bytes as the whole answer. An empty answer goes chunked: with no body at all, Apache's
     * client releases an https connection before it reads the session and fails the request.
     */
    static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}

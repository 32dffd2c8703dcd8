/*
 * Stand-in for the app's backend: a small server on this machine (JDK HttpServer on 127.0.0.1:80)
 * that the app's hosts reach through stubs/server/hosts. One handler per endpoint the jobs call,
 * doing the real work in memory. Started once per JVM by the tests and the start command.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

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

    /** Every exception report the app uploaded (its JSON body), oldest first. */
    public static final List<String> EXCEPTION_REPORTS = Collections.synchronizedList(new ArrayList<String>());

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
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, 404, "{\"status\":\"0\",\"remark\":\"no such endpoint\"}");
            }
        });
        server.createContext("/loganal/statistic/doings/save.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                STATISTICS.add(params(exchange));
                reply(exchange, 200, "{\"status\":\"1\",\"remark\":\"saved\"}");
            }
        });
        server.createContext("/loganal/base/exception/save-exception.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                EXCEPTION_REPORTS.add(body(exchange));
                reply(exchange, 200, "{\"result\":true}");
            }
        });
        server.start();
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

    private static void parse(String query, Map<String, String> into) throws IOException {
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

    static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}

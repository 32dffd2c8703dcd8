/*
 * Stand-in endpoints of the older scanner and its decoding engine: the phone report the scanner
 * sends when it opens and the scan record (type and content) of each handled code (kept in
 * memory). The FitQR licence server
 * (license-server.example/gl417.aspx) is a third party's licence service: its stand-in refuses
 * every request and hands out no licence.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class OldScanHandlers {

    /** Every phone report (imei, imsi, mobileOps, device) the older scanner sent, oldest first. */
    public static final List<Map<String, String>> MOBILE_REPORTS =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** Every scan record (type, content, imei, imsi, platform, device) the app posted, oldest first. */
    public static final List<Map<String, String>> SCAN_RECORDS =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** Every licence request (os, dev, did, app, uid) the decoding engine made; each was refused. */
    public static final List<Map<String, String>> LICENCE_REQUESTS =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private OldScanHandlers() {
    }

    static void add(HttpServer target) {
        target.createContext("/loganal/statistic/mobileOps/save.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                MOBILE_REPORTS.add(StubServer.params(exchange));
                StubServer.reply(exchange, 200, "{\"status\":\"1\",\"remark\":\"saved\"}");
            }
        });
        target.createContext("/loganal/useStat.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                SCAN_RECORDS.add(StubServer.params(exchange));
                StubServer.reply(exchange, 200, "{\"status\":\"1\",\"remark\":\"saved\"}");
            }
        });
        target.createContext("/gl417.aspx", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                LICENCE_REQUESTS.add(StubServer.params(exchange));
                StubServer.reply(exchange, 403, "licence refused");
            }
        });
    }
}

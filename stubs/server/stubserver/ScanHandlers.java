/*
 * Stand-in endpoints of the main scanner, part of the backend stand-in (StubServer).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ScanHandlers {

    /** Integrity-code data by QR code text, as the backend keeps it for its registered codes. */
    public static final Map<String, String> QR_DATA = Collections.synchronizedMap(new HashMap<String, String>());

    private ScanHandlers() {
    }

    static void add(HttpServer target) {
        // The data of one integrity code (UrlConfig.qrDataUrl + code); 404 for a code the server
        // does not know.
        target.createContext("/support/api/app/qrcode/data.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String data = QR_DATA.get(StubServer.params(exchange).get("code"));
                StubServer.reply(exchange, data == null ? 404 : 200, data == null ? "" : data);
            }
        });
    }
}

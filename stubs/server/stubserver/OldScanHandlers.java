/*
 * Stand-in endpoints of the older scanner and its decoding engine. The FitQR licence server
 * (license-server.example/gl417.aspx) is a third party's licence service: its stand-in refuses
 * every request and hands out no licence.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

final class OldScanHandlers {

    private OldScanHandlers() {
    }

    static void add(HttpServer target) {
        target.createContext("/gl417.aspx", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StubServer.reply(exchange, 403, "licence refused");
            }
        });
    }
}

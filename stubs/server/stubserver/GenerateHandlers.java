/*
 * Stand-in endpoints of the older card screens (part of the backend stand-in, see StubServer):
 * each card report (task/CardThread, a form) is kept in memory and answered {"result":true}. The
 * KuMa content and the business cards of code making are served by WebServiceHandlers.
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

public final class GenerateHandlers {

    /** Each card the older card screens reported (createcard / sharecard), with its action, oldest first. */
    public static final List<Map<String, String>> CARD_REPORTS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private GenerateHandlers() {
    }

    static void add(HttpServer target) {
        for (final String action : new String[] { "createcard", "sharecard" }) {
            target.createContext("/loganal/" + action + ".action", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    Map<String, String> card = StubServer.params(exchange);
                    card.put("action", action);
                    CARD_REPORTS.add(card);
                    StubServer.reply(exchange, 200, "{\"result\":true}");
                }
            });
        }
    }
}

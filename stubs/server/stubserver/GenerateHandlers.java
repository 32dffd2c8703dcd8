/*
 * Stand-in endpoints of code making and business cards (part of the backend stand-in, see
 * StubServer): the KuMa content a code's owner edits in the app (tasks/PostKuMaContentTask), and
 * the business card kept for a logged-in account (tasks/NamecardTask add/update/delete), both as
 * the app's JSON, and the older card screens' reports (task/CardThread, a form). What is sent is
 * kept in memory and the reply is {"result": ...}.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GenerateHandlers {

    /** The KuMa content of each code (its uuid), as the app last saved it. */
    public static final Map<String, JsonObject> KUMA = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());

    /** The business card of each account number, as the app last sent it. */
    public static final Map<String, JsonObject> NAMECARDS = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());

    /** Each card the older card screens reported (createcard / sharecard), with its action, oldest first. */
    public static final List<Map<String, String>> CARD_REPORTS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private GenerateHandlers() {
    }

    static void add(HttpServer target) {
        target.createContext("/loganal/updatecontent.action", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JsonObject content = json(exchange);
                String uuid = content == null || !content.has("uuid") ? "" : content.get("uuid").getAsString();
                boolean saved = !uuid.isEmpty() && content.has("type");
                if (saved) {
                    KUMA.put(uuid, content);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("result", saved);
                reply.addProperty("uuid", uuid);
                StubServer.reply(exchange, 200, reply.toString());
            }
        });
        for (final String action : new String[] { "add", "update", "delete" }) {
            target.createContext("/loganal/user/namecard/" + action + ".action", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    JsonObject card = json(exchange);
                    String account = card == null || !card.has("accountNumber") ? "" : card.get("accountNumber").getAsString();
                    boolean done = !account.isEmpty();
                    if (done && action.equals("delete")) {
                        NAMECARDS.remove(account);
                    } else if (done) {
                        NAMECARDS.put(account, card);
                    }
                    StubServer.reply(exchange, 200, "{\"result\":" + done + "}");
                }
            });
        }
        addCardReports(target);
    }

    private static void addCardReports(HttpServer target) {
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

    private static JsonObject json(HttpExchange exchange) throws IOException {
        try {
            return new JsonParser().parse(StubServer.body(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }
}

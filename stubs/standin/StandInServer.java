/*
 * Stand-in for the game server (FreeCellService/HomeServlet) and the logging server
 * (LoggingService/Logger), which can't be had here: one small in-process HTTP server. It unzips
 * each request body, keeps it, and answers a JSON object made from it: its call name and what it
 * received; the popup call is answered with the popup fields the server was started with. The
 * app's URLs stay as they are: start() points the JVM's http.proxyHost and http.proxyPort here.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class StandInServer {
    public static final String POPUP_CALL = "get_popup_params";

    private final HttpServer server;
    private final Map<String, String> popupFields;
    /** Each request as "path body", in the order they came. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private StandInServer(Map<String, String> popupFields) throws IOException {
        this.popupFields = popupFields;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public static StandInServer start(Map<String, String> popupFields) throws IOException {
        StandInServer standIn = new StandInServer(popupFields);
        standIn.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.server.getAddress().getPort()));
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        if (raw.length > 0 && "gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding")))
            raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        received.add(exchange.getRequestURI().getPath() + " " + body);

        String callName = callName(body);
        JsonObject answer = new JsonObject();
        if (POPUP_CALL.equals(callName)) {
            for (Map.Entry<String, String> field : popupFields.entrySet())
                answer.addProperty(field.getKey(), field.getValue());
        } else {
            answer.addProperty("callName", callName);
            answer.addProperty("received", body);
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    /** header.callName of the request, or of the json string that an envelope carries; else "". */
    static String callName(String body) {
        try {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            JsonElement inner = request.get("json");
            if (inner != null)
                request = JsonParser.parseString(inner.getAsString()).getAsJsonObject();
            return request.getAsJsonObject("header").get("callName").getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}

/*
 * Stand-in for the app's backend (not reachable here): a loopback HTTP server answering NetApi calls from a JSON data
 * tree. Default data: the file stubs/server/data.json, read from the file system relative to the working directory
 * (the project directory under Maven); start(Path) reads another file. Layout: "start" (the StartRet fields),
 * "texts" (HTML by tag); list items may carry a window "startTime"/"endTime" (epoch seconds, absent = open).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AppServer {
    private final JsonObject data;
    private final HttpServer http;

    private AppServer(JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static AppServer start() throws IOException {
        return start(Paths.get("stubs", "server", "data.json"));
    }

    public static AppServer start(Path dataFile) throws IOException {
        return new AppServer(JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The live data tree; requests read it under its lock, so change it inside synchronized (data()) while running. */
    public JsonObject data() {
        return data;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        long now = System.currentTimeMillis() / 1000;
        JsonObject res = new JsonObject();
        res.addProperty("Status", 200);
        res.addProperty("ErrorMsg", "");
        synchronized (data) {
            JsonObject start = data.getAsJsonObject("start");
            switch (ex.getRequestURI().getPath()) {
                case "/Common/Init/start":
                    res.add("Result", startRet(start, now));
                    break;
                case "/Common/Init/checkVersion":
                    res.add("Result", start.get("Update").deepCopy());
                    break;
                case "/App/Currency/getInfoByTag":
                    JsonElement text = data.getAsJsonObject("texts").get(String.valueOf(params.get("tag")));
                    if (text == null) {
                        res.addProperty("Status", 404);
                        res.addProperty("ErrorMsg", "内容不存在");
                    } else {
                        JsonObject web = new JsonObject();
                        web.add("Content", text.deepCopy());
                        res.add("Result", web);
                    }
                    break;
                default:
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
            }
        }
        res.addProperty("ServerTime", now);
        byte[] body = res.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The StartRet of this moment: list items outside their time window left out, a new DeviceId unless the data sets one. */
    private static JsonObject startRet(JsonObject start, long now) {
        JsonObject ret = start.deepCopy();
        for (String key : new String[]{"AppScreen", "BookList", "StackList"}) {
            if (!ret.has(key)) continue;
            JsonArray open = new JsonArray();
            for (JsonElement item : ret.getAsJsonArray(key)) {
                JsonObject o = item.getAsJsonObject();
                if ((!o.has("startTime") || o.get("startTime").getAsLong() <= now) && (!o.has("endTime") || now < o.get("endTime").getAsLong())) open.add(o);
            }
            ret.add(key, open);
        }
        if (!ret.has("DeviceId")) ret.addProperty("DeviceId", UUID.randomUUID().toString().replace("-", ""));
        return ret;
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}

/*
 * Each request under /app/ goes through the synchronized handle method, which picks a user by the
 * phone query parameter and dispatches on the rest of the path. JSON answers are logged and sent
 * with status 200, while unknown paths and photo ids at or past the stored count get an empty 404.
 * A stored sign-in keeps its photo's list index in its photo field, which history turns into the
 * photo URL, and it sets that user's sign_flag to 1 in memory.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the company's attendance server, on loopback. Users and their reminders come from
 * a data file (stubs/server-data.json); what the app sends is kept in memory: sign-in records
 * (served back as history, each photo at its own URL), feedback and push ids.
 * Run alone: java stubserver.StubServer [port] [data file]; tests start it in-process on port 0.
 */
public class StubServer {
    private final HttpServer server;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final List<JSONObject> records = new ArrayList<>();
    private final List<byte[]> photos = new ArrayList<>();
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> pushIds = new CopyOnWriteArrayList<>();

    public StubServer(int port, String dataFile) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        for (Object user : data.getJSONArray("users")) {
            users.put(((JSONObject) user).getString("phone"), (JSONObject) user);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/app/".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        JSONObject user = users.get(query.get("phone"));
        Object answer;
        switch (path) {
            case "userinfo":
                answer = userInfo(user);
                break;
            case "remindlist":
                answer = user == null ? new JSONArray() : user.getJSONArray("reminders");
                break;
            case "historylist":
                answer = history(query.get("phone"));
                break;
            case "gocheck":
                answer = check(JSON.parseObject(body));
                break;
            case "feedback":
                answer = keep(feedback, form(body));
                break;
            case "pushid":
                answer = keep(pushIds, form(body));
                break;
            case "photo":
                int id = Integer.parseInt(query.get("id"));
                reply(exchange, "image/jpeg", id < photos.size() ? photos.get(id) : null);
                return;
            default:
                reply(exchange, "text/plain", null);
                return;
        }
        String json = JSON.toJSONString(answer);
        System.out.println("[stub server] " + path + " " + query + " -> " + json);
        reply(exchange, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The user as one flat object with msg; an unknown phone gets empty sname and phone and a message. */
    private JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject();
        if (user == null) {
            info.put("sname", "");
            info.put("phone", "");
            info.put("msg", "fail");
            info.put("message", "该手机号未登记，请联系管理员");
            return info;
        }
        info.putAll(user);
        info.remove("reminders");
        info.put("msg", "success");
        return info;
    }

    /** Stores a sign-in record with its photo when the phone belongs to a user. */
    private JSONObject check(JSONObject record) {
        JSONObject user = record == null ? null : users.get(record.getString("phone"));
        JSONObject answer = new JSONObject();
        answer.put("flag", user != null);
        if (user != null) {
            byte[] photo;
            try {
                photo = Base64.getMimeDecoder().decode(String.valueOf(record.get("picture")));
            } catch (IllegalArgumentException e) {
                photo = new byte[0];
            }
            record.put("photo", photos.size());
            photos.add(photo);
            records.add(record);
            user.put("sign_flag", "1");
        }
        return answer;
    }

    /** The phone's sign-in records, newest first, each with the URL of its photo. */
    private JSONArray history(String phone) {
        JSONArray rows = new JSONArray();
        for (JSONObject record : records) {
            if (record.getString("phone").equals(phone)) {
                JSONObject row = new JSONObject();
                row.put("sign_flag", "已签到");
                row.put("address", record.getString("address"));
                row.put("sign_time", record.getString("time"));
                row.put("url", url() + "app/photo?id=" + record.get("photo"));
                rows.add(0, row);
            }
        }
        return rows;
    }

    private static JSONObject keep(List<Map<String, String>> list, Map<String, String> item) {
        list.add(item);
        JSONObject answer = new JSONObject();
        answer.put("flag", true);
        return answer;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 18848,
                args.length > 1 ? args[1] : "stubs/server-data.json");
        System.out.println("[stub server] listening at " + server.url());
    }
}

// A small stand-in for the app's unreachable backend: serves from data.json, reached as the JVM's http proxy.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final String[] CONTACTS = {"mobile", "wechat", "qq", "email"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> sent = new HashSet<>();

    private BackendServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
        prepare("notices", "sendNum");
        prepare("resumes", "downloadNum");
    }

    public static BackendServer start() throws IOException {
        JsonObject data;
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/server/data.json"), UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        BackendServer server = new BackendServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), data);
        server.http.createContext("/", server::handle);
        server.http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().port());
    }

    // Adds the names looked up from the ids, zeroed counters and, to a resume, its owner's personal fields.
    private void prepare(String kind, String counter) {
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            String occ = o.remove("occupationId").getAsString();
            for (JsonElement c : data.getAsJsonArray("categories")) {
                if (str(c, "occupationId").equals(occ)) {
                    o.add("occClass", c);
                }
            }
            o.add("provinceName", data.getAsJsonArray("provinces").get(o.get("provinceId").getAsInt()));
            o.addProperty("browseNum", 0);
            o.addProperty(counter, 0);
            if (o.has("owner")) {
                JsonObject u = find("users", "phone", str(o, "owner"));
                for (String k : new String[]{"name", "sex", "birthday", "educExperience", "wechat", "qq", "email"}) {
                    o.add(k, u.get(k));
                }
                o.add("mobile", u.get("phone"));
            }
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("urlencoded")) {
            parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
        }
        JsonObject out;
        int status = 200;
        try {
            out = route(ex.getRequestURI().getPath(), p);
            if (out == null) {
                status = 404;
                out = obj("error", 1, "message", "not found");
            }
        } catch (RuntimeException e) {
            status = 500;
            out = obj("error", 1, "message", e.toString());
        }
        byte[] bytes = GSON.toJson(out).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject route(String path, Map<String, String> p) {
        JsonObject n = find("notices", "notificationId", p.get("notificationId"));
        JsonObject r = find("resumes", "resumeId", p.get("resumeId"));
        switch (path) {
            case "/mobile/occupation/allClassify":
                return obj("error", 0, "data", data.get("categories"));
            case "/mobile/notification/notHome":
                return obj("error", 0, "data", page(p, "notices", "notificationTitle", "notificationInfo"));
            case "/mobile/resume/resumeHome":
                return obj("error", 0, "data", page(p, "resumes", "resumeTitle", "resumeList"));
            case "/mobile/notification/notdetail":
                return n == null ? obj("error", 1, "message", "通告不存在") : obj("error", 0, "data", count(n, "browseNum").deepCopy());
            case "/mobile/resume/resdetail":
                return r == null ? obj("code", 200, "error", 1, "message", "简历不存在")
                        : obj("code", 200, "error", 0, "data", open(count(r, "browseNum")));
            case "/oauth/token": {
                JsonObject u = find("users", "phone", p.get("username"));
                if (u == null || !str(u, "password").equals(p.get("password"))) {
                    return obj("code", 400, "message", "账号或密码错误");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, str(u, "phone"));
                return obj("code", 200, "access_token", token);
            }
        }
        if (!path.startsWith("/v1/api/mobile/")) {
            return null;
        }
        String phone = tokens.get(p.getOrDefault("access_token", ""));
        if (phone == null) {
            return obj("code", 401, "message", "token无效");
        }
        switch (path) {
            case "/v1/api/mobile/resume/myResume": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("resumes")) {
                    if (str(e, "owner").equals(phone)) {
                        list.add(open(e.getAsJsonObject()));
                    }
                }
                return obj("code", 200, "data", obj("personalResumeInfo", list));
            }
            case "/v1/api/mobile/notification/sendres":
                if (n == null || r == null || !str(r, "owner").equals(phone)) {
                    return obj("code", 200, "error", 1, "message", n == null ? "通告不存在" : "简历不存在");
                }
                if (!sent.add(str(n, "notificationId") + ":" + str(r, "resumeId"))) {
                    return obj("code", 200, "error", 1, "message", "已经投递过该通告");
                }
                count(n, "sendNum");
                return obj("code", 200, "error", 0, "message", "投递成功");
            case "/v1/api/mobile/resume/download": {
                if (r == null) {
                    return obj("code", 200, "error", 1, "message", "简历不存在");
                }
                JsonObject c = new JsonObject();
                for (String k : CONTACTS) {
                    c.add(k, r.get(k));
                }
                count(r, "downloadNum");
                return obj("code", 200, "error", 0, "data", c);
            }
        }
        return null;
    }

    // Filters by province, occupation, creation cut-off and keyword, newest first, pages of 10.
    private JsonObject page(Map<String, String> p, String kind, String titleKey, String listKey) {
        String num = p.getOrDefault("num", "1"), occ = p.get("occClass.occupationId");
        String time = p.get("createTime"), keyword = p.get("keyword"), province = p.getOrDefault("provinceId", "0");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(kind)) {
            if ((province.equals("0") || str(e, "provinceId").equals(province))
                    && (occ == null || str(e.getAsJsonObject().get("occClass"), "occupationId").equals(occ))
                    && (time == null || str(e, "createDate").compareTo(time) <= 0)
                    && (keyword == null || str(e, titleKey).contains(keyword))) {
                hits.add(e.getAsJsonObject());
            }
        }
        hits.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
        int sum = hits.size(), now = Math.max(1, Math.min(Integer.parseInt(num), (sum + 9) / 10));
        JsonArray list = new JsonArray(), auth = new JsonArray();
        for (JsonObject o : hits.subList(Math.min(sum, now * 10 - 10), Math.min(sum, now * 10))) {
            list.add(open(o));
            if (o.has("owner")) {
                auth.add(obj("authentication", find("users", "phone", str(o, "owner")).get("authentication")));
            }
        }
        JsonObject d = obj("page", obj("num", num, "pagenow", now, "sum", sum, "pagestart", now * 10 - 10, "pagesize", 10), listKey, list);
        if (kind.equals("resumes")) {
            d.add("authInfo", auth);
        }
        return d;
    }

    // The public part of an item: no private contacts and no owner.
    private static JsonObject open(JsonObject o) {
        JsonObject copy = o.deepCopy();
        for (String k : CONTACTS) {
            copy.remove(k);
        }
        copy.remove("owner");
        return copy;
    }

    private JsonObject find(String kind, String idKey, String id) {
        for (JsonElement e : data.getAsJsonArray(kind)) {
            if (str(e, idKey).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject count(JsonObject o, String key) {
        o.addProperty(key, o.get(key).getAsInt() + 1);
        return o;
    }

    private static String str(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static void parse(String s, Map<String, String> p) {
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && i < pair.length() - 1) {
                p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
            }
        }
    }
}

/*
 * Stand-in for the app's backend: every https://<host>.example/app/<name> the app calls is one
 * server (only the path counts). A small JDK HttpServer on 127.0.0.1 that answers each path from its
 * own in-memory state, loaded fresh from stubs/server/seed.json on every start. SMS codes are made at random and "sent" by printing them
 * to System.out, since the SMS gateway cannot be had; tests read them with smsCode(phone).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The core: HTTP, form and multipart parsing, routing, JSON answers (MyResponse: code, msg, data),
 * paging, SMS codes and the tables. The handlers live in Accounts, Cards and Partners.
 */
public class BackendServer {
    public static final String CUSTOMER = "8b70a7e67f2841e7aaba8a4d92e5ff6f";
    public static final String MERCHANT = "1b67fc82ce89457a8347ae53e43a347e";
    public static final String PARTNER = "115b386ff04f4352b060dffcd2b5d1da";
    public static final String DIRECTOR = "6f6007d9836949b6b526b49e2b0ae133";
    static final long DAY = 86_400_000L;
    static final long SMS_RESEND_MS = 60_000L;
    static final long SMS_VALID_MS = 5 * 60_000L;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern REL_TIME = Pattern.compile("^@([+-]?\\d+(?:\\.\\d+)?)d$");

    /** One request: its params (query + form or multipart fields) and uploaded files. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        /** The param, trimmed, or "" when absent. */
        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        boolean has(String key) {
            return !get(key).isEmpty();
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    interface Route {
        JsonObject handle(Req r);
    }

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    /** Uploaded files by their path (as answered by the file path). */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** SMS codes by phone + "|" + purpose: {code, sent time}. */
    private final Map<String, Object[]> sms = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private long seq;
    private HttpServer http;

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with a fresh copy of the seed. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer();
            s.load(Paths.get("stubs/server/seed.json"));
            Accounts.register(s);
            Cards.register(s);
            Partners.register(s);
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start: " + e, e);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(s.origin());
    }

    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code "sent" to this phone (any purpose), or null. */
    public synchronized String smsCode(String phone) {
        return lastSms.get(phone);
    }

    /** The live rows of a table (users, cards, devices, orders, uses, purchases, transfers, ...). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    void route(String name, Route route) {
        routes.put(name, route);
    }

    private void load(java.nio.file.Path seed) throws IOException {
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            List<JsonObject> rows = table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                JsonObject o = row.getAsJsonObject();
                for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                    JsonElement v = f.getValue();
                    if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                        Matcher m = REL_TIME.matcher(v.getAsString());
                        if (m.matches()) f.setValue(new JsonPrimitive(now + (long) (Double.parseDouble(m.group(1)) * DAY)));
                    }
                }
                rows.add(o);
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/app/")) {
                Route route = routes.get(path.substring(5));
                if (route == null) {
                    send(ex, 404, "application/json; charset=utf-8", GSON.toJson(answer(0, "no such path: " + path, null)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Req r = parse(ex, body);
                JsonObject out;
                synchronized (this) {
                    out = route.handle(r);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else {
                byte[] page = page(path.substring(1));
                if (page == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", page);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** GET of an uploaded file, or of a help/banner page (a doc's URL). */
    private synchronized byte[] page(String path) {
        if (uploads.containsKey(path)) return uploads.get(path);
        JsonObject doc = find("docs", "URL", path);
        if (doc == null) return null;
        return ("<html><head><meta charset=\"utf-8\"><title>" + s(doc, "TITLE") + "</title></head><body><h3>"
                + s(doc, "TITLE") + "</h3><p>" + s(doc, "TEXT") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Req parse(HttpExchange ex, byte[] body) {
        Req r = new Req();
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) parseMultipart(body, m.group(1), r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        while (pos >= 0) {
            int start = pos + first.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int he = indexOf(body, headEnd, start);
            if (he < 0) break;
            int next = indexOf(body, delim, he + 4);
            if (next < 0) break;
            String head = new String(body, start, he - start, StandardCharsets.UTF_8);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            byte[] content = Arrays.copyOfRange(body, he + 4, next);
            if (name != null && fileName != null) {
                r.files.put(name, content);
                r.fileNames.put(name, fileName);
            } else if (name != null) {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- answers

    static JsonObject answer(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    static JsonObject ok(String msg, Object data) {
        return answer(1, msg, data);
    }

    static JsonObject ok(Object data) {
        return answer(1, "成功", data);
    }

    /** Code 0: nothing found, empty, or refused with a message. */
    static JsonObject fail(String msg) {
        return answer(0, msg, null);
    }

    /** One page of rows as PageBean1: {CurrentPage, TotalPage, <field>: [...]}, CurrentPage/showCount from the request. */
    static JsonObject page1(List<JsonObject> rows, Req r, String field) {
        int size = Math.max(1, r.num("showCount", 10));
        int page = Math.max(1, r.num("CurrentPage", 1));
        JsonObject o = new JsonObject();
        o.addProperty("CurrentPage", page);
        o.addProperty("TotalPage", (rows.size() + size - 1) / size);
        o.add(field, slice(rows, page, size));
        return o;
    }

    /** One page as PageBean2: {page: {currentPage, totalPage}, datalist: [...]}. */
    static JsonObject page2(List<JsonObject> rows, Req r) {
        int size = Math.max(1, r.num("showCount", 10));
        int page = Math.max(1, r.num("CurrentPage", 1));
        JsonObject p = new JsonObject();
        p.addProperty("currentPage", page);
        p.addProperty("totalPage", (rows.size() + size - 1) / size);
        JsonObject o = new JsonObject();
        o.add("page", p);
        o.add("datalist", slice(rows, page, size));
        return o;
    }

    static JsonArray slice(List<JsonObject> rows, int page, int size) {
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) a.add(rows.get(i));
        return a;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    // ---------------------------------------------------------------- state helpers

    /** A field as text ("" when missing or null). */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String key) {
        try {
            return Long.parseLong(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String key) {
        return (int) l(o, key);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    JsonObject find(String table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : table(table)) if (value.equals(s(o, key))) return o;
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) if (test.test(o)) out.add(o);
        return out;
    }

    JsonObject user(String id) {
        return find("users", "USER_ID", id);
    }

    String newId(String prefix) {
        return prefix + now() + String.format("%03d", ++seq % 1000);
    }

    static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    // ---------------------------------------------------------------- SMS codes

    /**
     * Makes and "sends" (prints) a random 6-digit code for phone + purpose. A bad phone gives 0;
     * asking again for the same phone and purpose within 60 s gives 1020 with the seconds left as data.
     */
    JsonObject sendSms(String phone, String purpose) {
        if (!isMobile(phone)) return fail("手机号格式不正确");
        Object[] last = sms.get(phone + "|" + purpose);
        long passed = last == null ? Long.MAX_VALUE : now() - (Long) last[1];
        if (passed < SMS_RESEND_MS) {
            return answer(1020, "验证码发送过于频繁", String.valueOf((SMS_RESEND_MS - passed + 999) / 1000));
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.put(phone + "|" + purpose, new Object[]{code, now()});
        lastSms.put(phone, code);
        System.out.println("[SMS] to " + phone + " (" + purpose + "): 验证码 " + code + ",5分钟内有效");
        return ok("验证码已发送", null);
    }

    /** Checks (and on success uses up) a code; null when it is right, else the message to show. */
    String checkSms(String phone, String purpose, String code) {
        Object[] sent = sms.get(phone + "|" + purpose);
        if (code == null || code.isEmpty() || sent == null || !code.equals(sent[0])) return "验证码错误";
        if (now() - (Long) sent[1] > SMS_VALID_MS) return "验证码已过期,请重新获取";
        sent[0] = null;
        return null;
    }
}

/*
 * A replacement for the shop's API server, for tests and tries (not the real server).
 * Core: HTTP on 127.0.0.1 (the JDK's com.sun.net.httpserver), routing, request parsing
 * (query, url-encoded forms, multipart), the {code, message, content} envelope, tokens, uploads
 * and in-memory state seeded from the classpath resource /seed.json. The endpoints live in
 * AccountRoutes and ShopRoutes.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    static final int PAGE_SIZE = 10;
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An answer with code != 1; the app shows the message (401 = sign in again). */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static ApiError fail(String message) {
        return new ApiError(0, message);
    }

    /** Answers with code 0 and the message (the app toasts it) unless ok. */
    static void check(boolean ok, String message) {
        if (!ok) {
            throw fail(message);
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, Pattern pattern, Handler handler) {
    }

    /** One request: merged query and form parameters, uploaded files, path arguments, caller. */
    class Req {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final List<String> args = new ArrayList<>();
        String token;
        String message = "ok";
        final int pageSize = StubServer.this.pageSize;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** A parameter, trimmed; "" when absent. */
        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** A required parameter; a missing one answers with the given message. */
        String need(String key, String messageIfMissing) {
            String v = p(key);
            check(!v.isEmpty(), messageIfMissing);
            return v;
        }

        String arg(int i) {
            return args.get(i);
        }

        /** The caller, or null when no valid token came with the request. */
        JsonObject userOrNull() {
            String id = token == null ? null : tokens.get(token);
            return id == null ? null : byId(db.getAsJsonArray("users"), id);
        }

        /** The caller; answers 401 (the app then opens the login screen) without a valid token. */
        JsonObject user() {
            if (token == null || token.isEmpty()) {
                throw new ApiError(401, "请先登录");
            }
            JsonObject u = userOrNull();
            if (u == null) {
                throw new ApiError(401, "登录已过期，请重新登录");
            }
            return u;
        }
    }

    final int port;
    final String base;
    JsonObject db;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    final Map<String, String> keys = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private long nextId = 1000;
    private volatile int pageSize = PAGE_SIZE;
    private HttpServer server;
    private ExecutorService pool;

    private StubServer(int port) {
        this.port = port;
        this.base = "http://127.0.0.1:" + port;
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the classpath");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            db = new JsonParser().parse(text).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        new AccountRoutes(this).register();
        new ShopRoutes(this).register();
    }

    /** Starts a server with fresh seeded state on 127.0.0.1:port. */
    public static StubServer start(int port) {
        StubServer s = new StubServer(port);
        try {
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        s.pool = Executors.newFixedThreadPool(4);
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Makes the paged lists answer n rows a page (PAGE_SIZE by default), so that paging shows on the seed data. */
    public void pageSize(int n) {
        pageSize = n;
    }

    /** The last code sent by common/sms/send for this mobile and event, or null. */
    public synchronized String smsCode(String mobile, String event) {
        return lastSms.get(mobile + "|" + event);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("[stub-server] listening on http://127.0.0.1:" + port + "/ (seeded user 13800000000 / 123456)");
    }

    // ---------------------------------------------------------------- routing and HTTP

    /** Registers a route; "{id}" in the path matches one path segment, read with Req.arg. */
    void route(String method, String path, Handler handler) {
        String regex = Pattern.quote(path).replace("{id}", "\\E([^/]+)\\Q");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void serve(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceAll("^/+|/+$", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (method.equals("GET") && (path.startsWith("uploads/") || path.startsWith("img/"))) {
                serveFile(ex, path);
                return;
            }
            Req r = new Req(method, path);
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            r.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : ex.getRequestHeaders().getFirst("Token");

            JsonObject envelope = new JsonObject();
            synchronized (this) {
                try {
                    Object content = dispatch(r);
                    envelope.addProperty("code", 1);
                    envelope.addProperty("message", r.message);
                    envelope.add("content", content == null ? JsonNull.INSTANCE : GSON.toJsonTree(content));
                } catch (ApiError e) {
                    envelope.addProperty("code", e.code);
                    envelope.addProperty("message", e.getMessage());
                }
            }
            send(ex, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", 500);
            envelope.addProperty("message", "服务器错误：" + e);
            try {
                send(ex, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                ex.close();
            }
        }
    }

    private Object dispatch(Req r) throws Exception {
        for (Route route : routes) {
            Matcher m = route.pattern().matcher(r.path);
            if (route.method().equals(r.method) && m.matches()) {
                for (int i = 1; i <= m.groupCount(); i++) {
                    r.args.add(m.group(i));
                }
                return route.handler().handle(r);
            }
        }
        throw new ApiError(404, "接口不存在：" + r.method + " " + r.path);
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private void serveFile(HttpExchange ex, String path) throws java.io.IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = path.startsWith("img/") ? placeholder(path.substring(4)) : uploads.get(path.substring(8));
        }
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String name = path.toLowerCase();
        send(ex, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream", bytes);
    }

    /** Seeded images are "img/RRGGBB.png": a plain square of that colour. */
    private byte[] placeholder(String name) throws java.io.IOException {
        if (!name.matches("[0-9A-Fa-f]{6}\\.png")) {
            return null;
        }
        if (!images.containsKey(name)) {
            BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(Integer.parseInt(name.substring(0, 6), 16)));
            g.fillRect(0, 0, 240, 240);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(name, out.toByteArray());
        }
        return images.get(name);
    }

    /** Stores an uploaded file and returns the URL this server serves it under. */
    synchronized String storeUpload(String folder, String fileName, byte[] bytes) {
        String ext = fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
        String name = (folder.isEmpty() ? "file" : folder.replaceAll("[^A-Za-z0-9_]", "")) + "_" + newId() + ext;
        uploads.put(name, bytes);
        return base + "/uploads/" + name;
    }

    private static void parseQuery(String text, Map<String, String> into) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Multipart parts: those with a filename go to files, the others to params. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so offsets are byte offsets
        String delim = "--" + boundary;
        for (int pos = text.indexOf(delim), next; pos >= 0; pos = next) {
            int headEnd = text.indexOf("\r\n\r\n", pos);
            next = headEnd < 0 ? -1 : text.indexOf(delim, headEnd);
            if (next < 0) {
                break;
            }
            String head = new String(text.substring(pos, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] data = text.substring(headEnd + 4, Math.max(headEnd + 4, next - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find() && file.find()) {
                r.files.put(name.group(1), data);
                r.fileNames.put(name.group(1), file.group(1));
            } else if (name.find(0)) {
                r.params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- state helpers

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Remembers a 6-digit SMS code for (mobile, event) and prints it for whoever is trying. */
    String sendSms(String mobile, String event) {
        String code = String.format("%06d", (int) (Math.random() * 1_000_000));
        smsCodes.put(mobile + "|" + event, code);
        lastSms.put(mobile + "|" + event, code);
        System.out.println("[stub-server] SMS code for " + mobile + " (" + event + "): " + code);
        return code;
    }

    /** Uses up the SMS code if it matches one sent to this mobile for one of the events. */
    boolean takeSms(String mobile, String code, String... events) {
        for (String event : events) {
            if (!code.isEmpty() && code.equals(smsCodes.get(mobile + "|" + event))) {
                smsCodes.remove(mobile + "|" + event);
                return true;
            }
        }
        return false;
    }

    JsonObject userByMobile(String mobile) {
        return find(db.getAsJsonArray("users"), "mobile", mobile);
    }

    static JsonObject byId(JsonArray array, String id) {
        return find(array, "id", id);
    }

    /** The first object of the array whose field has this value, or null. */
    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.isJsonObject() && s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Removes the objects whose field value is one of the comma-separated values. */
    static void removeListed(JsonArray array, String key, String commaList) {
        List<String> values = Arrays.asList(commaList.split(","));
        for (int k = array.size() - 1; k >= 0; k--) {
            JsonElement e = array.get(k);
            if (values.contains(e.isJsonObject() ? s(e.getAsJsonObject(), key) : e.getAsString())) {
                array.remove(k);
            }
        }
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    /** Builds a JSON object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    static int toInt(String v, int fallback) {
        try {
            return new BigDecimal(v.trim()).intValueExact();
        } catch (Exception e) {
            return fallback;
        }
    }

    static BigDecimal dec(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /** Money as the app shows it: a string with two decimals. */
    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return ZonedDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** One page (10 rows unless pageSize(n) was set, pages from 1) of a list: {content, current_page, last_page}. */
    static JsonObject page(List<JsonElement> rows, Req r) {
        int page = Math.max(1, toInt(r.p("page"), 1));
        int last = Math.max(1, (rows.size() + r.pageSize - 1) / r.pageSize);
        JsonArray content = new JsonArray();
        for (int k = (page - 1) * r.pageSize; k < Math.min(rows.size(), page * r.pageSize); k++) {
            content.add(rows.get(k));
        }
        return obj("content", content, "current_page", page, "last_page", last);
    }

    /** A whole list in the paged shape (the app reads these lists through the same envelope). */
    static JsonObject whole(JsonArray rows) {
        return obj("content", rows, "current_page", 1, "last_page", 1);
    }

    static List<JsonElement> list(JsonArray array) {
        List<JsonElement> out = new ArrayList<>();
        array.forEach(out::add);
        return out;
    }

    /** The newest first, by a "yyyy-MM-dd HH:mm:ss" field, then by id. */
    static List<JsonElement> newestFirst(JsonArray array, String dateKey) {
        List<JsonElement> out = list(array);
        out.sort((x, y) -> {
            int c = s(y.getAsJsonObject(), dateKey).compareTo(s(x.getAsJsonObject(), dateKey));
            return c != 0 ? c : Long.compare(toInt(s(y.getAsJsonObject(), "id"), 0), toInt(s(x.getAsJsonObject(), "id"), 0));
        });
        return out;
    }

    static Map<String, String> splitCompose(String compose) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String part : compose.split(",")) {
            if (!part.trim().isEmpty()) {
                int c = part.indexOf(':');
                out.put(c < 0 ? part.trim() : part.substring(0, c).trim(), c < 0 ? "" : part.substring(c + 1).trim());
            }
        }
        return out;
    }
}

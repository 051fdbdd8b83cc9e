/*
 * Stand-in for the app's backend, which can't be had here (contract: /work/tools/API.md). A small
 * HTTP server on 127.0.0.1 that answers the app's api/* requests in the {"code","msg","data"}
 * envelope from the data in stubs/server/data.json (kept and changed in memory only), plus the
 * keyword suggestions (sug), generated PNG images (img/<name>.png), the update APK (app.apk), web
 * pages (page/<name>.html) and the share short links (s/<item_id>).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {
    static final String DEFAULT_DATA = "stubs/server/data.json";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, String> LAST_SMS = new ConcurrentHashMap<>();
    private static volatile boolean configFailing;

    private final HttpServer http;
    private final String baseUrl;
    private final Data data;
    private final GoodsApi goods;
    private final UserApi users;
    private final MoneyApi money;

    /** args: port (default 18080), data file (default stubs/server/data.json). */
    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080,
                Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA));
        System.out.println("StubServer listening at " + server.getBaseUrl());
    }

    /** Starts on the port (0 = a free one) with stubs/server/data.json. */
    public static StubServer start(int port) {
        return start(port, Paths.get(DEFAULT_DATA));
    }

    public static StubServer start(int port, Path dataFile) {
        try {
            return new StubServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StubServer(int port, Path dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String text = Files.readString(dataFile, StandardCharsets.UTF_8)
                .replace("{base}", baseUrl).replace("{host}", baseUrl.substring("http:".length()));
        data = GSON.fromJson(text, Data.class);
        goods = new GoodsApi(data, baseUrl);
        users = new UserApi(data);
        money = new MoneyApi(data, users);
        http.createContext("/", this::handle);
        http.start();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** While set, api/config answers an error (the app cannot start without its config). */
    public static void setConfigFailing(boolean failing) {
        configFailing = failing;
    }

    static boolean isConfigFailing() {
        return configFailing;
    }

    /** The last SMS code made for the phone by any running server, or null. */
    public static String lastSmsCode(String phone) {
        return LAST_SMS.get(phone);
    }

    static void smsSent(String phone, String code) {
        LAST_SMS.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = params(ex);
            if (path.startsWith("/api/")) {
                send(ex, 200, "application/json; charset=utf-8", envelope(path.substring(5), new Req(params, data)));
            } else if (path.equals("/sug")) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(goods.suggest(params.getOrDefault("q", ""))).getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/img/[\\w-]+\\.png")) {
                send(ex, 200, "image/png", png(path.substring(5, path.length() - 4)));
            } else if (path.matches("/page/\\w+\\.html") && data.pages.containsKey(path.substring(6, path.length() - 5))) {
                send(ex, 200, "text/html; charset=utf-8", data.pages.get(path.substring(6, path.length() - 5)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (path.startsWith("/s/") && data.goods(path.substring(3)) != null) {
                ex.getResponseHeaders().set("Location", goods.clickUrl(data.goods(path.substring(3))));
                send(ex, 302, "text/plain", new byte[0]);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] envelope(String name, Req r) {
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            Object result = call(name, r);
            body.put("code", 1);
            body.put("msg", "ok");
            body.put("data", result);
        } catch (Fail f) {
            body.put("code", f.code);
            body.put("msg", f.getMessage());
            body.put("data", f.data);
        }
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private Object call(String name, Req r) {
        return switch (name) {
            case "config" -> goods.config(r);
            case "updateInfo" -> goods.updateInfo();
            case "index" -> goods.index(r);
            case "showPageNav" -> goods.showPageNav();
            case "showByNav" -> goods.showByNav(r);
            case "showByMenu" -> goods.showByMenu(r);
            case "showByQuery" -> goods.showByQuery(r);
            case "showItem" -> goods.showItem(r);
            case "showRecommends" -> goods.showRecommends(r);
            case "taobaoRate" -> goods.taobaoRate(r);
            case "createTaoPwd" -> goods.createTaoPwd(r);
            case "serviceInfo" -> data.service;
            case "login" -> users.login(r);
            case "autoLogin" -> users.autoLogin(r);
            case "sendSms" -> users.sendSms(r);
            case "bindMobile" -> users.bindMobile(r);
            case "checkMobile" -> users.checkMobile(r);
            case "bindAlipay" -> users.bindAlipay(r);
            case "modifyNickname" -> users.modifyNickname(r);
            case "bindInviteCode" -> users.bindInviteCode(r);
            case "bindTaobao" -> users.bindTaobao(r);
            case "bindWeixin" -> users.bindWeixin(r);
            case "cancel" -> users.cancel(r);
            case "personalCenter" -> money.personalCenter(r);
            case "myEarnings" -> money.myEarnings(r);
            case "personalOrder" -> money.personalOrder(r);
            case "rebateDetail" -> money.rebateDetail(r);
            case "withDraw" -> money.withDraw(r);
            case "withdrawalsRecord" -> money.withdrawalsRecord(r);
            case "withdrawalsRecord2" -> money.withdrawalsRecord2(r);
            case "detailList" -> money.detailList(r);
            default -> throw new Fail(404, "未知接口：" + name);
        };
    }

    /** URL query and form body merged (body wins). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    /** A plain picture whose colour follows the name; names starting with "banner" are 750x300, the rest 200x200. */
    private static byte[] png(String name) throws IOException {
        int w = name.startsWith("banner") ? 750 : 200, h = name.startsWith("banner") ? 300 : 200;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.95f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 2 - h / 4, h / 4, h / 2, h / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A small zip standing in for the update package. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("update.txt"));
            zip.write(("tbsgo update " + data.update.get("version_name").getAsString()).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** Request parameters plus the signed-in user check. */
    static final class Req {
        private final Map<String, String> params;
        private final Data data;

        Req(Map<String, String> params, Data data) {
            this.params = params;
            this.data = data;
        }

        String get(String key) {
            return params.getOrDefault(key, "").trim();
        }

        int page(String key) {
            try {
                return Math.max(1, Integer.parseInt(get(key)));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        /** The user named by userid whose token is login_token; else code 3. */
        Data.User user() {
            Data.User u = data.user(get("userid"));
            if (u == null || u.usertoken == null || !u.usertoken.equals(get("login_token"))) {
                throw new Fail(3, "登录已失效，请重新登录");
            }
            return u;
        }
    }

    /** A non-1 answer: code, message and optional data. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, Object data) {
            super(msg, null, false, false);
            this.code = code;
            this.data = data;
        }
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (int) Math.min(all.size(), (page - 1L) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }
}

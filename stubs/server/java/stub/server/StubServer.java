// Stand-in for the shop's HTTP API server (not to be had): JDK com.sun.net.httpserver + Gson,
// in-process on 127.0.0.1 at the port of the app's one server setting (Url.baseUrl). Answers
// {code, message, data}, computed from an in-memory Store; the areas' paths are in *Routes files.
package stub.server;

import com.eb.meiye.network.Url;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Tests: StubServer.start() in @Before (starts once, then gives a fresh store each call);
 * StubServer.smsCode(phone, type) reads the last SMS code; StubServer.store() the state;
 * StubServer.call(path, key, value, ...) calls a path in-process for a fixture. stop() ends it.
 */
public final class StubServer {

    private static final String RUNNING = "stub.server.running";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;
    private static Router router;
    private static Store store = new Store();
    private static final Map<String, JsonObject> data = new java.util.HashMap<>();

    private StubServer() {
    }

    /** Starts the server unless it runs, and gives it a fresh store. */
    public static synchronized void start() throws IOException {
        reset();
        if (server != null && System.getProperties().get(RUNNING) == server) {
            return;
        }
        router = new Router();
        for (Routes routes : discover()) {
            routes.register(router);
        }
        // A test sandbox of another class loader may still hold the port: the JDK's HttpServer is
        // shared by all loaders, so the one running is kept where every loader sees it.
        Object other = System.getProperties().get(RUNNING);
        if (other instanceof HttpServer) {
            ((HttpServer) other).stop(0);
        }
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(Url.baseUrl).getPort()), 0);
        } catch (java.net.BindException e) {
            // Another process holds the setting's port: take a free one and point the setting at it.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            Url.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        }
        http.createContext("/", StubServer::exchange);
        http.start();
        server = http;
        System.getProperties().put(RUNNING, http);
        System.out.println("[API stand-in] " + router.routes.size() + " paths at " + Url.baseUrl);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.getProperties().remove(RUNNING);
        }
    }

    public static synchronized void reset() {
        store = new Store();
    }

    public static synchronized Store store() {
        return store;
    }

    /** The last SMS code made for the phone and type (1 register, 2 password reset), or null. */
    public static synchronized String smsCode(String phone, int type) {
        return store.smsCodes.get(type + ":" + phone);
    }

    /** The data file: what no screen of the app creates. */
    public static synchronized JsonObject data() {
        return data("stub-data");
    }

    /** A data file of an area's own: data("stub-data-mall") reads /stub-data-mall.json. */
    public static synchronized JsonObject data(String name) {
        return data.computeIfAbsent(name, n -> {
            InputStream in = StubServer.class.getResourceAsStream("/" + n + ".json");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        });
    }

    /** An absolute URL on this server for a relative one ("static/x.png"); absolute ones stay. */
    public static String absolute(String url) {
        return url == null || url.startsWith("http") ? url : Url.baseUrl + Router.key(url);
    }

    /** Calls a path in-process, as a form would: call("app/v1/auth/login", "phone", p, ...). */
    public static synchronized JsonObject call(String path, Object... keyValues) throws Exception {
        Req req = new Req(path);
        for (int i = 0; i < keyValues.length; i += 2) {
            req.params.computeIfAbsent(String.valueOf(keyValues[i]), k -> new java.util.ArrayList<>())
                    .add(String.valueOf(keyValues[i + 1]));
        }
        Map<String, Object> answer = answer(req);
        return answer == null ? null : GSON.toJsonTree(answer).getAsJsonObject();
    }

    /** Registers a shop owner through the API (SMS code and all) and logs in: its token. */
    public static String registerShop(String phone, String password) throws Exception {
        call("app/v1/getMobileCode", "phone", phone, "type", 1);
        JsonObject answer = call("app/v1/auth/shopRegister", "phone", phone, "password", password,
                "code", smsCode(phone, 1), "invite_code", "T1");
        if (answer.get("code").getAsInt() != 200) {
            throw new IllegalStateException(answer.get("message").getAsString());
        }
        return answer.getAsJsonObject("data").get("token").getAsString();
    }

    static synchronized Map<String, Object> answer(Req req) throws Exception {
        Router.Route route = router == null ? null : router.routes.get(req.path);
        if (route == null) {
            return null;
        }
        req.account = store.byToken(req.str("token"));
        if (route.needsShop && req.account == null) {
            return envelope(401, "登录已失效，请重新登录", null);
        }
        try {
            Object out = route.handler.handle(req);
            if (out instanceof Router.Ok) {
                return envelope(200, ((Router.Ok) out).message, ((Router.Ok) out).data);
            }
            return envelope(200, "操作成功", out);
        } catch (Router.Fail fail) {
            return envelope(fail.code, fail.getMessage(), null);
        }
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("data", data);
        return map;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            // The request line as sent: a path "//x" would otherwise be read as a host name.
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            String path = Router.key(java.net.URLDecoder.decode(q < 0 ? target : target.substring(0, q), StandardCharsets.UTF_8));
            if (path.startsWith("files/")) {
                Req.Upload upload = upload(path.substring(6));
                send(ex, upload == null ? 404 : 200, upload == null ? "application/octet-stream" : upload.type,
                        upload == null ? new byte[0] : upload.bytes);
                return;
            }
            if (path.startsWith("static/")) {
                send(ex, 200, "image/png", placeholder(path));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Req req = Req.parse(path, q < 0 ? null : target.substring(q + 1), ex.getRequestHeaders().getFirst("Content-Type"), body);
            Map<String, Object> answer = answer(req);
            if (answer != null && answer.get("data") instanceof Router.File) {
                Router.File file = (Router.File) answer.get("data");
                ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + file.name + "\"");
                send(ex, 200, file.type, file.bytes);
                return;
            }
            if (answer == null) {
                System.err.println("[API stand-in] no such path: " + path);
            }
            send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8",
                    GSON.toJson(answer == null ? envelope(404, "no such path: " + path, null) : answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Keeps an uploaded file; its URL serves it back. */
    static synchronized String keep(Req.Upload upload) {
        store.uploads.add(upload);
        String name = new File(upload.name).getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
        return absolute("files/" + store.uploads.size() + ext);
    }

    private static synchronized Req.Upload upload(String name) {
        String number = name.replaceAll("\\..*$", "");
        if (!number.matches("\\d{1,9}")) {
            return null;
        }
        int index = Integer.parseInt(number) - 1;
        return index < store.uploads.size() ? store.uploads.get(index) : null;
    }

    /** A one-colour picture for the data file's images (the colour follows the name). */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Every public class of this package named *Routes that implements Routes. */
    private static Routes[] discover() throws IOException {
        try {
            File dir = new File(StubServer.class.getResource("StubServer.class").toURI()).getParentFile();
            String[] names = dir.list((d, n) -> n.endsWith("Routes.class") && !n.contains("$"));
            Arrays.sort(names);
            java.util.List<Routes> found = new java.util.ArrayList<>();
            for (String name : names) {
                Class<?> cls = Class.forName("stub.server." + name.substring(0, name.length() - 6));
                if (Routes.class.isAssignableFrom(cls) && !cls.isInterface()) {
                    found.add((Routes) cls.getDeclaredConstructor().newInstance());
                }
            }
            return found.toArray(new Routes[0]);
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }
}

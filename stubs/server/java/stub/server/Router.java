// Part of the stand-in for the shop's HTTP API server (not to be had): path -> handler.
package stub.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Paths are kept without their leading slash, so "/app/v1/x" and "app/v1/x" are one path.
 * A handler returns the envelope's data (any object Gson writes, or null), or ok(message, data),
 * or throws fail(code, message).
 */
public final class Router {

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An answer that is not the default success. */
    public static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Success with a message of the handler's own. */
    static final class Ok {
        final String message;
        final Object data;

        Ok(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    /** A file answered as it is (not in the JSON envelope): a download. */
    static final class File {
        final String type;
        final String name;
        final byte[] bytes;

        File(String type, String name, byte[] bytes) {
            this.type = type;
            this.name = name;
            this.bytes = bytes;
        }
    }

    static final class Route {
        final boolean needsShop;
        final Handler handler;

        Route(boolean needsShop, Handler handler) {
            this.needsShop = needsShop;
            this.handler = handler;
        }
    }

    final Map<String, Route> routes = new HashMap<>();

    /** A path anyone may call (req.account is still set when a known token comes along). */
    public void open(String path, Handler handler) {
        add(path, new Route(false, handler));
    }

    /** A path that needs a logged-in shop: without a known token the answer is code 401. */
    public void shop(String path, Handler handler) {
        add(path, new Route(true, handler));
    }

    public static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    public static Object ok(String message, Object data) {
        return new Ok(message, data);
    }

    /** A download: the bytes with their content type and file name. */
    public static Object file(String type, String name, byte[] bytes) {
        return new File(type, name, bytes);
    }

    static String key(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    private void add(String path, Route route) {
        if (routes.put(key(path), route) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }
}

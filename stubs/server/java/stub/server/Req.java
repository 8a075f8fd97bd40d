// Part of the stand-in for the shop's HTTP API server (not to be had): one request's values.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The values of a request, from the query, a form, a multipart or a JSON body alike.
 */
public final class Req {

    /** A file sent in a multipart body. */
    public static final class Upload {
        public final String field;
        public final String name;
        public final String type;
        public final byte[] bytes;

        Upload(String field, String name, String type, byte[] bytes) {
            this.field = field;
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public final String path;
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public final List<Upload> files = new ArrayList<>();
    /** The body when it was JSON, else null (nested values are also in params as JSON text). */
    public JsonObject json;
    /** The account of the request's token, when it is known. */
    public Store.Account account;

    Req(String path) {
        this.path = Router.key(path);
    }

    static Req parse(String path, String query, String contentType, byte[] body) {
        Req req = new Req(path);
        req.form(query);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("application/json")) {
            JsonElement root = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (root.isJsonObject()) {
                req.json = root.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : req.json.entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) {
                        req.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
            if (m.find()) {
                req.multipart(body, m.group(1));
            }
        } else {
            req.form(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private void put(String key, String value) {
        params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    private void form(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits the body at the boundary; latin-1 keeps one char per byte, so indexes are byte offsets. */
    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String mark = "--" + boundary;
        int at = all.indexOf(mark);
        while (at >= 0) {
            int start = at + mark.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf("\r\n" + mark, start);
            if (next < 0) {
                break;
            }
            int headEnd = all.indexOf("\r\n\r\n", start);
            String head = all.substring(start, headEnd);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = header(head, "name=\"([^\"]*)\"");
            String fileName = header(head, "filename=\"([^\"]*)\"");
            if (fileName != null) {
                String ctype = header(head, "(?i)content-type:\\s*([^\\r\\n]+)");
                files.add(new Upload(name, fileName, ctype == null ? "application/octet-stream" : ctype, content));
            } else if (name != null) {
                put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static String header(String head, String regex) {
        Matcher m = Pattern.compile(regex).matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    /** The first value sent under the key, or null. */
    public String str(String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> all(String key) {
        List<String> values = params.get(key);
        return values == null ? Collections.emptyList() : values;
    }

    /** The value, trimmed; a missing or blank value is answered with code 400 and the message. */
    public String need(String key, String message) throws Router.Fail {
        String value = str(key);
        if (value == null || value.trim().isEmpty()) {
            throw Router.fail(400, message);
        }
        return value.trim();
    }

    public int integer(String key, int otherwise) throws Router.Fail {
        String value = str(key);
        if (value == null || value.trim().isEmpty()) {
            return otherwise;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw Router.fail(400, "参数错误: " + key);
        }
    }
}

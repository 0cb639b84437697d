// Stand-in replacement for the app's HTTP server: one request/response, with small parsing helpers.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Ex {

    /** Thrown by handlers to answer with the error document {"code":N,"message":...}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final JsonObject body;

        Fail(int code, String message) {
            this(code, Data.obj("code", code, "message", message));
        }

        Fail(int code, JsonObject body) {
            super(body.toString());
            this.code = code;
            this.body = body;
        }
    }

    final HttpExchange x;
    final StubServer server;
    final String method;
    final String path;
    final String body;
    final Map<String, List<String>> query = new LinkedHashMap<>();
    String[] groups = new String[0];
    boolean sent;

    Ex(StubServer server, HttpExchange x, String path, String raw, String body) {
        this.server = server;
        this.x = x;
        this.method = x.getRequestMethod().toUpperCase();
        this.path = path;
        this.body = body;
        if (raw != null) {
            for (String part : raw.split("&")) {
                if (part.isEmpty()) continue;
                int eq = part.indexOf('=');
                String k = decode(eq < 0 ? part : part.substring(0, eq));
                String v = eq < 0 ? "" : decode(part.substring(eq + 1));
                query.computeIfAbsent(k, key -> new ArrayList<>()).add(v);
            }
        }
    }

    /** Percent-decodes a path (a '+' stays a '+'). */
    static String decodePath(String p) {
        return decode(p.replace("+", "%2B"));
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    String group(int i) {
        return groups[i - 1];
    }

    /** A query parameter, or null when absent or empty. */
    String param(String k) {
        List<String> v = query.get(k);
        return v == null || v.isEmpty() || v.get(0).isEmpty() ? null : v.get(0);
    }

    String param(String k, String def) {
        String v = param(k);
        return v == null ? def : v;
    }

    List<String> params(String k) {
        List<String> v = query.get(k);
        return v == null ? Collections.emptyList() : v;
    }

    int intParam(String k, int def) {
        try {
            String v = param(k);
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "Parameter " + k + " must be a number");
        }
    }

    boolean boolParam(String k, boolean def) {
        String v = param(k);
        return v == null ? def : Boolean.parseBoolean(v.trim());
    }

    String header(String k) {
        String v = x.getRequestHeaders().getFirst(k);
        return v == null || v.isEmpty() ? null : v;
    }

    String cookie(String name) {
        List<String> all = x.getRequestHeaders().get("Cookie");
        if (all == null) return null;
        for (String line : all) {
            for (String c : line.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0 && c.substring(0, eq).trim().equalsIgnoreCase(name)) {
                    String v = c.substring(eq + 1).trim();
                    return v.isEmpty() ? null : v;
                }
            }
        }
        return null;
    }

    JsonElement json() {
        if (body == null || body.isBlank()) return JsonNull.INSTANCE;
        try {
            return JsonParser.parseString(body);
        } catch (RuntimeException e) {
            throw new Fail(400, "Body is not valid JSON");
        }
    }

    /** The body as a JSON object; an empty body gives an empty object. */
    JsonObject jsonObj() {
        JsonElement e = json();
        if (e.isJsonNull()) return new JsonObject();
        if (!e.isJsonObject()) throw new Fail(400, "Body must be a JSON object");
        return e.getAsJsonObject();
    }

    void header(String k, String v) {
        x.getResponseHeaders().add(k, v);
    }

    void send(int code, String contentType, byte[] data) throws IOException {
        sent = true;
        if (contentType != null) x.getResponseHeaders().set("Content-Type", contentType);
        boolean noBody = data == null || data.length == 0;
        x.sendResponseHeaders(code, noBody ? -1 : data.length);
        if (!noBody) {
            try (OutputStream out = x.getResponseBody()) {
                out.write(data);
            }
        }
        x.close();
    }

    void json(int code, JsonElement e) throws IOException {
        send(code, "application/json; charset=utf-8", StubServer.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    void ok(JsonElement e) throws IOException {
        json(200, e);
    }

    void html(String html) throws IOException {
        send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    void empty(int code) throws IOException {
        send(code, null, null);
    }
}

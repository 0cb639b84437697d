// Stand-in replacement for the app's HTTP server: lifecycle, routing, request log and test controls.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement for the app's HTTP server, bound to 127.0.0.1 only. It serves the
 * endpoints the app's Retrofit interfaces call, computed over the JSON data set in the data
 * directory (system property {@code stub.data}, default {@code stubs/server/data}).
 *
 * <p>Paths are matched without leading or trailing slashes, so "/service/autosuggest" and
 * "service/autosuggest/" both work. Errors answer {"code":N,"message":...} with HTTP status N
 * (902 = no active session).
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Set<String> UPDATE_MODES = Set.of("none", "optional", "required", "alert");

    interface Handler {
        void handle(Ex ex) throws Exception;
    }

    private record Route(Set<String> methods, Pattern pattern, Handler handler) {}

    final Data data;
    final State state = new State();
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, String> lastBodies = new LinkedHashMap<>();
    private final Map<String, Headers> lastHeaders = new LinkedHashMap<>();
    private String updateMode;

    private StubServer(int port, Path dataDir) throws IOException {
        data = new Data(dataDir);
        Auth auth = new Auth(this);
        Search search = new Search(this);
        Content content = new Content(this);
        Browse browse = new Browse(this);
        UserData user = new UserData(this);

        route("POST", "auth/csas/credentials", auth::credentials);
        route("POST", "auth/csas/shibboleth", auth::shibboleth);
        route("GET,POST", "auth/csas/session", auth::session);
        route("GET,POST,PUT", "auth/csas/path", auth::path);
        route("GET,POST", "auth/csas/terminate", auth::terminate);

        route("GET", "service/v1/mobile/version", user::version);

        route("GET", "ui/service/search", search::search);
        route("GET", "service/autosuggest", search::autosuggest);
        route("GET", "service/dictionary", search::dictionary);
        route("GET,POST", "service/personalization/v2/searchHistory", search::history);

        route("GET", "ui/service/content/html", content::html);
        route("GET", "ui/service/clinical_overviews/([^/]+)/([^/]+)", content::clinicalOverview);
        route("GET", "service/content/ck/([^/]+)", content::drugMonograph);
        route("POST", "service/citations", content::citations);
        route("GET", "service/util/content/codeTypeMap", content::codeTypeMap);
        route("GET", "service/content/url/static/([^/]+)", content::staticUrl);
        route("GET", "service/content/url/video/([^/]+)", content::videoUrls);
        route("GET", "service/content/imageByEntitlement/([^/]+)", content::imageUrl);
        route("GET", "service/content/pdf/watermarked/(.+)\\.pdf", content::pdf);
        route("GET", "media/image/([^/]+)\\.png", content::imageFile);
        route("GET", "media/video/([^/]+)/([^/]+)", content::videoFile);

        route("POST", "service/browse/v2/(main|clinicaloverview|drugs|multimedia|patientEducation|nursing|proceduresConsult|practiceGuidelines)", browse::browse);
        route("GET", "service/browse/v2/emcArticles", browse::emc);

        route("GET,POST,DELETE", "service/savedContents", user::savedContents);
        route("GET", "service/cme/summarized_monthly_data", user::cmeSummary);
        route("POST", "service/cme/credit_events", user::cmeCredit);
        route("GET,POST", "reporting/usage", user::usage);
        route("GET,POST", "ui/service/v1/events", user::events);

        route("GET", "(|index\\.html|nursing(/index\\.html)?)", ex -> ex.html(data.page("root.html")));
        route("GET", "info(/index\\.html)?", ex -> ex.html(data.page("info.html")));

        route("GET", "__stub/requests", ex -> ex.ok(Data.arr(requests)));
        route("POST", "__stub/reset", ex -> {
            resetLocked();
            ex.empty(204);
        });
        route("GET,POST", "__stub/update-mode", ex -> {
            try {
                if (ex.method.equals("POST")) setModeLocked(ex.param("mode"));
            } catch (IllegalArgumentException e) {
                throw new Ex.Fail(400, e.getMessage());
            }
            ex.ok(Data.obj("mode", updateModeLocked()));
        });

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        http.start();
    }

    // ---- public API ---------------------------------------------------------------------------

    /** Starts a server on 127.0.0.1; port 0 picks a free port. Data comes from {@code stub.data}. */
    public static StubServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("stub.data", "stubs/server/data")));
    }

    public static StubServer start(int port, Path dataDir) throws IOException {
        return new StubServer(port, dataDir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Every request received so far, as "METHOD path" or "METHOD path?rawQuery" (path without leading slash). */
    public List<String> requests() {
        synchronized (state) {
            return new ArrayList<>(requests);
        }
    }

    /** The body of the last non-GET request to the path (leading/trailing slashes ignored), or null. */
    public String lastBody(String path) {
        synchronized (state) {
            return lastBodies.get(normalize(path));
        }
    }

    /** The named header of the last request to the path (leading/trailing slashes ignored), or null. */
    public String lastHeader(String path, String name) {
        synchronized (state) {
            Headers headers = lastHeaders.get(normalize(path));
            return headers == null ? null : headers.getFirst(name);
        }
    }

    public Map<String, String> lastBodies() {
        synchronized (state) {
            return new LinkedHashMap<>(lastBodies);
        }
    }

    /** none | optional | required | alert (else IllegalArgumentException); null returns to the mode in data/version.json. */
    public void setUpdateMode(String mode) {
        synchronized (state) {
            setModeLocked(mode);
        }
    }

    /** The mode in effect: setUpdateMode, else -Dstub.updateMode, else the file's "mode". */
    public String updateMode() {
        synchronized (state) {
            return updateModeLocked();
        }
    }

    /** Clears the request log, bodies, sessions, tokens, per-user data, reports and the mode override. */
    public void reset() {
        synchronized (state) {
            resetLocked();
        }
    }

    /** Usage events received on reporting/usage, in order. */
    public List<JsonElement> usageEvents() {
        synchronized (state) {
            return new ArrayList<>(state.usage);
        }
    }

    /** Events received on ui/service/v1/events, one entry per event, in order. */
    public List<JsonElement> events() {
        synchronized (state) {
            return new ArrayList<>(state.events);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println(server.baseUrl());
        System.out.flush();
        try {
            Thread.currentThread().join(); // serve until killed
        } catch (InterruptedException e) {
            server.stop();
        }
    }

    // ---- internals ----------------------------------------------------------------------------

    private void route(String methods, String pattern, Handler h) {
        routes.add(new Route(Set.of(methods.split(",")), Pattern.compile(pattern), h));
    }

    static String normalize(String path) {
        return path == null ? "" : path.replaceAll("/{2,}", "/").replaceAll("^/+|/+$", "");
    }

    private void setModeLocked(String mode) {
        if (mode != null && !UPDATE_MODES.contains(mode)) throw new IllegalArgumentException("Unknown update mode: " + mode);
        updateMode = mode;
    }

    String updateModeLocked() {
        if (updateMode != null) return updateMode;
        String prop = System.getProperty("stub.updateMode");
        if (prop != null && UPDATE_MODES.contains(prop)) return prop;
        try {
            String m = Data.s(data.read("version.json"), "mode");
            return m != null && UPDATE_MODES.contains(m) ? m : "none";
        } catch (IOException | RuntimeException e) {
            return "none";
        }
    }

    private void resetLocked() {
        requests.clear();
        lastBodies.clear();
        lastHeaders.clear();
        updateMode = null;
        state.reset();
    }

    private void dispatch(HttpExchange x) {
        Ex ex = null;
        try {
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Split the raw target by hand: URI parsing would read "//service/..." as an authority.
            String target = x.getRequestURI().toString();
            int qm = target.indexOf('?');
            String q = qm < 0 ? null : target.substring(qm + 1);
            String path = normalize(Ex.decodePath(qm < 0 ? target : target.substring(0, qm)));
            ex = new Ex(this, x, path, q, body);
            synchronized (state) {
                requests.add(ex.method + " " + path + (q == null ? "" : "?" + q));
                if (!ex.method.equals("GET")) lastBodies.put(path, body);
                lastHeaders.put(path, x.getRequestHeaders());
                boolean pathKnown = false;
                for (Route r : routes) {
                    Matcher m = r.pattern().matcher(path);
                    if (!m.matches()) continue;
                    pathKnown = true;
                    if (!r.methods().contains(ex.method)) continue;
                    ex.groups = new String[m.groupCount()];
                    for (int i = 0; i < ex.groups.length; i++) ex.groups[i] = m.group(i + 1);
                    r.handler().handle(ex);
                    if (!ex.sent) ex.empty(200);
                    return;
                }
                throw pathKnown ? new Ex.Fail(405, "Method not allowed") : new Ex.Fail(404, "Not found: " + path);
            }
        } catch (Ex.Fail f) {
            respondError(x, ex, f.code, f.body);
        } catch (Exception e) {
            respondError(x, ex, 500, Data.obj("code", 500, "message", String.valueOf(e)));
        } finally {
            x.close();
        }
    }

    private static void respondError(HttpExchange x, Ex ex, int code, JsonObject body) {
        if (ex != null && ex.sent) return;
        try {
            byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            x.sendResponseHeaders(code, b.length);
            x.getResponseBody().write(b);
        } catch (IOException ignored) {
            // client went away
        }
    }
}

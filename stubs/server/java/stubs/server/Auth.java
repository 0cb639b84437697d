// Stand-in replacement for the app's HTTP server: sign-in, sessions, path choice and sign-out (auth/csas/*).
package stubs.server;

import static stubs.server.Data.l;
import static stubs.server.Data.obj;
import static stubs.server.Data.or;
import static stubs.server.Data.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers with the AuthState document the app reads (snake_case keys: status, session_id,
 * remember_me_token, path_choices [{id, name}], text_zones [{name, value}], fences, feature_ids,
 * usage_path_info "(account|TYPE,...)" ...). Status is LOGGED_IN, PATH_CHOICE (a user with several paths and none chosen)
 * or FAILED (HTTP 200 with {"status":"FAILED","code":1000,"message":...} for a wrong user name or
 * password, or an unknown identity provider). The JSESSIONID cookie is set at sign-in.
 */
final class Auth {

    private static final Set<String> PERSONAS = Set.of("NURSING", "PHYSICIAN", "PHARMA");
    private final StubServer server;
    private final State state;
    private final Map<String, Data.User> anonymous = new HashMap<>();

    Auth(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    /** The caller's session when it is signed in with a path chosen; otherwise HTTP 902. */
    static State.Session requireSession(StubServer server, Ex ex) {
        State.Session s = live(server, ex);
        if (s == null || !s.active()) throw noSession();
        return s;
    }

    static State.Session live(StubServer server, Ex ex) {
        String id = ex.cookie("JSESSIONID");
        return id == null ? null : server.state.sessions.get(id);
    }

    static Ex.Fail noSession() {
        return new Ex.Fail(902, obj("code", 902, "message", "No active session"));
    }

    void credentials(Ex ex) throws Exception {
        JsonObject b = ex.jsonObj();
        Data.User u = server.data.user(s(b, "username"));
        if (u == null || !u.password.equals(s(b, "password"))) {
            ex.ok(failed("Invalid username or password"));
            return;
        }
        State.Session s = start(ex, u, s(b, "product"), null);
        if (!b.has("remember_me") || b.get("remember_me").getAsBoolean()) s.token = state.newToken(u).value;
        answer(ex, s, false);
    }

    void shibboleth(Ex ex) throws Exception {
        JsonObject b = ex.jsonObj();
        String provider = s(b, "providerId");
        JsonObject idp = null;
        for (JsonObject o : server.data.shibboleth) if (o.get("providerId").getAsString().equals(provider)) idp = o;
        if (idp == null) {
            ex.ok(failed("Unknown identity provider"));
            return;
        }
        Data.User u = idp.has("username") ? server.data.user(s(idp, "username")) : anonymousUser(idp, s(b, "product"));
        State.Session s = start(ex, u, s(b, "product"), null);
        s.shibbolethCredential = or(s(b, "attributes"), provider);
        if (!u.anonymous) s.token = state.newToken(u).value;
        answer(ex, s, false);
    }

    /** POST (or GET) with a JSESSIONID cookie or a remember_me_token; neither gives 902. */
    void session(Ex ex) throws Exception {
        JsonObject b = ex.method.equals("GET") ? new JsonObject() : ex.jsonObj();
        String token = or(s(b, "remember_me_token"), ex.param("remember_me_token"));
        State.Session s = restore(ex, token, s(b, "product"));
        String product = s(b, "product");
        if (product != null && s.user.products.contains(product)) s.product = product;
        answer(ex, s, false);
    }

    /**
     * GET, or POST/PUT without path_choice_id: the user's paths (status PATH_CHOICE). POST/PUT with
     * path_choice_id: chooses it (remembered on the remember-me token unless remember_choice is false).
     */
    void path(Ex ex) throws Exception {
        JsonObject b = ex.method.equals("GET") ? new JsonObject() : ex.jsonObj();
        String token = or(s(b, "remember_me_token"), ex.param("remember_me_token"));
        State.Session s = restore(ex, token, s(b, "product"));
        String choice = or(s(b, "path_choice_id"), ex.param("path_choice_id"));
        if (choice == null) {
            ex.ok(authState(ex, s, true));
            return;
        }
        if (s.user.path(choice) == null) throw new Ex.Fail(400, "Unknown path choice: " + choice);
        s.pathId = choice;
        State.Token t = state.tokens.get(or(s.token, or(token, "")));
        if (t != null && t.user == s.user && (!b.has("remember_choice") || b.get("remember_choice").getAsBoolean())) {
            t.pathId = choice;
        }
        answer(ex, s, false);
    }

    /** Ends the cookie's session and its remember-me token; always 200 with no body. */
    void terminate(Ex ex) throws Exception {
        State.Session s = live(server, ex);
        if (s != null) {
            state.sessions.remove(s.id);
            if (s.token != null) state.tokens.remove(s.token);
        }
        ex.header("Set-Cookie", "JSESSIONID=; Path=/; Max-Age=0");
        ex.empty(200);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The cookie's session, else a new one from the remember-me token; neither gives 902. */
    private State.Session restore(Ex ex, String token, String product) {
        State.Session s = live(server, ex);
        if (s == null) s = fromToken(ex, token, product);
        if (s == null) throw noSession();
        return s;
    }

    private State.Session fromToken(Ex ex, String token, String product) {
        State.Token t = token == null ? null : state.tokens.get(token);
        if (t == null) return null;
        State.Session s = start(ex, t.user, product, t.pathId);
        s.token = t.value;
        return s;
    }

    private State.Session start(Ex ex, Data.User u, String product, String pathId) {
        State.Session s = state.newSession(u);
        s.product = product != null && u.products.contains(product) ? product
                : u.products.isEmpty() ? product : u.products.get(0);
        if (pathId != null && u.path(pathId) != null) s.pathId = pathId;
        else if (u.paths.size() == 1) s.pathId = u.paths.get(0).get("id").getAsString();
        else if (u.paths.isEmpty()) s.pathId = "";
        ex.header("Set-Cookie", "JSESSIONID=" + s.id + "; Path=/; HttpOnly");
        return s;
    }

    private void answer(Ex ex, State.Session s, boolean listPaths) throws Exception {
        String persona = ex.header("CkApp-Request-Persona");
        List<String> allowed = s.user.personas;
        if (persona != null && PERSONAS.contains(persona) && !allowed.isEmpty() && !allowed.contains(persona)) {
            throw new Ex.Fail(403, obj("code", 403, "message", "Persona " + persona + " is not available to this user",
                    "sessionId", s.id, "allowed", allowed, "requested", persona));
        }
        ex.ok(authState(ex, s, listPaths));
    }

    private static JsonObject failed(String message) {
        return obj("status", "FAILED", "code", 1000, "message", message, "fences", List.of(), "path_choices", List.of());
    }

    /** An institution's anonymous user; with "paths", the user's path choice tells ANON_SHIBBOLETH per path. */
    private Data.User anonymousUser(JsonObject idp, String product) {
        return anonymous.computeIfAbsent(idp.get("providerId").getAsString(), id -> new Data.User(obj(
                "username", "shib:" + id, "password", State.random(8), "user_id", "ANON-" + Math.abs(id.hashCode()),
                "products", product == null ? List.of() : List.of(product), "personas", List.of(),
                "usage_path_info", idp.has("paths") ? null : "(" + id + "|ANON_SHIBBOLETH)", "account_name", s(idp, "name"),
                "allowed_registration_type", s(idp, "allowed_registration_type"), "paths", idp.get("paths")), true));
    }

    private JsonObject authState(Ex ex, State.Session s, boolean listPaths) {
        JsonObject r = s.user.raw;
        JsonObject path = s.pathId == null || s.pathId.isEmpty() ? null : s.user.path(s.pathId);
        String status = listPaths || !s.active() ? "PATH_CHOICE" : "LOGGED_IN";
        JsonObject o = obj("status", status, "product", s.product, "session_id", s.id, "remember_me_token", s.token,
                "user_id", s.user.userId, "internal_id", s(r, "internal_id"), "first_name", s(r, "first_name"),
                "last_name", s(r, "last_name"), "email", s(r, "email"),
                "ip", ex.x.getRemoteAddress().getAddress().getHostAddress(),
                "force_password_reset", r.has("force_password_reset") && r.get("force_password_reset").getAsBoolean(),
                "text_zones", r.has("text_zones") ? r.get("text_zones") : new JsonArray(),
                "feature_ids", l(r, "feature_ids"), "allowed_registration_type", s(r, "allowed_registration_type"),
                "shibboleth_credential", s.shibbolethCredential,
                "usage_path_info", s(r, "usage_path_info"), "account_name", s(r, "account_name"));
        Set<String> fences = new LinkedHashSet<>(l(r, "fences"));
        if (path != null) {
            fences.addAll(l(path, "fences"));
            for (String k : List.of("access", "account_id", "account_name", "account_number", "department_id",
                    "department_name", "usage_path_info")) Data.put(o, k, s(path, k));
        }
        o.add("fences", Data.arr(fences));
        List<JsonObject> choices = new ArrayList<>();
        if (status.equals("PATH_CHOICE")) {
            for (JsonObject p : s.user.paths) choices.add(obj("id", s(p, "id"), "name", s(p, "name")));
        }
        o.add("path_choices", Data.arr(choices));
        return o;
    }
}

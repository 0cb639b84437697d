// Stand-in replacement for the app's HTTP server: the mutable state (sessions, tokens, per-user data, reports).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

/** All access happens while holding the State's monitor (StubServer dispatches under it). */
final class State {

    static final class Session {
        final String id;
        final Data.User user;
        String product;
        /** Chosen path id; null while a path choice is pending; "" for users without paths. */
        String pathId;
        /** The remember-me token issued with, or used to restore, this session. */
        String token;
        String shibbolethCredential;

        Session(String id, Data.User user) {
            this.id = id;
            this.user = user;
        }

        boolean active() {
            return pathId != null;
        }
    }

    static final class Token {
        final String value;
        final Data.User user;
        /** Remembered path choice, if any. */
        String pathId;

        Token(String value, Data.User user) {
            this.value = value;
            this.user = user;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    /** Per username: search history, saved contents and CME credit events, oldest first. */
    final Map<String, List<JsonObject>> history = new HashMap<>();
    final Map<String, List<JsonObject>> saved = new HashMap<>();
    final Map<String, List<JsonObject>> credits = new HashMap<>();
    final List<JsonElement> usage = new ArrayList<>();
    final List<JsonElement> events = new ArrayList<>();
    private long seq;
    private long lastStamp;

    void reset() {
        sessions.clear();
        tokens.clear();
        history.clear();
        saved.clear();
        credits.clear();
        usage.clear();
        events.clear();
        seq = 0;
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    /** Current time in milliseconds, strictly increasing so that orderings by time are stable. */
    long stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }

    static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    Session newSession(Data.User user) {
        Session s = new Session(random(16).toUpperCase(), user);
        sessions.put(s.id, s);
        return s;
    }

    Token newToken(Data.User user) {
        Token t = new Token(random(24), user);
        tokens.put(t.value, t);
        return t;
    }

    static List<JsonObject> of(Map<String, List<JsonObject>> map, Data.User user) {
        return map.computeIfAbsent(user.username, k -> new ArrayList<>());
    }
}

// Stand-in replacement for the app's HTTP server: saved content, CME credits, usage/event reports and the update check.
package stubs.server;

import static stubs.server.Data.obj;
import static stubs.server.Data.or;
import static stubs.server.Data.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class UserData {

    private final StubServer server;
    private final State state;

    UserData(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    /**
     * GET service/v1/mobile/version — the update-check document. Shape (every part optional; the
     * mode none|optional|required|alert decides which single part is present, none gives {}):
     * <pre>
     * {"optionalUpdate": {"version": "9.1.0", "message": "..."},
     *  "requiredUpdate": {"version": "9.0.0", "message": "..."},
     *  "alert":          {"message": "...", "blocking": false}}
     * </pre>
     * The parts' contents come from data/version.json (re-read on every request); the mode from
     * StubServer.setUpdateMode, else -Dstub.updateMode, else that file's "mode".
     */
    void version(Ex ex) throws Exception {
        JsonObject file = server.data.read("version.json");
        String key = switch (server.updateModeLocked()) {
            case "optional" -> "optionalUpdate";
            case "required" -> "requiredUpdate";
            case "alert" -> "alert";
            default -> null;
        };
        JsonObject out = new JsonObject();
        if (key != null && file.has(key)) out.add(key, file.get(key));
        ex.ok(out);
    }

    /**
     * service/savedContents, per signed-in user (else 902). GET ?start&rows&sort=DATE_CREATED|DATE_PUBLISHED
     * gives {"results":{"contents":[SavedContentItem..],"totalCount":N}}, newest first. POST
     * {"eid","type"} saves (404 for an unknown eid, 409 when already saved) and answers
     * {id, eid, type, createdDate}. DELETE {"ids":[..]} removes by saved id (or eid).
     */
    void savedContents(Ex ex) throws Exception {
        State.Session s = Auth.requireSession(server, ex);
        List<JsonObject> list = State.of(state.saved, s.user);
        switch (ex.method) {
            case "POST" -> {
                JsonObject b = ex.jsonObj();
                Data.Item it = server.data.item(s(b, "eid"));
                if (it == null) throw new Ex.Fail(404, "Content not found: " + s(b, "eid"));
                for (JsonObject o : list) {
                    if (it.eid.equals(s(o, "eid"))) throw new Ex.Fail(409, "Content already saved: " + it.eid);
                }
                JsonObject saved = savedItem(it, or(s(b, "type"), it.type), s.user);
                list.add(saved);
                ex.ok(obj("id", s(saved, "id"), "eid", it.eid, "type", s(saved, "type"), "createdDate", saved.get("createdDate")));
            }
            case "DELETE" -> {
                Set<String> ids = new HashSet<>(Data.l(ex.jsonObj(), "ids"));
                ids.addAll(ex.params("ids"));
                list.removeIf(o -> ids.contains(s(o, "id")) || ids.contains(s(o, "eid")));
                ex.empty(200);
            }
            default -> {
                String sortKey = "DATE_PUBLISHED".equalsIgnoreCase(ex.param("sort")) ? "publishDate" : "createdDate";
                List<JsonObject> sorted = new ArrayList<>(list);
                sorted.sort(Comparator.comparingLong((JsonObject o) -> -o.get(sortKey).getAsLong())
                        .thenComparing(o -> -o.get("createdDate").getAsLong()));
                int start = Math.max(0, ex.intParam("start", 0));
                int rows = Math.max(1, ex.intParam("rows", 50));
                JsonArray page = new JsonArray();
                for (int i = start; i < Math.min(sorted.size(), start + rows); i++) page.add(sorted.get(i));
                ex.ok(obj("results", obj("contents", page, "totalCount", sorted.size())));
            }
        }
    }

    private JsonObject savedItem(Data.Item it, String type, Data.User user) {
        long now = state.stamp();
        return obj("id", state.nextId("SC-"), "eid", it.eid, "hubEid", it.hubEid, "contentType", type, "type", type,
                "itemTitle", it.title, "itemtitle", it.title, "exactItemTitle", it.title, "sourceTitle", it.sourceTitle,
                "sourcetitle", it.sourceTitle, "authors", it.authors.isEmpty() ? it.authorg : it.authors,
                "chptitle", it.type.equals("BOOK") ? it.title : null, "cid", it.eid, "copyrightYear", it.year(),
                "copyright", it.copyright(), "createdDate", now, "modifiedDate", now, "dateRevised", it.revised,
                "publishDate", it.pub, "firstPage", it.page(0), "lastPage", it.page(1), "volume", it.str("volume"),
                "issue", it.str("issue"), "missing", false, "pdfEid", it.flag("pdf") ? it.eid : null,
                "refImages", Data.l(it.raw, "refimage"), "sections", List.of(), "subjMain", it.subjects,
                "summary", it.summary, "userId", user.userId);
    }

    /**
     * GET service/cme/summarized_monthly_data?org_id&user_id: {"total":{claimed, potential},
     * "periodic":[{period "yyyy-MM", claimed, potential}], "org_id", "user_id"}. The user is the
     * session's, else the one user_id names (user id, user name, e-mail or full name), else 404.
     */
    void cmeSummary(Ex ex) throws Exception {
        Data.User u = cmeUser(ex, ex.param("user_id"));
        Map<String, double[]> periods = new TreeMap<>();
        if (u.raw.has("cme_history")) {
            for (JsonElement e : u.raw.getAsJsonArray("cme_history")) {
                JsonObject p = e.getAsJsonObject();
                double[] v = periods.computeIfAbsent(s(p, "period"), k -> new double[2]);
                v[0] += p.get("claimed").getAsDouble();
                v[1] += p.get("potential").getAsDouble();
            }
        }
        for (JsonObject c : State.of(state.credits, u)) periods.computeIfAbsent(s(c, "period"), k -> new double[2])[1] += c.get("credits").getAsDouble();
        double claimed = 0;
        double potential = 0;
        JsonArray periodic = new JsonArray();
        for (Map.Entry<String, double[]> e : periods.entrySet()) {
            claimed += e.getValue()[0];
            potential += e.getValue()[1];
            periodic.add(obj("period", e.getKey(), "claimed", e.getValue()[0], "potential", e.getValue()[1]));
        }
        ex.ok(obj("total", obj("claimed", claimed, "potential", potential), "periodic", periodic,
                "org_id", ex.param("org_id"), "user_id", u.userId));
    }

    /**
     * POST service/cme/credit_events with the CmeQuery body: the first event for a content_id in a
     * month earns cmeCreditPerItem (users.json) potential credits; repeats return the existing
     * credit. The credit_id sent in (the app passes the previous answer's) is kept as previous_credit_id. Answers {"credit_id", "potential_credits"} with the user's total
     * potential credits as a string.
     */
    void cmeCredit(Ex ex) throws Exception {
        JsonObject b = ex.jsonObj();
        Data.User u = cmeUser(ex, s(b, "user_id"));
        String content = s(b, "content_id");
        if (content == null) throw new Ex.Fail(400, "Missing content_id");
        String period = Instant.ofEpochMilli(state.stamp()).atZone(ZoneOffset.UTC).toLocalDate().toString().substring(0, 7);
        List<JsonObject> credits = State.of(state.credits, u);
        JsonObject credit = null;
        for (JsonObject c : credits) if (content.equals(s(c, "content_id")) && period.equals(s(c, "period"))) credit = c;
        if (credit == null) {
            credit = b.deepCopy();
            credit.remove("credit_id");
            Data.put(credit, "previous_credit_id", s(b, "credit_id"));
            credit.addProperty("credit_id", state.nextId("CR-"));
            credit.addProperty("period", period);
            credit.addProperty("credits", server.data.creditPerItem);
            credits.add(credit);
        }
        double total = 0;
        for (JsonObject c : credits) total += c.get("credits").getAsDouble();
        ex.ok(obj("credit_id", s(credit, "credit_id"), "potential_credits", String.valueOf(total)));
    }

    private Data.User cmeUser(Ex ex, String userId) {
        State.Session s = Auth.live(server, ex);
        if (s != null && s.active()) return s.user;
        Data.User u = server.data.user(userId);
        if (u == null) throw new Ex.Fail(404, "Unknown user: " + userId);
        return u;
    }

    /**
     * POST reporting/usage with an array of {contentType, eid, event}: kept in order; answers the JSON
     * string "OK" (the app reads a String). GET gives {"count":N,"byEvent":{event:n},"items":[..]}.
     */
    void usage(Ex ex) throws Exception {
        if (ex.method.equals("POST")) {
            JsonElement body = ex.json();
            if (!body.isJsonArray()) throw new Ex.Fail(400, "Body must be an array of usage events");
            for (JsonElement e : body.getAsJsonArray()) state.usage.add(e.deepCopy());
            ex.ok(new com.google.gson.JsonPrimitive("OK"));
            return;
        }
        ex.ok(report(state.usage, "event"));
    }

    /**
     * POST ui/service/v1/events with {"events":[..]}: each event kept; answers 204. GET gives
     * {"count":N,"byEvent":{category/action:n},"items":[..]}.
     */
    void events(Ex ex) throws Exception {
        if (ex.method.equals("POST")) {
            JsonObject b = ex.jsonObj();
            if (!b.has("events") || !b.get("events").isJsonArray()) throw new Ex.Fail(400, "Body must be {\"events\":[..]}");
            for (JsonElement e : b.getAsJsonArray("events")) state.events.add(e.deepCopy());
            ex.empty(204);
            return;
        }
        ex.ok(report(state.events, null));
    }

    private static JsonObject report(List<JsonElement> items, String key) {
        Map<String, Integer> counts = new TreeMap<>();
        for (JsonElement e : items) {
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            String k = key != null ? or(s(o, key), "?") : or(s(o, "category"), "?") + "/" + or(s(o, "action"), "?");
            counts.merge(k, 1, Integer::sum);
        }
        JsonArray all = new JsonArray();
        items.forEach(all::add);
        return obj("count", items.size(), "byEvent", StubServer.GSON.toJsonTree(counts), "items", all);
    }
}

// Stand-in replacement for the app's HTTP server: search, facets, topic pages, autosuggest, dictionary and search history.
package stubs.server;

import static stubs.server.Data.obj;
import static stubs.server.Data.or;
import static stubs.server.Data.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

final class Search {

    /** Months covered by the pubdate facet values (6M, 12M ...). */
    private static final int[] PUBDATE_MONTHS = {6, 12, 24, 60};
    private static final List<String> TOPIC_TYPES = List.of("CLINICAL_OVERVIEW", "DRUG_MONOGRAPH", "BOOK", "JOURNAL", "MEDICAL_PROCEDURE");
    private final StubServer server;

    Search(StubServer server) {
        this.server = server;
    }

    /**
     * GET ui/service/search: every query term must occur in an item's text (title, source title,
     * summary, sections); relevance weighs title hits highest, sortby=pubdate sorts newest first.
     * facetquery values ("+contenttype:BK", "subjmain:\"Cardiology\"", "pubdate:12M") are ANDed across
     * fields and ORed within one; facet counts ignore the facet's own field. sections (default
     * results,facets) selects results, facets, topicpages, bestbets, didyoumean, resultsanalysis and disambiguations. The fields
     * parameter is accepted but every known field is returned.
     */
    void search(Ex ex) throws Exception {
        String q = ex.param("query", "");
        int start = Math.max(0, ex.intParam("start", 0));
        int rows = Math.min(100, Math.max(1, ex.intParam("rows", 10)));
        Set<String> sections = new LinkedHashSet<>(Arrays.asList(ex.param("sections", "results,facets").split(",")));
        List<String> tokens = Data.tokens(q);
        String index = index(ex.param("indexOverride"), ex.header("X-CkApp-Request-Locale"));
        State.Session session = Auth.live(server, ex);
        String product = ex.boolParam("onlyEntitled", false) && session != null ? session.product : null;

        List<Data.Item> base = new ArrayList<>();
        for (Data.Item it : server.data.items) if (it.index.equals(index) && it.entitled(product)) base.add(it);
        Map<Data.Item, Integer> scores = new HashMap<>();
        List<Data.Item> matched = new ArrayList<>();
        for (Data.Item it : base) {
            int score = score(it, tokens);
            if (score > 0) {
                scores.put(it, score);
                matched.add(it);
            }
        }
        Map<String, Set<String>> filters = facetFilters(ex.params("facetquery"));
        List<Data.Item> results = new ArrayList<>();
        for (Data.Item it : matched) if (passes(it, filters, null)) results.add(it);
        Comparator<Data.Item> byTitle = Comparator.comparing(it -> it.title.toLowerCase(Locale.ROOT));
        results.sort("pubdate".equalsIgnoreCase(ex.param("sortby"))
                ? Comparator.comparingLong((Data.Item it) -> -it.pub).thenComparing(byTitle)
                : Comparator.comparingInt((Data.Item it) -> -scores.get(it)).thenComparing(byTitle));

        JsonObject out = obj("numberfound", results.size(), "start", start);
        if (sections.contains("results")) {
            JsonArray docs = new JsonArray();
            for (int i = start; i < Math.min(results.size(), start + rows); i++) docs.add(doc(results.get(i), tokens));
            out.add("results", docs);
        }
        if (sections.contains("facets")) out.add("facets", facets(matched, filters));
        if (sections.contains("topicpages")) Data.put(out, "topicpages", topic(q, base));
        if (sections.contains("bestbets")) out.add("bestbets", bestbets(tokens, base));
        if (sections.contains("resultsanalysis")) Data.put(out, "resultsanalysis", refinements(q, base));
        if (sections.contains("disambiguations")) Data.put(out, "disambiguations", disambiguations(tokens, base));
        if (sections.contains("didyoumean")) {
            // always present (the app reads it whenever disambiguations come); empty without a suggestion
            String fixed = results.isEmpty() && !tokens.isEmpty() ? spelling(tokens, base) : null;
            out.add("didyoumean", fixed != null ? obj("message", "spelling", "suggestion", List.of(fixed)) : new JsonObject());
        }
        ex.ok(out);
    }

    /** GET service/autosuggest: titles (and aliases, dictionary terms) starting with the text, then word starts. */
    void autosuggest(Ex ex) throws Exception {
        String q = ex.param("query", "").trim().toLowerCase(Locale.ROOT);
        int max = Math.max(1, ex.intParam("max", 10));
        String index = index(null, ex.param("languageTag"));
        Map<String, String> candidates = new LinkedHashMap<>(); // lower case -> first spelling seen
        for (Data.Item it : server.data.items) {
            if (!it.index.equals(index)) continue;
            List<String> names = new ArrayList<>(List.of(it.title));
            if (it.sourceTitle != null) names.add(it.sourceTitle);
            names.addAll(it.aliases);
            for (String n : names) candidates.putIfAbsent(n.toLowerCase(Locale.ROOT), n);
        }
        for (JsonObject d : server.data.dictionary) candidates.putIfAbsent(s(d, "query").toLowerCase(Locale.ROOT), s(d, "query"));
        List<String> starts = new ArrayList<>();
        List<String> words = new ArrayList<>();
        for (String c : candidates.values()) {
            String lc = c.toLowerCase(Locale.ROOT);
            if (q.isEmpty()) continue;
            if (lc.startsWith(q)) starts.add(c);
            else if (lc.contains(" " + q)) words.add(c);
        }
        starts.sort(String.CASE_INSENSITIVE_ORDER);
        words.sort(String.CASE_INSENSITIVE_ORDER);
        starts.addAll(words);
        ex.ok(obj("terms", starts.subList(0, Math.min(max, starts.size()))));
    }

    /** GET service/dictionary: {"docs":[{concept, definition, query}]}, empty docs when unknown. */
    void dictionary(Ex ex) throws Exception {
        String q = ex.param("query", "").trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
        JsonArray docs = new JsonArray();
        for (JsonObject d : server.data.dictionary) {
            String term = s(d, "query").toLowerCase(Locale.ROOT);
            if (term.equals(q) || (q.endsWith("s") && term.equals(q.substring(0, q.length() - 1)))) docs.add(d.deepCopy());
        }
        ex.ok(obj("docs", docs));
    }

    /**
     * service/personalization/v2/searchHistory, per signed-in user. POST stores the app's Search
     * object as sent, adding "id" and "searchDate" (epoch ms); answers 201. GET pages newest first
     * by limit and a 0-based page, grouped by UTC day: {"results":[{"date":"yyyy-MM-dd","searches":[..]}],
     * "paging":{currentPage, currentPageResultCount, hasNextPage, hasPreviousPage, nextPage, rows,
     * totalPageCount, totalResultCount}}.
     */
    void history(Ex ex) throws Exception {
        State.Session s = Auth.requireSession(server, ex);
        List<JsonObject> list = State.of(server.state.history, s.user);
        if (ex.method.equals("POST")) {
            JsonObject search = ex.jsonObj().deepCopy();
            if (search.size() == 0) throw new Ex.Fail(400, "Empty search");
            search.addProperty("id", server.state.nextId("SH-"));
            search.addProperty("searchDate", server.state.stamp());
            list.add(search);
            ex.empty(201);
            return;
        }
        int limit = Math.max(1, ex.intParam("limit", 10));
        int page = Math.max(0, ex.intParam("page", 0));
        List<JsonObject> newest = new ArrayList<>(list);
        java.util.Collections.reverse(newest);
        int from = Math.min(newest.size(), page * limit);
        List<JsonObject> slice = newest.subList(from, Math.min(newest.size(), from + limit));
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject o : slice) {
            String day = Instant.ofEpochMilli(o.get("searchDate").getAsLong()).atZone(ZoneOffset.UTC).toLocalDate().toString();
            days.computeIfAbsent(day, k -> new JsonArray()).add(o);
        }
        JsonArray results = new JsonArray();
        days.forEach((day, searches) -> results.add(obj("date", day, "searches", searches)));
        int pages = (newest.size() + limit - 1) / limit;
        boolean next = from + limit < newest.size();
        ex.ok(obj("results", results, "paging", obj("currentPage", page, "currentPageResultCount", slice.size(),
                "hasNextPage", next, "hasPreviousPage", page > 0, "nextPage", next ? page + 1 : page, "rows", limit,
                "totalPageCount", pages, "totalResultCount", newest.size())));
    }

    // ---- search pieces ------------------------------------------------------------------------

    /** GLOBAL unless indexOverride or a de_/pt_ locale asks for the GERMAN or PORTUGUESE index. */
    static String index(String override, String locale) {
        if (override != null) return override.toUpperCase(Locale.ROOT);
        if (locale != null && locale.toLowerCase(Locale.ROOT).startsWith("de")) return "GERMAN";
        if (locale != null && locale.toLowerCase(Locale.ROOT).startsWith("pt")) return "PORTUGUESE";
        return "GLOBAL";
    }

    /** 0 when a term is missing; otherwise 5 per title hit, 2 per summary hit, 1 per other occurrence (max 5). */
    private static int score(Data.Item it, List<String> tokens) {
        if (tokens.isEmpty()) return 1;
        int score = 0;
        String title = it.title.toLowerCase(Locale.ROOT);
        String summary = or(it.summary, "").toLowerCase(Locale.ROOT);
        for (String t : tokens) {
            int n = 0;
            for (int i = it.text.indexOf(t); i >= 0 && n < 5; i = it.text.indexOf(t, i + 1)) n++;
            if (n == 0) return 0;
            score += n + (title.contains(t) ? 5 : 0) + (summary.contains(t) ? 2 : 0);
        }
        if (title.equals(String.join(" ", tokens))) score += 20;
        return score;
    }

    /** facetquery strings to field -> lower-case values; "+contenttype:\"BK\"" gives contenttype -> {bk}. */
    static Map<String, Set<String>> facetFilters(List<String> queries) {
        Map<String, Set<String>> out = new LinkedHashMap<>();
        for (String q : queries) {
            String s = q.trim().replaceFirst("^\\+", "");
            int colon = s.indexOf(':');
            if (colon <= 0) continue;
            String field = s.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = s.substring(colon + 1).replace("\\", "").replace("\"", "").trim().toLowerCase(Locale.ROOT);
            out.computeIfAbsent(field, k -> new LinkedHashSet<>()).add(value);
        }
        return out;
    }

    /** True when the item meets every filter except the one on {@code skipField}. */
    static boolean passes(Data.Item it, Map<String, Set<String>> filters, String skipField) {
        for (Map.Entry<String, Set<String>> f : filters.entrySet()) {
            if (f.getKey().equals(skipField)) continue;
            if (!matches(it, f.getKey(), f.getValue())) return false;
        }
        return true;
    }

    private static boolean matches(Data.Item it, String field, Set<String> values) {
        Predicate<String> in = v -> v != null && values.contains(v.toLowerCase(Locale.ROOT));
        switch (field) {
            case "contenttype":
            case "type":
                return in.test(it.code) || in.test(it.type);
            case "subjmain":
            case "subject":
                return it.subjects.stream().anyMatch(in);
            case "pubdate":
                for (String v : values) {
                    if (v.matches("\\d+m") && it.pub >= monthsAgo(Integer.parseInt(v.substring(0, v.length() - 1)))) return true;
                }
                return false;
            case "lang":
                return in.test(it.lang);
            default:
                return Data.l(it.raw, field).stream().anyMatch(in);
        }
    }

    private static long monthsAgo(int months) {
        return java.time.ZonedDateTime.now(ZoneOffset.UTC).minusMonths(months).toInstant().toEpochMilli();
    }

    private JsonArray facets(List<Data.Item> matched, Map<String, Set<String>> filters) {
        Map<String, Integer> types = new TreeMap<>();
        Map<String, Integer> subjects = new TreeMap<>();
        Map<String, Integer> dates = new LinkedHashMap<>();
        for (Data.Item it : matched) {
            if (passes(it, filters, "contenttype")) types.merge(it.code, 1, Integer::sum);
            if (passes(it, filters, "subjmain")) for (String s : it.subjects) subjects.merge(s, 1, Integer::sum);
            if (passes(it, filters, "pubdate")) {
                for (int m : PUBDATE_MONTHS) if (it.pub >= monthsAgo(m)) dates.merge(m + "M", 1, Integer::sum);
            }
        }
        JsonArray out = new JsonArray();
        out.add(facet("contenttype", types, v -> "+contenttype:" + v));
        out.add(facet("subjmain", subjects, v -> "+subjmain:\"" + v + "\""));
        out.add(facet("pubdate", dates, v -> "+pubdate:" + v));
        return out;
    }

    static JsonObject facet(String name, Map<String, Integer> counts, java.util.function.Function<String, String> query) {
        JsonArray values = new JsonArray();
        counts.forEach((v, n) -> values.add(obj("name", v, "count", String.valueOf(n), "facetquery", query.apply(v))));
        return obj("name", name, "values", values);
    }

    /** One search result in the SearchContentItem shape. */
    private JsonObject doc(Data.Item it, List<String> tokens) {
        JsonObject o = obj("eid", it.eid, "cid", it.eid, "contenttype", it.type, "contentType", it.type,
                "itemtitle", it.title, "sourcetitle", it.sourceTitle, "exactsourcetitle", it.sourceTitle,
                "hubeid", it.hubEid, "hubEid", it.hubEid, "copyright", it.copyright(), "summary", it.summary,
                "pubdate", it.pub > 0 ? String.valueOf(it.pub) : null, "copyrightyear", List.of(it.year()),
                "sourcetype", List.of(it.code), "lang", it.lang, "issn", it.str("issn"), "volume", it.str("volume"),
                "issue", it.str("issue"), "pagefirst", it.page(0), "pagelast", it.page(1), "pagerange", it.str("pages"),
                "ngcsynthesisurl", it.str("url"), "pdfeid", it.flag("pdf") ? it.eid : null,
                "datecreatedtxt", it.pub > 0 ? String.valueOf(it.pub) : null,
                "daterevisedtxt", it.revised > 0 ? String.valueOf(it.revised) : null);
        if (!it.authors.isEmpty()) Data.put(o, "authorlist", it.authors);
        if (!it.authorg.isEmpty()) Data.put(o, "authorg", it.authorg);
        if (it.type.equals("BOOK")) Data.put(o, "chptitle", it.title);
        Data.put(o, "chapternumber", it.str("chapter"));
        if (it.raw.has("refimage")) o.add("refimage", it.raw.get("refimage"));
        if (it.raw.has("ref")) o.add("ref", it.raw.get("ref"));
        if (it.raw.has("tradeNames")) o.add("tradenames", it.raw.get("tradeNames"));
        // The section whose text holds a query word; a book hit is always answered as a section (else its first).
        Data.Sec hit = it.type.equals("BOOK") && !it.sections.isEmpty() ? it.sections.get(0) : null;
        for (Data.Sec sec : it.sections) {
            String text = Data.sectionText(sec).toLowerCase(Locale.ROOT);
            if (!tokens.isEmpty() && tokens.stream().anyMatch(text::contains)) {
                hit = sec;
                break;
            }
        }
        if (hit != null) {
            Data.put(o, "sectionid", List.of(hit.id()));
            Data.put(o, "sectiontitle", List.of(hit.title()));
            o.addProperty("subtype", "section");
        }
        return o;
    }

    /** A topic page when the query names a clinical overview, drug, book chapter, article or procedure (title or alias). */
    private JsonObject topic(String q, List<Data.Item> base) {
        String norm = String.join(" ", Data.tokens(q));
        if (norm.isEmpty()) return null;
        for (String type : TOPIC_TYPES) {
            for (Data.Item it : base) {
                if (!it.type.equals(type)) continue;
                boolean hit = String.join(" ", Data.tokens(it.title)).equals(norm);
                for (String a : it.aliases) hit |= String.join(" ", Data.tokens(a)).equals(norm);
                if (hit) return obj("topic", it.title, "generalist", List.of(generalist(it)));
            }
        }
        return null;
    }

    private JsonObject generalist(Data.Item it) {
        JsonArray toc = new JsonArray();
        for (Data.Sec sec : it.sections) toc.add(obj("label", sec.title(), "sectionid", sec.id()));
        String first = it.sections.isEmpty() ? null : it.sections.get(0).id();
        return obj("eid", it.eid, "itemtitle", it.title, "hubeid", it.hubEid, "exactsrctitle", it.sourceTitle,
                "srctype", it.code, "sectionid", first, "scrollsectionid", first, "srccopyright", it.copyright(),
                "srceditor", it.str("editor"), "chapternum", it.str("chapter"),
                "chaptertitle", it.type.equals("BOOK") ? it.title : null, "toc", toc);
    }

    /**
     * resultsanalysis when the query names an item (title or alias): {"refinements":{"query":{"concept"},
     * "relationship":"related","relations":[{"concept": section title, lower case}..]}}.
     */
    private static JsonObject refinements(String q, List<Data.Item> base) {
        String norm = String.join(" ", Data.tokens(q));
        if (norm.isEmpty()) return null;
        for (Data.Item it : base) {
            boolean hit = String.join(" ", Data.tokens(it.title)).equals(norm);
            for (String a : it.aliases) hit |= String.join(" ", Data.tokens(a)).equals(norm);
            if (!hit || it.sections.isEmpty()) continue;
            JsonArray relations = new JsonArray();
            for (Data.Sec sec : it.sections) relations.add(obj("concept", sec.title().toLowerCase(Locale.ROOT)));
            return obj("refinements", obj("query", obj("concept", norm), "relationship", "related", "relations", relations));
        }
        return null;
    }

    /**
     * disambiguations for query words that are a one-word alias (an abbreviation) of items:
     * {"queryDisambiguations":[{"query": word, "disambiguations": [item titles, lower case]}]}.
     */
    private static JsonObject disambiguations(List<String> tokens, List<Data.Item> base) {
        JsonArray out = new JsonArray();
        for (String t : tokens) {
            Set<String> titles = new LinkedHashSet<>();
            for (Data.Item it : base) {
                for (String a : it.aliases) if (a.equalsIgnoreCase(t)) titles.add(it.title.toLowerCase(Locale.ROOT));
            }
            if (!titles.isEmpty()) out.add(obj("query", t, "disambiguations", new ArrayList<>(titles)));
        }
        return out.size() == 0 ? null : obj("queryDisambiguations", out);
    }

    /** Books and journals whose source title holds every query term, one per source (max 3). */
    private JsonArray bestbets(List<String> tokens, List<Data.Item> base) {
        JsonArray out = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (Data.Item it : base) {
            if (tokens.isEmpty() || it.hubEid == null || !(it.type.equals("BOOK") || it.type.equals("JOURNAL"))) continue;
            String src = it.sourceTitle.toLowerCase(Locale.ROOT);
            if (!tokens.stream().allMatch(src::contains) || !seen.add(it.hubEid) || out.size() >= 3) continue;
            out.add(obj("coverimage", server.baseUrl() + "media/image/" + it.hubEid + ".png", "pubdate", String.valueOf(it.pub),
                    "srctype", it.type.equals("BOOK") ? "Book" : "Journal", "srctitle", it.sourceTitle,
                    "editor", it.str("editor"), "issnunformatted", it.str("issn") == null ? null : it.str("issn").replace("-", ""),
                    "hubeid", it.hubEid));
        }
        return out;
    }

    /** Replaces unknown terms by the nearest word of the data set (edit distance at most 2). */
    private static String spelling(List<String> tokens, List<Data.Item> base) {
        Set<String> vocab = new LinkedHashSet<>();
        StringBuilder all = new StringBuilder();
        for (Data.Item it : base) {
            vocab.addAll(Data.tokens(it.title + " " + String.join(" ", it.aliases) + " " + String.join(" ", it.subjects)));
            all.append(it.text);
        }
        List<String> fixed = new ArrayList<>();
        boolean changed = false;
        for (String t : tokens) {
            String best = t;
            if (all.indexOf(t) < 0) {
                int bestDist = 3;
                for (String w : vocab) {
                    int d = distance(t, w);
                    if (d < bestDist) {
                        bestDist = d;
                        best = w;
                    }
                }
            }
            changed |= !best.equals(t);
            fixed.add(best);
        }
        return changed ? String.join(" ", fixed) : null;
    }

    private static int distance(String a, String b) {
        int[] prev = new int[b.length() + 1];
        int[] cur = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) prev[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                cur[j] = Math.min(Math.min(cur[j - 1], prev[j]) + 1, prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
            }
            int[] t = prev;
            prev = cur;
            cur = t;
        }
        return prev[b.length()];
    }
}

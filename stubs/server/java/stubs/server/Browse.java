// Stand-in replacement for the app's HTTP server: browse lists (service/browse/v2/*) with letter counts and facets.
package stubs.server;

import static stubs.server.Data.obj;
import static stubs.server.Data.or;
import static stubs.server.Data.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Answers BrowseResponse: {"alphaCount":[{"name":"A","count":3},..,{"name":"#","count":0}],
 * "facetCategory":[{"name","values":[{name,count,facetquery}]}],
 * "resultsWrapper":{"result":[..],"totalResultCount":N,"start":S,"rows":R}}.
 * The app's source lacks AlphaCount and ResultsWrapper; the fields chosen here are AlphaCount
 * {name, count} and ResultsWrapper {result, totalResultCount, start, rows}.
 *
 * <p>Each result carries "type" (mainBrowseResult, drugBrowseResult ...) plus the AbstractContentItem
 * keys (eid, hubEid, contentType, itemtitle, sourcetitle, copyright) and per type:
 * main {sourceTitle, issn, lang, publishDate:[ms]} (one row per book/journal source);
 * clinicalOverview {itemTitle, pubDate, dateRevised (yyyy-MM-dd)};
 * drug {itemTitle, tradeName:[..]} (DrugBrowseResult, missing from the source);
 * multimedia {itemTitle, sourceTitle, author:[..], authorg:[..], ref:[..], summary, refImage:[..],
 * copyrightYear, publishDate:[ms], volume, issue, pagefirst, pagelast} (MultimediaBrowseResult, missing);
 * patientEducation {itemTitle, authOrg, publishDate:[ms]} (PatientEducationBrowseResult, missing);
 * nursing {itemTitle, authoringOrg, contactHours, pharmaCredits, publishDate (ms string)};
 * proceduresConsult {itemTitle, auth:[..]} (ProceduresConsultBrowseResult, missing);
 * practiceGuideline {itemTitle, authOrg, ngcSynthesisUrl, publishDate:[ms]}.
 */
final class Browse {

    private static final Map<String, List<String>> TYPES = Map.of(
            "main", List.of("BOOK", "JOURNAL", "EMC"),
            "clinicaloverview", List.of("CLINICAL_OVERVIEW", "MEDICAL_TOPIC"),
            "drugs", List.of("DRUG_MONOGRAPH"),
            "multimedia", List.of("IMAGE", "VIDEO"),
            "patientEducation", List.of("PATIENT_HANDOUT"),
            "nursing", List.of("NURSING_SKILLS", "NURSING_SCALES", "PRACTICE_GUIDELINES", "EVIDENCE_BASED_NURSING_MONOGRAPH",
                    "CORE_MEASURES", "CLINICAL_UPDATES", "LABS"),
            "proceduresConsult", List.of("MEDICAL_PROCEDURE"),
            "practiceGuidelines", List.of("EXTERNAL_GUIDELINE", "HAS_GUIDELINES", "NICE_GUIDELINES", "PRACTICE_GUIDE_SUMMARY",
                    "PRACTICE_GUIDE_SYNTHESIS", "PRACTICE_GUIDE_EXPERT_COMMENTARY"),
            "emcArticles", List.of("EMC"));

    private static final Map<String, String> RESULT_TYPES = Map.of(
            "main", "mainBrowseResult", "clinicaloverview", "clinicalOverviewBrowseResult", "drugs", "drugBrowseResult",
            "multimedia", "multimediaBrowseResult", "patientEducation", "patientEducationBrowseResult",
            "nursing", "nursingBrowseResult", "proceduresConsult", "proceduresConsultBrowseResult",
            "practiceGuidelines", "practiceGuidelineBrowseResult", "emcArticles", "mainBrowseResult");

    private record Row(String title, List<Data.Item> items) {}

    private final StubServer server;

    Browse(StubServer server) {
        this.server = server;
    }

    /** POST service/browse/v2/{kind} with the BrowseQuery body. */
    void browse(Ex ex) throws Exception {
        JsonObject b = ex.jsonObj();
        int start = b.has("start") ? b.get("start").getAsInt() : 0;
        int rows = b.has("rows") ? b.get("rows").getAsInt() : 20;
        boolean entitled = !b.has("onlyEntitled") || b.get("onlyEntitled").getAsBoolean();
        run(ex, ex.group(1), start, rows, s(b, "query"), s(b, "firstChar"), s(b, "contentType"),
                Data.l(b, "facetQuery"), s(b, "indexOverride"), entitled);
    }

    /** GET service/browse/v2/emcArticles?start&rows&query&onlyEntitled. */
    void emc(Ex ex) throws Exception {
        run(ex, "emcArticles", ex.intParam("start", 0), ex.intParam("rows", 20), ex.param("query"), ex.param("firstChar"),
                null, ex.params("facetquery"), null, ex.boolParam("onlyEntitled", true));
    }

    private void run(Ex ex, String kind, int start, int rows, String query, String firstChar, String contentType,
                     List<String> facetQuery, String indexOverride, boolean onlyEntitled) throws Exception {
        String index = Search.index(indexOverride, ex.header("X-CkApp-Request-Locale"));
        State.Session session = Auth.live(server, ex);
        String product = onlyEntitled && session != null ? session.product : null;
        Map<String, Set<String>> filters = Search.facetFilters(facetQuery);
        List<String> tokens = Data.tokens(query);

        Map<String, Row> byKey = new LinkedHashMap<>();
        for (Data.Item it : server.data.items) {
            if (!TYPES.get(kind).contains(it.type) || !it.index.equals(index) || !it.entitled(product)) continue;
            if (contentType != null && !contentType.equalsIgnoreCase(it.type)) continue;
            boolean source = kind.equals("main");
            String key = source ? or(it.hubEid, it.eid) : it.eid;
            byKey.computeIfAbsent(key, k -> new Row(source ? it.sourceTitle : it.title, new ArrayList<>())).items().add(it);
        }
        List<Row> found = new ArrayList<>();
        for (Row r : byKey.values()) {
            String title = r.title().toLowerCase(Locale.ROOT);
            if (tokens.stream().allMatch(title::contains)) found.add(r);
        }
        Map<String, Integer> types = new TreeMap<>();
        Map<String, Integer> subjects = new TreeMap<>();
        List<Row> filtered = new ArrayList<>();
        for (Row r : found) {
            Data.Item first = r.items().get(0);
            if (Search.passes(first, filters, "contenttype")) types.merge(first.code, 1, Integer::sum);
            if (r.items().stream().anyMatch(it -> Search.passes(it, filters, "subjmain"))) {
                for (String sub : first.subjects) subjects.merge(sub, 1, Integer::sum);
            }
            if (r.items().stream().anyMatch(it -> Search.passes(it, filters, null))) filtered.add(r);
        }
        Map<String, Integer> letters = new LinkedHashMap<>();
        for (char c = 'A'; c <= 'Z'; c++) letters.put(String.valueOf(c), 0);
        letters.put("#", 0);
        List<Row> result = new ArrayList<>();
        String wanted = firstChar == null || firstChar.isEmpty() ? null
                : firstChar.equals("0-9") ? "#" : firstChar.substring(0, 1).toUpperCase(Locale.ROOT);
        for (Row r : filtered) {
            String letter = letter(r.title());
            letters.merge(letter, 1, Integer::sum);
            if (wanted == null || wanted.equals(letter)) result.add(r);
        }
        result.sort(Comparator.comparing(r -> r.title().toLowerCase(Locale.ROOT)));

        JsonArray alpha = new JsonArray();
        letters.forEach((k, n) -> alpha.add(obj("name", k, "count", n)));
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, start); i < Math.min(result.size(), start + rows); i++) page.add(row(kind, result.get(i)));
        JsonArray facets = new JsonArray();
        facets.add(Search.facet("contenttype", types, v -> "+contenttype:" + v));
        facets.add(Search.facet("subjmain", subjects, v -> "+subjmain:\"" + v + "\""));
        ex.ok(obj("alphaCount", alpha, "facetCategory", facets,
                "resultsWrapper", obj("result", page, "totalResultCount", result.size(), "start", start, "rows", rows)));
    }

    private static String letter(String title) {
        char c = title.isEmpty() ? '#' : Character.toUpperCase(title.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private static JsonObject row(String kind, Row r) {
        Data.Item it = r.items().get(0);
        String pub = it.pub > 0 ? String.valueOf(it.pub) : null;
        List<String> pubList = pub == null ? List.of() : List.of(pub);
        String org = it.authorg.isEmpty() ? null : it.authorg.get(0);
        JsonObject o = obj("type", RESULT_TYPES.get(kind), "eid", it.eid, "hubEid", or(it.hubEid, it.eid),
                "contentType", it.type, "itemtitle", it.title, "sourcetitle", it.sourceTitle, "copyright", it.copyright());
        switch (kind) {
            case "main", "emcArticles" -> {
                o.addProperty("eid", or(it.hubEid, it.eid));
                o.addProperty("itemtitle", it.sourceTitle);
                Data.put(o, "sourceTitle", it.sourceTitle);
                Data.put(o, "issn", it.str("issn"));
                Data.put(o, "lang", it.lang);
                Data.put(o, "publishDate", pubList);
            }
            case "clinicaloverview" -> {
                Data.put(o, "itemTitle", it.title);
                Data.put(o, "pubDate", it.str("pubdate"));
                Data.put(o, "dateRevised", or(it.str("revised"), it.str("pubdate")));
            }
            case "drugs" -> {
                Data.put(o, "itemTitle", it.title);
                Data.put(o, "tradeName", Data.l(it.raw, "tradeNames"));
            }
            case "multimedia" -> {
                for (Object[] kv : new Object[][]{{"itemTitle", it.title}, {"sourceTitle", it.sourceTitle},
                        {"author", it.authors}, {"authorg", it.authorg}, {"ref", Data.l(it.raw, "ref")},
                        {"summary", it.summary}, {"refImage", List.of(it.eid)}, {"copyrightYear", it.year()},
                        {"publishDate", pubList}, {"volume", it.str("volume")}, {"issue", it.str("issue")},
                        {"pagefirst", it.page(0)}, {"pagelast", it.page(1)}}) Data.put(o, (String) kv[0], kv[1]);
            }
            case "patientEducation" -> {
                Data.put(o, "itemTitle", it.title);
                Data.put(o, "authOrg", org);
                Data.put(o, "publishDate", pubList);
            }
            case "nursing" -> {
                Data.put(o, "itemTitle", it.title);
                Data.put(o, "authoringOrg", org);
                Data.put(o, "contactHours", it.str("contactHours"));
                Data.put(o, "pharmaCredits", it.str("pharmaCredits"));
                Data.put(o, "publishDate", pub);
            }
            case "proceduresConsult" -> {
                Data.put(o, "itemTitle", it.title);
                Data.put(o, "auth", it.authors);
            }
            case "practiceGuidelines" -> {
                Data.put(o, "itemTitle", it.title);
                Data.put(o, "authOrg", org);
                Data.put(o, "ngcSynthesisUrl", it.str("url"));
                Data.put(o, "publishDate", pubList);
            }
            default -> { }
        }
        return o;
    }
}

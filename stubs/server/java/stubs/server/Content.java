// Stand-in replacement for the app's HTTP server: content HTML, clinical overviews, drug monographs, citations, media and PDFs.
package stubs.server;

import static stubs.server.Data.esc;
import static stubs.server.Data.obj;
import static stubs.server.Data.or;
import static stubs.server.Data.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class Content {

    private final StubServer server;

    Content(StubServer server) {
        this.server = server;
    }

    private Data.Item item(String eid) {
        if (eid == null) throw new Ex.Fail(400, "Missing eid");
        Data.Item it = server.data.item(eid);
        // The app opens a related clinical overview as "67-s2.0-" + its id.
        if (it == null && eid.startsWith("67-s2.0-")) it = server.data.item("67-" + eid.substring(8));
        if (it == null) throw new Ex.Fail(404, "Content not found: " + eid);
        return it;
    }

    /**
     * GET ui/service/content/html?eid=..&sectionid=a,b: one HTML block per section (all sections when
     * sectionid is absent), each "<section id=..><h2>title</h2><p>..</p>..</section>", in the
     * ContentResponse shape. An item limited to other products than the CkApp-Request-Product
     * header gives 403.
     */
    void html(Ex ex) throws Exception {
        long t0 = System.nanoTime();
        Data.Item it = item(ex.param("eid"));
        String product = ex.header("CkApp-Request-Product");
        if (!it.entitled(product)) throw new Ex.Fail(403, "Not entitled to " + it.eid + " with product " + product);
        List<Data.Sec> secs = new ArrayList<>();
        String ids = ex.param("sectionid");
        if (ids == null) secs.addAll(it.sections);
        else for (String id : ids.split(",")) secs.addAll(select(it, id.trim()));
        if (secs.isEmpty() && ids == null) secs.add(new Data.Sec("summary", it.title, List.of(or(it.summary, "")), List.of()));
        boolean html = ex.boolParam("html", true);
        List<String> blocks = new ArrayList<>();
        for (Data.Sec sec : secs) blocks.add(html ? sectionHtml(sec) : Data.sectionText(sec).trim());
        ex.ok(obj("content", blocks, "contentTime", (System.nanoTime() - t0) / 1_000_000, "entitlementCheckTime", 0,
                "contentCached", false));
    }

    /** Sections with the id, or a section cut down to the subsection with the id. */
    private static List<Data.Sec> select(Data.Item it, String id) {
        for (Data.Sec sec : it.sections) {
            if (sec.id().equals(id)) return List.of(sec);
            for (Data.Sub sub : sec.subs()) {
                if (sub.id().equals(id)) return List.of(new Data.Sec(sec.id(), sec.title(), List.of(), List.of(sub)));
            }
        }
        return List.of();
    }

    static String sectionHtml(Data.Sec sec) {
        StringBuilder sb = new StringBuilder("<section id=\"").append(esc(sec.id())).append("\"><h2>")
                .append(esc(sec.title())).append("</h2>");
        for (String p : sec.text()) sb.append("<p>").append(esc(p)).append("</p>");
        for (Data.Sub sub : sec.subs()) {
            sb.append("<h3 id=\"").append(esc(sub.id())).append("\">").append(esc(sub.title())).append("</h3><ul>");
            for (String i : sub.items()) sb.append("<li><p>").append(esc(i)).append("</p></li>");
            sb.append("</ul>");
        }
        return sb.append("</section>").toString();
    }

    /**
     * GET ui/service/clinical_overviews/{format}/{eid}: the ClinicalOverviewModel document
     * {content:{sections:[..], imagegroups:{sectionId:[image]}}, meta:{..}}. Each section is the
     * HTML-like tree the app's Section/Subsection deserializers walk:
     * {"section":{"attrs":{id},"children":[{"h2":{children:[{"span":{"text":title}}]}},
     * {"section":{"attrs":{id},"children":[{"h3":..},{"ul":{"children":[{"li":{"children":[{"p":{"text":..}}]}}]}}]}}]}}.
     * sectionId limits it to one section or subsection; references=false empties meta.references;
     * images=false empties imagegroups. format "html" gives an HTML page instead.
     */
    void clinicalOverview(Ex ex) throws Exception {
        Data.Item it = item(ex.group(2));
        if (!it.type.equals("CLINICAL_OVERVIEW")) throw new Ex.Fail(404, "Not a clinical overview: " + it.eid);
        String only = ex.param("sectionId");
        List<Data.Sec> secs = only == null ? it.sections : select(it, only);
        if (only != null && secs.isEmpty()) throw new Ex.Fail(404, "No section " + only + " in " + it.eid);
        if (ex.group(1).equalsIgnoreCase("html")) {
            StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><body><h1>").append(esc(it.title)).append("</h1>");
            for (Data.Sec sec : secs) sb.append(sectionHtml(sec));
            ex.html(sb.append("</body></html>").toString());
            return;
        }
        JsonArray sections = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (Data.Sec sec : secs) {
            ids.add(sec.id());
            List<Object> children = new ArrayList<>();
            children.add(obj("h2", obj("attrs", obj("id", sec.id() + "-title"), "children", List.of(span(sec.title())))));
            List<Data.Sub> subs = sec.subs().isEmpty() && !sec.text().isEmpty()
                    ? List.of(new Data.Sub(sec.id() + "-1", sec.title(), sec.text(), null, null)) : sec.subs();
            for (Data.Sub sub : subs) {
                ids.add(sub.id());
                children.add(obj("section", obj("attrs", obj("id", sub.id()), "children", List.of(
                        obj("h3", obj("children", List.of(span(sub.title())))),
                        obj("ul", obj("children", listItems(sub)))))));
            }
            sections.add(obj("section", obj("attrs", obj("id", sec.id(), "class", "section"), "children", children)));
        }
        JsonObject groups = new JsonObject();
        if (ex.boolParam("images", true) && it.raw.has("images")) {
            for (var e : it.raw.getAsJsonArray("images")) {
                JsonObject img = e.getAsJsonObject();
                String sid = s(img, "sectionId");
                if (!ids.contains(sid)) continue;
                if (!groups.has(sid)) groups.add(sid, new JsonArray());
                groups.getAsJsonArray(sid).add(obj("id", s(img, "id"), "title", s(img, "title"),
                        "caption", s(img, "caption"), "source", s(img, "source")));
            }
        }
        JsonArray refs = new JsonArray();
        if (ex.boolParam("references", true) && it.raw.has("references")) {
            // The app numbers references by id (1, 2, ..), finds an entry's reference by href ==
            // its data-refid, and opens "pubmed" and "url" types as cross-references.
            for (var e : it.raw.getAsJsonArray("references")) {
                JsonObject r = e.getAsJsonObject();
                refs.add(obj("id", String.valueOf(refs.size() + 1), "type", s(r, "pubmedId") != null ? "pubmed" : s(r, "type"),
                        "pubmedId", s(r, "pubmedId"), "href", s(r, "id"), "text", s(r, "text")));
            }
        }
        JsonArray related = new JsonArray();
        if (it.raw.has("related")) {
            for (var e : it.raw.getAsJsonArray("related")) {
                JsonObject r = e.getAsJsonObject();
                // A related clinical overview is type "ACO" with its id after "67-" (the app adds "67-s2.0-").
                boolean aco = "CLINICAL_OVERVIEW".equals(s(r, "type"));
                related.add(obj("type", aco ? "ACO" : s(r, "type"), "title", s(r, "title"),
                        "id", aco ? s(r, "id").substring(3) : s(r, "id"), "pin", s(r, "id")));
            }
        }
        JsonArray tabs = new JsonArray();
        for (Data.Sec sec : secs) {
            List<Object> sub = new ArrayList<>();
            for (Data.Sub x : sec.subs()) sub.add(obj("text", x.title(), "id", x.id(), "level", 2));
            tabs.add(obj("text", sec.title(), "id", sec.id(), "level", 1, "subNavData", sub));
        }
        if (!refs.isEmpty()) tabs.add(obj("text", "References", "id", "references", "level", 1, "subNavData", List.of()));
        String first = it.str("pubdate");
        String last = or(it.str("revised"), first);
        JsonObject meta = obj("title", it.title, "eid", it.eid, "language", it.lang, "copyright", it.copyright(),
                "firstCompletedDate", first, "lastCompletedDate", last, "lastCompletedWithReviewDate", last,
                "relatedDocuments", related, "references", refs, "tabData", tabs);
        ex.ok(obj("content", obj("sections", sections, "imagegroups", groups), "meta", meta));
    }

    private static JsonObject span(String text) {
        return obj("span", obj("text", or(text, "")));
    }

    /** li entries; a subsection link becomes an "a" with href, its reference an "a" with data-refid. */
    private static List<Object> listItems(Data.Sub sub) {
        List<Object> lis = new ArrayList<>();
        for (int i = 0; i < sub.items().size(); i++) {
            List<Object> children = new ArrayList<>();
            children.add(obj("p", obj("text", sub.items().get(i))));
            if (sub.ref() != null && i == sub.items().size() - 1) {
                children.add(obj("span", obj("children", List.of(obj("a", obj("text", "[ref]",
                        "attrs", obj("data-refid", sub.ref(), "class", "ref")))))));
            }
            lis.add(obj("li", obj("children", children)));
        }
        if (sub.link() != null) {
            lis.add(obj("li", obj("children", List.of(obj("p", obj("text", "See also")),
                    obj("span", obj("children", List.of(obj("a", obj("text", s(sub.link(), "text"),
                            "attrs", obj("href", s(sub.link(), "href")))))))))));
        }
        return lis;
    }

    /**
     * GET service/content/ck/{eid}: the drug monograph document the app's gson/** deserializers
     * unwrap: {"doc":{"content":{"#children":[{"DrugMonograph":{...}}]}}}. Text parts are
     * {"Text":{"#children":[text]}}, list entries carry both "Name" and "Text" so the global and
     * the AU deserializers both read them. Counsels, ModeOfActions and PracticePoints (AU-only
     * sections) are included only for a CK_AU* session product or ?edition=AU.
     */
    void drugMonograph(Ex ex) throws Exception {
        Data.Item it = item(ex.group(1));
        if (!it.raw.has("monograph")) throw new Ex.Fail(404, "Not a drug monograph: " + it.eid);
        JsonObject m = it.raw.getAsJsonObject("monograph");
        State.Session s = Auth.live(server, ex);
        boolean au = "AU".equalsIgnoreCase(ex.param("edition")) || (s != null && s.product != null && s.product.startsWith("CK_AU"));
        JsonObject dm = new JsonObject();
        if (m.has("description")) dm.add("Monograph", obj("Description", children(s(m, "description"))));
        if (m.has("indications")) dm.add("Indications", obj("Indication", named(m, "indications", true)));
        if (m.has("administration")) dm.add("Administration", text(s(m, "administration")));
        if (m.has("monitoring")) dm.add("MonitoringParameters", obj("MonitoringParameter", Data.l(m, "monitoring")));
        if (m.has("contraindications")) dm.add("Contraindications", obj("ContraIndication", named(m, "contraindications", false)));
        if (m.has("interactions")) dm.add("Interactions", obj("Interaction", named(m, "interactions", false),
                "Text", children(String.join("; ", Data.l(m, "interactions")))));
        if (m.has("adverseReactions")) dm.add("AdverseReactions", obj("AdverseReaction", named(m, "adverseReactions", true)));
        if (m.has("classifications")) {
            List<Object> classes = new ArrayList<>();
            for (String c : Data.l(m, "classifications")) classes.add(obj("Class", List.of(obj("Name", c)), "Text", children(c)));
            dm.add("Classifications", obj("Classification", classes));
        }
        if (m.has("precautions")) dm.add("Precautions", obj("Precaution", named(m, "precautions", true)));
        if (m.has("dosage")) dm.add("Dosage", text(s(m, "dosage")));
        if (m.has("products")) dm.add("Products", text(s(m, "products")));
        if (au && m.has("counsels")) dm.add("Counsels", obj("Counsel", texts(m, "counsels")));
        if (au && m.has("modeOfActions")) dm.add("ModeOfActions", obj("ModeOfAction", texts(m, "modeOfActions")));
        if (au && m.has("practicePoints")) dm.add("PracticePoints", obj("PracticePoint", texts(m, "practicePoints")));
        ex.ok(obj("doc", obj("eid", it.eid, "title", it.title, "contenttype", it.type, "tradeNames", it.raw.get("tradeNames"),
                "content", obj("#children", List.of(obj("DrugMonograph", dm))))));
    }

    private static JsonObject children(String text) {
        return obj("#children", List.of(text));
    }

    private static JsonObject text(String text) {
        return obj("Text", children(text));
    }

    private static List<Object> named(JsonObject m, String key, boolean withText) {
        List<Object> out = new ArrayList<>();
        for (String v : Data.l(m, key)) out.add(withText ? obj("Name", v, "Text", children(v)) : obj("Name", v));
        return out;
    }

    private static List<Object> texts(JsonObject m, String key) {
        List<Object> out = new ArrayList<>();
        for (String v : Data.l(m, key)) out.add(text(v));
        return out;
    }

    /**
     * POST service/citations?start&rows with {"eid":[..],"contenttype":[..]}: {"citations":[..],
     * "numberfound":N} in the CitationContentItem shape; unknown eids are skipped.
     */
    void citations(Ex ex) throws Exception {
        JsonObject b = ex.jsonObj();
        List<Data.Item> found = new ArrayList<>();
        for (String eid : Data.l(b, b.has("eid") ? "eid" : "eids")) if (server.data.item(eid) != null) found.add(server.data.item(eid));
        int start = Math.max(0, ex.intParam("start", 0));
        int rows = Math.max(1, ex.intParam("rows", 10));
        JsonArray out = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + rows); i++) {
            Data.Item it = found.get(i);
            out.add(obj("eid", it.eid, "contentType", it.type, "contenttype", it.type, "itemtitle", it.title,
                    "exactitemtitle", it.title, "sourcetitle", it.sourceTitle, "srctitle", it.sourceTitle, "srctype", it.code,
                    "hubEid", it.hubEid, "hubeid", it.hubEid, "copyright", it.copyright(), "copyrightyr", it.year(),
                    "authfull", it.authors, "authors_t", String.join("; ", it.authors), "pgfirst", it.page(0),
                    "pglast", it.page(1), "volume", it.str("volume"), "issue", it.str("issue"),
                    "ngcsynthesisurl", it.str("url"), "pdfeid", it.flag("pdf") ? it.eid : null, "pubdate", it.pub,
                    "refimage", Data.l(it.raw, "refimage"), "subjmain", it.subjects, "summary_s", it.summary));
        }
        ex.ok(obj("citations", out, "numberfound", found.size()));
    }

    /** GET service/util/content/codeTypeMap: eid prefix -> content type name. */
    void codeTypeMap(Ex ex) throws Exception {
        ex.ok(server.data.codeTypeMap.deepCopy());
    }

    /** GET service/content/url/static/{type}?eid&path: {authenticatedStoreUrl, eid, hubEid}. */
    void staticUrl(Ex ex) throws Exception {
        Data.Item it = item(ex.param("eid"));
        String url = ex.group(1).contains("video") ? videoUrl(it.eid, "MEDIUM") : imageUrl(it.eid, false);
        ex.ok(obj("authenticatedStoreUrl", url, "eid", it.eid, "hubEid", or(it.hubEid, it.eid)));
    }

    /** GET service/content/url/video/{eid}: {"HIGH":{..},"MEDIUM":{..},"LOW":{..},"VIDEO_POSTER":{..}}. */
    void videoUrls(Ex ex) throws Exception {
        Data.Item it = item(ex.group(1));
        if (!it.type.equals("VIDEO") && !it.type.equals("NURSING_SKILLS")) throw new Ex.Fail(404, "Not a video: " + it.eid);
        JsonObject out = new JsonObject();
        for (String q : List.of("HIGH", "MEDIUM", "LOW")) {
            out.add(q, obj("authenticatedStoreUrl", videoUrl(it.eid, q), "eid", it.eid, "hubEid", or(it.hubEid, it.eid)));
        }
        out.add("VIDEO_POSTER", obj("authenticatedStoreUrl", imageUrl(it.eid, false), "eid", it.eid, "hubEid", or(it.hubEid, it.eid)));
        ex.ok(out);
    }

    /** GET service/content/imageByEntitlement/{id}?thumbnail: {authenticatedStoreUrl, eid, hubEid}. */
    void imageUrl(Ex ex) throws Exception {
        // A clinical overview image is asked for as "{overview eid}-{image id}-annotated".
        String id = ex.group(1);
        for (Data.Item co : server.data.items) {
            if (id.startsWith(co.eid + "-") && id.endsWith("-annotated")) id = id.substring(co.eid.length() + 1, id.length() - 10);
        }
        Data.Item it = item(id);
        ex.ok(obj("authenticatedStoreUrl", imageUrl(it.eid, ex.boolParam("thumbnail", false)), "eid", it.eid,
                "hubEid", or(it.hubEid, it.eid)));
    }

    private String imageUrl(String id, boolean thumbnail) {
        return server.baseUrl() + "media/image/" + id + ".png?size=" + (thumbnail ? 64 : 256);
    }

    private String videoUrl(String eid, String quality) {
        return server.baseUrl() + "media/video/" + eid + "/" + quality;
    }

    /** GET media/image/{id}.png?size: a generated placeholder PNG. */
    void imageFile(Ex ex) throws Exception {
        int size = Math.min(1024, Math.max(8, ex.intParam("size", 256)));
        ex.send(200, "image/png", Data.png(ex.group(1), size));
    }

    /** GET media/video/{eid}/{quality}: placeholder bytes only; not a playable video. */
    void videoFile(Ex ex) throws Exception {
        item(ex.group(1));
        ex.send(200, "video/mp4", ("placeholder video " + ex.group(1) + " " + ex.group(2)).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * GET service/content/pdf/watermarked/{eid}.pdf?locale: needs an active session (else 902) and an
     * item with "pdf": true (else 404); a generated PDF watermarked with the user and account.
     */
    void pdf(Ex ex) throws Exception {
        State.Session s = Auth.requireSession(server, ex);
        Data.Item it = item(ex.group(1));
        if (!it.flag("pdf")) throw new Ex.Fail(404, "No PDF for " + it.eid);
        JsonObject path = s.user.path(s.pathId);
        List<String> lines = new ArrayList<>(List.of(it.title, or(it.sourceTitle, ""), "",
                "Watermarked for " + s.user.displayName() + (path == null ? "" : " (" + s(path, "account_name") + ")")
                        + " on " + LocalDate.now() + ", locale " + ex.param("locale", "en_US"), ""));
        if (it.summary != null) lines.add(it.summary);
        for (Data.Sec sec : it.sections) {
            lines.add("");
            lines.add(sec.title());
            lines.addAll(sec.text());
        }
        ex.header("Content-Disposition", "attachment; filename=\"" + it.eid + ".pdf\"");
        ex.send(200, "application/pdf", Data.pdf(lines.subList(0, Math.min(lines.size(), 40))));
    }
}

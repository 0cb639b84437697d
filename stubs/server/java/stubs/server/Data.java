// Stand-in replacement for the app's HTTP server: loads the data set and holds shared JSON helpers.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

final class Data {

    /** A section of an item: paragraphs and/or subsections (clinical overviews use subsections). */
    record Sec(String id, String title, List<String> text, List<Sub> subs) {}

    /** A subsection: a titled bullet list, with an optional link {text, href} and reference id. */
    record Sub(String id, String title, List<String> items, JsonObject link, String ref) {}

    static final class Item {
        final JsonObject raw;
        final String eid, type, code, title, sourceTitle, hubEid, summary, index, lang;
        final long pub, revised;
        final List<String> subjects, products, aliases, authors, authorg;
        final List<Sec> sections;
        final String text;

        Item(JsonObject o, Map<String, String> typeCodes) {
            raw = o;
            eid = s(o, "eid");
            type = s(o, "type");
            code = typeCodes.getOrDefault(type, type);
            title = s(o, "title");
            sourceTitle = s(o, "sourceTitle");
            hubEid = s(o, "hubEid");
            summary = s(o, "summary");
            index = or(s(o, "index"), "GLOBAL");
            lang = or(s(o, "lang"), "en");
            pub = ms(s(o, "pubdate"));
            revised = ms(or(s(o, "revised"), s(o, "pubdate")));
            subjects = l(o, "subjects");
            products = l(o, "products");
            aliases = l(o, "aliases");
            authors = l(o, "authors");
            authorg = l(o, "authorg");
            sections = o.has("monograph") ? monographSections(o.getAsJsonObject("monograph")) : sections(o);
            StringBuilder sb = new StringBuilder();
            for (String t : List.of(or(title, ""), or(sourceTitle, ""), or(summary, ""))) sb.append(t).append('\n');
            for (String t : aliases) sb.append(t).append('\n');
            for (String t : l(o, "tradeNames")) sb.append(t).append('\n');
            for (String t : l(o, "ref")) sb.append(t).append('\n');
            for (Sec sec : sections) sb.append(sectionText(sec)).append('\n');
            text = sb.toString().toLowerCase(Locale.ROOT);
        }

        String str(String k) {
            return s(raw, k);
        }

        boolean flag(String k) {
            return raw.has(k) && raw.get(k).getAsBoolean();
        }

        String year() {
            return or(s(raw, "copyrightYear"), pub > 0 ? String.valueOf(LocalDate.ofEpochDay(pub / 86_400_000L).getYear()) : null);
        }

        String copyright() {
            return "\u00a9 " + or(year(), "2024") + " Stand-in Medical Publishing";
        }

        /** Pages "301-334" split into first and last page. */
        String page(int part) {
            String p = s(raw, "pages");
            if (p == null) return null;
            String[] bits = p.split("-");
            return part < bits.length ? bits[part] : null;
        }

        boolean entitled(String product) {
            return product == null || products.isEmpty() || products.contains(product);
        }
    }

    static final class User {
        final JsonObject raw;
        final String username, password, userId;
        final List<String> products, personas;
        final List<JsonObject> paths = new ArrayList<>();
        final boolean anonymous;

        User(JsonObject o, boolean anonymous) {
            raw = o;
            this.anonymous = anonymous;
            username = s(o, "username");
            password = s(o, "password");
            userId = s(o, "user_id");
            products = l(o, "products");
            personas = l(o, "personas");
            if (o.has("paths")) for (JsonElement p : o.getAsJsonArray("paths")) paths.add(p.getAsJsonObject());
        }

        JsonObject path(String id) {
            for (JsonObject p : paths) if (p.get("id").getAsString().equals(id)) return p;
            return null;
        }

        String displayName() {
            return (or(s(raw, "first_name"), "") + " " + or(s(raw, "last_name"), "")).trim();
        }
    }

    final Path dir;
    final List<User> users = new ArrayList<>();
    final List<JsonObject> shibboleth = new ArrayList<>();
    final double creditPerItem;
    final List<Item> items = new ArrayList<>();
    final Map<String, Item> byEid = new LinkedHashMap<>();
    final List<JsonObject> dictionary = new ArrayList<>();
    final JsonObject codeTypeMap;
    final Map<String, String> typeCodes = new LinkedHashMap<>();

    Data(Path dir) throws IOException {
        this.dir = dir;
        JsonObject u = read("users.json");
        creditPerItem = u.has("cmeCreditPerItem") ? u.get("cmeCreditPerItem").getAsDouble() : 0.5;
        for (JsonElement e : u.getAsJsonArray("users")) users.add(new User(e.getAsJsonObject(), false));
        for (JsonElement e : u.getAsJsonArray("shibboleth")) shibboleth.add(e.getAsJsonObject());
        JsonObject c = read("content.json");
        for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("typeCodes").entrySet())
            typeCodes.put(e.getKey(), e.getValue().getAsString());
        for (JsonElement e : c.getAsJsonArray("items")) {
            Item it = new Item(e.getAsJsonObject(), typeCodes);
            items.add(it);
            byEid.put(it.eid, it);
        }
        for (JsonElement e : c.getAsJsonArray("dictionary")) dictionary.add(e.getAsJsonObject());
        codeTypeMap = c.getAsJsonObject("codeTypeMap");
    }

    JsonObject read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    String page(String name) throws IOException {
        return Files.readString(dir.resolve("pages").resolve(name), StandardCharsets.UTF_8);
    }

    Item item(String eid) {
        return eid == null ? null : byEid.get(eid);
    }

    User user(String name) {
        if (name == null) return null;
        for (User u : users) {
            if (name.equalsIgnoreCase(u.username) || name.equalsIgnoreCase(s(u.raw, "email"))
                    || name.equals(u.userId) || name.equals(s(u.raw, "internal_id"))
                    || name.equalsIgnoreCase(u.displayName())) return u;
        }
        return null;
    }

    /** Short content type code (BK, JL, ACO ...) for a code or type name; unknown values pass through. */
    String code(String typeOrCode) {
        return typeCodes.getOrDefault(typeOrCode, typeOrCode);
    }

    // ---- section building -------------------------------------------------------------------

    private static List<Sec> sections(JsonObject o) {
        List<Sec> out = new ArrayList<>();
        if (!o.has("sections")) return out;
        for (JsonElement e : o.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            List<Sub> subs = new ArrayList<>();
            if (s.has("subsections")) {
                for (JsonElement se : s.getAsJsonArray("subsections")) {
                    JsonObject so = se.getAsJsonObject();
                    subs.add(new Sub(s(so, "id"), s(so, "title"), l(so, "items"),
                            so.has("link") ? so.getAsJsonObject("link") : null, s(so, "ref")));
                }
            }
            out.add(new Sec(s(s, "id"), s(s, "title"), l(s, "text"), subs));
        }
        return out;
    }

    /** Monograph key, its section title, and whether it is a list; ids are the app's scroll ids. */
    static final String[][] MONOGRAPH_PARTS = {
            {"description", "Monograph", "Monograph"}, {"indications", "Indications", "Indications"},
            {"administration", "Administration", "Administration"},
            {"monitoring", "MonitoringParameters", "Monitoring Parameters"},
            {"contraindications", "Contraindications", "Contraindications"},
            {"interactions", "Interactions", "Interactions"}, {"adverseReactions", "AdverseReactions", "Adverse Reactions"},
            {"classifications", "Classifications", "Classifications"}, {"precautions", "Precautions", "Precautions"},
            {"dosage", "Dosage", "Dosage"}, {"counsels", "Counselling", "Counselling"},
            {"products", "Products", "Products"}, {"modeOfActions", "ModeOfActions", "Mode of Action"},
            {"practicePoints", "PracticePoints", "Practice Points"}};

    private static List<Sec> monographSections(JsonObject m) {
        List<Sec> out = new ArrayList<>();
        for (String[] part : MONOGRAPH_PARTS) {
            if (!m.has(part[0])) continue;
            List<String> text = m.get(part[0]).isJsonArray() ? l(m, part[0]) : List.of(s(m, part[0]));
            out.add(new Sec(part[1], part[2], text, List.of()));
        }
        return out;
    }

    static String sectionText(Sec s) {
        StringBuilder sb = new StringBuilder(or(s.title(), "")).append('\n');
        for (String t : s.text()) sb.append(t).append('\n');
        for (Sub sub : s.subs()) {
            sb.append(or(sub.title(), "")).append('\n');
            for (String t : sub.items()) sb.append(t).append('\n');
        }
        return sb.toString();
    }

    // ---- JSON helpers -----------------------------------------------------------------------

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static List<String> l(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return Collections.emptyList();
        JsonElement e = o.get(k);
        if (!e.isJsonArray()) return List.of(e.getAsString());
        List<String> out = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        return out;
    }

    static String or(String a, String b) {
        return a == null || a.isEmpty() ? b : a;
    }

    static JsonArray arr(Collection<?> values) {
        JsonArray a = new JsonArray();
        for (Object v : values) a.add(StubServer.GSON.toJsonTree(v));
        return a;
    }

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) return;
        if (v instanceof Collection<?> c) o.add(k, arr(c));
        else o.add(k, v instanceof JsonElement je ? je : StubServer.GSON.toJsonTree(v));
    }

    /** yyyy-MM-dd (or epoch milliseconds) to epoch milliseconds; 0 when absent. */
    static long ms(String date) {
        if (date == null || date.isEmpty()) return 0;
        if (date.chars().allMatch(Character::isDigit)) return Long.parseLong(date);
        return LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    static List<String> tokens(String q) {
        List<String> out = new ArrayList<>();
        if (q == null) return out;
        for (String t : q.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (!t.isEmpty()) out.add(t);
        return out;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- placeholder media ------------------------------------------------------------------

    /** A small valid PNG: a colour derived from the seed with a white diagonal band. */
    static byte[] png(String seed, int size) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int h = seed.hashCode();
        g.setColor(new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, size, size);
        g.setColor(Color.WHITE);
        for (int i = 0; i < size; i++) g.fillRect(i, i, Math.max(1, size / 16), 1);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A small valid one-page PDF showing the given lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 60 760 Td 15 TL\n");
        List<String> wrapped = new ArrayList<>();
        for (String line : lines) {
            String rest = line;
            while (rest.length() > 90) {
                int cut = rest.lastIndexOf(' ', 90);
                cut = cut <= 0 ? 90 : cut;
                wrapped.add(rest.substring(0, cut));
                rest = rest.substring(cut).trim();
            }
            wrapped.add(rest);
        }
        for (String line : wrapped.subList(0, Math.min(wrapped.size(), 45))) {
            String safe = line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            text.append('(').append(safe).append(") '\n");
        }
        text.append("ET\n");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}

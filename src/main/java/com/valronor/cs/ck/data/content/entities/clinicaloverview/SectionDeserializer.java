/*
 * Gson deserializer that builds a Subsection from one subsection's JSON: the header from "h3"
 * children and the entry list from the first "ul" child under "section". The recursive buildEntry
 * walks objects key by key and arrays index by index, adding one level per array. It emits an
 * entry wherever an object carries "text". Header and entries each get their own Attrs, which
 * buildEntry overwrites in place from the "attrs" objects it passes.
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * Transforms all nested children which exist recursively into a flat list of properly
 * nested {@link EntryViewModel} objects while preserving their type and level.
 */
public class SectionDeserializer implements JsonDeserializer<Subsection>
{
    private static final String SECTION_TAG  = "section";
    private static final String CHILDREN_TAG = "children";
    private static final String SPAN_TAG = "span";
    private static final String HREF_TAG = "href";
    private static final String H3_TAG   = "h3";
    private static final String P_TAG    = "p";
    private static final String UL_TAG   = "ul";
    private static final String A_TAG    = "a";
    private static final String ATTRS    = "attrs";
    private static final String TEXT_TAG = "text";

    private static final String TABLE_TAG = "table";

    /**
     * type is the key the node was found under, or null for an array element; level counts
     * enclosing arrays; currentPosition is the node's index in its nearest array. Primitives,
     * nulls and objects that hold a "table" key add nothing, and nothing under them is visited.
     */
    private void buildEntry(ArrayList<EntryViewModel> parentList,
                            String type,
                            JsonElement jsonObject,
                            int level,
                            int currentPosition,
                            Attrs attrs)
    {
        Gson gson = new GsonBuilder().create();
        if(jsonObject.isJsonObject() && !jsonObject.getAsJsonObject().has(TABLE_TAG)) {
            JsonObject tmpObject = jsonObject.getAsJsonObject();
            // Copies four fields into the shared Attrs, so the last attrs visited anywhere in the
            // walk wins, link attrs included. The shared object keeps its id and href.
            if (tmpObject.has(ATTRS) && attrs != null) {
                Attrs sectionAttrs = gson.fromJson(tmpObject.getAsJsonObject(ATTRS), Attrs.class);
                attrs.classX = sectionAttrs.classX;
                attrs.datalevel = sectionAttrs.datalevel;
                attrs.dataRefId = sectionAttrs.dataRefId;
                attrs.dataAnchorPin = sectionAttrs.dataAnchorPin;
            }
            // A node without text is a container. Each member is visited with its key as type but
            // the same level and position, so wrapping inside an object never changes where text
            // lands.
            if (!tmpObject.has(TEXT_TAG)) {
                for (Map.Entry<String, JsonElement> entry : tmpObject.entrySet()) {
                    buildEntry(parentList, entry.getKey(), entry.getValue(), level, currentPosition, attrs);
                }
            } else {
                String label = tmpObject.getAsJsonPrimitive(TEXT_TAG).getAsString();
                // Text at a nonzero position whose type is not "p" or "a" joins the last entry,
                // if there is one. Spans "Foo" then "bar" give one entry, "Foo bar".
                if (currentPosition != 0 && !P_TAG.equals(type) && !A_TAG.equals(type)
                        && !parentList.isEmpty()) {
                    EntryViewModel parentEntry = parentList.get(parentList.size() - 1);
                    parentEntry.label += " " + label;
                } else {
                    EntryViewModel entryViewModel = new EntryViewModel(type, label, level);
                    // A link becomes a sub-entry of the last entry, with its own parsed attrs. An
                    // "a" with no earlier entry becomes an entry of its own.
                    if (A_TAG.equals(type)) {
                        if (tmpObject.has(ATTRS)) {
                            entryViewModel.attrs = gson.fromJson(tmpObject.getAsJsonObject(ATTRS), Attrs.class);
                        }
                        if (parentList.isEmpty()) {
                            parentList.add(entryViewModel);
                        } else {
                            EntryViewModel parentEntry = parentList.get(parentList.size() - 1);
                            parentEntry.addSubEntry(entryViewModel);
                        }
                    } else {
                        parentList.add(entryViewModel);
                    }
                }
            }
        } else if (jsonObject.isJsonArray()) {
            JsonArray jsonArray = jsonObject.getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                buildEntry(parentList, null, jsonArray.get(i), level + 1, i, attrs);
            }
        }
    }

    /**
     * Reads only the "section" object; without it the result has an empty header, no entries and a
     * blank Attrs. Children are scanned in order, and a child with neither "h3" nor "ul" is
     * skipped. The first "ul" fills the entries and ends the scan, so any children after it are
     * ignored.
     */
    @Override
    public Subsection deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context)
            throws JsonParseException
    {
        ArrayList<EntryViewModel> entries         = new ArrayList<>();
        Attrs                     sectionAttrs    = new Attrs();
        // Becomes the Subsection's attrs. It is parsed from the section's own attrs when present,
        // then class, data-level, data-refid and data-anchor-pin are overwritten by any attrs met
        // inside the ul.
        Attrs                     baseSectionAttr = new Attrs();
        ArrayList<EntryViewModel> tmpEntries      = new ArrayList<>();
        SectionHeader             header          = new SectionHeader();

        if (jsonElement.getAsJsonObject().has(SECTION_TAG)) {
            if (jsonElement.getAsJsonObject().getAsJsonObject(SECTION_TAG).has(ATTRS)) {
                baseSectionAttr = new GsonBuilder().create().fromJson(jsonElement.getAsJsonObject().getAsJsonObject(SECTION_TAG).getAsJsonObject(ATTRS), Attrs.class);
            }
            for (JsonElement childTag : jsonElement.getAsJsonObject().getAsJsonObject(SECTION_TAG).getAsJsonArray(CHILDREN_TAG)) {
                if (childTag.getAsJsonObject().has(H3_TAG)) {
                    buildEntry(tmpEntries, null, childTag.getAsJsonObject().get(H3_TAG), 0, 0, sectionAttrs);
                    // Example: an h3 holding a span "Dosing" and then a link gives one entry,
                    // "Dosing", with the link as its sub-entry. The header text becomes "Dosing"
                    // and the link goes into the header references.
                    StringBuilder textBuilder = new StringBuilder();
                    for (EntryViewModel entry : tmpEntries) {
                        textBuilder.append(entry.label);
                        header.addReferences(entry.subentrys);

                    }
                    header.attrs = sectionAttrs;
                    header.text = textBuilder.toString();
                }
                if (childTag.getAsJsonObject().has(UL_TAG)) {
                    buildEntry(entries, null, childTag.getAsJsonObject().get(UL_TAG), 0, 0, baseSectionAttr);
                    break;
                }
            }
        }
        return new Subsection(header, entries, baseSectionAttr);
    }

}

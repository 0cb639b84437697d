/*
 * gson-fire hook run before a SectionHeader is deserialized. It works on the object returned by
 * GsonUtils.flattenObject: it removes the "children" array and adds a "text" property read from
 * the span text of the first child.
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import android.util.Log;

import com.valronor.cs.ck.data.utils.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.gsonfire.PreProcessor;

public class SectionHeaderPreProcessor implements PreProcessor<SectionHeader>{

    @Override
    public void preDeserialize(Class<? extends SectionHeader> type, JsonElement json, Gson gson) {
        JsonObject flattenedSection = GsonUtils.flattenObject(json.getAsJsonObject());
        JsonElement children = flattenedSection.remove("children");
        if (children != null) {
            try {
                String sectionText = children.getAsJsonArray().get(0).getAsJsonObject().get("span").getAsJsonObject().get("text").getAsString();
                flattenedSection.addProperty("text", sectionText);
            } catch (NullPointerException e) {
                Log.e(SectionHeaderPreProcessor.class.getSimpleName(), "preDeserialize: " + flattenedSection.toString(), e);
                flattenedSection.addProperty("text", "");
            }
        }

    }
}

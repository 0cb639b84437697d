/*
 * gson-fire hook run before a Section is deserialized. It moves the first element of "children"
 * into a "title" property. When children holds exactly one element that wraps a "section" object,
 * the inner section's flattened object is used instead, so one wrapper level is skipped.
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.valronor.cs.ck.data.utils.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.gsonfire.PreProcessor;

public class SectionPreProcessor implements PreProcessor<Section> {
    @Override
    public void preDeserialize(Class<? extends Section> sectionType, JsonElement json, Gson gson) {
        JsonObject sectionObject = GsonUtils.flattenObject(json.getAsJsonObject());

        JsonArray jsonArray = sectionObject.getAsJsonArray("children");

        if (jsonArray.size() == 1
                && jsonArray.get(0).getAsJsonObject().has("section")) {
            JsonObject sectionArray = jsonArray.get(0).getAsJsonObject().getAsJsonObject("section");
            sectionObject = GsonUtils.flattenObject(sectionArray);
            jsonArray = sectionObject.getAsJsonArray("children");
        }

        // remove(0) takes the title out of children, so only the remaining elements are left as
        // subsections.
        sectionObject.add("title", jsonArray.remove(0));
    }
}

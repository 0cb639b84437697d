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
        JsonObject sectionObject = GsonUtils.flattenObject(json.d());

        JsonArray jsonArray = sectionObject.t("children");

        if (jsonArray.size() == 1
                && jsonArray.o(0).d().z("section")) {
            JsonObject sectionArray = jsonArray.o(0).d().x("section");
            sectionObject = GsonUtils.flattenObject(sectionArray);
            jsonArray = sectionObject.t("children");
        }

        sectionObject.n("title", jsonArray.p(0));
    }
}

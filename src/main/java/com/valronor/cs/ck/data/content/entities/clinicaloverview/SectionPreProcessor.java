package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import com.valronor.cs.ck.data.utils.GsonUtils;
import com.google.gson.f_2;
import com.google.gson.i_2;
import com.google.gson.l_2;
import com.google.gson.n;

import g.b.e_2;

public class SectionPreProcessor implements e_2<Section> {
    @Override
    public void preDeserialize(Class<? extends Section> sectionType, l_2 json, f_2 gson) {
        n sectionObject = GsonUtils.flattenObject(json.d());

        i_2 jsonArray = sectionObject.t("children");

        if (jsonArray.size() == 1
                && jsonArray.o(0).d().z("section")) {
            n sectionArray = jsonArray.o(0).d().x("section");
            sectionObject = GsonUtils.flattenObject(sectionArray);
            jsonArray = sectionObject.t("children");
        }

        sectionObject.n("title", jsonArray.p(0));
    }
}

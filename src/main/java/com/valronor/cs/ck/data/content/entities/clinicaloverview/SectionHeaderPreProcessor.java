package com.valronor.cs.ck.data.content.entities.clinicaloverview;

import android.util.Log;

import com.valronor.cs.ck.data.utils.GsonUtils;
import com.google.gson.f_2;
import com.google.gson.l_2;
import com.google.gson.n;

import g.b.e_2;

public class SectionHeaderPreProcessor implements e_2<SectionHeader>{

    @Override
    public void preDeserialize(Class<? extends SectionHeader> type, l_2 json, f_2 gson) {
        n flattenedSection = GsonUtils.flattenObject(json.d());
        l_2 children = flattenedSection.A("children");
        if (children != null) {
            try {
                String sectionText = children.c().o(0).d().s("span").d().s("text").h();
                flattenedSection.o("text", sectionText);
            } catch (NullPointerException e) {
                Log.e(SectionHeaderPreProcessor.class.getSimpleName(), "preDeserialize: " + flattenedSection.toString(), e);
                flattenedSection.o("text", "");
            }
        }

    }
}

/*
 * Gson-mapped drug monograph with one field per section, turned into search snippets by
 * getSnippets. Each non-null, non-empty section becomes one Snippet tagged with the given eid, a
 * fixed section index and a scroll id naming the section. Text sections use their toString, while
 * list sections are joined by getFormattedList into at most seven HTML lines. The result follows
 * the order of the checks in getSnippets, not the index numbers.
 */
package com.valronor.cs.ck.data.content.entities;

import com.valronor.cs.ck.data.content.entities.custom.CustomAdministrationString;
import com.valronor.cs.ck.data.content.entities.custom.CustomAdverseReactionsString;
import com.valronor.cs.ck.data.content.entities.custom.CustomAuString;
import com.valronor.cs.ck.data.content.entities.custom.CustomInteractionsString;
import com.valronor.cs.ck.data.content.entities.custom.CustomMonographString;
import com.valronor.cs.ck.data.content.entities.custom.CustomPrecautionsString;
import com.valronor.cs.ck.data.content.entities.custom.CustomString;
import com.valronor.cs.ck.data.search.entities.Contraindications;
import com.valronor.cs.ck.data.search.entities.MonitoringParameters;
import com.valronor.cs.ck.data.search.entities.Snippet;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DrugMonograph {

    /**
     * Caps each list section at seven entries; a list of ten indications shows only its first
     * seven.
     */
    private static final int MAX_LINES = 7;

    /**
     * Each section maps to a capitalized JSON key. A key absent from the payload leaves its field
     * null, which getSnippets treats as a missing section.
     */
    @Expose
    @SerializedName("Administration")
    private CustomAdministrationString administration;
    @Expose
    @SerializedName("AdverseReactions")
    private CustomAdverseReactionsString adverseReactions;
    @Expose
    @SerializedName("Classifications")
    private Classifications classifications;
    @Expose
    @SerializedName("Contraindications")
    private Contraindications contraindications;
    @Expose
    @SerializedName("Counsels")
    private Counsels counsels;
    @Expose
    @SerializedName("Dosage")
    private CustomAuString dosage;
    @Expose
    @SerializedName("Indications")
    private Indications indications;
    @Expose
    @SerializedName("Interactions")
    private CustomInteractionsString interactions;
    @Expose
    @SerializedName("ModeOfActions")
    private ModeOfActions modeOfActions;
    @Expose
    @SerializedName("MonitoringParameters")
    private MonitoringParameters monitoringParameters;
    @Expose
    @SerializedName("Monograph")
    private CustomMonographString monograph;
    @Expose
    @SerializedName("PracticePoints")
    private PracticePoints practicePoints;
    @Expose
    @SerializedName("Precautions")
    private CustomPrecautionsString precautions;
    @Expose
    @SerializedName("Products")
    private CustomAuString products;

    /**
     * Appends each item's toString followed by <br> for the first min(size, 7) items, so the
     * result ends with <br>. For example, three items a, b, c give "a<br>b<br>c<br>". A list that
     * CollectionUtils does not report as non-empty yields the empty string.
     */
    private static <V> String getFormattedList(List<V> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size() && i < MAX_LINES; i++) {
                builder.append(list.get(i).toString());
                builder.append("<br>");
            }
            return builder.toString();
        } else {
            return "";
        }
    }

    /**
     * Every section is null-checked before isEmpty, so absent JSON keys are skipped rather than
     * dereferenced, and the result may be an empty list. The fourteen sections use indexes 0 to
     * 13, each once, but in the order 0, 12, 8, 1, 2, 3, 4, 5, 6, 7, 9, 10, 13, 11. The returned
     * list is therefore not sorted by index.
     */
    public List<Snippet> getSnippets(String eid) {
        List<Snippet> snippets = new ArrayList<>();
        if (monograph != null && !monograph.isEmpty()) {
            snippets.add(new Snippet.Builder().setStringIndex(0).setSnippet(monograph.toString()).setEid(eid).setScrollId("Monograph").build());
        }
        if (modeOfActions != null && !modeOfActions.isEmpty()) {
            // List sections such as this one go through getFormattedList and are capped at seven
            // lines, whereas text sections like the monograph are passed whole via toString.
            snippets.add(new Snippet.Builder().setStringIndex(12).setSnippet(getFormattedList(modeOfActions.getModeOfAction())).setEid(eid).setScrollId("ModeOfActions").build());
        }
        if (precautions != null && !precautions.isEmpty()) {
            snippets.add(new Snippet.Builder().setStringIndex(8).setSnippet(precautions.toString()).setEid(eid).setScrollId("Precautions").build());
        }
        if (indications != null && !indications.isEmpty()) {
            snippets.add(new Snippet.Builder().setStringIndex(1).setSnippet(getFormattedList(indications.getIndication())).setEid(eid).setScrollId("Indications").build());
        }
        if (administration != null && !administration.isEmpty()) {
            snippets.add(new Snippet.Builder().setStringIndex(2).setSnippet(administration.toString()).setEid(eid).setScrollId("Administration").build());
        }
        if (monitoringParameters != null && !monitoringParameters.isEmpty()) {
            snippets.add(new Snippet.Builder().setStringIndex(3).setSnippet(getFormattedList(monitoringParameters.getMonitoringParameter())).setEid(eid).setScrollId("MonitoringParameters").build());
        }
        if (contraindications != null && !contraindications.isEmpty()) {
            snippets.add(new Snippet.Builder().setStringIndex(4).setSnippet(getFormattedList(contraindications.getContraIndication())).setEid(eid).setScrollId("Contraindications").build());
        }
        if (interactions != null && !interactions.isEmpty()) {
            snippets.add(new Snippet.Builder().setStringIndex(5).setSnippet(interactions.toString()).setEid(eid).setScrollId("Interactions").build());
        }
        if (adverseReactions != null && !adverseReactions.isEmpty()) {
            snippets.add(new Snippet.Builder().setStringIndex(6).setSnippet(adverseReactions.toString()).setEid(eid).setScrollId("AdverseReactions").build());
        }
        if (classifications != null && !classifications.isEmpty()) {
            snippets.add(new Snippet.Builder().setStringIndex(7).setSnippet(getFormattedList(classifications.getClassification())).setEid(eid).setScrollId("Classifications").build());
        }
        if (dosage != null && !dosage.isEmpty()) {
            snippets.add(new Snippet.Builder().setStringIndex(9).setSnippet(dosage.toString()).setEid(eid).setScrollId("Dosage").build());
        }
        if (counsels != null && !counsels.isEmpty()) {
            // The scroll id here is Counselling rather than the JSON key Counsels. Every other
            // section uses its SerializedName as its scroll id.
            snippets.add(new Snippet.Builder().setStringIndex(10).setSnippet(getFormattedList(counsels.getCounsel())).setEid(eid).setScrollId("Counselling").build());
        }
        if (practicePoints != null && !practicePoints.isEmpty()) {
            snippets.add(new Snippet.Builder().setStringIndex(13).setSnippet(getFormattedList(practicePoints.getPracticePoint())).setEid(eid).setScrollId("PracticePoints").build());
        }
        if (products != null && !products.isEmpty()) {
            snippets.add(new Snippet.Builder().setStringIndex(11).setSnippet(products.toString()).setEid(eid).setScrollId("Products").build());
        }
        return snippets;
    }
}

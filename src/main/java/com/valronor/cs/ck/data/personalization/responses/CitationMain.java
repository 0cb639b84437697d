/*
 * Wraps the citations array of a citation response, starting with an empty list so a payload
 * without that key still yields a non-null list.
 */
package com.valronor.cs.ck.data.personalization.responses;

import com.valronor.cs.ck.data.personalization.entities.CitationContentItem;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CitationMain {

    @Expose
    private List<CitationContentItem> citations;

    public CitationMain() {
        citations = new ArrayList<>();
    }

    public List<CitationContentItem> getContentItems() {
        return citations;
    }
}

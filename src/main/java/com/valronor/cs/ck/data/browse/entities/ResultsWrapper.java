/*
 * Carries one page of parsed browse rows of a single BrowseResult subtype together with the
 * server's total over all pages. Fewer loaded rows than totalResultCount means more pages exist.
 * result starts empty, so a response without it reads as no rows.
 */
package com.valronor.cs.ck.data.browse.entities;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of browse results and the total count over all pages.
 */
public class ResultsWrapper<T extends BrowseResult> {

    @Expose
    private int totalResultCount;

    @Expose
    private List<T> result = new ArrayList<>();

    public int getTotalResultCount() {
        return totalResultCount;
    }

    public List<T> getResult() {
        return result;
    }

    public void setTotalResultCount(int totalResultCount) {
        this.totalResultCount = totalResultCount;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }

}

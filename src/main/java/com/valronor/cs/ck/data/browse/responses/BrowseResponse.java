/*
 * Response body of a browse call, filled from JSON through Gson annotations. The facetCategory key
 * is exposed through getFacets. The type parameter fixes the result type held in the wrapper.
 */
package com.valronor.cs.ck.data.browse.responses;

import com.valronor.cs.ck.data.browse.entities.AlphaCount;
import com.valronor.cs.ck.data.browse.entities.BrowseResult;
import com.valronor.cs.ck.data.browse.entities.ResultsWrapper;
import com.valronor.cs.ck.data.facets.Facet;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrowseResponse<T extends BrowseResult> {

    @Expose
    private List<AlphaCount> alphaCount;
    @Expose
    @SerializedName("facetCategory")
    private List<Facet> facetCategory;
    @Expose
    private ResultsWrapper<T> resultsWrapper;

    public List<AlphaCount> getAlphaCount() {
        return alphaCount;
    }

    public List<Facet> getFacets() {
        return facetCategory;
    }

    /**
     * Returns the raw wrapper type, so callers lose the T element type.
     */
    public ResultsWrapper getResultsWrapper() {
        return resultsWrapper;
    }

    public void setAlphaCount(List<AlphaCount> alphaCount) {
        this.alphaCount = alphaCount;
    }
}

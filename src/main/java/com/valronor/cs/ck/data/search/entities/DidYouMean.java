/*
 * Gson-mapped "did you mean" block holding a message and a list of suggestions. When the message
 * equals DidYouMeanType.AMBIGUOUS and the list has entries, the first suggestion is taken as the
 * unambiguous query. In that case getUnambiguousQuery returns it instead of the caller's query,
 * and getStartIndex returns 1, so callers list the other suggestions from index 1. Otherwise they
 * get 0 and the original query.
 */
package com.valronor.cs.ck.data.search.entities;

import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class DidYouMean {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("suggestion")
    @Expose
    private List<String> suggestion = null;

    public String getMessage() {
        return message;
    }

    public int getStartIndex() {
        return hasUnambiguousQuery() ? 1 : 0;
    }

    public List<String> getSuggestion() {
        return suggestion;
    }

    public String getUnambiguousQuery(String query) {
        return hasUnambiguousQuery() ? suggestion.get(0) : query;
    }

    public boolean hasMessage() {
        return message != null;
    }

    /**
     * A "spelling" or null message never counts, even when suggestions exist.
     */
    public boolean hasUnambiguousQuery() {
        return DidYouMeanType.AMBIGUOUS.equals(message) && CollectionUtils.isNotEmpty(suggestion);
    }
}

/*
 * Read-only Gson model of search history: a list of SearchDay entries and a paging block, each
 * null when its key is missing.
 */
package com.valronor.cs.ck.data.search.responses;

import com.valronor.cs.ck.data.search.entities.Paging;
import com.valronor.cs.ck.data.search.entities.SearchDay;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchHistoryResponse {

  @SerializedName("results")
  @Expose
  private List<SearchDay> results;
  @SerializedName("paging")
  @Expose
  private Paging paging;

  public Paging getPaging() {
    return paging;
  }

  public List<SearchDay> getResults() {
    return results;
  }
}

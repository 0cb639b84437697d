/*
 * Holds one page of search results parsed from JSON, plus data attached after parsing through
 * setters: a dictionary definition, drug monograph, topic and the user's query. Paging assumes ten
 * results per page counted from start, so start 20 gives page 3, next start 30 and previous start
 * 10. getBestbet and getRefinements return null unless their has* check passes.
 */
package com.valronor.cs.ck.data.search.responses;

import com.valronor.cs.ck.data.content.entities.DrugMonograph;
import com.valronor.cs.ck.data.facets.Facet;
import com.valronor.cs.ck.data.search.entities.Bestbet;
import com.valronor.cs.ck.data.search.entities.DidYouMean;
import com.valronor.cs.ck.data.search.entities.Disambiguations;
import com.valronor.cs.ck.data.search.entities.Refinements;
import com.valronor.cs.ck.data.search.entities.ResultsAnalysis;
import com.valronor.cs.ck.data.search.entities.SearchContentItem;
import com.valronor.cs.ck.data.search.entities.Topic;
import com.valronor.cs.ck.data.search.entities.Topicpages;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SearchQueryResults {

  @SerializedName("numberfound")
  @Expose
  private int numberFound;
  @SerializedName("start")
  @Expose
  private int start;
  @SerializedName("results")
  @Expose
  private List<SearchContentItem> results = null;
  @SerializedName("facets")
  @Expose
  private List<Facet> facets = null;
  @SerializedName("didyoumean")
  @Expose private DidYouMean didYouMean;
  @SerializedName("disambiguations")
  @Expose private Disambiguations disambiguations;
  @SerializedName("topicpages")
  @Expose private Topicpages topicpages;
  @SerializedName("resultsanalysis")
  @Expose private ResultsAnalysis resultsanalysis;
  @SerializedName("bestbets")
  @Expose
  private List<Bestbet> bestbets = null;

  private DictionaryResponse mDictionaryResponse;
  private DrugMonograph mDrugMonographs;
  private String mUserQuery;
  private Topic mTopic;

  public Bestbet getBestbet() {
    if (this.hasBestbets()) {
      return bestbets.get(0);
    }

    return null;
  }

  /**
   * Counts results on this page, not numberFound; 0 when results is null.
   */
  public int getCurrentResultCount() {
    return results != null ? results.size() : 0;
  }

  public DictionaryResponse getDictionaryResponse() {
    return mDictionaryResponse;
  }

  public DidYouMean getDidYouMean() {
    return didYouMean;
  }

  public Disambiguations getDisambiguations() {
    return disambiguations;
  }

  public DrugMonograph getDrugMonographs() {
    return mDrugMonographs;
  }

  public List<Facet> getFacets() {
    return facets;
  }

  public int getNextStart() {
    return start + 10;
  }

  public int getNumberFound() {
    return numberFound;
  }

  /**
   * Integer division: start 0 to 9 is page 1, and start 25 is page 3.
   */
  public int getPageNumber() {
    //Eliminate fractions.
    return (int) (start / 10) + 1;
  }

  /**
   * Returns -10 when start is 0; isFirstPage tells that case apart.
   */
  public int getPreviousStart() {
    return start - 10;
  }

  public Refinements getRefinements() {
    if (this.hasRefinements()) {
      return resultsanalysis.getRefinements();
    }

    return null;
  }

  public List<SearchContentItem> getResults() {
    return results;
  }

  public ResultsAnalysis getResultsAnalysis() {
    return resultsanalysis;
  }

  public int getStart() {
    return start;
  }

  public Topic getTopic() {
    return mTopic;
  }

  public Topicpages getTopicpages() {
    return topicpages;
  }

  /**
   * Falls back to the raw user query unless a disambiguation is flagged and didYouMean exists.
   * hasDisambiguations can be true from disambiguations alone, and then the raw query is returned.
   */
  public String getUnambiguousQuery() {
    String userQuery = mUserQuery;

    if (this.hasDisambiguations() && didYouMean != null) {
      userQuery = didYouMean.getUnambiguousQuery(userQuery);
    }

    return userQuery;
  }

  public String getUserQuery() {
    return mUserQuery;
  }

  public boolean hasBestbets() {
    return CollectionUtils.isNotEmpty(bestbets);
  }

  public boolean hasDisambiguations() {
    // True when didYouMean carries a message or a disambiguations block is present.
    return ((didYouMean != null && didYouMean.getMessage() != null) || disambiguations != null);
  }

  public boolean hasNextPage() {
    // Compares against the total found: start 20 with numberFound 30 gives false, with 31 gives
    // true.
    return start + 10 < numberFound;
  }

  public boolean hasNursingDefinition() {
    return mDictionaryResponse != null &&
        CollectionUtils.isNotEmpty(mDictionaryResponse.getDocs());
  }

  public boolean hasRefinements() {
    return resultsanalysis != null &&
        resultsanalysis.getRefinements() != null &&
        CollectionUtils.isNotEmpty(resultsanalysis.getRefinements().getRelations());
  }

  public boolean hasTopicPage() {
    return mTopic != null && CollectionUtils.isNotEmpty(mTopic.getSnippetList());
  }

  public boolean isFirstPage() {
    return getPageNumber() == 1;
  }

  /**
   * Keeps the first occurrence of each item, as judged by SearchContentItem equals and hashCode,
   * and swaps in a new list. A list fetched earlier with getResults is not changed.
   */
  public void removeDuplicationResults() {
    if (CollectionUtils.isNotEmpty(results)) {
      //Remove Duplications but keep order
      results = new ArrayList<>(new LinkedHashSet<>(results));
    }
  }

  public void setDictionaryResponse(DictionaryResponse dictionaryResponse) {
    this.mDictionaryResponse = dictionaryResponse;
  }

  public void setDrugMonographs(DrugMonograph mDrugMonographs) {
    this.mDrugMonographs = mDrugMonographs;
  }

  public void setResults(List<SearchContentItem> results) {
    this.results = results;
  }

  /**
   * A null argument throws NullPointerException when unboxed into the int field.
   */
  public void setStart(Integer start) {
    this.start = start;
  }

  public void setTopic(Topic topic) {
    this.mTopic = topic;
  }

  public void setUserQuery(String userQuery) {
    this.mUserQuery = userQuery;
  }
}

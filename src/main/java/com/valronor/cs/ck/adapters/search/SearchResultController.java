/*
 * Turns a CombinedSearchResult into the Epoxy models of the search results page. The order of the
 * calls in buildModels is the order on screen: language selector, disambiguation, best bet, topic
 * card, nursing definition, one row per result, no-results notice, refinements and pager. The
 * single-instance models are fields replaced before each build by the generated helper. They are
 * added only when their addIf condition holds, and every click is forwarded to
 * SearchResultCallbacks.
 */
package com.valronor.cs.ck.adapters.search;

import com.airbnb.epoxy.TypedEpoxyController;
import com.valronor.cs.ck.adapters.search.model.BestbetsModel;
import com.valronor.cs.ck.adapters.search.model.DisambiguationModel;
import com.valronor.cs.ck.adapters.search.model.LanguageSelectorModelGenerated;
import com.valronor.cs.ck.adapters.search.model.NoResultsModelGenerated;
import com.valronor.cs.ck.adapters.search.model.NursingDefinitionModel;
import com.valronor.cs.ck.adapters.search.model.PagerModel;
import com.valronor.cs.ck.adapters.search.model.RefinementsModel;
import com.valronor.cs.ck.adapters.search.model.SearchResultModel;
import com.valronor.cs.ck.adapters.search.model.TopicModel;
import com.valronor.cs.ck.adapters.search.view.TopicCardView;
import com.valronor.cs.ck.data.search.entities.Bestbet;
import com.valronor.cs.ck.data.search.entities.CombinedSearchResult;
import com.valronor.cs.ck.data.search.entities.SearchContentItem;
import com.valronor.cs.ck.data.search.entities.Snippet;
import com.valronor.cs.ck.data.search.responses.SearchQueryResults;
import com.valronor.cs.ck.persona.ContentLocale;

import java.util.List;

/**
 * Epoxy controller that builds the models for the search results page
 */
public class SearchResultController extends TypedEpoxyController<CombinedSearchResult> {

  private final SearchResultCallbacks mCallbacks;
  /**
   * Auto models: the helper replaces each of these fields with a fresh instance and a fixed
   * negative id before every build, so they must not be assigned here.
   */
  LanguageSelectorModelGenerated languageSelector;
  NursingDefinitionModel nursingDefinition;
  BestbetsModel bestbets;
  NoResultsModelGenerated noResults;
  DisambiguationModel disambiguation;
  TopicModel topic;
  RefinementsModel refinements;
  PagerModel page;
  /**
   * Read only during buildModels, so a change through setLanguages takes effect at the next build.
   */
  private List<ContentLocale> mLanguages;
  private CombinedSearchResult prevData;

  public SearchResultController(SearchResultCallbacks callbacks) {
    mCallbacks = callbacks;
  }

  @Override
  protected void onExceptionSwallowed(RuntimeException exception) {
    super.onExceptionSwallowed(exception);
  }

  public void setLanguages(List<ContentLocale> languages) {
    mLanguages = languages;
  }

  @Override
  protected void buildModels(CombinedSearchResult data) {
    // On the first call a null result returns early, and a non-null one is remembered. After that,
    // prevData is only overwritten at the end of each build.
    if (prevData == null) {
      prevData = data;
      if (prevData == null) {
        return;
      }
    }

    if (data == null)
      return;

    languageSelector
        .setCallbacks(mCallbacks)
        .setData(data)
        .setLanguages(mLanguages)
        .addIf(data.canViewAltContent(), this);

    // Everything below reads the currently selected query results of the combined data.
    SearchQueryResults initialResults = data.getSelectedSearchQueryResults();

    // Disambiguation, topic and definition appear only on the first results page.
    disambiguation
        .setQuery(initialResults.getUnambiguousQuery())
        .setDidYouMean(initialResults.getDidYouMean())
        .setDisambiguations(initialResults.getDisambiguations())
        .setCallbacks(mCallbacks)
        .addIf(initialResults.hasDisambiguations() && initialResults.isFirstPage(), this);

    bestbets
        .setBestbet(initialResults.getBestbet())
        .setClickListener(mv -> mCallbacks.onBestbetClicked(initialResults.getBestbet()))
        .addIf(initialResults.hasBestbets(), this);

    topic.setTopic(initialResults.getTopic()).setCallbacks(new TopicCardView.Callbacks() {
      @Override
      public void onFullTopicClick() {
        mCallbacks.onTopicOpened();
      }

      @Override
      public void onSnippetTopicClick(String title) {
        mCallbacks.onTopicLinkClicked(title);
      }

      @Override
      public void onSnippetClick(Snippet snippet) {
        mCallbacks.onSnippetClicked(snippet);
      }
    }).addIf(initialResults.hasTopicPage() && initialResults.isFirstPage(), this);

    // A topic page takes precedence: the definition shows only when no topic page exists.
    boolean showDefinition = !initialResults.hasTopicPage() && initialResults.hasNursingDefinition();
    nursingDefinition.setDictionaryResponse(initialResults.getDictionaryResponse())
      .setClickListener(v -> mCallbacks.onDictionaryDefinitionClicked(initialResults.getDictionaryResponse().getTitle(),
        initialResults.getDictionaryResponse().getDefinition()))
      .addIf(showDefinition && initialResults.isFirstPage(), this);

    // Mutates initialResults before the loop, so the loop bound and the list indices match the
    // de-duplicated results.
    initialResults.removeDuplicationResults();
    for (int i = 0; i < initialResults.getCurrentResultCount(); i++) {
      SearchContentItem resultItem = initialResults.getResults().get(i);
      SearchResultModel resultModel = new SearchResultModel()
          .setId(resultItem.hashCode())
          .setItem(resultItem)
        .setClickListener((m, v, cd, pos) -> mCallbacks.onResultClicked(m.getItem()));
        add(resultModel);
    }

    noResults
        .setQuery(data.getUserQuery())
        .addIf(initialResults.getNumberFound() == 0, this);

    refinements.setTitle(initialResults.getUnambiguousQuery())
      .setRefinements(initialResults.getRefinements())
      .setCallbacks(mCallbacks)
      .addIf(initialResults.hasRefinements(), this);

    page.setHasMorePages(initialResults.hasNextPage())
      .setPageNumber(initialResults.getPageNumber())
      .setFirstPageClickListener(v -> mCallbacks.onFirstPage())
      .setPrevPageClickListener(v -> mCallbacks.onPreviousPage())
      .setNextPageClickListener(v -> mCallbacks.onNextPage())
      .addIf(initialResults.getPageNumber() > 1 || initialResults.hasNextPage(), this);

    prevData = data;
  }

  public interface SearchResultCallbacks {
    void onDictionaryDefinitionClicked(String term, String definition);

    void onSnippetClicked(Snippet snippet);

    void onTopicLinkClicked(String href);

    void onTopicOpened();

    void onSuggestionClicked(String query);

    void onPositionSelected(int position);

    void onResultClicked(SearchContentItem searchItem);

    void onNextPage();

    void onPreviousPage();

    void onFirstPage();

    void onBestbetClicked(Bestbet bestbet);
  }
}

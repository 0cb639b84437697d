/*
 * Builds the search request for the search screen and enriches its results. The view callbacks
 * store the query, term, facets, filter, page, locales and flags. createObservable then optionally
 * records the search in history and runs the main search with fields chosen by the selected
 * product role. From the first generalist topic page it attaches a Topic of preview snippets,
 * whose source depends on that page's source type, or a dictionary definition for nursing
 * products. Extra searches run for each non-default content locale, and all of them are zipped
 * into one CombinedSearchResult.
 */
package com.valronor.cs.ck.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.rxpresenter.LoggingSubscriber;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.data.content.ContentApi;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.EntryViewModel;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.Section;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.Subsection;
import com.valronor.cs.ck.data.personalization.SavedContentApi;
import com.valronor.cs.ck.data.personalization.request.CitationRequestBody;
import com.valronor.cs.ck.data.search.DictionaryApi;
import com.valronor.cs.ck.data.search.MainSearchApi;
import com.valronor.cs.ck.data.search.SearchHistoryApi;
import com.valronor.cs.ck.data.search.entities.CombinedSearchResult;
import com.valronor.cs.ck.data.search.entities.FacetQueryData;
import com.valronor.cs.ck.data.search.entities.Generalist;
import com.valronor.cs.ck.data.search.entities.Search;
import com.valronor.cs.ck.data.search.entities.SearchFields;
import com.valronor.cs.ck.data.search.entities.SearchSections;
import com.valronor.cs.ck.data.search.entities.Snippet;
import com.valronor.cs.ck.data.search.entities.Toc;
import com.valronor.cs.ck.data.search.entities.Topic;
import com.valronor.cs.ck.data.search.responses.SearchQueryResults;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.persona.ContentLocale;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.views.mvp.OptionsView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import retrofit2.Response;

public class SearchPresenter extends RxPresenter implements OptionsView {

    /**
     * Sent as the first argument of the default search; the locale searches send their locale code
     * in that slot instead.
     */
    private String query;

    private MainSearchApi mainSearchApi;

    private SearchHistoryApi searchHistoryApi;

    /**
     * The user's term. It is sent with every search, written into the results as the user query,
     * and stored in search history.
     */
    private String term;

    private ContentApi contentApi;

    private SavedContentApi savedContentApi;

    private DictionaryApi dictionaryApi;

    /**
     * Raw facet query strings. May be null, in which case extractFacetValues passes null on as the
     * filters.
     */
    private List<String> facetQueries;

    private String searchFilter;

    private AppSettings settings;

    /**
     * Page index sent with every search; showOptionSubtitle resets it to 0 when the filter
     * changes.
     */
    private int page = 0;

    /**
     * Stays true until setVisible changes it, and is sent as an argument to every search.
     */
    private boolean expandResults = true;

    /**
     * When true, createObservable also posts the search to search history.
     */
    private boolean facetQueryEnabled;

    /**
     * Locales to search besides the default; null or empty means only the default query runs.
     */
    private List<ContentLocale> contentTypes;

    public SearchPresenter(SchedulerProvider schedulerProvider, Context context) {
        super(schedulerProvider);
        this.mainSearchApi = RetrofitClient.getInstance().getRetrofit().create(MainSearchApi.class);
        this.searchHistoryApi = RetrofitClient.getInstance().getRetrofit().create(SearchHistoryApi.class);
        this.contentApi = RetrofitClient.getInstance().getRetrofit().create(ContentApi.class);
        this.savedContentApi = RetrofitClient.getInstance().getRetrofit().create(SavedContentApi.class);
        this.dictionaryApi = RetrofitClient.getInstance().getRetrofit().create(DictionaryApi.class);
        // Settings supply the product role used for search fields and content requests, and for
        // the nursing and DM checks.
        settings = new SharedPrefsSettings(context);
    }

    @Override
    public void setEnabled(boolean facetQueryEnabled) {
        this.facetQueryEnabled = facetQueryEnabled;
    }

    @Override
    public void showHeader(String query) {
        this.query = query;
    }

    /**
     * Returns the part of each facet query after its first ':', with every \" pair removed. For
     * example, field:\"value\" becomes value. A query with no ':' is kept whole, since indexOf
     * gives -1 and substring then starts at 0.
     */
    private ArrayList<String> extractFacetValues() {
        ArrayList<String> facetValues;
        if (facetQueries == null) return null;
        facetValues = new ArrayList<>();
        for (String q : facetQueries) {
            String facetValue = q.substring(q.indexOf(':') + 1)
                    .replace("\\\"", "");
            facetValues.add(facetValue);
        }
        return facetValues;
    }

    /**
     * Joins the role's search fields with commas and no trailing comma. Three fields A, B, C give
     * "A,B,C"; an empty list gives "".
     */
    private String buildSearchFields(String selectedRole) {
        List<SearchFields> searchFieldsList = SearchFields.getSearchFieldsByProduct(selectedRole);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < searchFieldsList.size(); i++) {
            sb.append(searchFieldsList.get(i));
            sb.append(i < searchFieldsList.size() - 1 ? "," : "");
        }
        return sb.toString();
    }

    /**
     * Every SearchSections constant, joined by commas through each constant's string form.
     */
    private String buildSearchSections() {
        return TextUtils.join(",", SearchSections.values());
    }

    /**
     * Joins the toc section ids in toc order. The BK/EM/JL branch pairs content block i with toc
     * entry i, so this order has to match.
     */
    private String buildSectionIds(List<Toc> toc) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < toc.size(); i++) {
            sb.append(toc.get(i).getSectionid());
            sb.append(i < toc.size() - 1 ? "," : "");
        }
        return sb.toString();
    }

    @Override
    protected Observable createObservable() {
        // The history post is subscribed here on its own. It fires when createObservable runs, not
        // when the returned observable is subscribed, and its failure is only logged and never
        // reaches the search.
        if (facetQueryEnabled) {
            FacetQueryData facetQueryData = new FacetQueryData();
            facetQueryData.setFacetQuery(facetQueries);
            Search search = new Search();
            search.setTerm(term);
            search.setIsSaved(false);
            search.setFacetQueryData(facetQueryData);
            search.setFilters(extractFacetValues());
            searchHistoryApi.postSearchHistory(search)
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .observeOn(schedulerProvider.mainThreadScheduler())
                    .subscribe(new LoggingSubscriber<Response<Void>>() {
                        @Override
                        public void onError(Throwable throwable) {
                            timber.log.Timber.e(throwable, "Error reporting search to search history");
                        }
                    });

        }
        String selectedRole = settings.getProduct();
        // The default search passes null in the slot where locale searches pass their tag.
        Observable<SearchQueryResults> defaultQuery = mainSearchApi.searchQuery(query,
                buildSearchFields(selectedRole), Boolean.TRUE, term, 10,
                buildSearchSections(), page, facetQueries, null, searchFilter, true, true, expandResults, true)
                .flatMap(searchQueryResults -> {
                    // Copies term into the results before any enrichment branch returns them.
                    searchQueryResults.setUserQuery(term);

                    // Enrichment looks only at the first generalist; if that list is empty, the
                    // results are returned unchanged below.
                    if (searchQueryResults.getTopicpages() != null) {

                        List<Generalist> generalists = searchQueryResults.getTopicpages().getGeneralist();
                        final String topic = searchQueryResults.getTopicpages().getTopic();
                        if (CollectionUtils.isNotEmpty(generalists)) {
                            Generalist firstGeneralist = generalists.get(0);
                            final String scrollSectionId = firstGeneralist.getScrollSectionId();
                            final String sectionIds = buildSectionIds(firstGeneralist.getToc());
                            final String eid = firstGeneralist.getEid();
                            // Every case returns, so placing default before DM does not matter.
                            // "DM" still matches its own case, and only unlisted types reach
                            // default.
                            switch (firstGeneralist.getSrctype()) {
                                case "BK":
                                case "EM":
                                case "JL":
                                    // One content request covers all toc sections. Any failure
                                    // here, including in parsing, makes onErrorResumeNext emit the
                                    // results without a topic.
                                    return contentApi.getContent(selectedRole, "topicpages", eid, true, true, false, sectionIds)
                                            .flatMap(blocks -> {
                                                List<Snippet> snippets = new ArrayList<>();
                                                for (int i = 0; i < blocks.getContent().size(); i++) {
                                                    Element doc = Jsoup.parse(blocks.getContent().get(i));
                                                    // A first h2 of at most one character is replaced by
                                                    // the second h2 when one exists. A block with no h2
                                                    // makes first() return null, and the resulting
                                                    // exception ends this branch through
                                                    // onErrorResumeNext.
                                                    String title = doc.select("h2").first().text();
                                                    if (title.trim().length() <= 1 && doc.select("h2").size() > 1) {
                                                        title = doc.select("h2").get(1).text();
                                                    }

                                                    StringBuilder sb = new StringBuilder();
                                                    // at most the first 8 paragraphs make up the snippet
                                                    List<Element> els = doc.select("p");
                                                    // Empty paragraphs are skipped but still count
                                                    // toward the limit. If three of the first eight are
                                                    // empty, only five make the snippet, each followed
                                                    // by <br>.
                                                    for (int k = 0; k < els.size() && k < 8; k++) {
                                                        Element paragraph = els.get(k);
                                                        if (!paragraph.text().isEmpty()) {
                                                            sb.append(paragraph.text());
                                                            sb.append("<br>");
                                                        }
                                                    }
                                                    // Pairs block i with toc entry i, so the blocks must
                                                    // not outnumber the toc entries.
                                                    snippets.add(new Snippet.Builder()
                                                            .setTitle(title)
                                                            .setSnippet(sb.toString())
                                                            .setEid(eid)
                                                            .setScrollId(firstGeneralist.getToc().get(i).getSectionid())
                                                            .build()
                                                    );
                                                }
                                                searchQueryResults.setTopic(new Topic(topic, snippets, scrollSectionId));
                                                return Observable.just(searchQueryResults);
                                            }).onErrorResumeNext(Observable.just(searchQueryResults));
                                // Issues one preview request per toc entry and zips them, so each
                                // entry yields one snippet in toc order.
                                case "ACO":
                                case "CO":
                                    List<Toc> toc = searchQueryResults.getTopicpages().getGeneralist().get(0).getToc();
                                    List<Observable<Snippet>> overviews = new ArrayList<>(toc.size());
                                    for (Toc tocItem : toc) {
                                        overviews.add(contentApi.getClinicalOverviewTopicPreview("json", eid, tocItem.getSectionid(),
                                                true, "global", true)
                                                .map(clinicalOverviewModel -> {
                                                    // Appends entry labels, each followed by <br>, until
                                                    // the text passes 300 characters. The three breaks
                                                    // stop all the loops, so a snippet can overshoot by
                                                    // its last label: 290 characters plus a 40-character
                                                    // label and <br> gives 334.
                                                    StringBuilder sb = new StringBuilder();
                                                    for (Section section : clinicalOverviewModel.content.sections) {
                                                        for (Subsection subsection : section.subsections) {
                                                            for (EntryViewModel entry : subsection.entries) {
                                                                sb.append(entry.label);
                                                                sb.append("<br>");
                                                                if (sb.length() > 300) break;
                                                            }
                                                            if (sb.length() > 300) break;
                                                        }
                                                        if (sb.length() > 300) break;
                                                    }
                                                    return new Snippet.Builder().setTitle(tocItem.getLabel()).
                                                            setSnippet(sb.toString()).setEid(eid).setScrollId(tocItem.getSectionid()).
                                                            setIsClinicalOverview(clinicalOverviewModel).
                                                            setSourceTitle(searchQueryResults.getTopicpages().getGeneralist().get(0).getItemtitle()).
                                                            build();
                                                }).onErrorResumeNext(throwable -> Observable.just(new Snippet.Builder().build())));
                                    }
                                    // zip waits for every preview and hands them to
                                    // TopicResultsMapper, which sets the topic on these same
                                    // results.
                                    return Observable.zip(overviews, new TopicResultsMapper(searchQueryResults, topic, scrollSectionId));

                                default:
                                    // Asks for citations of this single eid, with the content type
                                    // code derived from the eid.
                                    CitationRequestBody citationRequestBody = new CitationRequestBody();
                                    citationRequestBody.getEid().add(eid);
                                    citationRequestBody.getContenttype().add(ContentFormatter.toContentTypeCode(eid));
                                    return savedContentApi.getCitations(citationRequestBody, 0, 1).flatMap(citationMain -> {
                                        List<Snippet> snippets1 = new ArrayList<>();
                                        // Only the first content item is used, and its exact title
                                        // and summary become the one snippet. An empty item list
                                        // throws, and onErrorResumeNext then returns the plain
                                        // results.
                                        snippets1.add(new Snippet.Builder().setTitle(citationMain.getContentItems().get(0).getExactitemtitle()).
                                                setSnippet(citationMain.getContentItems().get(0).getSummary()).
                                                setEid(eid).
                                                build());
                                        searchQueryResults.setTopic(new Topic(topic, snippets1, scrollSectionId));
                                        return Observable.just(searchQueryResults);
                                    }).onErrorResumeNext(Observable.just(searchQueryResults));
                                case "DM":
                                    // For these two product roles, drug monographs get no topic
                                    // and the results pass through as they are.
                                    if (selectedRole.equals("CK_AU_NURSING") || selectedRole.equals("CK_AU")) {
                                        return Observable.just(searchQueryResults);
                                    }
                                    return contentApi.getTopic(eid, true)
                                            .flatMap(drugMonograph -> {
                                                searchQueryResults.setTopic(new Topic(topic, drugMonograph.getSnippets(eid), scrollSectionId));
                                                return Observable.just(searchQueryResults);
                                            })
                                            .doOnError(timber.log.Timber::e)
                                            .onErrorResumeNext(Observable.just(searchQueryResults));
                            }
                        }
                    } else if (settings.isNursingProduct()) {
                        // if there is no topic, call dictionary search
                        return dictionaryApi.dictionaryDefinition(searchQueryResults.getUnambiguousQuery())
                                .flatMap(dictionaryResponse -> {
                                    searchQueryResults.setDictionaryResponse(dictionaryResponse);
                                    return Observable.just(searchQueryResults);
                                })
                                .onErrorResumeNext(Observable.just(searchQueryResults));
                    }
                    return Observable.just(searchQueryResults);

                });
        // Index 0 always holds the default query, which is why the combiner reads results.get(0)
        // as the primary result.
        List<Observable<SearchQueryResults>> requests = new ArrayList<>(CollectionUtils.isNotEmpty(contentTypes) ? contentTypes.size() : 0);
        requests.add(defaultQuery);
        if (CollectionUtils.isNotEmpty(contentTypes)) {
            for (ContentLocale contentType : contentTypes) {
                // DEFAULT is already covered by the default query and has a null locale code, so
                // it is skipped.
                if (!contentType.equals(ContentLocale.DEFAULT)) {
                    // Locale searches get no topic or dictionary enrichment and have no error
                    // fallback.
                    requests.add(mainSearchApi.searchQuery(contentType.localeCode, buildSearchFields(selectedRole), Boolean.TRUE,
                            term, 10, buildSearchSections(), page, facetQueries, contentType.tag, searchFilter,
                            true, true, expandResults, true));
                }
            }
        }
        // zip emits once when every request has emitted, passing their values in request order. An
        // error from any request, including a locale search, fails the whole combined result.
        return Observable.zip(requests, objects -> {
            List<SearchQueryResults> results = new ArrayList<>();
            for (Object object : objects) {
                results.add((SearchQueryResults) object);
            }
            return new CombinedSearchResult(results.get(0), results, term);
        });
    }

    @Override
    public void showItems(List<ContentLocale> result) {
        contentTypes = result;
    }

    @Override
    public void showTotal(int total) {
        // Stores the page index used by the next search.
        page = total;
    }

    @Override
    public void showOptionSubtitle(String searchFilter) {
        this.searchFilter = searchFilter;
        // A new filter restarts paging at the first page.
        page = 0;
    }

    @Override
    public void setVisible(boolean expandResults) {
        this.expandResults = expandResults;
    }

    @Override
    public void showTags(List<String> facetQueries) {
        // Stored as given. Used as the facet query in every search, as the facet data in history,
        // and, through extractFacetValues, as the history filters.
        this.facetQueries = facetQueries;
    }

    @Override
    public void showDate(String term) {
        this.term = term;
    }

}

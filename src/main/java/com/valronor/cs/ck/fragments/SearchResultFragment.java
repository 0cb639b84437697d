/*
 * Shows the results of one search, with a sliding filter panel beside them, as the view a
 * SearchResultsPresenter is attached to. onCreate injects settings, builds the presenter, gives it
 * the query and launch facets from the arguments and runs the first search. showSearchResults
 * stores the result that the facet, topic and tracking code reads later. User actions from the
 * result list and the filter component come back through the callback methods, which update the
 * presenter and rerun the search or open content by type. Views, Retrofit services and the
 * download receiver exist only between onCreateView and onDestroyView.
 */
package com.valronor.cs.ck.fragments;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.DefinitionActivity;
import com.valronor.cs.ck.activities.MultiMediaActivity;
import com.valronor.cs.ck.activities.SearchActivity;
import com.valronor.cs.ck.adapters.search.SearchResultController;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.rxpresenter.LoggingSubscriber;
import com.valronor.cs.ck.custom.facets.FilterCallback;
import com.valronor.cs.ck.data.browse.entities.MultimediaBrowseResult;
import com.valronor.cs.ck.data.cme.CmeApi;
import com.valronor.cs.ck.data.cme.requests.CmeQuery;
import com.valronor.cs.ck.data.cme.responses.CmePostResponse;
import com.valronor.cs.ck.data.facets.Facet;
import com.valronor.cs.ck.data.facets.FacetValue;
import com.valronor.cs.ck.data.search.entities.Bestbet;
import com.valronor.cs.ck.data.search.entities.CombinedSearchResult;
import com.valronor.cs.ck.data.search.entities.Generalist;
import com.valronor.cs.ck.data.search.entities.SearchContentItem;
import com.valronor.cs.ck.data.search.entities.Snippet;
import com.valronor.cs.ck.data.usage.UsageApi;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.persona.ContentLocale;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;
import com.valronor.cs.ck.presenters.FullView;
import com.valronor.cs.ck.views3.SearchResultScreen;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.presenter.SearchResultsPresenter;
import com.valronor.cs.ck.receivers.DownloadCompleteReceiver;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.session.Feature;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.util.CookieUtils;
import com.valronor.cs.ck.util.PdfDownloader;
import com.valronor.cs.ck.util.RecyclerViewUtils;
import com.valronor.cs.ck.util.RxSchedulerProvider;
import com.valronor.cs.ck.ui.content.clinicaloverview.details.ClinicalOverviewDetailsActivity;
import com.valronor.cs.ck.ui.content.clinicaloverview.landing.ClinicalOverviewActivity;
import com.valronor.cs.ck.views.widgets.FilterComponent;
import com.google.gson.GsonBuilder;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;

/**
 * Implements the screen interface for the presenter, FilterCallback for the filter component and
 * the result controller's callbacks for taps in the list.
 */
public class SearchResultFragment extends BaseFragment<FullView> implements SearchResultScreen, FilterCallback,
        SearchResultController.SearchResultCallbacks {

    @BindView(R.id.resultsProgressBar)
    ProgressWheel resultsProgressBar;
    @BindView(R.id.searchResultsList)
    RecyclerView mResultsRecyclerView;
    @BindView(R.id.filters_recyclerview)
    FilterComponent mFilterComponent;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout mSlidingLayout;
    @BindView(R.id.error_view)
    TextView mErrorView;

    /**
     * Filled by injectDependencies in onCreate, so no code that reads settings can run before that
     * call.
     */
    AppSettings preferences;
    /**
     * List position recorded when an upward scroll last collapsed the filter panel; a downward
     * scroll hides the panel only once the first visible item passes it. Starts at 0.
     */
    private int lastCollapsedScroll = 0;
    /**
     * Latest result set passed to showSearchResults; the facet, topic and tracking code reads it,
     * so those paths assume a search has completed.
     */
    private CombinedSearchResult searchResult;
    /**
     * Owns the list adapter and reports taps back through the SearchResultCallbacks this fragment
     * implements.
     */
    private final SearchResultController resultController = new SearchResultController(this);
    /**
     * Filled as a side effect of hasMultipleLanguages.
     */
    private List<ContentLocale> languages;
    /**
     * Facet queries from the launch arguments. They are marked against the first result set that
     * has facets and then set to null, so they are applied only once.
     */
    private List<String> selectedFacetQueries;
    private String searchQuery;
    private BroadcastReceiver downloadReceiver;
    private CmeApi cmeApi;
    private UsageApi usageApi;
    /**
     * Credit id returned by the last CME post and sent with the next one; it is null before any
     * response.
     */
    private String cmeCreditId;
    /**
     * Item chosen for a guidelines PDF, kept until the permission result with request code 1
     * arrives so that the download uses the same item.
     */
    private String pendingEid;
    private String pendingTitle;

    /**
     * Marks each facet value whose query matches a launch query, checking top-level values and one
     * level of subSet, then hands the collected list and all groups to the filter component.
     * Example: query q1, with a group holding value q1 and a nested child q1, marks and collects
     * both. A query listed twice is collected twice. With no facet groups the panel is hidden
     * instead and the launch queries stay in place.
     */
    private void applySelectedFacets() {
        List<Facet> facetGroups = searchResult.getSelectedSearchQueryResults().getFacets();
        if (facetGroups != null && facetGroups.size() > 0) {
            List<FacetValue> selectedFacets = new ArrayList<>();
            if (selectedFacetQueries != null) {
                for (Facet facetGroup : facetGroups) {
                    for (String queryValue : selectedFacetQueries) {
                        for (FacetValue facetValue : facetGroup.getFacetValues()) {
                            if (facetValue.facetquery.equals(queryValue)) {
                                facetValue.isSelected = true;
                                selectedFacets.add(facetValue);
                            }
                            if (CollectionUtils.isNotEmpty(facetValue.subSet)) {
                                for (FacetValue nestedValue : facetValue.subSet) {
                                    if (nestedValue.facetquery.equals(queryValue)) {
                                        nestedValue.isSelected = true;
                                        selectedFacets.add(nestedValue);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            selectedFacetQueries = null;
            mFilterComponent.setSelectedFacetValues(selectedFacets);
            mFilterComponent.setFacets(facetGroups, preferences.isOfflineEnabled());
        } else {
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
    }

    // Builds the tracking string of the selected content type, subject and publication date facets
    private String buildFilterQuery() {
        StringBuilder queryResult = new StringBuilder();
        FacetValue[] facetValues = mFilterComponent.getFacets();
        String contentType = "";
        String subjMain = "";
        String langCode = "";
        // Content type values keep the text after the first colon of facetquery, subject values
        // use the quoted display name, and pubdate queries are appended whole with no separator.
        // The checks run in order, so a query containing both contenttype and subjmain counts only
        // as content type.
        for (int i = 0; i < facetValues.length; i++) {
            if (facetValues[i].facetquery.contains("contenttype")) {
                if (!contentType.isEmpty()) {
                    contentType += "^";
                }
                contentType += facetValues[i].facetquery.substring(facetValues[i].facetquery.indexOf(":") + 1);
            } else if (facetValues[i].facetquery.contains("subjmain")) {
                if (!subjMain.isEmpty()) {
                    subjMain += "^";
                }
                subjMain += "\"" + facetValues[i].name + "\"";
            } else if (facetValues[i].facetquery.contains("pubdate")) {
                langCode += facetValues[i].facetquery;
            }
        }
        // Example: contenttype:A, contenttype:B and a subject named X give
        // +contenttype=A^B|+subjmain="X". With no content type the string starts with the bar, as
        // |+subjmain="X", and with nothing selected it is empty.
        if (!contentType.isEmpty()) {
            queryResult.append("+contenttype=" + contentType);
        }
        if (!subjMain.isEmpty()) {
            queryResult.append("|+subjmain=" + subjMain);
        }
        if (!langCode.isEmpty()) {
            queryResult.append("|" + langCode);
        }
        return queryResult.toString();
    }

    private void setupSlidingPanel() {
        mSlidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // The toolbar is looked up in the host activity on each slide event, and its alpha
                // falls as the panel rises: offset 0.25 gives alpha 0.75. At offset 1 (fully
                // expanded) it is removed from layout, and any other offset makes it visible
                // again.
                Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
                if (toolbar != null) {
                    toolbar.setAlpha(1 - slideOffset);
                    if (slideOffset == 1) {
                        toolbar.setVisibility(View.GONE);
                    } else {
                        toolbar.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onPanelAnchored(View panel) {
            }
            @Override
            public void onPanelHidden(View panel) {
            }
            @Override
            public void onPanelCollapsed(View panel) {
                // Collapsing puts the filter component back in its initial state and shows the
                // facet list; expanding clears that state.
                mFilterComponent.setInitialState(true);
                mFilterComponent.showFacetList();
            }
            @Override
            public void onPanelExpanded(View panel) {
                mFilterComponent.setInitialState(false);
            }
        });
        // Sort and filter-change events from the component come back to this fragment through
        // FilterCallback.
        mFilterComponent.enableSort();
        mFilterComponent.setFilterUpdatedListener(this);
    }

    private void setupResultsList() {
        mResultsRecyclerView.setAdapter(resultController.getAdapter());
        mResultsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Hide the filter panel while scrolling down, bring it back when scrolling up
                final int firstVisibleItem = RecyclerViewUtils.findFirstVisiblePosition(mResultsRecyclerView);
                // A dy of 0 counts as downward. Example: scrolling up while items 10 to 18 show
                // collapses the panel and records 18; scrolling down then hides the panel only
                // once item 19 is the first visible item.
                final boolean isScrollingDown = dy >= 0;
                if (isScrollingDown) {
                    if (firstVisibleItem > lastCollapsedScroll) {
                        mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                    }
                } else {
                    mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    lastCollapsedScroll = RecyclerViewUtils.findLastVisiblePosition(mResultsRecyclerView);
                }
            }
        });
    }

    /**
     * Builds a UI component from the application's app component and a new StorageModule, then
     * injects this fragment.
     */
    private void injectDependencies() {
        UiComponentImpl.UiComponentBuilder builder = UiComponentImpl.builder();
        builder.setAppComponent(ClinicalKeyApp.getApp(getContext()).getAppComponent());
        builder.setStorageModule(new StorageModule());
        builder.build().injectSearchResultFragment(this);
    }

    /**
     * Stores the query and facet list under the keys onCreate reads. A null list is allowed and
     * means there are no launch facets.
     */
    public static SearchResultFragment newInstance(String searchQuery, ArrayList<String> selectedFacetQueries) {
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("SEARCH_QUERY", searchQuery);
        args.putStringArrayList("SEARCH_FACET_QUERY", selectedFacetQueries);
        searchResultFragment.setArguments(args);
        return searchResultFragment;
    }

    // Looks up the content type of the eid prefix before opening the topic page
    private void openTopicPage(String eid, final String scrollToText) {
        usageApi
                .getCodeTypeMap()
                .flatMap(result -> Observable.just((Map<String, String>) new GsonBuilder().create()
                        .fromJson(result, new SearchResultsTypeToken(SearchResultFragment.this).getType())))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new LoggingSubscriber<Map<String, String>>() {
                    @Override
                    public void onNext(Map<String, String> typeCodeMap) {
                        // The key is the part of eid before the first hyphen, so eid must contain
                        // one; for ab-12 the key is ab. The mapped code becomes the display name
                        // used as the link title.
                        String contentType = ContentFormatter
                                .getContentTypeDisplayName(getContext(), typeCodeMap.get(eid.substring(0, eid.indexOf("-"))));
                        // The URL is the base URL, the content prefix and eid, plus ?scrollTo= and
                        // the text when scrollToText is non-empty; null and empty both add no
                        // suffix.
                        String url = String.format("%s%s%s%s", CookieUtils.getBaseUrl(getActivity()), preferences.getContentUrlPrefix(), eid, (TextUtils.isEmpty(scrollToText) ? "" : "?scrollTo=" + scrollToText));
                        ContentFormatter.openContentLink(getContext(), contentType, url, eid, true);
                        AnalyticsTracker.trackEventByResource(R.string.ga_category_topic_page, R.string.ga_action_selected, eid);
                        AdobeTracker.trackTopicPageView(searchResult.getSelectedSearchQueryResults()
                                .getTopicpages().getTopic(), String.format("%s%s", getString(R.string.key_ck), getString(R.string.ga_screen_search)));
                    }
                });
    }

    private boolean hasMultipleLanguages() {
        // Also stores the list in languages for onCreate to pass on; the result is true only for
        // two or more entries.
        languages = preferences.getAvailableLanguages();
        return CollectionUtils.isNotEmpty(languages) && languages.size() > 1;
    }

    @Override
    public void showSearchLoading(boolean loading) {
        // The progress bar field is null while views are unbound, and the call then does nothing.
        if (resultsProgressBar != null) {
            if (loading) {
                // Brought to the front so it draws over the list; the filter panel is hidden while
                // loading.
                resultsProgressBar.bringToFront();
                resultsProgressBar.setVisibility(View.VISIBLE);
                mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            } else {
                resultsProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFilterToggled(boolean filtered) {
        // Ignored until the presenter exists. The toggle is stored as the notifications
        // preference, and full-text-only is set to its opposite.
        if (presenter != null) {
            preferences.setNotificationsEnabled(filtered);
            presenter.setFullTextOnly(!filtered);
        }
    }

    @Override
    public boolean isFilterPanelExpanded() {
        return mSlidingLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void showSearchResults(CombinedSearchResult combinedSearchResult) {
        // Undoes the swap made by showSearchError before filling the list.
        mErrorView.setVisibility(View.GONE);
        mResultsRecyclerView.setVisibility(View.VISIBLE);
        searchResult = combinedSearchResult;
        int numberFound = searchResult.getSelectedSearchQueryResults().getNumberFound();
        resultController.setData(searchResult);
        mFilterComponent.setResultsCount(numberFound);
        // Tracking runs before applySelectedFacets, so buildFilterQuery and getTrackingInfo read
        // the filter component before this result's facets are applied.
        AdobeTracker.trackSearch("search", "keyword:implicit:general search", searchQuery, buildFilterQuery(), mFilterComponent.getTrackingInfo(), String.format(Locale.getDefault(), "%d", numberFound));
        applySelectedFacets();
    }

    @Override
    public void onBestbetClicked(Bestbet bestbetResult) {
        // Em tags are stripped from the source title for the link title, and the hub eid is passed
        // where other handlers pass the eid.
        String title = ContentFormatter.stripEmTags(bestbetResult.getSrctitle());
        String url = bestbetResult.getContentUrl(CookieUtils.getBaseUrl(getContext()), preferences.getBrowseUrlPrefix());
        ContentFormatter.openContentLink(getContext(), title, url, bestbetResult.getHubeid(), true);
    }

    @Override
    public void onPositionSelected(int newPosition) {
        // Language and sort changes rerun with runSearch(false); a new term or new filters use
        // true.
        presenter.selectLanguage(newPosition);
        presenter.runSearch(false);
    }

    @Override
    public void onTopicOpened() {
        // Decides by the first generalist entry only, so it needs a shown result with a non-empty
        // generalist list. Source type CO or ACO opens the clinical overview screen. Any other
        // type opens the URL built from the base URL, the topic prefix and the topic, with the
        // topic in title case as the title.
        Generalist result = ((Generalist) searchResult.getSelectedSearchQueryResults().getTopicpages().getGeneralist().get(0));
        if (result.getSrctype().equals("CO") || result.getSrctype().equals("ACO")) {
            getActivity()
                    .startActivity(ClinicalOverviewActivity.createIntent(getContext(), result.getItemtitle(), result.getEid()));
        } else {
            String topic = searchResult.getSelectedSearchQueryResults().getTopicpages().getTopic();
            String url = String.format(
                    "%s%s%s",
                    CookieUtils.getBaseUrl(getActivity()),
                    preferences.getTopicUrlPrefix(),
                    topic);
            ContentFormatter.openContentLink(
                    getContext(),
                    ContentFormatter.toTitleCase(topic),
                    url,
                    null,
                    true);
        }
    }

    @Override
    public void onSnippetClicked(Snippet snippet) {
        // Clinical overview snippets open their details screen directly; other snippets go through
        // openTopicPage, with the snippet's scroll id as the scroll target.
        if (snippet.isClinicalOverview()) {
            getActivity()
                    .startActivity(ClinicalOverviewDetailsActivity
                            .createIntentWithTitle(
                                    getContext(),
                                    snippet.getClinicalOverviewModel(),
                                    snippet.getEid(),
                                    0,
                                    0,
                                    ClinicalOverviewDetailsActivity.DisplayMode.DETAILS,
                                    snippet.getTitle()));
        } else {
            openTopicPage(snippet.getEid(), snippet.getScrollId());
        }
    }

    public boolean isPresenterReady() {
        // True only when a presenter exists and handles the back press.
        return presenter != null && presenter.handleBack();
    }

    @Override
    public void clearSearchResults() {
        resultController.setData(null);
    }

    @Override
    public void showSearchError() {
        mResultsRecyclerView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFilterPanel(boolean hasResults) {
        if (hasResults) {
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
    }

    @Override
    public void onPreviousPage() {
        presenter.loadPreviousPage();
    }

    @Override
    public void onFirstPage() {
        presenter.loadFirstPage();
    }

    @Override
    public void onTopicLinkClicked(String topic) {
        // Uses the same generalist check as onTopicOpened, but other types pass topic to
        // openTopicPage as its eid, so the hyphen rule there applies.
        Generalist result = ((Generalist) searchResult.getSelectedSearchQueryResults().getTopicpages().getGeneralist().get(0));
        if (result.getSrctype().equals("CO") || result.getSrctype().equals("ACO")) {
            getActivity()
                    .startActivity(ClinicalOverviewActivity.createIntent(getContext(), result.getItemtitle(), result.getEid()));
        } else {
            openTopicPage(topic, null);
        }
    }

    @Override
    public void onKeywordSelected(String keyword) {
        // Ignored before the presenter exists; otherwise it sets the new sort, reruns the search
        // and scrolls the list back to the top.
        if (presenter != null) {
            presenter.setSortBy(keyword);
            presenter.runSearch(false);
            mResultsRecyclerView.scrollToPosition(0);
            AnalyticsTracker.trackEventByResource(R.string.ga_category_search_results, R.string.ga_action_sorted, searchQuery);
        }
    }

    @Override
    public void onNextPage() {
        presenter.loadNextPage();
    }

    @Override
    public void onTextChanged(String text) {
    }

    @Override
    public void onResultClicked(SearchContentItem contentResult) {
        // The CME post runs alongside navigation and does not delay it; its response only updates
        // cmeCreditId for the next click. The first post of an instance sends a null credit id.
        if (preferences.isFeatureEnabled(Feature.CME)) {
            CmeQuery query = new CmeQuery.Builder()
                    .user_id(preferences.getUsername())
                    .org_id("CK_V2")
                    .institution_id(preferences.getRememberMeToken())
                    .query(searchQuery)
                    .content_id(contentResult.getEid())
                    .content_title(contentResult.getContentTitle())
                    .content_type(contentResult.getContentType())
                    .credit_id(cmeCreditId)
                    .build();
            cmeApi.postCmeCredit(query)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new LoggingSubscriber<CmePostResponse>() {
                        @Override
                        public void onNext(CmePostResponse cmePostResponse) {
                            cmeCreditId = cmePostResponse.getCreditId();
                        }
                    });
        }
        // Chooses by content type: IMAGE and VIDEO open the multimedia screen, HAS_GUIDELINES
        // offers a PDF download, CLINICAL_OVERVIEW opens that screen, and any other type opens the
        // content URL with its display name as title. The analytics event after the switch fires
        // in every branch.
        switch (contentResult.getContentType()) {
            case "IMAGE":
            case "VIDEO":
                // With no subscribeOn, the map step runs on the calling thread, and observeOn
                // moves the start call to the main thread. The map reads contentResult from the
                // method, which is the same object as its atom argument.
                Observable
                        .just(contentResult)
                        .map(atom -> {
                            MultimediaBrowseResult multimediaResult = new MultimediaBrowseResult();
                            multimediaResult.setEid(contentResult.getEid());
                            multimediaResult.setHubEid(contentResult.getHubEid());
                            multimediaResult.setImageUrl(contentResult.getImageUrl());
                            multimediaResult.setContentType(contentResult.getContentType());
                            multimediaResult.setAuthor(contentResult.getAuthorlist());
                            multimediaResult.setCopyrightYear(CollectionUtils.isNotEmpty(contentResult.getCopyrightyear()) ? contentResult.getCopyrightyear().get(0) : "");
                            multimediaResult.setItemTitle(contentResult.getTitle());
                            multimediaResult.setSummary(contentResult.getSummary());
                            multimediaResult.setVolume(contentResult.getVolume());
                            multimediaResult.setIssue(contentResult.getIssue());
                            multimediaResult.setPagefirst(contentResult.getPagefirst());
                            multimediaResult.setPagelast(contentResult.getPagelast());
                            multimediaResult.setRef(contentResult.getRef());
                            ArrayList<String> authorGroupList = new ArrayList<>();
                            // Author group and publish date are wrapped in one-element lists; only
                            // the first author group is kept, or an empty string if there is none.
                            authorGroupList.add(CollectionUtils.isNotEmpty(contentResult.getAuthorg()) ? contentResult.getAuthorg().get(0) : "");
                            multimediaResult.setAuthorg(authorGroupList);
                            ArrayList<String> pubDateList = new ArrayList<>();
                            pubDateList.add(contentResult.getPubdate());
                            multimediaResult.setPublishDate(pubDateList);
                            multimediaResult.setSourceTitle(contentResult.getSourceTitle());
                            multimediaResult.setRefImage(contentResult.getRefimage());
                            return multimediaResult;
                        })
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnNext(model -> getContext().startActivity(MultiMediaActivity.newIntent(getContext(), model, true)))
                        .subscribe();
                break;
            case "HAS_GUIDELINES":
                // Saved for onRequestPermissionsResult, which downloads this item if permission is
                // granted.
                pendingEid = contentResult.getEid();
                pendingTitle = contentResult.getTitle();
                PdfDownloader.confirmPdfDownload(getContext(), getActivity(), pendingEid, pendingTitle);
                break;
            case "CLINICAL_OVERVIEW":
                getActivity()
                        .startActivity(ClinicalOverviewActivity.createIntent(getContext(), contentResult.getTitle(), contentResult.getEid()));
                break;
            default:
                String contentType = ContentFormatter.getContentTypeDisplayName(getContext(), contentResult.getContentType());
                String url = contentResult.getContentUrl(CookieUtils.getBaseUrl(getContext()), preferences.getContentUrlPrefix());
                ContentFormatter.openContentLink(getContext(), contentType, url, contentResult.getEid(), true);
                break;
        }
        AnalyticsTracker.trackEventByResource(R.string.ga_category_search_results, R.string.ga_action_selected, contentResult.getEid());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The collapse is posted to the current thread's looper 200 ms later, not applied during
        // the configuration change itself.
        new Handler().postDelayed(() -> {
            mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }, 200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: hasMultipleLanguages and setFullTextOnly read preferences.
        injectDependencies();
        ContentFormatter.hideKeyboard(getActivity());
        // Setup runs only when there is no saved state; with setRetainInstance(true) the same
        // instance, presenter and fields are kept across configuration changes.
        if (savedInstanceState == null) {
            presenter = new SearchResultsPresenter(
                    new RxSchedulerProvider(),
                    getContext());
            // Languages go to both the result controller and the presenter only when two or more
            // are available.
            if (hasMultipleLanguages()) {
                resultController.setLanguages(languages);
                ((FullView) presenter).setLanguages(languages);
            }
            ((FullView) presenter).attachView(this);
            setHasOptionsMenu(false);
            setRetainInstance(true);
            // When offline is enabled, full-text-only starts off.
            presenter.setFullTextOnly(!preferences.isOfflineEnabled());
            // The first language is selected before the term, launch facets and input locale are
            // set, and then the first search runs.
            if (getArguments() != null) {
                searchQuery = getArguments().getString("SEARCH_QUERY");
                selectedFacetQueries = getArguments().getStringArrayList("SEARCH_FACET_QUERY");
                presenter.selectLanguage(0);
                presenter.setSearchTerm(searchQuery);
                ((FullView) presenter).setFacetQueries(selectedFacetQueries);
                presenter.setRequestLocale(ContentFormatter.getCurrentInputLocale(getContext()));
                presenter.runSearch(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before setupResultsList and setupSlidingPanel, which use the bound
        // fields.
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupResultsList();
        setupSlidingPanel();
        // Both Retrofit services are created from the shared client each time the view is created.
        cmeApi = RetrofitClient.getInstance().getRetrofit().create(CmeApi.class);
        usageApi = RetrofitClient.getInstance().getRetrofit().create(UsageApi.class);
        downloadReceiver = new DownloadCompleteReceiver(getContext(), mSlidingLayout);
        // Paired with the unregister in onDestroyView.
        getContext().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Only request code 1 is handled, the code whose result completes a pending guidelines
        // download. An empty result array, which Android delivers when the request is interrupted,
        // counts as denied.
        switch (requestCode) {
            case 1:
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    PdfDownloader.downloadPdf(getContext(), getActivity(), pendingEid, pendingTitle);
                    AnalyticsTracker.trackEventByResource(R.string.ga_category_pdf, R.string.ga_action_download_permissions, getString(R.string.ga_label_granted));
                } else {
                    AnalyticsTracker.trackEventByResource(R.string.ga_category_pdf, R.string.ga_action_download_permissions, getString(R.string.ga_label_denied));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Collapses the panel on every resume, replacing any hidden state set while loading or
        // scrolling.
        mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    public void collapseFilterPanel() {
        mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    @Override
    public void onSuggestionClicked(String queryText) {
        ((SearchActivity) getActivity()).setSearchQuery(queryText);
        searchQuery = queryText;
        presenter.setSearchTerm(queryText);
        presenter.runSearch(true);
    }

    @Override
    public void onDictionaryDefinitionClicked(String term, String definition) {
        startActivity(DefinitionActivity.newIntent(getContext(), term, definition));
        AdobeTracker.trackDictionaryView(searchQuery, String.format("%s%s", getString(R.string.key_ck), getString(R.string.ga_screen_search)));
        AnalyticsTracker.trackEventByResource(R.string.ga_category_definition, R.string.ga_action_selected, term);
    }

    @Override
    public void onFiltersApplied(List<FacetValue> facetValues) {
        // Filters reach the presenter as their facetquery strings and replace the earlier list;
        // with nothing selected an empty list is sent.
        List<String> queryStrings = new ArrayList<>();
        for (FacetValue facetValue : facetValues) {
            queryStrings.add(facetValue.facetquery);
        }
        ((FullView) presenter).setFacetQueries(queryStrings);
        mSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        presenter.runSearch(true);
        mResultsRecyclerView.scrollToPosition(0);
        AnalyticsTracker.trackEventByResource(R.string.ga_category_search_results, R.string.ga_action_filtered, searchQuery);
    }
}

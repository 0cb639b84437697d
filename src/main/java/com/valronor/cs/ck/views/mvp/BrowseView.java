/*
 * Display-only contract for a browse list that also extends RxSubscription; every method is void,
 * so callers push state and read nothing back.
 */
package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;
import com.valronor.cs.ck.persona.ContentLocale;
import com.valronor.cs.ck.presentation.model.BrowsableContentType;

import java.util.List;

/**
 * Browse view probably has lots of stuff
 */
public interface BrowseView extends RxSubscription {

    void showHeading(String heading);

    void showFilters(List<String> labels);

    void showResults(List<ContentLocale> items);

    /**
     * The count and the page are plain ints, and no range is enforced here.
     */
    void showPageCount(int pageCount);

    void showEmptyMessage(String message);

    void setContentType(BrowsableContentType type);

    void setPage(int page);

}

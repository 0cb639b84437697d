package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.persona.ContentLocale;
import com.valronor.cs.ck.presentation.model.BrowsableContentType;

import java.util.List;

/**
 * List items to show, and anything else shared by a list.
 */
public interface ContentListView<T extends ProgressView> extends MvpPresenter<T> {

    void showListHeading(String heading);

    void showItems(List<ContentLocale> items);

    void showCount(int count);

    /**
     * The only query here: callers ask per index whether an item can be selected.
     */
    boolean isSelectable(int index);

    void showTags(List<String> availableFilters);

    /**
     * Takes the message text to show when there are no results to list.
     */
    void showMessage(String noResultsMessage);

    void setListContentType(BrowsableContentType contentType);

}

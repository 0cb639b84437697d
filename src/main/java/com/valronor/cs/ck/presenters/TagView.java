package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

import java.util.List;

/**
 * Loads, sorts and deletes saved content.
 */
public interface TagView<T extends ProgressView> extends MvpPresenter<T> {

    /**
     * Reloads from the first page in the given sort order; deleteSavedItems below takes a whole
     * list instead.
     */
    void sortBy(String sortOrder);

    /**
     * @return whether another page is being loaded
     */
    boolean loadNextPage();

    /**
     * Takes the whole list of saved item ids in one call, unlike sortBy.
     */
    void deleteSavedItems(List<String> ids);
}

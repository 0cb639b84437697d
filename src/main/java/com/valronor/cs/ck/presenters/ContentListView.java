package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.persona.ContentLocale;
import com.valronor.cs.ck.presentation.model.BrowsableContentType;

import java.util.List;

/**
 * The browse list's loads: by first letter, title, filters or content type, in a chosen language,
 * and the next page.
 */
public interface ContentListView<T extends ProgressView> extends MvpPresenter<T> {

    void filterByFirstChar(String firstChar);

    void setLanguages(List<ContentLocale> languages);

    void selectLanguage(int languagePosition);

    /**
     * The only query here: callers pass the offset of the next page and learn whether it loads.
     */
    boolean loadMoreIfAvailable(int offset);

    void applyFilters(List<String> facetQueries);

    /**
     * Takes the title text to search by; null clears it.
     */
    void searchByTitle(String query);

    void setListContentType(BrowsableContentType contentType);

}

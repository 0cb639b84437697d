package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.persona.ContentLocale;

import java.util.List;

/**
 * A view with items, paging, titles, tags and loading states.
 */
public interface FullView<T extends ProgressView> extends MvpPresenter<T>{

    /**
     * Busy state has a setter and getter pair; setRefreshing is a separate flag.
     */
    void setBusy(boolean isBusy);

    boolean isBusy();

    void showFullItems(List<ContentLocale> contentList);

    void showPage(int pageCount);

    void showFullTitle(String title);

    void showFullSubtitle(String subtitle);

    void setRefreshing(boolean refreshing);

    void showFooter(String footerText);

    /**
     * Paging loads the previous or the first page; neither takes arguments.
     */
    void loadPreviousPage();

    void loadFirstPage();

    void showFullTags(List<String> tags);

    void loadNextPage();
}

package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.error.ErrorInfo;

import java.util.List;

/**
 * Content screen.
 */
public interface ContentScreen extends ProgressView {

    void showDocument(ErrorInfo error);

    void setDownloading(boolean isDownloading);

    void setFavorite(boolean favorite);

    /**
     * Items and an error String arrive together in one call, so both are set at once.
     */
    void showHistory(List<String> items, String error);

    void clearHistory();

    void hideHistory();

    void setOffline(boolean isOnline);

}

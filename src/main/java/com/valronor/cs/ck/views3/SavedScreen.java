package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.data.personalization.responses.SavedContentItem;

import java.util.List;

/**
 * Home screen parts the presenter fills: login help, the CME header and credits, and saved items.
 */
public interface SavedScreen extends ProgressView {

    /**
     * The login help button and the CME header are shown or hidden by separate calls.
     */
    void showLoginHelp(boolean show);

    void showCmeCredits(String credits);

    void showCmeHeader(boolean show);

    void showSavedItems(List<SavedContentItem> savedItems);

}

package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.data.personalization.responses.SavedContentItem;

import java.util.List;

/**
 * Saved items screen.
 */
public interface SavedScreen extends ProgressView {

    /**
     * Editable and multi-selectable are separate flags, each with its own setter call.
     */
    void setEditable(boolean isEditable);

    void showFolder(String source);

    void setSelectable(boolean isMultiSelectable);

    void showSavedItems(List<SavedContentItem> savedItems);

}

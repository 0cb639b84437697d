package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

import java.util.List;

/**
 * Views that can present tags to a user.
 */
public interface TagView<T extends ProgressView> extends MvpPresenter<T> {

    /**
     * A single label per call; showTagList below takes the whole list instead.
     */
    void showTag(String tagLabel);

    /**
     * @return whether no tags are shown
     */
    boolean isEmpty();

    /**
     * Takes the whole tag list in one call, unlike showTag.
     */
    void showTagList(List<String> tags);
}

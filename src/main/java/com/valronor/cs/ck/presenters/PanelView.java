package com.valronor.cs.ck.presenters;

import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;

/**
 * The multimedia screen's requests: load an image or a video, and save the item.
 */
public interface PanelView<T extends ProgressView> extends MvpPresenter<T> {

    /**
     * Image and video loads take the content id and the media path used for static content; a save
     * takes the content id and its content type.
     */
    void loadImage(String contentId, String staticPath);

    void saveContent(String contentId, String contentType);

    void loadVideo(String contentId, String staticPath);

}

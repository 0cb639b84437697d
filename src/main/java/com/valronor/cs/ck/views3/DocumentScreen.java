package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.error.ErrorInfo;

import java.util.List;

/**
 * A document screen.
 */
public interface DocumentScreen extends ProgressView {

    void showDocumentPreview(ErrorInfo info);

    void setBookmarked(boolean bookmarked);

    void showPreview();

    /**
     * Keep large first, portrait second; swapped booleans compile silently.
     */
    void setLayout(boolean large, boolean portrait);

    /**
     * Both leading booleans share a type, so swapped arguments still compile.
     */
    void updateDocument(boolean on, boolean active, ErrorInfo info);

    void setPaging(boolean hasPrev, boolean hasNext);

    void hidePreview();

    void setReadMode(boolean view);

    void showNotes(List<String> notes, String error);

    void clearNotes();

    void showCitations();
}

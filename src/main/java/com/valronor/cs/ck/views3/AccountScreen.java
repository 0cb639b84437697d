package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;

/**
 * What the content player shows after a PDF lookup and after a save attempt.
 */
public interface AccountScreen extends ProgressView {

    /**
     * The availability flag comes first, then the PDF's title; both come from the PDF lookup.
     */
    void downloadPdfIfAvailable(boolean pdfAvailable, String title);

    void onSaveFailed();

    void onSaveSucceeded();

    void onAlreadySaved();
}

/*
 * Browse screen contract on ProgressView: it shows a CombinedBrowseResponse, shows an ErrorInfo
 * for a failed load, and toggles loading.
 */
package com.valronor.cs.ck.views3;

import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.data.browse.entities.CombinedBrowseResponse;
import com.valronor.cs.ck.error.ErrorInfo;

/**
 * Browse a list
 */
public interface BrowseScreen extends ProgressView {

    void setLoading(boolean isLoading);

    void showBrowseResponse(CombinedBrowseResponse browseResponse);

    void refreshData();

    void showLoadError(ErrorInfo error);

}

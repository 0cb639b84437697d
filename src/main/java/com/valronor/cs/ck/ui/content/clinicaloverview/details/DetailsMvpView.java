package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import com.valronor.cs.ck.ui.content.clinicaloverview.MvpView;

/**
 * Marker type; it adds nothing to MvpView.
 */
public interface DetailsMvpView extends MvpView {
}

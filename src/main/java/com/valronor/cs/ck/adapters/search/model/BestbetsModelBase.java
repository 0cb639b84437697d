/*
 * Fills a BestbetsView from the bestbet entity and attaches the click listener. unbind detaches
 * the listener so that a recycled view does not fire for an old item.
 */
package com.valronor.cs.ck.adapters.search.model;

import android.view.View;

import com.valronor.cs.ck.adapters.search.view.BestbetsView;
import com.valronor.cs.ck.data.search.entities.Bestbet;

public abstract class BestbetsModelBase extends com.airbnb.epoxy.EpoxyModel<BestbetsView> {

    Bestbet bestbet;
    View.OnClickListener clickListener;

    @Override
    public void bind(BestbetsView view) {
        // bestbet must be set before binding, because a null entity fails here.
        view.setTitle(bestbet.getSrctitle());
        view.setType(bestbet.getSrctype());
        view.setAuthors(bestbet.getEditor());
        view.setPublished(bestbet.getPubdate());
        view.setCoverImage(bestbet.getCoverimage());
        view.setOnClickListener(clickListener);
    }

    @Override
    public void unbind(BestbetsView view) {
        view.setOnClickListener(null);
    }
}

/*
 * Binds a holder's annotated view fields with ButterKnife whenever Epoxy hands it an item view.
 * Subclasses that override this method must call super.
 */
package com.valronor.cs.ck.adapters.search.holder;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyHolder;

public abstract class ButterKnifeEpoxyHolder extends EpoxyHolder {
    @CallSuper
    @Override
    protected void bindView(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}

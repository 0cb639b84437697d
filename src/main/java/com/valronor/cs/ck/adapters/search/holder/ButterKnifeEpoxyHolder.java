package com.valronor.cs.ck.adapters.search.holder;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.ButterKnife;

import com.airbnb.epoxy.p;

public abstract class ButterKnifeEpoxyHolder extends p {
    @CallSuper
    @Override
    protected void a(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}

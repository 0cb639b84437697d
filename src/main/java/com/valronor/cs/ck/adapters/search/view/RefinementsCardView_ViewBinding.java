package com.valronor.cs.ck.adapters.search.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

/**
 * Binds RefinementsCardView's title and container fields to their views when constructed, and
 * clears both in unbind.
 */
public class RefinementsCardView_ViewBinding implements Unbinder {
    private RefinementsCardView target;

    @UiThread
    public RefinementsCardView_ViewBinding(RefinementsCardView target, View source) {
        this.target = target;

        // Each lookup throws if its id is not under source or the view is not of the stated class.
        target.title = Utils.findRequiredViewAsType(source, R.id.refinements_title, "field 'title'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.refinements_container, "field 'container'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefinementsCardView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is set to null before the fields are, so a repeat call fails at the check above.
        this.target = null;

        target.title = null;
        target.container = null;
    }
}

/*
 * Binds DisabiguationCardView's container field to the disambiguations_container view when
 * constructed, and sets it to null on unbind.
 */
package com.valronor.cs.ck.adapters.search.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class DisabiguationCardView_ViewBinding implements Unbinder {
    private DisabiguationCardView target;

    @UiThread
    public DisabiguationCardView_ViewBinding(DisabiguationCardView target, View source) {
        this.target = target;

        // Throws if the id is absent from source or the view is not a LinearLayout.
        target.container = Utils.findRequiredViewAsType(source, R.id.disambiguations_container, "field 'container'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DisabiguationCardView target = this.target;
        // Only one unbind is allowed; a second finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}

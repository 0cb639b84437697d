package com.valronor.cs.ck.adapters.search.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

/**
 * Looks up PagerCardView's page label and its three button images by id when constructed, and sets
 * all four fields to null in unbind.
 */
public class PagerCardView_ViewBinding implements Unbinder {
    private PagerCardView target;

    @UiThread
    public PagerCardView_ViewBinding(PagerCardView target, View source) {
        this.target = target;

        target.pageTextView = Utils.findRequiredViewAsType(source, R.id.page_number, "field 'pageTextView'", TextView.class);
        // Field names and ids do not match one to one: firstPageImageView comes from
        // first_page_button. A lookup throws if its id is missing or the view has the wrong type.
        target.firstPageImageView = Utils.findRequiredViewAsType(source, R.id.first_page_button, "field 'firstPageImageView'", ImageView.class);
        target.prevPageImageView = Utils.findRequiredViewAsType(source, R.id.prev_page, "field 'prevPageImageView'", ImageView.class);
        target.nextPageImageView = Utils.findRequiredViewAsType(source, R.id.next_page, "field 'nextPageImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PagerCardView target = this.target;
        // Unbinding twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pageTextView = null;
        target.firstPageImageView = null;
        target.prevPageImageView = null;
        target.nextPageImageView = null;
    }
}

/*
 * Looks up each of BestbetsView's five view fields by id in the inflated layout when constructed,
 * and sets them all back to null in unbind.
 */
package com.valronor.cs.ck.adapters.search.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class BestbetsView_ViewBinding implements Unbinder {
    private BestbetsView target;

    @UiThread
    public BestbetsView_ViewBinding(BestbetsView target, View source) {
        this.target = target;

        // Each lookup finds the id under source and casts the view to the given class; a missing
        // id or a wrong type makes it throw, naming the field by the quoted text.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.bestbets_title, "field 'titleTextView'", TextView.class);
        target.typeTextView = Utils.findRequiredViewAsType(source, R.id.bestbets_type, "field 'typeTextView'", TextView.class);
        target.authorsTextView = Utils.findRequiredViewAsType(source, R.id.bestbets_authors, "field 'authorsTextView'", TextView.class);
        target.publishedTextView = Utils.findRequiredViewAsType(source, R.id.bestbets_published, "field 'publishedTextView'", TextView.class);
        target.coverImageView = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BestbetsView target = this.target;
        // A second unbind throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the binding no longer keeps the card's child views
        // reachable through the target's fields.
        target.titleTextView = null;
        target.typeTextView = null;
        target.authorsTextView = null;
        target.publishedTextView = null;
        target.coverImageView = null;
    }
}

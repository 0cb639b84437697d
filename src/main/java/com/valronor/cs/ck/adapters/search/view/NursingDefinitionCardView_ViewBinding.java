/*
 * Fills NursingDefinitionCardView's title and summary fields from its inflated layout when
 * constructed, and clears both on unbind.
 */
package com.valronor.cs.ck.adapters.search.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class NursingDefinitionCardView_ViewBinding implements Unbinder {
    private NursingDefinitionCardView target;

    @UiThread
    public NursingDefinitionCardView_ViewBinding(NursingDefinitionCardView target, View source) {
        this.target = target;

        // A missing id, or a view that is not a TextView, makes the lookup throw with the quoted
        // field name in its message.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.definition_title_textview, "field 'titleTextView'", TextView.class);
        target.summaryTextView = Utils.findRequiredViewAsType(source, R.id.definition_summary_textview, "field 'summaryTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NursingDefinitionCardView target = this.target;
        // A second unbind throws here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The target keeps no view references after this, and the binding no longer holds the
        // target.
        target.titleTextView = null;
        target.summaryTextView = null;
    }
}

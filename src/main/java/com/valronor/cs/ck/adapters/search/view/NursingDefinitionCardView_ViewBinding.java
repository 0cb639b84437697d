package com.valronor.cs.ck.adapters.search.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.c_2;

import com.valronor.cs.ck.R;

/**
 * Fills NursingDefinitionCardView's title and summary fields from the definition_* IDs.
 */
public class NursingDefinitionCardView_ViewBinding implements Unbinder {
    private NursingDefinitionCardView target;

    @UiThread
    public NursingDefinitionCardView_ViewBinding(NursingDefinitionCardView target, View source) {
        this.target = target;

        target.titleTextView = c_2.d(source, R.id.definition_title_textview, "field 'titleTextView'", TextView.class);
        target.summaryTextView = c_2.d(source, R.id.definition_summary_textview, "field 'summaryTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void a() {
        // Single use. target is nulled before the fields, so a second call throws
        // IllegalStateException.
        NursingDefinitionCardView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.summaryTextView = null;
    }
}

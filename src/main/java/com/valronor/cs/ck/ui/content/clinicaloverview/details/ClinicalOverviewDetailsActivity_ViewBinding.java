/*
 * Butter Knife binding that looks up the details RecyclerView in the inflated layout and stores it
 * in the activity. On unbind it clears that field before letting the base binding clear the
 * inherited fields.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.ui.content.clinicaloverview.ClinicalOverviewBaseActivity_ViewBinding;

public class ClinicalOverviewDetailsActivity_ViewBinding extends ClinicalOverviewBaseActivity_ViewBinding {
    private ClinicalOverviewDetailsActivity activity;

    @UiThread
    public ClinicalOverviewDetailsActivity_ViewBinding(ClinicalOverviewDetailsActivity target, View source) {
        super(target, source);
        this.activity = target;

        // Throws if the layout lacks this id or the view there is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.details_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClinicalOverviewDetailsActivity target = this.activity;
        if (target == null) {
            // A second unbind finds the target already cleared and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}

/*
 * Binds the required progress wheel from the source view into the activity, and on unbind clears
 * it before delegating to the base binding.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview;

import android.view.View;

import androidx.annotation.UiThread;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.BaseActivity_ViewBinding;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ClinicalOverviewBaseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ClinicalOverviewBaseActivity activity;

    @UiThread
    public ClinicalOverviewBaseActivity_ViewBinding(ClinicalOverviewBaseActivity activity, View source) {
        super(activity, source);

        this.activity = activity;

        // The lookup fails if R.id.progress_wheel is missing from the layout or is not a
        // ProgressWheel.
        activity.mProgressWheel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'mProgressWheel'", ProgressWheel.class);
    }

    @Override
    public void unbind() {
        ClinicalOverviewBaseActivity target = activity;
        // The first unbind nulls the activity reference, so a second unbind throws here instead of
        // clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.mProgressWheel = null;

        super.unbind();
    }
}

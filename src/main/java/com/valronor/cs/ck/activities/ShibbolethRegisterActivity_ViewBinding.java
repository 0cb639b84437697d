/*
 * Looks up the step_one view, checks that it is a TextView, and assigns it to textStepOne; unbind
 * clears that field before calling the base unbind.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class ShibbolethRegisterActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ShibbolethRegisterActivity target;

    @UiThread
    public ShibbolethRegisterActivity_ViewBinding(ShibbolethRegisterActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout lacks step_one or it is not a TextView.
        target.textStepOne = Utils.findRequiredViewAsType(source, R.id.step_one, "field 'textStepOne'", TextView.class);
    }

    @Override
    public void unbind() {
        ShibbolethRegisterActivity target = this.target;
        // Guards against a second unbind, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textStepOne = null;

        super.unbind();
    }

}

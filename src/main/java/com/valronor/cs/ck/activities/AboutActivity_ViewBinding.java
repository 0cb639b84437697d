/*
 * Binds AboutActivity's three view fields from the inflated layout after the base class binds its
 * own, and clears them on unbind.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source)
    {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the quoted
        // field in the message.
        target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
        target.txtCopyright = Utils.findRequiredViewAsType(source, R.id.txtCopyright, "field 'txtCopyright'", TextView.class);
        target.mImageViewLogo = Utils.findRequiredViewAsType(source, R.id.about_logo_image_view, "field 'mImageViewLogo'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        AboutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw; the base bindings are released last.
        this.target = null;

        target.txtVersion = null;
        target.txtCopyright = null;
        target.mImageViewLogo = null;

        super.unbind();
    }
}

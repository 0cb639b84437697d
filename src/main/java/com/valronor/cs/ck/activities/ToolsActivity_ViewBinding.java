/*
 * Binds the tools RecyclerView onto ToolsActivity after MainActivity_ViewBinding binds the
 * inherited views. unbind clears it again before delegating to the superclass and throws if it
 * runs twice.
 */
package com.valronor.cs.ck.activities;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class ToolsActivity_ViewBinding extends MainActivity_ViewBinding {
    private ToolsActivity target3;

    @UiThread public ToolsActivity_ViewBinding(ToolsActivity target3, View source) {
        super(target3, source);

        this.target3 = target3;

        target3.mToolsList = Utils.findRequiredViewAsType(source, R.id.tools_recyclerview, "field 'mToolsList'", RecyclerView.class);
    }

    @Override public void unbind() {
        ToolsActivity target3 = this.target3;
        if (target3 == null) throw new IllegalStateException("Bindings already cleared.");
        this.target3 = null;

        target3.mToolsList = null;

        super.unbind();
    }
}

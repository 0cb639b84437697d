/*
 * Binds the term and definition TextViews of DefinitionActivity after the base binding, and nulls
 * both in unbind. Each lookup fails if the layout lacks that id or the view is not a TextView.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class DefinitionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DefinitionActivity target;

  @UiThread
  public DefinitionActivity_ViewBinding(DefinitionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTerm = Utils.findRequiredViewAsType(source, R.id.term, "field 'mTerm'", TextView.class);
    target.mDefinition = Utils.findRequiredViewAsType(source, R.id.definition, "field 'mDefinition'", TextView.class);
  }

  @Override
  public void unbind() {
    DefinitionActivity target = this.target;
    // A cleared target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTerm = null;
    target.mDefinition = null;

    super.unbind();
  }
}

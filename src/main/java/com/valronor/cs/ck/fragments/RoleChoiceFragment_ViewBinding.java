/*
 * Connects a RoleChoiceFragment to its inflated layout. The constructor looks up three layouts and
 * two check views by id and stores them in the fragment's fields. It also gives three buttons
 * debouncing click listeners that forward to the fragment's three selection methods. The buttons
 * are kept in fields of this binding so that unbind can detach their listeners, clear every
 * reference and then hand over to the base binding's unbind.
 */
package com.valronor.cs.ck.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class RoleChoiceFragment_ViewBinding extends BaseFragment_ViewBinding {
  private RoleChoiceFragment fragment;

  private View clinicalKeyButton;

  private View clinicalKeyNursingButton;

  private View clinicalPharmacologyButton;

  /**
   * Each required lookup passes a description such as "field 'mPhysicianLayout'". Butter Knife
   * puts that description in the IllegalStateException it throws when the id is not found in the
   * source view.
   */
  @UiThread
  public RoleChoiceFragment_ViewBinding(final RoleChoiceFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.mPhysicianLayout = Utils.findRequiredViewAsType(source, R.id.physician_layout, "field 'mPhysicianLayout'", LinearLayout.class);
    fragment.mNursingLayout = Utils.findRequiredViewAsType(source, R.id.nursing_layout, "field 'mNursingLayout'", LinearLayout.class);
    fragment.mPharmaLayout = Utils.findRequiredViewAsType(source, R.id.pharmacology_layout, "field 'mPharmaLayout'", LinearLayout.class);
    fragment.mPhysicianCheck = Utils.findRequiredViewAsType(source, R.id.physician_check, "field 'mPhysicianCheck'", TextView.class);
    fragment.mNursingCheck = Utils.findRequiredViewAsType(source, R.id.nursing_check, "field 'mNursingCheck'", TextView.class);

    // One local is reused for each button. Copying it into its field before attaching the listener
    // is what lets unbind reach the button later.
    View view;
    view = Utils.findRequiredView(source, R.id.role_ck_btn, "method 'onClinicalKeySelected'");
    clinicalKeyButton = view;
    // The anonymous listeners capture the fragment, so each button holds a reference to it until
    // unbind removes the listener. DebouncingOnClickListener drops a click that arrives while an
    // earlier one is still being debounced, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClinicalKeySelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.role_ckn_btn, "method 'onClinicalKeyNursingSelected'");
    clinicalKeyNursingButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClinicalKeyNursingSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.role_cp_btn, "method 'onClinicalPharmacologySelected'");
    clinicalPharmacologyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClinicalPharmacologySelected();
      }
    });
  }

  /**
   * Nulling this.fragment before anything else makes a second unbind throw rather than clear the
   * fields twice. The base class is unbound last, after this class's own fields and listeners.
   */
  @Override
  public void unbind() {
    RoleChoiceFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mPhysicianLayout = null;
    fragment.mNursingLayout = null;
    fragment.mPharmaLayout = null;
    fragment.mPhysicianCheck = null;
    fragment.mNursingCheck = null;

    clinicalKeyButton.setOnClickListener(null);
    clinicalKeyButton = null;
    clinicalKeyNursingButton.setOnClickListener(null);
    clinicalKeyNursingButton = null;
    clinicalPharmacologyButton.setOnClickListener(null);
    clinicalPharmacologyButton = null;

    super.unbind();
  }
}

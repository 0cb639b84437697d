/*
 * Binds the three view fields of DebugInformationActivity and its preferences button click after
 * super has done the MainActivity bindings. unbind works the other way round: it clears this
 * class's fields and listener, then calls super.unbind.
 */
package com.valronor.cs.ck.ui.debug;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.MainActivity_ViewBinding;

public class DebugInformationActivity_ViewBinding extends MainActivity_ViewBinding {
  private DebugInformationActivity target;

  private View debugPreferencesView;

  @UiThread
  public DebugInformationActivity_ViewBinding(DebugInformationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // name appears in that error.
    target.mServiceUrl = Utils.findRequiredViewAsType(source, R.id.service_url, "field 'mServiceUrl'", TextView.class);
    target.mSessionId = Utils.findRequiredViewAsType(source, R.id.session_id, "field 'mSessionId'", TextView.class);
    target.mParametersContainer = Utils.findRequiredViewAsType(source, R.id.remote_config_parameters_container, "field 'mParametersContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.debug_preferences, "method 'onPreferencesClick'");
    debugPreferencesView = view;
    // The debouncing listener ignores a click that comes while an earlier one is still pending, so
    // fast taps open a single screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPreferencesClick();
      }
    });
  }

  @Override
  public void unbind() {
    DebugInformationActivity target = this.target;
    // Clearing target first makes a second unbind fail here, before it reaches fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceUrl = null;
    target.mSessionId = null;
    target.mParametersContainer = null;

    // Removing the listener stops the button from keeping the activity reachable through the
    // anonymous class.
    debugPreferencesView.setOnClickListener(null);
    debugPreferencesView = null;

    super.unbind();
  }
}

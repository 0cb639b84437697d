/*
 * Wires the fab_view_topic child of the source view to ViewTopicButton.onFabClick through a
 * debouncing click listener. It keeps the fab view so that unbind can remove the listener, and
 * unbind throws if it was already called.
 */
package com.valronor.cs.ck.custom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class ViewTopicButton_ViewBinding implements Unbinder {
  private ViewTopicButton target;

  private View fabView;

  @UiThread
  public ViewTopicButton_ViewBinding(final ViewTopicButton target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fab_view_topic, "method 'onFabClick'");
    fabView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // reports the eid only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabClick();
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops taps from reaching the button once it is unbound.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}

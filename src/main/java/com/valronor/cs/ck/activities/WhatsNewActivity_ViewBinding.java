/*
 * Connects a WhatsNewActivity to its layout: the constructor looks up the pager, the skip, next
 * and done buttons and the circles container in the source view and stores them in the activity's
 * fields. It also attaches click listeners that call the matching handler. unbind reverses this
 * once, nulling the activity's fields and detaching the listeners; a second call throws
 * IllegalStateException. The three clickable views are held here so their listeners can be removed
 * later.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class WhatsNewActivity_ViewBinding implements Unbinder {
  private WhatsNewActivity target;

  /**
   * Kept so unbind can detach the listener even after the activity's skip field has been cleared.
   */
  private View skipView;

  private View nextView;

  private View doneView;

  @UiThread
  public WhatsNewActivity_ViewBinding(final WhatsNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these views fails at bind time rather than later.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onSkipClicked'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", Button.class);
    skipView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // onSkipClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onDoneClicked'");
    target.done = Utils.castView(view, R.id.done, "field 'done'", Button.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClicked();
      }
    });
    target.circles = Utils.findRequiredViewAsType(source, R.id.circles, "field 'circles'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhatsNewActivity target = this.target;
    // Clearing this.target first makes a second unbind throw instead of running on already-nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.skip = null;
    target.next = null;
    target.done = null;
    target.circles = null;

    skipView.setOnClickListener(null);
    skipView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}

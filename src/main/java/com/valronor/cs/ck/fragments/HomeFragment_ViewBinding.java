/*
 * Wires HomeFragment to its inflated layout. Each bound view is looked up by id, cast to the
 * field's type and stored on the fragment, and the three clickable views get listeners that call
 * the fragment's handlers. The clickable views are also kept in this object's fields so that
 * unbind can detach their listeners. The constructor runs when ButterKnife.bind is called from
 * onCreateView; unbind reverses it and may run only once.
 */
package com.valronor.cs.ck.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.custom.SavedContentHomeLayout;
import com.pnikosis.materialishprogress.ProgressWheel;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The bound fragment; it becomes null after unbind, which is how a second unbind is detected.
   */
  private HomeFragment target5;

  private View searchView;

  private View cmeHeaderView;

  private View loginHelpView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    super(target, source);

    this.target5 = target;

    View view;
    // findRequiredView fails with an exception naming the quoted field and method if the id is
    // absent. Every id here must therefore exist in fragment_home.
    view = Utils.findRequiredView(source, R.id.search_src_text, "field 'searchSrcText' and method 'showSearch'");
    target.searchSrcText = view;
    searchView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // first one, so a fast double tap calls showSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearch();
      }
    });
    target.savedContentCard = Utils.findRequiredViewAsType(source, R.id.savedContentCard, "field 'savedContentCard'", SavedContentHomeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.savedProgressBar = Utils.findRequiredViewAsType(source, R.id.saved_progress_bar, "field 'savedProgressBar'", ProgressWheel.class);
    view = Utils.findRequiredView(source, R.id.cme_header, "field 'mCmeHeader' and method 'onCmeClick'");
    target.mCmeHeader = Utils.castView(view, R.id.cme_header, "field 'mCmeHeader'", FrameLayout.class);
    cmeHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCmeClick();
      }
    });
    target.mCmeContent = Utils.findRequiredViewAsType(source, R.id.cme_content, "field 'mCmeContent'", FrameLayout.class);
    target.mCmeCount = Utils.findRequiredViewAsType(source, R.id.cme_credit_count, "field 'mCmeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_help_button, "field 'mLoginHelp' and method 'onLoginHelpButtonClick'");
    target.mLoginHelp = Utils.castView(view, R.id.login_help_button, "field 'mLoginHelp'", FrameLayout.class);
    loginHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginHelpButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target5;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target5 = null;

    target.searchSrcText = null;
    target.savedContentCard = null;
    target.emptyView = null;
    target.savedProgressBar = null;
    target.mCmeHeader = null;
    target.mCmeContent = null;
    target.mCmeCount = null;
    target.mLoginHelp = null;

    // Listeners are removed so that the views no longer hold the fragment through the anonymous
    // listener classes.
    searchView.setOnClickListener(null);
    searchView = null;
    cmeHeaderView.setOnClickListener(null);
    cmeHeaderView = null;
    loginHelpView.setOnClickListener(null);
    loginHelpView = null;

    super.unbind();
  }
}

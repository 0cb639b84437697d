/*
 * Connects ClinicalOverviewActivity to its layout through ButterKnife. The constructor first lets
 * the base binding run, then fills nine view fields from the source view, and then wires the
 * author info button to onAuthorInfoClick. unbind reverses this: it clears the fields and the
 * click listener and then calls the base unbind. A binding can be unbound only once.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.ui.content.clinicaloverview.ClinicalOverviewBaseActivity_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ClinicalOverviewActivity_ViewBinding extends ClinicalOverviewBaseActivity_ViewBinding {
  private ClinicalOverviewActivity target;

  private View authorInfoButton;

  @UiThread
  public ClinicalOverviewActivity_ViewBinding(final ClinicalOverviewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name shows up in that error.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", androidx.appcompat.widget.Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.overview_recycler_view, "field 'mRecyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    target.mAuthorInfo = Utils.findRequiredViewAsType(source, R.id.author_info, "field 'mAuthorInfo'", TextView.class);
    target.mAuthorInfoContainer = Utils.findRequiredViewAsType(source, R.id.author_info_container, "field 'mAuthorInfoContainer'", LinearLayout.class);
    target.mCompletedDate = Utils.findRequiredViewAsType(source, R.id.completion_date, "field 'mCompletedDate'", TextView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'mErrorView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.overview_title, "field 'mTitleView'", TextView.class);
    // Only the button view is kept, in authorInfoButton, because unbind needs it to remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.author_info_btn, "method 'onAuthorInfoClick'");
    authorInfoButton = view;
    // DebouncingOnClickListener ignores a second click that arrives in the same frame, so two
    // quick taps open only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAuthorInfoClick();
      }
    });
  }

  @Override
  public void unbind() {
    ClinicalOverviewActivity target = this.target;
    // A second unbind fails because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mAuthorInfo = null;
    target.mAuthorInfoContainer = null;
    target.mCompletedDate = null;
    target.mErrorView = null;
    target.mTitleView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    authorInfoButton.setOnClickListener(null);
    authorInfoButton = null;

    // The base binding is unbound last, after this class has cleared its own fields.
    super.unbind();
  }
}

package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.c.b;
import butterknife.c.c_2;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.ui.content.clinicaloverview.ClinicalOverviewBaseActivity_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ClinicalOverviewActivity_ViewBinding extends ClinicalOverviewBaseActivity_ViewBinding {
  private ClinicalOverviewActivity target;

  /**
   * Kept so the unbinding method can detach its click listener.
   */
  private View authorInfoButton;

  @UiThread
  public ClinicalOverviewActivity_ViewBinding(final ClinicalOverviewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each field takes the view with the given id, so an id renamed in the layout must be renamed
    // here too.
    target.mAppBarLayout = c_2.d(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = c_2.d(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolbar = c_2.d(source, R.id.toolbar, "field 'mToolbar'", androidx.appcompat.widget.Toolbar.class);
    target.mRecyclerView = c_2.d(source, R.id.overview_recycler_view, "field 'mRecyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    target.mAuthorInfo = c_2.d(source, R.id.author_info, "field 'mAuthorInfo'", TextView.class);
    target.mAuthorInfoContainer = c_2.d(source, R.id.author_info_container, "field 'mAuthorInfoContainer'", LinearLayout.class);
    target.mCompletedDate = c_2.d(source, R.id.completion_date, "field 'mCompletedDate'", TextView.class);
    target.mErrorView = c_2.d(source, R.id.errorView, "field 'mErrorView'", TextView.class);
    target.mTitleView = c_2.d(source, R.id.overview_title, "field 'mTitleView'", TextView.class);
    view = c_2.c(source, R.id.author_info_btn, "method 'onAuthorInfoClick'");
    authorInfoButton = view;
    // The click forwards to onAuthorInfoClick on the bound activity.
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onAuthorInfoClick();
      }
    });
  }

  @Override
  public void a() {
    ClinicalOverviewActivity target = this.target;
    // target is cleared on the first call, so a second call throws instead of running twice.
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

    authorInfoButton.setOnClickListener(null);
    authorInfoButton = null;

    // The base bindings are released last, after this class's own.
    super.a();
  }
}

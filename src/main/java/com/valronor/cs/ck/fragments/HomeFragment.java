/*
 * Drives the home screen: a saved-content card, a collapsible CME credits section, a login help
 * button and a search entry. A RecentContentPresenter is built in onCreate and reports back
 * through the SavedScreen methods such as showSavedItems, showCmeCredits and showLoginHelp.
 * Because the presenter outlives the views, showSavedItems keeps the latest list in a field, and
 * onViewCreated puts it back on the card. The fragment listens on the default EventBus between
 * onStart and onStop. Both onResume and a session update event restart the presenter.
 */
package com.valronor.cs.ck.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.BaseActivity;
import com.valronor.cs.ck.activities.LoginHelpActivity;
import com.valronor.cs.ck.activities.SavedContentActivity;
import com.valronor.cs.ck.activities.SearchActivity;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.custom.SavedContentHomeLayout;
import com.valronor.cs.ck.data.personalization.responses.SavedContentItem;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;
import com.valronor.cs.ck.events.ActiveSessionUpdateEvent;
import com.valronor.cs.ck.presenters.PositionView;
import com.valronor.cs.ck.views3.SavedScreen;
import com.valronor.cs.ck.presenter.RecentContentPresenter;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.ui.content.clinicaloverview.landing.ClinicalOverviewActivity;
import com.valronor.cs.ck.util.ContentNavigator;
import com.valronor.cs.ck.util.MediaLoader;
import com.valronor.cs.ck.util.RxSchedulerProvider;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<PositionView> implements SavedScreen, SavedContentHomeLayout.SavedContentListener {

  @Inject AppSettings sessionManager;
  @BindView(R.id.cme_content) FrameLayout mCmeContent;
  @BindView(R.id.cme_header) FrameLayout mCmeHeader;
  @BindView(R.id.cme_credit_count) TextView mCmeCount;
  @BindView(R.id.login_help_button) FrameLayout mLoginHelp;
  @BindView(R.id.savedContentCard) SavedContentHomeLayout savedContentCard;
  @BindView(R.id.emptyView) TextView emptyView;
  @BindView(R.id.saved_progress_bar) ProgressWheel savedProgressBar;
  @BindView(R.id.search_src_text) View searchSrcText;
  /**
   * Latest list from the presenter, kept even while no views are bound so that onViewCreated can
   * refill the card after the view is recreated.
   */
  List<SavedContentItem> savedItems;
  /**
   * Tracks whether the CME content is open; because it starts false, the first header click shows
   * the content.
   */
  private boolean cmeExpanded = false;

  /**
   * Runs once from onCreate, so the presenter outlives view recreation. The item limit comes from
   * the home_saved_item_count resource and is applied again on every resume.
   */
  private void initPresenter() {
    presenter = new RecentContentPresenter(new RxSchedulerProvider(), getContext(), sessionManager);
    presenter.attachView(this);
    presenter.loadSavedItems(getResources().getInteger(R.integer.home_saved_item_count));
  }

  private void injectDependencies() {
    UiComponentImpl.UiComponentBuilder builder = UiComponentImpl.builder();
    builder.setAppComponent(ClinicalKeyApp.getApp(getContext()).getAppComponent());
    builder.setStorageModule(new StorageModule());
    builder.build().injectHomeFragment(this);
  }

  @Override
  public void showLoginHelp(boolean show) {
    mLoginHelp.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showCmeCredits(String credits) {
    if (mCmeCount != null) {
      mCmeCount.setText(credits);
    }
  }

  @Override
  public void showCmeHeader(boolean show) {
    mCmeHeader.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  /**
   * The host must be a BaseActivity or the cast throws; a missing support action bar is simply
   * skipped.
   */
  public void hideCustomActionBarView() {
    ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowCustomEnabled(false);
    }
  }

  @Override
  public void onItemClick(SavedContentItem savedContentItem) {

    // The type is upper-cased with the root locale before matching, so "image" matches "IMAGE".
    // Any other value opens through openContentItem. A null type throws here.
    switch (savedContentItem.getType().toUpperCase(Locale.ROOT)) {
      case "IMAGE":
        // Image and video differ only in the type string given to toMultimediaResult. The result is
        // then passed to openMultimedia.
        Observable.just(savedContentItem)
            .map(item -> MediaLoader.toMultimediaResult(savedContentItem, "IMAGE"))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(searchResult
                -> ContentNavigator.openMultimedia(getActivity(), searchResult))
            .subscribe();
        break;
      case "VIDEO":
        Observable.just(savedContentItem)
            .map(item -> MediaLoader.toMultimediaResult(savedContentItem, "VIDEO"))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(searchResult
                -> ContentNavigator.openMultimedia(getActivity(), searchResult))
            .subscribe();
        break;
      case "CLINICAL_OVERVIEW":
        getActivity().startActivity(
            ClinicalOverviewActivity.createIntent(getContext(), savedContentItem.getItemTitle(), savedContentItem.getEid()));
        break;
      default:
        ContentNavigator.openContentItem(getActivity(), savedContentItem);
    }
  }

  @Override
  public void showSavedItems(List<SavedContentItem> savedItems) {
    this.savedItems = savedItems;
    // The list is stored first, so a result is not lost if it arrives before onCreateView binds
    // the views or after unbind clears them; onViewCreated applies it later.
    if (savedContentCard == null) {
      return;
    }
    // A null or empty list shows the empty text and hides the card. Either way the progress wheel
    // is hidden once any result arrives.
    if (CollectionUtils.isNotEmpty(savedItems)) {
      savedContentCard.setItems(this.savedItems);
      emptyView.setVisibility(View.GONE);
      savedContentCard.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.VISIBLE);
      savedContentCard.setVisibility(View.GONE);
    }

    savedProgressBar.setVisibility(View.GONE);
  }

  /**
   * Logs a saved-content listed event labelled as coming from home, then opens the full saved
   * list; the false flag is passed unchanged to newIntentFromSearch.
   */
  @Override
  public void onMoreClick() {
    AnalyticsTracker.trackEventByResource(R.string.ga_category_saved_content, R.string.ga_action_listed, getString(R.string.ga_label_home));
    getActivity().startActivity(SavedContentActivity.newIntentFromSearch(getContext(), false));
  }

  /**
   * Delivered on the main thread, and only while the fragment is registered between onStart and
   * onStop; it calls presenter.start again, as onResume does.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onActiveSessionUpdateEvent(ActiveSessionUpdateEvent event) {
    presenter.start();
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.cme_header)
  void onCmeClick() {
    // Trace: while closed (false) the click sets the content VISIBLE and flips the flag to true;
    // the next click hides it and flips the flag back.
    mCmeContent.setVisibility((cmeExpanded) ? View.GONE : View.VISIBLE);
    cmeExpanded = !cmeExpanded;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come first because initPresenter passes the injected sessionManager to the
    // presenter, which is built here before any view exists.
    injectDependencies();
    initPresenter();
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflated with a null parent, so the root's XML layout params are not resolved against the
    // container. ButterKnife then binds the annotated fields and click handlers, and the returned
    // unbinder is kept in the base class field.
    View root = View.inflate(getActivity(), R.layout.fragment_home, null);

    unbinder = ButterKnife.bind(this, root);

    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    hideCustomActionBarView();
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.login_help_button)
  void onLoginHelpButtonClick() {
    startActivity(new Intent(getContext(), LoginHelpActivity.class));
  }

  @Override
  public void onResume() {
    super.onResume();
    if (presenter != null) {
      // Every resume calls start and requests saved items again, with the same resource limit as
      // initPresenter.
      presenter.start();
      presenter.loadSavedItems(getResources().getInteger(R.integer.home_saved_item_count));
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The isRegistered check avoids the EventBus error on a second registration; onStop always
    // unregisters, so each start registers again.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    savedContentCard.setMoreClickListener(this);

    // The search field acts only as a button: it cannot take focus, and its click opens
    // SearchActivity through showSearch.
    searchSrcText.setFocusable(false);
    searchSrcText.setSelected(false);

    // Only the card's items are refilled here; emptyView and the progress wheel keep their layout
    // state until the next showSavedItems.
    if (savedItems != null) {
      savedContentCard.setItems(savedItems);
    }
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.search_src_text)
  public void showSearch() {
    getActivity().startActivity(new Intent(getActivity(), SearchActivity.class));
  }
}

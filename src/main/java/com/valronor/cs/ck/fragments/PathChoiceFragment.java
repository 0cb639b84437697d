/*
 * Lets the user pick one PathChoice from a list supplied by PathChoicePresenter. The adapter is
 * built in onCreateView over the pathChoices list and attached to the RecyclerView in
 * onViewCreated. The presenter is attached only afterwards, in onActivityCreated, so its callbacks
 * find the adapter ready. A tap reaches the presenter through submitPathChoice. On success
 * onPathChoiceSaved logs the login and opens home; a blocked login instead shows a dialog that
 * hands control back to PathChoiceActivity.
 */
package com.valronor.cs.ck.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.PathChoiceActivity;
import com.valronor.cs.ck.activities.ShibbolethRegisterActivity;
import com.valronor.cs.ck.adapters.PathChoiceAdapter;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.data.auth.entities.PathChoice;
import com.valronor.cs.ck.presenters.PathSelectionView;
import com.valronor.cs.ck.views3.PathScreen;
import com.valronor.cs.ck.presenter.PathChoicePresenter;
import com.valronor.cs.ck.util.RxSchedulerProvider;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class PathChoiceFragment extends BaseFragment<PathSelectionView> implements PathScreen, PathChoiceAdapter.PathChoiceListener {

  @BindView(R.id.path_choice_list) RecyclerView mPathList;
  @BindView(R.id.list_progress_bar) ProgressWheel mListProgressBar;
  /**
   * This same list object is handed to the adapter, so showPaths refills it in place instead of
   * assigning a new list.
   */
  private List<PathChoice> pathChoices = new ArrayList<>();
  private PathChoiceAdapter pathChoiceAdapter;

  /**
   * Finishing the activity keeps it out of the back stack once home is open; changePassword is
   * passed on to the home intent.
   */
  private void navigateToHome(boolean changePassword) {
    Intent intent = HomeActivity.newChangePasswordIntent(getActivity(), changePassword);
    startActivity(intent);
    getActivity().finish();
  }

  private void initPresenter() {
    presenter = new PathChoicePresenter(getActivity(), new RxSchedulerProvider());
    presenter.attachView(this);
  }

  private void setupPathList() {
    mPathList.setAdapter(pathChoiceAdapter);
    mPathList.setLayoutManager(new LinearLayoutManager(getActivity()));
    mPathList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
  }

  @Override
  public void clearPaths() {

  }

  @Override
  public void onPathChoiceSaved(String pathName, boolean changePassword) {
    // The tracked name is the two resource strings joined with nothing between them.
    AdobeTracker.trackLogin(String.format("%s%s", getString(R.string.key_ck), getString(R.string.ga_screen_path_choice)));
    navigateToHome(changePassword);
  }

  @Override
  public void showPaths(List<PathChoice> paths) {
    pathChoices.clear();
    pathChoices.addAll(paths);
    // Called after the list is refilled; no other adapter notification is made here.
    pathChoiceAdapter.restoreSelection();
  }

  @Override
  public void showPathChoiceProgress(boolean inProgress) {
    if (inProgress) {
      // The progress wheel is visible exactly while inProgress is true.
      mListProgressBar.setVisibility(View.VISIBLE);
    } else {
      mListProgressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void openRegistration() {
    startActivity(new Intent(getContext(), ShibbolethRegisterActivity.class));
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initPresenter();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_path_choice, container, false);
    unbinder = ButterKnife.bind(this, view);
    pathChoiceAdapter = new PathChoiceAdapter(getActivity(), pathChoices, this);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupPathList();
  }

  @Override
  public void showLoginBlocked() {
    // The dialog cannot be dismissed with back or an outside tap, so OK is the only way on. Its
    // handler casts the host to PathChoiceActivity.
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.CKErrorAlertDialogStyle);
    builder.setTitle(R.string.generic_error);
    builder.setMessage(getString(R.string.institutional_login_blocked));
    builder.setPositiveButton(R.string.generic_ok, (dialog, which) -> ((PathChoiceActivity) getActivity()).onLoginBlocked());
    builder.setCancelable(false);
    builder.show();
  }

  @Override
  public void onPathChosen(PathChoice pathChoice) {
    presenter.submitPathChoice(pathChoice);
  }
}

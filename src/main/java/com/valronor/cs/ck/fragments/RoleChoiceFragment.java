/*
 * Shows the roles a user may pick and records the choice. loadRoles runs from onCreateView; it
 * sets which role rows are visible from the host activity's intent extras and the stored resource
 * types, and it marks the current role. The nursing and main buttons map the stored region to a
 * role code and pass it to selectRole, which saves the role, re-points RetrofitClient at the base
 * URL and finishes the activity. The pharmacology button leaves the app instead.
 */
package com.valronor.cs.ck.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.SplashActivity;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;
import com.valronor.cs.ck.persona.UserRole;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.util.CookieUtils;
import com.valronor.cs.ck.util.DefaultUrls;
import com.valronor.cs.ck.util.PackageHelper;

import java.util.List;

import javax.inject.Inject;

public class RoleChoiceFragment extends BaseFragment {

  @Inject AppSettings sessionManager;

  @BindView(R.id.physician_layout) LinearLayout mPhysicianLayout;
  @BindView(R.id.nursing_layout) LinearLayout mNursingLayout;
  @BindView(R.id.pharmacology_layout) LinearLayout mPharmaLayout;
  @BindView(R.id.nursing_check) TextView mNursingCheck;
  @BindView(R.id.physician_check) TextView mPhysicianCheck;
  /**
   * Read in loadRoles from sessionManager.getAccessToken(); the two button handlers match it
   * against GLOBAL and AUSTRALIA.
   */
  private String selectedRegion;

  private void hideAllRoleLayouts() {
    mPhysicianLayout.setVisibility(View.GONE);
    mNursingLayout.setVisibility(View.GONE);
    mPharmaLayout.setVisibility(View.GONE);
  }

  /**
   * The steps run in order and later ones win. A role-change request shows the stored resource
   * types; then a non-empty ALLOWED_PERSONAS hides every row again and shows only its own entries.
   * Example: ALLOWED_PERSONAS [NURSING] leaves only the nursing row visible, whatever the stored
   * types were. With neither extra, the rows keep their layout visibility.
   */
  private void loadRoles() {
    selectedRegion = sessionManager.getAccessToken();

    Intent intent = getActivity().getIntent();
    if (intent.getBooleanExtra("ROLE_CHANGE_FOR_RESULT", false)) {
      hideAllRoleLayouts();
      List<UserRole> availableRoles = sessionManager.getAvailableResourceTypes();
      if (CollectionUtils.isNotEmpty(availableRoles)) {
        for (UserRole role : availableRoles) {
          showAllowedRole(role.roleName);
        }
      }
    }

    List<String> roles = intent.getStringArrayListExtra("ALLOWED_PERSONAS");
    if (CollectionUtils.isNotEmpty(roles)) {
      hideAllRoleLayouts();
      for (String role : roles) {
        showAllowedRole(role);
      }
    }

    String currentRole = intent.getStringExtra("CURRENT_PERSONA");
    if (!TextUtils.isEmpty(currentRole)) {
      showCurrentRoleCheck(currentRole);
    }
  }

  private void injectDependencies() {
    UiComponentImpl.UiComponentBuilder builder = UiComponentImpl.builder();
    builder.setAppComponent(ClinicalKeyApp.getApp(getContext()).getAppComponent());
    builder.setStorageModule(new StorageModule());
    builder.build().injectRoleChoiceFragment(this);
  }

  /**
   * Settings are saved before RetrofitClient is re-initialised with the base URL. If the activity
   * was opened for a result, it returns RESULT_OK; otherwise UPDATE_PERSONAS also starts
   * SplashActivity. In every case the activity then finishes.
   */
  private void selectRole(String selectedRole) {
    sessionManager.setOfflineLocale(selectedRole);
    sessionManager.setSessionId(DefaultUrls.getUserType(selectedRole));
    RetrofitClient.getInstance().init(CookieUtils.getBaseUrl(getContext()));
    AnalyticsTracker.trackEventByResource(R.string.ga_category_authentication, R.string.ga_action_selected, selectedRole);
    Intent resultIntent = getActivity().getIntent();
    if (resultIntent.getBooleanExtra("ROLE_CHANGE_FOR_RESULT", false)) {
      getActivity().setResult(Activity.RESULT_OK);
    } else {
      if (resultIntent.getBooleanExtra("UPDATE_PERSONAS", false)) {
        startActivity(SplashActivity.newIntent(getContext()));
      }
    }
    getActivity().finish();
  }

  /**
   * Only NURSING and PHYSICIAN have a marker, which shows the current_role text in parentheses.
   * Any other value, PHARMA included, marks nothing.
   */
  private void showCurrentRoleCheck(String role) {
    switch (role) {
      case "NURSING":
        mNursingCheck.setVisibility(View.VISIBLE);
        mNursingCheck.setText(
            String.format("(%s)", getContext().getString(R.string.current_role)));
        break;
      case "PHYSICIAN":
        mPhysicianCheck.setVisibility(View.VISIBLE);
        mPhysicianCheck.setText(
            String.format("(%s)", getContext().getString(R.string.current_role)));
        break;
    }
  }

  /**
   * Unknown role names are ignored, and a null name would throw in the string switch.
   */
  private void showAllowedRole(String role) {
    switch (role) {
      case "NURSING":
        mNursingLayout.setVisibility(View.VISIBLE);
        break;
      case "PHYSICIAN":
        mPhysicianLayout.setVisibility(View.VISIBLE);
        break;
      case "PHARMA":
        mPharmaLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The product is set before the region check, so it changes even when the region is neither
   * GLOBAL nor AUSTRALIA; in that case no role is selected. Example: GLOBAL selects CK_US_NURSING.
   */
  @OnClick(R.id.role_ckn_btn) void onClinicalKeyNursingSelected() {
    AdobeTracker.setProductNormal();
    switch (selectedRegion) {
      case "GLOBAL":
        selectRole("CK_US_NURSING");
        break;
      case "AUSTRALIA":
        selectRole("CK_AU_NURSING");
        break;
    }
  }

  /**
   * Same mapping as the nursing button: GLOBAL gives CK_US and AUSTRALIA gives CK_AU.
   */
  @OnClick(R.id.role_ck_btn) void onClinicalKeySelected() {
    AdobeTracker.setProductPremium();
    switch (selectedRegion) {
      case "GLOBAL":
        selectRole("CK_US");
        break;
      case "AUSTRALIA":
        selectRole("CK_AU");
        break;
    }
  }

  /**
   * Opens the app if it is installed. Otherwise it tries a market: link and, when no app handles
   * that link, falls back to the Play Store web page.
   */
  @OnClick(R.id.role_cp_btn) void onClinicalPharmacologySelected() {
    String packageName = "com.valronor.elseviercp";
    if (PackageHelper.isAppInstalled(getContext(), packageName)) {
      startActivity(PackageHelper.getLaunchIntent(getContext(), packageName));
    } else {
      try {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
      } catch (ActivityNotFoundException anf) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectDependencies();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_role_choice, container, false);
    unbinder = ButterKnife.bind(this, view);
    // loadRoles needs the bound views and the injected sessionManager. It therefore runs here
    // after bind, with injection already done in onCreate.
    loadRoles();
    return view;
  }
}

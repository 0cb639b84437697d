/*
 * Base for screens that share a navigation drawer: subclasses supply the content view and the id
 * of their own drawer entry, and this class builds the drawer, fills its account header and routes
 * entry clicks to other screens. onCreate needs setUpContentView to run before setUpDrawer, and
 * the session and flag sources must already be set, since drawer setup and entry visibility read
 * them. A role change returns through onActivityResult with request code 200, which calls
 * refreshSession; the result is saved, drawn into the header, broadcast as an
 * ActiveSessionUpdateEvent and then followed by recreate. EventBus registration lasts from onStart
 * to onStop, and a pending session request is unsubscribed in onDestroy.
 */
package com.valronor.cs.ck.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.rxpresenter.LoggingSubscriber;
import com.valronor.cs.ck.config.RemoteConfigSource;
import com.valronor.cs.ck.data.auth.LoginApi;
import com.valronor.cs.ck.data.auth.entities.PathChoice;
import com.valronor.cs.ck.data.auth.requests.SessionBody;
import com.valronor.cs.ck.data.auth.responses.AuthState;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.events.ActiveSessionUpdateEvent;
import com.valronor.cs.ck.fragments.PathChoiceFragment;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.views3.PathScreen;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.session.Feature;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.ui.debug.DebugInformationActivity;
import com.valronor.cs.ck.views.widgets.ScrimInsetsFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The base application activity for the main applicatio screen design.
 * This provides the navigation drawer and assumes that in the content view,
 * there is a main screen layout with an <code>id</code> of <code>mainView</code>.
 */
public abstract class MainActivity<T extends MvpPresenter> extends BaseActivity<T> implements PathScreen {


  @BindView(R.id.drawer_layout)
  DrawerLayout mDrawerLayout;
  @BindView(R.id.navigation_drawer_account_information_display_name)
  TextView mAccountTextView;
  @BindView(R.id.navigation_drawer_account_information_email)
  TextView mPathTextView;
  @BindView(R.id.navigation_drawer_edition)
  TextView mEdition;
  @BindView(R.id.navigation_drawer_account_section)
  LinearLayout mNavigationDrawerAccountSection;
  @BindView(R.id.navigation_drawer_items_list_linearLayout_home)
  FrameLayout mNavigationDrawerItemsListLinearLayoutHome;
  @BindView(R.id.navigation_drawer_items_list_linearLayout_browse)
  FrameLayout mNavItemLayoutBrowse;
  @BindView(R.id.navigation_drawer_divider_browse)
  View mBrowseDivider;
  @BindView(R.id.navigation_drawer_linearLayout_entries_root_view)
  LinearLayout mNavigationDrawerLinearLayoutEntriesRootView;
  /**
   * The drawer panel itself: setUpDrawer sets its width, and onBackPressed checks whether it is
   * open.
   */
  @BindView(R.id.navigation_drawer_layout)
  ScrimInsetsFrameLayout mScrimInsetsFrameLayout;
  /**
   * Moved sideways in step with the drawer in onDrawerSlide, so the content slides along with the
   * panel.
   */
  @BindView(R.id.mainView)
  View mMainView;
  @BindView(R.id.navigation_drawer_items_list_linearLayout_switch_organization)
  FrameLayout mSwitchOrg;
  @BindView(R.id.navigation_drawer_divider_switch_organization)
  View mSwitchOrgDivider;
  @BindView(R.id.navigation_drawer_items_list_linearLayout_nursing_tools)
  FrameLayout mTools;
  @BindView(R.id.navigation_drawer_divider_nursing_tools)
  View mToolsDivider;
  @BindView(R.id.navigation_drawer_items_list_linearLayout_change_role)
  FrameLayout mChangeRole;
  @BindView(R.id.navigation_drawer_divider_change_role)
  View mChangeRoleDivider;
  @BindView(R.id.navigation_drawer_items_list_linearLayout_debug)
  FrameLayout mDebugMenu;
  @BindView(R.id.navigation_drawer_divider_debug)
  View mDebugDivider;

  /**
   * Read by updateAccountInfo, onCreate, refreshSession and the change-role entry; nothing here
   * assigns it, so it must be non-null before onCreate runs setUpDrawer.
   */
  AppSettings userSession;
  /**
   * Read only in onCreate to decide whether the debug entry is shown, so it must also be set
   * before onCreate.
   */
  RemoteConfigSource featureFlags;

  /**
   * Created at the end of setUpDrawer, so refreshSession works only after onCreate has run.
   */
  private LoginApi loginApi2;
  private ActionBarDrawerToggle drawerToggle;

  /**
   * Created in setUpDrawer and used to defer starting the screen picked in the drawer.
   */
  private Handler handler;

  /**
   * Kept so onDestroy can stop a pending session check; each refreshSession call replaces it.
   */
  private Subscription sessionSubscription;
  /**
   * Set by onActivityResult before refreshSession, then read and cleared in the result callback to
   * decide whether to rebuild the activity.
   */
  private boolean recreateAfterRefresh;

  /**
   * On continue, clears the stored product selection and product id and then logs out; cancel only
   * dismisses the dialog.
   */
  private void showChangeEditionDialog() {
    new AlertDialog.Builder(this, R.style.CKErrorAlertDialogStyle)
        .setTitle(R.string.change_edition_confirmation)
        .setMessage(R.string.change_edition_message)
        .setPositiveButton(R.string.generic_continue, (dialog, which) -> {
          AppPreferences.getInstance(this).clearSelectedProduct();
          AppPreferences.getInstance(this).clearProductId();
          logoutUser();
        })
        .setNegativeButton(R.string.generic_cancel, null)
        .show();
  }

  /**
   * Method to set up basic navigation drawer.
   */
  private void setUpDrawer() {
    // posts the delayed navigation started from the drawer
    handler = new Handler();

    // The toggle links the drawer to the toolbar's home button, and the overrides below react to
    // drag and state changes.
    drawerToggle = new ActionBarDrawerToggle(this,
        mDrawerLayout, mToolbar, R.string.global_menu_open_menu, R.string.global_menu_close_menu) {

      @Override
      public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        // Shifts the content by the drawer's visible width times a resource integer; for a 300 px
        // drawer at offset 0.5 the shift is 150 px times that integer.
        mMainView.setTranslationX(slideOffset * drawerView.getWidth()
            * getResources().getInteger(R.integer.locale_animation_constant));
        // Keeps the drawer drawn above the shifted content, then requests layout so the change
        // takes effect.
        mDrawerLayout.bringChildToFront(drawerView);
        mDrawerLayout.requestLayout();
      }

      @Override
      public void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);
        // Any drawer state change, such as the start of a drag, hides the soft keyboard.
        ContentFormatter.hideKeyboard(MainActivity.this);
      }
    };
    mDrawerLayout.setDrawerListener(drawerToggle);
    // A transparent scrim means the content behind an open drawer is not darkened.
    mDrawerLayout.setScrimColor(ContextCompat.getColor(this, android.R.color.transparent));

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
    }
    // Brings the toggle's icon in line with whether the drawer is currently open.
    drawerToggle.syncState();

    // Set up the drawer width
    int screenWidth = ContentFormatter.getScreenWidth(this);
    int actionBarSize = ContentFormatter
        .getThemeDimension(this, R.attr.actionBarSize);
    int widthWithoutActionBar = screenWidth - actionBarSize;

    int navDrawerMaxWidth = this.getResources()
        .getDimensionPixelSize(R.dimen.navigation_drawer_max_width);

    // Drawer width is the smaller of screen width minus action bar height and the maximum
    // dimension; with a 1080 px screen, a 168 px action bar and a 960 px maximum, 1080 - 168 = 912
    // px is used.
    mScrimInsetsFrameLayout.getLayoutParams().width =
        Math.min(widthWithoutActionBar, navDrawerMaxWidth);

    // Fills the header now, which needs userSession to be set already.
    updateAccountInfo();

    loginApi2 = RetrofitClient.getInstance().getRetrofit().create(LoginApi.class);
  }

  /**
   * Fills the drawer header from userSession; runs during setup, after each session refresh and on
   * every ActiveSessionUpdateEvent.
   */
  private void updateAccountInfo() {
    // The path line shows the session key and region joined by ", "; onPathChoiceSaved later
    // replaces this text.
    String session = userSession.getSessionKey() + ", " + userSession.getRegion();
    mPathTextView.setText(session);
    String displayName = userSession.getUserId();
    mAccountTextView.setText(displayName);

    // A null or empty user id makes the name INVISIBLE, which keeps its space in the header rather
    // than collapsing it.
    if ((displayName != null) && !displayName.isEmpty()) {
      mAccountTextView.setVisibility(View.VISIBLE);
    } else {
      mAccountTextView.setVisibility(View.INVISIBLE);
    }

    // German is checked first, so a session with both German and Portuguese content gets the
    // German label; with neither, the label comes from the product.
    if (userSession.isGermanContentAvailable()) {
      mEdition.setText(R.string.de_physician_entitled);
    } else if (userSession.isPortugueseAvailable()) {
      mEdition.setText(R.string.br_physician_entitled);
    } else {
      mEdition.setText(ContentFormatter
          .getPhysicianAudienceLabel(this, userSession.getProduct()));
    }
  }

  /**
   * Selects the currently highlighted nav item.
   */
  private void selectCurrentNavItem() {
    // findViewById returns null when the id is not in the layout, so the subclass id must name a
    // view on this screen or this line throws.
    findViewById(getSelectedNavItemId()).setSelected(true);
  }

  @Override
  public void onPathChoiceSaved(String pathName, boolean changePassword) {
    // Only the path name is shown; changePassword is not used here.
    mPathTextView.setText(pathName);
  }

  @Override
  public void showPaths(List<PathChoice> choices) {
    // These PathScreen calls are not supported on the activity and fail at once, with a message
    // naming the fragment that handles them.
    throw new UnsupportedOperationException("Must be handled by " + PathChoiceFragment.class.getSimpleName());
  }

  @Override
  public void openRegistration() {
    throw new UnsupportedOperationException("Must be handled by " + PathChoiceFragment.class.getSimpleName());
  }

  @Override
  public void showLoginBlocked() {
    throw new UnsupportedOperationException("Must be handled by " + PathChoiceFragment.class.getSimpleName());
  }

  @Override
  public void clearPaths() {
    // no-op
  }

  @Override
  public void showPathChoiceProgress(boolean inProgress) {
    // While in progress, a progress bar takes the place of the path text.
    if (inProgress) {
      mProgressBar.setVisibility(View.VISIBLE);
      mPathTextView.setVisibility(View.INVISIBLE);
    } else {
      mProgressBar.setVisibility(View.GONE);
      mPathTextView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Checks the current session with the service, stores the returned state
   * and updates the account information shown in the drawer.
   */
  protected void refreshSession() {
    String currentPeid = AppPreferences.getInstance(this).getProductId();
    // Sends the stored product id and the remember-me token; the request runs on an io thread and
    // delivers on the main thread, so onNext can touch views.
    sessionSubscription = loginApi2.checkSession(userSession.getDefaultLocale(), new SessionBody(currentPeid, UserPrefs.getRememberMeToken()))
        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new LoggingSubscriber<AuthState>() {
      @Override
      public void onNext(AuthState authState) {
        // Saving first matters: updateAccountInfo and the event subscribers below read the new
        // state from userSession.
        userSession.saveAuthState(authState);

        AnalyticsTracker.trackAccessType(authState.getUsagePathInfo());
        AnalyticsTracker.trackOnsiteLogin(authState);

        updateAccountInfo();

        // Other subscribers refresh too; while this activity is registered, its own handler runs
        // updateAccountInfo once more.
        EventBus.getDefault().post(new ActiveSessionUpdateEvent());

        // Opens path choice on top when the returned state asks for it.
        if (authState.shouldPromptForPathChoice()) {
          startActivity(PathChoiceActivity.newIntent(MainActivity.this));
        }

        if (recreateAfterRefresh) {
          // The flag is cleared before recreate so a later refresh in this instance does not
          // rebuild it again.
          recreateAfterRefresh = false;
          recreate();
        }
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onActiveSessionUpdateEvent(ActiveSessionUpdateEvent event) {
    updateAccountInfo();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 200 is the request code used when the change-role entry starts its screen; other codes and
    // cancelled results are ignored here.
    if ((requestCode == 200) && (resultCode == Activity.RESULT_OK)) {
      // recreate runs once the refreshed session is stored, so onCreate recomputes drawer entry
      // visibility from the new session.
      recreateAfterRefresh = true;
      refreshSession();
    }
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open drawer and only leaves the screen when the drawer is already
    // closed.
    if (mDrawerLayout.isDrawerOpen(mScrimInsetsFrameLayout)) {
      mDrawerLayout.closeDrawer(mScrimInsetsFrameLayout);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Content view first: setUpDrawer reads drawer views and mMainView, which this layout must
    // contain.
    setUpContentView();
    setUpDrawer();

    // Entry visibility is derived from the session each time the activity is created, which is why
    // a role change ends in recreate. Switch organization and browse can only be hidden here;
    // tools and debug can only be shown.
    if (!userSession.isClinicalSkillsAccessible()) {
      mSwitchOrg.setVisibility(View.GONE);
      mSwitchOrgDivider.setVisibility(View.GONE);
    }

    if (!userSession.isFeatureEnabled(Feature.BROWSE)) {
      mNavItemLayoutBrowse.setVisibility(View.GONE);
      mBrowseDivider.setVisibility(View.GONE);
    }

    if (CollectionUtils.isNotEmpty(userSession.getAvailableSections())) {
      mTools.setVisibility(View.VISIBLE);
      mToolsDivider.setVisibility(View.VISIBLE);
    }

    if (userSession.hasMultipleResourceTypes()) {
      mChangeRole.setVisibility(View.VISIBLE);
      mChangeRoleDivider.setVisibility(View.VISIBLE);
    }

    // Placed after the multiple-types check, so a logged-in session hides the change-role entry
    // even when several resource types exist.
    if (userSession.isLoggedIn()) {
      mChangeRole.setVisibility(View.GONE);
      mChangeRoleDivider.setVisibility(View.GONE);
    }

    // The flag's boolean value decides; a key that is not set counts as false.
    if (featureFlags.isEnabled("feature_debug_menu_enabled")) {
      mDebugMenu.setVisibility(View.VISIBLE);
      mDebugDivider.setVisibility(View.VISIBLE);
    }
    selectCurrentNavItem();
  }

  /**
   * Public event for intercepting the navigation information and handling it appropriate.
   */
  public void onHandleNavigation(View view) {
    // Tapping the current screen's own entry just closes the drawer.
    if (view.getId() == getSelectedNavItemId()) {
      // Selected current view
      mDrawerLayout.closeDrawer(GravityCompat.START);
      return;
    }

    Intent i;
    // Logout, edition change, role change and history set this false so nothing is posted below;
    // history does nothing else.
    boolean startActivity = true;
    switch (view.getId()) {
      case R.id.navigation_drawer_items_list_linearLayout_home:
        i = HomeActivity.newIntent(this);
        break;
      case R.id.navigation_drawer_items_list_linearLayout_settings:
        i = new Intent(view.getContext(), SettingsActivity.class);
        break;
      case R.id.navigation_drawer_items_list_linearLayout_about:
        i = new Intent(view.getContext(), AboutActivity.class);
        break;
      case R.id.navigation_drawer_items_list_linearLayout_help_and_feedback:
        i = new Intent(view.getContext(), HelpFeedbackActivity.class);
        break;
      case R.id.navigation_drawer_items_list_linearLayout_search_history:
        i = new Intent(view.getContext(), SearchHistoryActivity.class);
        break;
      case R.id.navigation_drawer_items_list_linearLayout_browse:
        i = new Intent(view.getContext(), BrowseListActivity.class);
        break;
      case R.id.navigation_drawer_items_list_linearLayout_nursing_tools:
        i = new Intent(view.getContext(), ToolsActivity.class);
        break;
      case R.id.navigation_drawer_items_list_linearLayout_logout:
        logoutUser();
        startActivity = false;
        i = null;
        break;
      case R.id.navigation_drawer_items_list_linearLayout_debug:
        i = new Intent(view.getContext(), DebugInformationActivity.class);
        break;
      case R.id.navigation_drawer_items_list_linearLayout_switch_organization:
        i = PathChoiceActivity.newIntent(view.getContext());
        break;
      case R.id.navigation_drawer_items_list_linearLayout_change_edition:
        showChangeEditionDialog();
        startActivity = false;
        i = null;
        break;
      case R.id.navigation_drawer_items_list_linearLayout_change_role:
        i = RoleChoiceActivity.newRoleChangeIntent(this, userSession.getDefaultLocale());
        // Started right away for a result, so onActivityResult sees code 200 and refreshes the
        // session.
        startActivityForResult(i, 200);
        startActivity = false;
        i = null;
        break;
      case R.id.navigation_drawer_items_list_linearLayout_history:
        i = null;
        startActivity = false;
        break;
      case R.id.navigation_drawer_items_list_linearLayout_saved_content:
        // The analytics event is sent before the intent is built.
        AnalyticsTracker.trackEventByResource(R.string.ga_category_saved_content, R.string.ga_action_listed, getString(R.string.ga_label_menu));
        i = SavedContentActivity.newIntentFromSearch(this, false);
        break;
      case R.id.navigation_drawer_items_list_linearLayout_search:
        i = new Intent(this, SearchActivity.class);
        break;
      // Any id not listed falls back to the home screen.
      default:
        i = HomeActivity.newIntent(this);
        break;
    }

    if (startActivity && (i != null)) {
      final Intent finalIntent = i;
      // The start is deferred by 250 ms while closeDrawer below runs at once, so the drawer begins
      // closing before the new screen appears.
      handler.postDelayed(() -> startActivity(finalIntent), 250);
    }

    mDrawerLayout.closeDrawer(GravityCompat.START);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Guarded because EventBus throws when the same subscriber registers twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onStop() {
    // Unregistering here stops ActiveSessionUpdateEvent deliveries while the activity is stopped.
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  public void onDestroy() {
    // Stops a pending session check so its callback cannot update views or recreate after destroy.
    if (sessionSubscription != null) {
      sessionSubscription.unsubscribe();
    }
    super.onDestroy();
  }

  /**
   * Abstract method that sets up the content view for the activity.
   * This is called <strong>BEFORE</strong> setting up the drawer.
   */
  protected abstract void setUpContentView();

  /**
   * Abstract method that provides the layout <code>id</code> of
   * the currently selected navigation item.
   *
   * @return The layout <code>id</code> of the currently selected navigation view.
   */
  protected abstract int getSelectedNavItemId();

}

/*
 * Abstract base for the app's screens, generic over the subclass presenter type. onCreate inflates
 * the subclass layout, binds an optional toolbar, progress wheel and search view, records page
 * views, builds the logout API and, when Play services is present, a credentials client, then
 * wires the search view and the guest network dialog. onResume starts whichever presenters exist
 * and onPause detaches them, so subclasses must assign presenter before onResume. Empty search
 * text starts the history presenter and other text starts the autocomplete presenter; both deliver
 * into recentSearches, which the click handlers index. A sticky NetworkChangeEvent starts a
 * session check; after one retry dialog, a further failure calls logoutUser.
 */
package com.valronor.cs.ck.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adobe.mobile.Config;
import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.presenters.ListingView;
import com.valronor.cs.ck.presenters.ResetView;
import com.valronor.cs.ck.presenters.ToggleView;
import com.valronor.cs.ck.views3.ChromeScreen;
import com.valronor.cs.ck.views3.ListScreen;
import com.valronor.cs.ck.views3.SearchHistoryScreen;
import com.valronor.cs.ck.data.auth.LoginApi;
import com.valronor.cs.ck.data.auth.requests.LogoutBody;
import com.valronor.cs.ck.data.search.entities.Search;
import com.valronor.cs.ck.di.AppComponent;
import com.valronor.cs.ck.events.NetworkChangeEvent;
import com.valronor.cs.ck.mvp.MvpPresenter;
import com.valronor.cs.ck.mvp.ProgressView;
import com.valronor.cs.ck.rxpresenter.LoggingSubscriber;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.presenter.ActiveSessionPresenter;
import com.valronor.cs.ck.presenter.AutoCompletePresenter;
import com.valronor.cs.ck.presenter.SearchHistoryPresenter;
import com.valronor.cs.ck.util.CookieUtils;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.util.RxSchedulerProvider;
import com.valronor.cs.ck.views.suggestions.SuggestionsAdapter;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<T extends MvpPresenter> extends RxAppCompatActivity implements ProgressView, ChromeScreen,
        SearchHistoryScreen, ListScreen<String>, SuggestionsAdapter.OnSuggestionArrowClickListener,
        com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener,
        MaterialSearchView.SearchViewListener {

    /**
     * Main presenter of the subclass. onResume starts it only while presenterEnabled is true, but
     * onPause detaches it whenever it is non-null.
     */
    protected T presenter;
    /**
     * Created in setupSearchView only when the layout has a search view, so it stays null on
     * screens without one.
     */
    protected ListingView searchPresenter;
    protected ToggleView suggestionsPresenter;
    /**
     * Replaced by a new ActiveSessionPresenter on each startNetworkMonitor call; null until the
     * first network change is handled.
     */
    protected ResetView networkPresenter;
    protected LoginApi loginApi;

    /**
     * Lets a subclass stop onResume from starting presenter.
     */
    protected boolean presenterEnabled = true;
    /**
     * Read in onStart to decide whether to subscribe to the event bus, and in startNetworkMonitor
     * to decide whether the guest dialog appears. disableEventBus clears it.
     */
    protected boolean eventBusRegistered = true;
    /**
     * While true, loadSuggestions does not restart the history presenter.
     */
    protected boolean suggestionsLoaded;

    /**
     * Last list put into searchAdapter by either the history or the autocomplete path. Positions
     * from item clicks and arrow clicks index into it, so it must match what the adapter shows.
     */
    protected List<Search> recentSearches;

    /**
     * Bound as optional: a layout without the view leaves the field null instead of failing the
     * bind.
     */
    @BindView(R.id.toolbar) @Nullable Toolbar mToolbar;
    @BindView(R.id.progress_bar) @Nullable ProgressWheel mProgressBar;
    @BindView(R.id.search_view) @Nullable MaterialSearchView mSearchView;

    protected AlertDialog networkDialog;
    protected AlertDialog errorDialog;
    /**
     * Counts error dialogs shown since the last Dismiss. onReconnectFailed logs the user out once
     * this reaches 1.
     */
    protected int errorRetryCount = 0;
    protected ProgressDialog progressDialog;

    protected SuggestionsAdapter searchAdapter;
    protected GoogleApiClient googleApiClient;

    /**
     * Last text reported by the query listener; null until the user first types.
     */
    private String currentQuery;

    /**
     * getScreenName may return null, which makes onCreate skip the page-view call.
     */
    @LayoutRes protected abstract int getLayoutResId();
    protected abstract boolean shouldShowSearch();
    protected abstract String getScreenName();
    @StringRes protected abstract int getAnalyticsScreenRes();

    /**
     * Tint for the search menu icon; subclasses override it to change the colour.
     */
    protected int getAccentColorRes() {
        return com.valronor.cs.ck.R.color.els_orange_on_white;
    }

    /**
     * Order matters: bind runs after setContentView because it looks views up in that content, and
     * setupSearchView runs after bind because it checks mSearchView. createNetworkDialog runs here
     * so that networkDialog exists before any network event reaches startNetworkMonitor.
     */
    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //initialize analytics tracker lib
        AnalyticsTracker.initialize(getApplicationContext());

        setContentView(getLayoutResId());

        ButterKnife.bind(this);

        setupToolbar();

        AnalyticsTracker.trackScreenByResource(this, getAnalyticsScreenRes());
        Config.setContext(this.getApplicationContext());
        if (getScreenName() != null) {
            AdobeTracker.trackPageView(getScreenName());
        }

        // Built from whatever base URL the shared Retrofit client holds now. logoutUser
        // re-initialises that client, and later activities pick up the new one.
        loginApi = RetrofitClient.getInstance().getRetrofit().create(LoginApi.class);

        if(isPlayServicesAvailable()) {
            //setup Google Play services on activity app
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            builder.addConnectionCallbacks(this);
            // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
            // routes failures to onConnectionFailed.
            builder.enableAutoManage(this, this);
            builder.addApi(Auth.CREDENTIALS_API);
            googleApiClient = builder.build();
        }

        setupSearchView();
        createNetworkDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Menu setup is shared with onPrepareOptionsMenu, so both go through setupSearchMenu.
        return setupSearchMenu(menu);
    }

    private boolean setupSearchMenu(Menu menu) {
        // The findItem check stops a second copy of the search item from being inflated when the
        // menu is prepared again. Returns true after adding the item; otherwise
        // super.onCreateOptionsMenu decides.
        if (shouldShowSearch() && menu.findItem(com.valronor.cs.ck.R.id.showSearch) == null) {
            getMenuInflater().inflate(com.valronor.cs.ck.R.menu.search_menu, menu);
            MenuItem item = menu.findItem(com.valronor.cs.ck.R.id.showSearch);
            mSearchView.setMenuItem(item);

            Drawable drawable = menu.findItem(com.valronor.cs.ck.R.id.showSearch).getIcon();
            // The icon is wrapped so that setTint works on every API level, and the tinted
            // drawable is then set back on the item.
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, getAccentColorRes()));
            menu.findItem(com.valronor.cs.ck.R.id.showSearch).setIcon(drawable);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Each presenter starts only if it exists. searchPresenter and suggestionsPresenter exist
        // only when a search view is bound, and networkPresenter exists only after a network
        // change.
        if (presenter != null && presenterEnabled) {
            presenter.start();
        }

        if (searchPresenter != null) {
            searchPresenter.start();
        }

        if (suggestionsPresenter != null) {
            suggestionsPresenter.start();
        }

        if (networkPresenter != null) {
            networkPresenter.start();
        }

        // removeStickyEvent returns the removed event, or null if none was pending. Removing it
        // consumes the change here, so later bus registrations do not receive it again.
        if(EventBus.getDefault().removeStickyEvent(NetworkChangeEvent.class) != null) {
            startNetworkMonitor();
        }

        Config.collectLifecycleData(this);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();

        // onStop unregisters whenever the activity is registered, regardless of this flag. Calling
        // disableEventBus after onStart therefore takes effect at the next stop.
        if(eventBusRegistered) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    @CallSuper
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return setupSearchMenu(menu);
    }

    /**
     * Detaches any previous network presenter before replacing it, so the old one no longer holds
     * this view. The new one is attached and started at once to check the session on the new
     * network.
     */
    private void startNetworkMonitor() {
        if (networkPresenter != null) {
            networkPresenter.detachView();
        }
        networkPresenter = new ActiveSessionPresenter(this, new RxSchedulerProvider());
        networkPresenter.attachView(this);
        networkPresenter.start();
        // Because of short-circuiting, networkDialog is only dereferenced when the event bus is
        // enabled and the user is a guest. onCreate has assigned it by then.
        if (eventBusRegistered && AppPreferences.getInstance(this).isGuestUser() && !networkDialog.isShowing()) {
            networkDialog.show(); //show guest user dialog if guest user and event bus enable
        }
    }

    @Override
    @CallSuper
    protected void onPause() {
        // Detaches every existing presenter, including presenter when presenterEnabled is false,
        // and pauses the lifecycle collection that onResume started.
        super.onPause();
        if (presenter != null) {
            presenter.detachView();
        }

        if (searchPresenter != null) {
            searchPresenter.detachView();
        }

        if (suggestionsPresenter != null) {
            suggestionsPresenter.detachView();
        }

        if (networkPresenter != null) {
            networkPresenter.detachView();
        }
        Config.pauseCollectingLifecycleData();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search; only a second press leaves the screen.
        if (mSearchView != null && mSearchView.isSearchOpen()) {
            mSearchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * When no search view is bound, all of this is skipped, and searchPresenter,
     * suggestionsPresenter and searchAdapter stay null. The autocomplete presenter starts at once.
     * The history presenter is only attached here; it starts later on empty text, in onResume, or
     * through loadSuggestions.
     */
    private void setupSearchView() {
        if (mSearchView != null) {
            mSearchView.setVisibility(View.VISIBLE);

            searchPresenter = new AutoCompletePresenter(new RxSchedulerProvider());
            searchPresenter.attachView(this);
            searchPresenter.start();

            suggestionsPresenter = new SearchHistoryPresenter(new RxSchedulerProvider());
            suggestionsPresenter.attachView(this);

            searchAdapter = new SuggestionsAdapter(this, this);
            // A one-element array holding null; the real suggestions come from searchAdapter,
            // which is set on the next line.
            mSearchView.setSuggestions(new String[1]);
            mSearchView.setAdapter(searchAdapter);
            mSearchView.setCursorDrawable(com.valronor.cs.ck.R.drawable.cursor_white);
            mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // currentQuery backs hasSearchQuery(). Empty text brings back the history list
                    // instead of autocomplete results.
                    currentQuery = newText;
                    if (TextUtils.isEmpty(newText)) {
                        suggestionsPresenter.start();
                    } else {
                        searchPresenter.loadAutoComplete(newText, ContentFormatter.getCurrentInputLocale(BaseActivity.this));
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    onSearchSubmitted(query);
                    return false;
                }
            });
            mSearchView.setOnSearchViewListener(this);
            // The clicked position indexes recentSearches, whichever of the two lists was shown
            // last.
            mSearchView.setOnItemClickListener((parent, view, position, id) -> onSearchHistoryClicked(position));
            EditText textView = (EditText)mSearchView.findViewById(com.valronor.cs.ck.R.id.searchTextView);
            // Start and end paddings are dp values from integer resources, converted to pixels.
            textView.setPadding(ContentFormatter.dpToPx(this, getResources().getInteger(com.valronor.cs.ck.R.integer.search_start_padding)), 0,
                    ContentFormatter.dpToPx(this, getResources().getInteger(com.valronor.cs.ck.R.integer.search_end_padding)), 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            textView.setHintTextColor(getResources().getColor(com.valronor.cs.ck.R.color.els_grey_2));
            // The search action only hides the keyboard. The done action submits the typed text.
            // Because imeOptions below set IME_ACTION_DONE, the keyboard's action key submits.
            textView.setOnEditorActionListener((v, actionId, event) -> {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);

                    return true;
                }
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    //for edit text case make sure to pass a string
                    onSearchSubmitted(textView.getText().toString());

                    return true;
                }
                return false;
            });
            // NO_EXTRACT_UI keeps the full-screen extract editor from replacing the search box,
            // for example in landscape.
            textView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);

            ImageView imageView = (ImageView)mSearchView.findViewById(com.valronor.cs.ck.R.id.action_up_btn);

            // The Y-axis rotation comes from a locale-specific integer resource, so the up arrow
            // can be mirrored per locale.
            imageView.setRotationY(getResources().getInteger(com.valronor.cs.ck.R.integer.locale_mirror_flip));
        }
    }

    @Override
    public void showSearches(List<Search> searches) {
        // Replaces the shared list with the history entries, so later clicks resolve against them.
        recentSearches = searches;
        // Differs from showAutoCompleteTerms only in the icon and the last argument (1 here, 0
        // there).
        searchAdapter.setSuggestions(recentSearches, getResources().getDrawable(com.valronor.cs.ck.R.drawable.ic_history_grey_24dp),
                1);
        if(mSearchView != null) {
            mSearchView.setAdapter(searchAdapter);
            mSearchView.showSuggestions();
        }
    }

    @Override
    public void showAutoCompleteTerms(ArrayList<String> terms) {
        // Each term is wrapped in a new Search with only its term set. Autocomplete and history
        // therefore share recentSearches, the adapter and the click handlers.
        recentSearches = new ArrayList<>();
        for(String search : terms) {
            Search recentSearch = new Search();
            recentSearch.setTerm(search);
            recentSearches.add(recentSearch);
        }
        searchAdapter.setSuggestions(recentSearches, getResources().getDrawable(com.valronor.cs.ck.R.drawable.ic_search_grey_700_24dp),
                0);
        if(mSearchView != null) {
            mSearchView.setAdapter(searchAdapter);
            mSearchView.showSuggestions();
        }
    }

    /**
     * Called when the search view opens, to fill it with history unless suggestionsLoaded is set.
     */
    protected void loadSuggestions() {
        if(!suggestionsLoaded) {
            suggestionsPresenter.start();
        }
    }

    protected void onBeforeRefresh() {}

    @Override
    public void onSearchViewClosed() {
        onBeforeRefresh();
        searchAdapter.clearSuggestions();
    }

    @Override
    public void showProgress(boolean visible) {
        // Does nothing on layouts without a progress wheel.
        if(mProgressBar != null) {
            mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showReconnecting(boolean loading) {
        // The dialog is created lazily on first use. It cannot be cancelled by back or an outside
        // touch, so only showReconnecting(false) removes it.
        if(progressDialog == null) {
            setupProgressDialog();
        }
        if(loading) {
            progressDialog.show();
        } else {
            progressDialog.cancel();
        }
    }

    /**
     * On the home screen nothing happens. Elsewhere the app opens home and finishes this screen,
     * so Back does not return to it.
     */
    @Override
    public void goHomeAfterReconnect() {
        if(!(this instanceof HomeActivity)) {
            startActivity(HomeActivity.newIntent(this));
            finish();
        }
    }

    @Override
    public boolean hasSearchQuery() {
        return !TextUtils.isEmpty(currentQuery);
    }

    /**
     * The logout request runs asynchronously on the io scheduler, and the steps after it do not
     * wait for it. The session cookie argument is read at call time, before clearAllSessionData
     * runs, so the request carries the old session. The timed event started here is closed as
     * successful or error by the subscriber.
     */
    public void logoutUser() {
        AnalyticsTracker.startTimeTracking(getString(R.string.ga_variable_invalidate_session));

        String guestsCase = AppPreferences.getInstance(this).getProductId();

        //make logout API call
        loginApi.logout(CookieUtils.getSessionCookie(this), new LogoutBody(guestsCase))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new LoggingSubscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        AnalyticsTracker.trackTimedEvent(getString(R.string.ga_category_authentication),
                                getString(R.string.ga_variable_invalidate_session),
                                getString(R.string.ga_label_successful));
                    }

                    @Override
                    public void onError(Throwable e) {
                        AnalyticsTracker.trackTimedEvent(getString(R.string.ga_category_authentication),
                                getString(R.string.ga_variable_invalidate_session),
                                getString(R.string.ga_label_error));
                    }
                });

        //google sign out if available
        if(isPlayServicesAvailable() && googleApiClient.isConnected()) {
            Auth.CredentialsApi.disableAutoSignIn(googleApiClient);
        }

        AdobeTracker.setAnonymousUser();
        AdobeTracker.trackLogout(getScreenName());
        // Local session data is cleared and the shared client is rebuilt for the base URL before
        // the splash screen opens, and this activity is finished.
        CookieUtils.clearAllSessionData(this);
        RetrofitClient.getInstance().init(CookieUtils.getBaseUrl(this));
        startActivity(SplashActivity.newIntent(this));
        finish();
    }

    protected boolean isPlayServicesAvailable() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        // Only SUCCESS counts; any other status, such as services missing or out of date, is
        // treated as unavailable.
        return googleApiAvailability.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }

    private void setupToolbar() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    protected void onSearchHistoryClicked(int position) {
        // The saved search's facet query is passed along when it has facet data; otherwise the
        // search starts with null facets.
        Search recentSearch = recentSearches.get(position);
        startActivity(SearchActivity.newIntentWithFacets(this, recentSearch.getTerm(),
                (recentSearch.getFacetQueryData() != null) ? recentSearch.getFacetQueryData().getFacetQuery() : null));
    }

    /**
     * Starts a plain search with no facets; subclasses may override it to handle a submit
     * themselves.
     */
    protected void onSearchSubmitted(String query) {
        startActivity(SearchActivity.newIntentWithFacets(this, query, null));
    }

    @Override
    public void onSearchViewShown() {
        loadSuggestions();
    }

    @Override
    public void showNoSearches() {
        //intentionally empty
    }

    @Override
    public void onSuggestionArrowClicked(int position) {
        if(mSearchView != null) {
            // Copies the term into the box with a trailing space and does not submit, so the user
            // can keep typing after it.
            mSearchView.setQuery(recentSearches.get(position).getTerm() + " ", false);
        }
    }

    @Override
    public void choosePathAfterReconnect() {
        AppPreferences.getInstance(this).clearPathDescription();
        startActivity(new Intent(this, PathChoiceActivity.class));
    }

    public AppComponent getAppComponent() {
        return ClinicalKeyApp.getApp(this).getAppComponent();
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void showHistoryError() {
        // intentionally empty - only overridden if needed
    }

    /**
     * Cannot be cancelled by the user, so only showReconnecting(false) closes it.
     */
    private void setupProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.network_network_changed_reconnect_loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Try again asks networkPresenter to reconnect. Dismiss sets errorRetryCount back to 0, so the
     * next failure shows the dialog again instead of logging out.
     */
    private void createErrorDialog() {
        errorDialog = new AlertDialog.Builder(this, com.valronor.cs.ck.R.style.CKErrorAlertDialogStyle)
                .setTitle(com.valronor.cs.ck.R.string.generic_error)
                .setMessage(com.valronor.cs.ck.R.string.network_network_changed_error_message)
                .setPositiveButton(com.valronor.cs.ck.R.string.generic_try_again,
                        (dialog, which) -> networkPresenter.reconnect())
                .setNegativeButton(com.valronor.cs.ck.R.string.generic_dismiss,
                        (dialog, which) -> errorRetryCount = 0)
                .create();
    }

    /**
     * Shown to guest users when the network changes. Reconnect asks networkPresenter to reconnect,
     * so the session is checked again on the new network.
     */
    private void createNetworkDialog() {
        networkDialog = new AlertDialog.Builder(this, com.valronor.cs.ck.R.style.CKErrorAlertDialogStyle)
                .setMessage(com.valronor.cs.ck.R.string.network_changed_guest_message)
                .setPositiveButton(com.valronor.cs.ck.R.string.network_changed_reconnect,
                        (dialog, which) -> networkPresenter.reconnect())
                .setNegativeButton(com.valronor.cs.ck.R.string.generic_dismiss, null)
                .create();
    }

    @Override
    public void onReconnectFailed() {
        AnalyticsTracker.trackEventByResource(com.valronor.cs.ck.R.string.ga_category_authentication,
                com.valronor.cs.ck.R.string.ga_action_reconnect_fail, getString(R.string.ga_label_same_ip));
        if(errorRetryCount < 1) {
            if(errorDialog == null) {
                createErrorDialog();
            }
            errorDialog.show();
            errorRetryCount += 1;
        } else {
            RetrofitClient.getInstance().init(CookieUtils.getBaseUrl(this));
            logoutUser();
        }
    }

    /**
     * Sticky subscription on the main thread: an event already posted is delivered as soon as
     * onStart registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkChangeEvent event) {
        startNetworkMonitor();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        //intentionally empty - only overridden if needed
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Pass results to any active fragment so that it can check to see if that permission was granted
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            f.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Also drops any pending sticky change, so the next onResume does not start the monitor or
     * show the guest dialog. It must run before onStart to prevent registration.
     */
    public void disableEventBus() {
        eventBusRegistered = false;
        EventBus.getDefault().removeStickyEvent(NetworkChangeEvent.class); //ensure dialog isn't shown
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        //intentionally empty - only overridden if needed
    }

    @Override
    public void onAutoCompleteError() {
        //intentionally empty - only overridden if needed
    }
}

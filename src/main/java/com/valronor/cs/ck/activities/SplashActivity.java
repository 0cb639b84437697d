/*
 * Runs the start-up gate before login. onCreate asks Gandalf whether this build may continue, and
 * only onNoUpdateAvailable or continueLoading reach initAndStart. initAndStart watches
 * connectivity, creates and attaches a LoginPresenter2, and starts it. The presenter then drives
 * navigation through the DocumentScreen callbacks here, such as openLogin, openHome,
 * openHomeOrPathChoice or signInWithSavedCredential. Saved passwords come from the Google
 * credentials API once googleApiClient connects. When the API needs the user to choose, it shows a
 * resolution dialog whose result returns through onActivityResult under request code 300.
 */
package com.valronor.cs.ck.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.rxpresenter.LoggingSubscriber;
import com.valronor.cs.ck.error.ErrorInfo;
import com.valronor.cs.ck.presenters.ComparisonView;
import com.valronor.cs.ck.views3.DocumentScreen;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.presenter.LoginPresenter2;
import com.valronor.cs.ck.util.ConnectivityObserver;
import com.valronor.cs.ck.util.NetworkUtils;
import com.valronor.cs.ck.util.RxSchedulerProvider;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import app.update.ui.UpdateListener;

import io.github.btkelly.gandalf.Gandalf;
import io.github.btkelly.gandalf.GandalfDialogs;

import io.github.btkelly.gandalf.models.Alert;
import io.github.btkelly.gandalf.models.OptionalUpdate;
import io.github.btkelly.gandalf.models.RequiredUpdate;

import java.util.List;

import rx.Subscription;

public class SplashActivity extends BaseActivity<ComparisonView> implements DocumentScreen, UpdateListener, GandalfDialogs.OnUpdateSkippedListener {
    @BindView(R.id.splashLayout) ViewGroup mLayout;
    @BindView(R.id.error_message) TextView mErrorTextView;
    @BindView(R.id.try_again_button) Button mTryAgainButton;
    /**
     * Set only by checkConnectionAndRetry when a broadcast finds no connection. A later broadcast
     * that finds a connection, or one being made, clears it and restarts the presenter.
     */
    private boolean hasConnectionError = false;
    /**
     * Connectivity broadcast subscription, replaced on each startConnectivityWatch call and
     * released in onDestroy.
     */
    private Subscription connectivitySubscription;
    private CredentialRequest credentialRequest;
    /**
     * Copies of the flags passed to signInWithSavedCredential. The connection and credential
     * callbacks read them later, so that every fallback to openLogin uses the same values.
     */
    private boolean editionChoiceShown;
    private boolean roleChoiceShown;

    /**
     * Kept so the update and alert dialogs get the same Gandalf instance that ran the check in
     * onCreate.
     */
    private Gandalf gandalfHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean shouldShowSearch() {
        return false;
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so the
        // splash starts as the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void startConnectivityWatch() {
        IntentFilter connectivityIntentFilter = new IntentFilter();
        connectivityIntentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // Drops any earlier subscription first, so repeated calls from initAndStart and
        // onNewIntent keep a single broadcast listener.
        if (connectivitySubscription != null) {
            connectivitySubscription.unsubscribe();
        }
        // Every connectivity broadcast is routed to checkConnectionAndRetry.
        connectivitySubscription = ConnectivityObserver.receiveBroadcasts(this, connectivityIntentFilter).subscribe(new LoggingSubscriber<ConnectivityObserver.ReceivedIntent>() {
            @Override public void onNext(ConnectivityObserver.ReceivedIntent receivedIntent) {
                checkConnectionAndRetry();
            }
        });
        boolean isConnected = NetworkUtils.isConnected(this);

        // A fresh presenter is created and attached on every call, replacing any earlier one.
        presenter = new LoginPresenter2(this, new RxSchedulerProvider());
        presenter.attachView(this);

        // Offline, or launched with an isConnected extra of false: shows the no-connection text
        // without a retry button, hides progress and clears presenterEnabled. hasConnectionError
        // is left as it was.
        if (!isConnected || !getIntent().getBooleanExtra("isConnected", true)) {
            presenterEnabled = false;
            mErrorTextView.setText(R.string.network_no_connection);
            mErrorTextView.setVisibility(View.VISIBLE);
            showProgress(false);
        }
    }

    /**
     * Handles three cases per broadcast. After an error, a connected or connecting state hides the
     * message and restarts the presenter. A state that is not connected sets the error and shows
     * the no-connection text with the retry button hidden. A connected state with no prior error
     * changes nothing. Connecting with no prior error lands in the second case, because that test
     * uses isConnected.
     */
    private void checkConnectionAndRetry() {
        if (hasConnectionError && NetworkUtils.isConnectedOrConnecting(this)) {
            hasConnectionError = false;
            mErrorTextView.setVisibility(View.INVISIBLE);
            mTryAgainButton.setVisibility(View.INVISIBLE);
            presenter.start();
        } else if (!NetworkUtils.isConnected(this)) {
            hasConnectionError = true;
            mErrorTextView.setText(R.string.network_no_connection);
            mErrorTextView.setVisibility(View.VISIBLE);
            mTryAgainButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showProgress(boolean status) {
        // Does nothing when mProgressBar is null.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.try_again_button)
    public void onTryAgainClicked() {
        mErrorTextView.setVisibility(View.INVISIBLE);
        mTryAgainButton.setVisibility(View.INVISIBLE);
        presenter.start();
    }

    private void useCredential(Credential credential) {
        // Stores the credential id as the login username before handing the id and password to the
        // presenter.
        UserPrefs.setLoginUsername(credential.getId());
        presenter.loginWithSavedCredential(credential.getId(), credential.getPassword());
    }

    @Override
    public void openLogin(boolean editionChoiceShown, boolean roleChoiceShown) {
        Intent intent = LoginActivity.createIntent(this, editionChoiceShown, roleChoiceShown);
        startActivity(intent);
        // The splash finishes only when neither choice screen was shown. For example, (false,
        // false) finishes it, while (true, false) keeps it under LoginActivity.
        if (!editionChoiceShown && !roleChoiceShown)
            finish();
    }

    /**
     * Same back-stack rule as openLogin, but opens login with the error attached.
     */
    @Override
    public void openLoginWithError(boolean editionChoiceShown, boolean roleChoiceShown, ErrorInfo errorInfo) {
        // Set to true here, whereas the offline path and an accepted credential resolution set it
        // to false.
        presenterEnabled = true;

        Intent intent = LoginActivity.createErrorIntent(this, editionChoiceShown, roleChoiceShown, errorInfo);
        startActivity(intent);
        if (!editionChoiceShown && !roleChoiceShown)
            finish();
    }

    /**
     * Without Play Services this falls straight to openLogin. Otherwise it registers a connection
     * callback that requests the saved password credential. Success logs in with it,
     * RESOLUTION_REQUIRED opens the system resolution under request 300, and any other status, a
     * failed resolution launch or a suspended connection opens login.
     */
    @Override
    public void signInWithSavedCredential(boolean editionChoiceShown, boolean roleChoiceShown) {
        if (isPlayServicesAvailable()) {
            this.editionChoiceShown = editionChoiceShown;
            this.roleChoiceShown = roleChoiceShown;
            googleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                @Override public void onConnected(@Nullable Bundle bundle) {
                    Auth.CredentialsApi.request(googleApiClient, credentialRequest).setResultCallback(result -> {
                        Status s = result.getStatus();
                        if (result.getStatus().isSuccess()) {
                            useCredential(result.getCredential());
                        } else if (s.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                            try {
                                result.getStatus().startResolutionForResult(SplashActivity.this, 300);
                            } catch (IntentSender.SendIntentException e) {
                                timber.log.Timber.e(e);
                                openLogin(SplashActivity.this.editionChoiceShown, SplashActivity.this.roleChoiceShown);
                            }
                        } else {
                            openLogin(SplashActivity.this.editionChoiceShown, SplashActivity.this.roleChoiceShown);
                        }
                    });
                    // Unregistered after the first connection so that a later reconnect does not
                    // request credentials again.
                    googleApiClient.unregisterConnectionCallbacks(this);
                }

                @Override public void onConnectionSuspended(int i) {
                    openLogin(SplashActivity.this.editionChoiceShown, SplashActivity.this.roleChoiceShown);
                }
            });
            // connect is skipped when the client is already connected.
            if (!googleApiClient.isConnected()) {
                googleApiClient.connect();
            }
        } else {
            openLogin(editionChoiceShown, roleChoiceShown);
        }
    }

    @Override
    public void openEditionChoice() {
        startActivity(new Intent(this, EditionChoiceActivity.class));
    }

    @Override
    public void openPathChoice() {
        // The stored path description is cleared before the choice screen opens, as in
        // openHomeOrPathChoice.
        AppPreferences.getInstance(this).clearPathDescription();

        Intent pathChoiceIntent = PathChoiceActivity.newIntent(this);
        startActivity(pathChoiceIntent);
    }

    @Override
    public void openHomeOrPathChoice(boolean changePassword) {
        // With more than one path the user picks one first; otherwise home opens with the
        // changePassword flag. The splash finishes in both cases.
        if (AppPreferences.getInstance(this).hasMultiplePaths()) {
            AppPreferences.getInstance(this).clearPathDescription();

            Intent pathChoiceIntent = PathChoiceActivity.newIntent(this);
            startActivity(pathChoiceIntent);
            finish();
        } else {
            Intent changePasswordIntent = HomeActivity.newChangePasswordIntent(this, changePassword);
            startActivity(changePasswordIntent);
            finish();
        }
    }

    @Override
    public void openHome() {
        // With a fromTimerTask extra of true, no home screen is started and the splash just
        // finishes. onBackPressed checks the same extra.
        if (!getIntent().getBooleanExtra("fromTimerTask", false)) {
            Intent homeIntent = HomeActivity.newIntent(this);
            startActivity(homeIntent);
        }
        finish();
    }

    @Override
    public void showStartError(ErrorInfo errorInfo) {
        // Code 1002 shows the no-connection text with no retry button. Every other code shows the
        // generic network error and the retry button wired to onTryAgainClicked.
        if (errorInfo.getCode() == 1002) {
            mErrorTextView.setText(R.string.network_no_connection);
            mErrorTextView.setVisibility(View.VISIBLE);
        } else {
            mErrorTextView.setText(R.string.network_error_message);
            mErrorTextView.setVisibility(View.VISIBLE);
            mTryAgainButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openWhatsNew() {
        Intent whatsNewIntent = new Intent(this, WhatsNewActivity.class);
        startActivity(whatsNewIntent);
    }

    @Override
    public void openPersonaUpdate(List<String> personas, String currentSelection) {
        startActivity(RoleChoiceActivity.newPersonaUpdateIntent(this, personas, currentSelection));
    }

    @Override
    public void openRoleChoice(boolean editionChoiceShown) {
        startActivity(RoleChoiceActivity.newEditionChoiceIntent(this, editionChoiceShown));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gandalfHelper = Gandalf.get();
        // Answers through the onNoUpdateAvailable, onRequiredUpdate, onOptionalUpdate and onAlert
        // callbacks below, and presenter start-up waits on them.
        gandalfHelper.shallIPass(this);

        // Starts App Center analytics and crash reporting for the whole application.
        AppCenter.start(this.getApplication(), "APP_CENTER_SECRET", Analytics.class, Crashes.class);

        // Built once and reused for every credential request in signInWithSavedCredential.
        CredentialRequest.Builder crBuilder = new CredentialRequest.Builder();
        crBuilder.setPasswordLoginSupported(true);
        credentialRequest = crBuilder.build();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_splash);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the credential resolution started in signInWithSavedCredential.
        if (requestCode == 300) {
            // On RESULT_OK the chosen credential arrives in the data extra and is used to log in,
            // with presenterEnabled cleared first. Any other result, including a cancel, turns off
            // auto-login on the presenter.
            if (resultCode == RESULT_OK) {
                presenterEnabled = false;
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                useCredential(credential);
            } else {
                presenter.setAutoLoginEnabled(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When launched with fromTimerTask set to true, back is ignored and the splash stays on
        // screen.
        if (!getIntent().getBooleanExtra("fromTimerTask", false)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the connectivity listener before the activity is torn down.
        if (connectivitySubscription != null) {
            connectivitySubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebuilds the connectivity watch and presenter and disables the event bus but, unlike
        // initAndStart, does not call presenter.start.
        startConnectivityWatch();
        disableEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because the presenter is created in startConnectivityWatch, which may not have
        // run yet, for example while the update check is still pending.
        if (presenter != null) {
            presenter.setAutoLoginEnabled(true);
        }
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_splash;
    }

    @Override
    public final void onNoUpdateAvailable() {
        initAndStart();
    }

    @Override
    public final void onRequiredUpdate(RequiredUpdate requiredUpdate) {
        // Shown without a skip listener, unlike the optional update and alert dialogs, which are
        // given this activity.
        GandalfDialogs.showRequiredUpdateDialog(this, gandalfHelper, requiredUpdate);
    }

    @Override
    public final void onOptionalUpdate(OptionalUpdate optionalUpdate) {
        GandalfDialogs.showOptionalUpdateDialog(this, gandalfHelper, optionalUpdate, this);
    }

    @Override
    public final void onAlert(Alert alert) {
        GandalfDialogs.showAlertDialog(this, gandalfHelper, alert, this);
    }

    private void initAndStart() {
        // Order matters: startConnectivityWatch creates and attaches the presenter that
        // presenter.start then uses.
        startConnectivityWatch();
        disableEventBus();
        presenter.start();
    }

    @Override
    public void continueLoading() {
        // Same start-up path as onNoUpdateAvailable.
        initAndStart();
    }
}

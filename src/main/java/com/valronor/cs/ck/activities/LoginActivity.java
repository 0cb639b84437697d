/*
 * Runs the login screen. The user either types a username and password or picks an institutional
 * login, which opens another screen whose result returns through onActivityResult. A
 * LoginPresenter performs the sign-in and calls back into this screen. After onLoginSucceeded, the
 * typed pair may be offered to the platform credential store, and proceedAfterLogin then opens the
 * next screen and closes this one. When the API client connects, saved credentials may be
 * requested, and a picked one fills both fields and logs in at once. Intent extras record whether
 * a role or edition choice came before, and they decide what back and up do.
 */
package com.valronor.cs.ck.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AdobeTracker;
import com.valronor.cs.ck.data.auth.requests.ShibbolethBody;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;
import com.valronor.cs.ck.error.ErrorInfo;
import com.valronor.cs.ck.presenters.AuthView;
import com.valronor.cs.ck.views3.ContentScreen;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.presenter.LoginPresenter;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.util.CookieUtils;
import com.valronor.cs.ck.util.ErrorMessages;
import com.valronor.cs.ck.util.RxSchedulerProvider;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvingResultCallbacks;
import com.google.android.gms.common.api.Status;

import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import timber.log.Timber;

/**
 * Presents the user login form
 */
public class LoginActivity extends
        BaseActivity<AuthView> implements
        ContentScreen {

    /**
     * Request codes for the credential picker and for the credential-save resolution.
     * onActivityResult switches on them, so they must stay distinct from each other and from the
     * code the institutional login buttons use.
     */
    private static final int CREDENTIAL_REQUEST_CODE = 300;
    private static final int CREDENTIAL_SAVE_CODE = 301;

    /**
     * Extra keys written by createIntent and read back in initViews.
     */
    private static final String EXTRA_ROLE_CHOICE_SHOWN = "ROLE_CHOICE_SHOWN";
    private static final String EXTRA_EDITION_CHOICE_SHOWN = "EDITION_CHOICE_SHOWN";

    @BindView(R.id.login_scrollView)
    ScrollView mScrollView;
    @BindView(R.id.edit_username)
    EditText mEditUsername;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.btLogin)
    Button mBtLogin;
    @BindView(R.id.btForgotPassword)
    TextView btForgotPassword;
    @BindView(R.id.username_layout)
    View mUsernameLayout;
    @BindView(R.id.main_content)
    View mMainContent;
    @BindView(R.id.title_main)
    ImageView mLogoImageView;
    @BindView(R.id.full_screen_progress)
    FrameLayout mProgress;

    /**
     * Filled by injectDependencies, which onCreate runs before initViews reads it.
     */
    @Inject
    AppSettings settings;
    /**
     * Holds the stream that drives the login button's enabled state; onDestroy releases it.
     */
    private Subscription formSubscription;
    /**
     * Copied from the intent in initViews. Together the two flags decide whether the toolbar shows
     * an up arrow and what back does.
     */
    private boolean roleChoiceShown;
    private boolean editionChoiceShown;

    private Subscription credentialSubscription;
    /**
     * Built in onCreate to ask for password credentials, and later handed to the credential API in
     * onConnected.
     */
    private CredentialRequest credentialRequest;

    /**
     * Stored by onLoginSucceeded and read later by proceedAfterLogin, which may run from a save
     * callback or from onActivityResult rather than directly.
     */
    private boolean changePassword;
    /**
     * Set once an institutional login returns OK, so onLoginSucceeded skips offering to save the
     * typed credentials.
     */
    private boolean shibbolethAuthenticated;
    /**
     * Starts true and is cleared when an institutional login is picked, so a picker that arrives
     * later in onConnected is not shown over that flow.
     */
    private boolean credentialPromptEnabled = true;

    /**
     * On focus, waits 250 ms and then scrolls the username row to the top of the scroll view, but
     * only if the main content ends above the login button's bottom edge. Because the check runs
     * after the delay, it measures the layout as it is then, not at focus time.
     */
    private void scrollToUsernameOnFocus(boolean hasFocus) {
        if (hasFocus) {
            new Handler().postDelayed(() -> {
                if (mMainContent.getBottom() < mBtLogin.getBottom()) {
                    mScrollView.smoothScrollTo(0, mUsernameLayout.getTop());
                }
            }, 250);
        }
    }

    /**
     * Expects the views to be bound and settings to be injected already; onCreate does both before
     * calling this.
     */
    private void initViews() {
        roleChoiceShown = getIntent().getBooleanExtra(EXTRA_ROLE_CHOICE_SHOWN, false);
        editionChoiceShown = getIntent().getBooleanExtra(EXTRA_EDITION_CHOICE_SHOWN, false);
        // The up arrow appears only when a role or edition choice came before. With neither, the
        // whole toolbar container is hidden.
        if (getSupportActionBar() != null && (roleChoiceShown || editionChoiceShown)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (!roleChoiceShown && !editionChoiceShown) {
            findViewById(R.id.toolbar_container).setVisibility(View.GONE);
        }

        // A fresh presenter is attached on every create, and all later login calls go through it.
        presenter = new LoginPresenter(this, new RxSchedulerProvider());
        //noinspection unchecked
        presenter.attachView(this);

        // The login button is enabled only while both fields hold text
        formSubscription = Observable.combineLatest(
                RxTextView.textChangeEvents(mEditUsername).map(b -> b.count() > 0 || mEditUsername.length() > 0),
                RxTextView.textChangeEvents(mEditPassword).map(b -> b.count() > 0 || mEditPassword.length() > 0),
                (a, b) -> (a && b))
                .compose(com.trello.rxlifecycle.android.RxLifecycleAndroid.bindActivity(lifecycle()))
                .subscribe(mBtLogin::setEnabled);

        mEditUsername.setOnFocusChangeListener((v, hasFocus) -> scrollToUsernameOnFocus(hasFocus));

        // The nursing product swaps in its own logo; every other product keeps the layout's
        // default image.
        if (settings.isNursingProduct()) {
            mLogoImageView.setImageResource(R.drawable.logo_ckn);
        }

        // The last username stored by onLoginSucceeded is prefilled. The password field is always
        // left empty.
        String username = UserPrefs.getLoginUsername();
        if (username != null) {
            mEditUsername.setText(username);
        }

        // The key is checked rather than the value, so an extra that is present but null still
        // reaches showLoginError and shows the verify dialog.
        if (getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("LOGIN_ERROR")) {
            showLoginError((ErrorInfo) getIntent().getSerializableExtra("LOGIN_ERROR"));
        }
    }

    private void injectDependencies() {
        UiComponentImpl.UiComponentBuilder builder = UiComponentImpl.builder();
        builder.setAppComponent(getAppComponent());
        builder.setStorageModule(new StorageModule());
        builder.build().injectLoginActivity(this);
    }

    /**
     * For example, createIntent(ctx, true, false) gives an up arrow, and back then clears both
     * cookies and session before finishing.
     */
    public static Intent createIntent(Context context, boolean editionChoiceShown,
                                      boolean roleChoiceShown) {
        Intent i = new Intent(context, LoginActivity.class);
        i.putExtra(EXTRA_EDITION_CHOICE_SHOWN, editionChoiceShown);
        i.putExtra(EXTRA_ROLE_CHOICE_SHOWN, roleChoiceShown);
        return i;
    }

    /**
     * Stores the typed username for the next prefill. It then proceeds directly after an
     * institutional login or when Play services are missing; otherwise it asks the store to save
     * the typed pair, and each of that method's outcomes also leads to proceedAfterLogin. Tracking
     * runs after that call.
     */
    @Override
    public void onLoginSucceeded(boolean changePassword) {
        UserPrefs.setLoginUsername(mEditUsername.getText().toString());

        this.changePassword = changePassword;

        if (shibbolethAuthenticated || !isPlayServicesAvailable()) {
            proceedAfterLogin();
        } else {
            requestCredentialSave(
                    mEditUsername.getText().toString(),
                    mEditPassword.getText().toString());
        }

        AdobeTracker.trackLogin(getScreenName());
    }

    /**
     * Clears both cookies and session before closing, whereas exitRoleChoice clears only cookies.
     */
    private void exitEditionChoice() {
        settings.clearCookies();
        settings.clearSession();
        finish();
    }

    /**
     * Puts the error under the key that initViews checks, so the new screen shows it on open. A
     * null errorInfo still adds the key, which leads to the verify dialog.
     */
    public static Intent createErrorIntent(Context context, boolean editionChoiceShown,
                                           boolean roleChoiceShown, ErrorInfo errorInfo) {
        Intent intent = createIntent(context, editionChoiceShown, roleChoiceShown);
        intent.putExtra("LOGIN_ERROR", errorInfo);
        return intent;
    }

    /**
     * Logs in at once only when both fields are non-empty after filling; otherwise the user
     * completes the form by hand.
     */
    private void fillCredential(Credential credential) {
        mEditUsername.setText(credential.getId());
        mEditPassword.setText(credential.getPassword());
        if (!TextUtils.isEmpty(mEditUsername.getText()) &&
                !TextUtils.isEmpty(mEditPassword.getText())) {
            onLoginClick();
        }
    }

    @Override
    public void openPersonaUpdate(List<String> personas, String currentSelection) {
        Intent personasIntent = RoleChoiceActivity.newPersonaUpdateIntent(this, personas, currentSelection);
        startActivity(personasIntent);
    }

    @Override
    public void openShibbolethRegistration() {
        Intent shibbolethRegisterIntent = new Intent(this, ShibbolethRegisterActivity.class);
        startActivity(shibbolethRegisterIntent);
    }

    @Override
    public void showInstitutionalLoginBlocked() {
        showBlockedDialog();
    }

    @Override
    public void setLoginButtonEnabled(boolean enabled) {
        mBtLogin.setEnabled(enabled);
    }

    /**
     * Passing false locks both input fields. onActivityResult does this together with
     * setLoginButtonEnabled(false) while an institutional login is submitted.
     */
    @Override
    public void setCredentialFieldsEnabled(boolean enabled) {
        mEditUsername.setEnabled(enabled);
        mEditPassword.setEnabled(enabled);
    }

    @Override
    public void showProgress(boolean visible) {
        mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null error shows the generic verify dialog instead of a specific message. Both fields lose
     * focus in either case.
     */
    @Override
    public void showLoginError(ErrorInfo errorInfo) {
        if (errorInfo != null) {
            ErrorMessages.showError(this, errorInfo);
        } else {
            showVerifyDialog();
        }
        mEditUsername.clearFocus();
        mEditPassword.clearFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        presenterEnabled = false;

        switch (requestCode) {
            // Result of the screen opened by onOpenAthensLoginClick or onOtherLoginClick. A result
            // code of 2 shows the verify dialog, and any other non-OK code does nothing.
            case 200:
                if (resultCode == Activity.RESULT_OK) {
                    // credentials from an institutional login are not offered for saving
                    shibbolethAuthenticated = true;
                    // While the returned body under SHIBBOLETH_AUTH is submitted, progress is
                    // shown and the fields and button are locked.
                    showProgress(true);
                    setCredentialFieldsEnabled(false);
                    setLoginButtonEnabled(false);
                    ShibbolethBody shibbolethCredentials = (ShibbolethBody)
                            data.getSerializableExtra("SHIBBOLETH_AUTH");
                    presenter.submitAuth(shibbolethCredentials);
                } else if (resultCode == 2) {
                    showVerifyDialog();
                }
                break;
            case CREDENTIAL_REQUEST_CODE:
                // A picked credential fills the form and may log in immediately through
                // fillCredential.
                if (resultCode == Activity.RESULT_OK) {
                    Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                    fillCredential(credential);
                }
                break;
            // Reached after a save resolution screen; login proceeds whatever the user chose
            // there.
            case CREDENTIAL_SAVE_CODE:
                proceedAfterLogin();
                break;
        }
    }

    /**
     * When the API client is connected, saves the pair with the app name as account type. Success
     * and unresolvable failure both proceed, and a resolvable failure opens a resolution whose
     * result returns as CREDENTIAL_SAVE_CODE. When the client is not connected, it proceeds at
     * once, so saving never blocks moving on.
     */
    private void requestCredentialSave(String username, String password) {
        if (googleApiClient.isConnected()) {
            Credential.Builder credentialBuilder = new Credential.Builder(username);
            credentialBuilder.setPassword(password);
            credentialBuilder.setAccountType(getString(R.string.app_name));
            Credential credential = credentialBuilder.build();
            Auth.CredentialsApi.save(googleApiClient, credential).setResultCallback(
                    new ResolvingResultCallbacks<Status>(this, CREDENTIAL_SAVE_CODE) {
                        @Override
                        public void onSuccess(Status status) {
                            proceedAfterLogin();
                        }

                        @Override
                        public void onUnresolvableFailure(Status status) {
                            proceedAfterLogin();
                        }
                    });
        } else {
            proceedAfterLogin();
        }
    }

    @Override
    public void onBackPressed() {
        // If both flags are set, role choice wins, so back clears only cookies.
        if (roleChoiceShown) {
            exitRoleChoice();
        } else if (editionChoiceShown) {
            exitEditionChoice();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.contact_us_button)
    public void onContactUsClick() {
        Intent intent = ContactUsActivity.newIntent(this, false);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: binding and injection must finish before initViews uses views and
        // settings.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        injectDependencies();
        initViews();
        disableEventBus();

        CredentialRequest.Builder builder = new CredentialRequest.Builder();
        builder.setPasswordLoginSupported(true);
        credentialRequest = builder.build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both subscriptions are released and nulled, so a later check will not touch a stale
        // stream.
        if (formSubscription != null) {
            formSubscription.unsubscribe();
            formSubscription = null;
        }
        if (credentialSubscription != null) {
            credentialSubscription.unsubscribe();
            credentialSubscription = null;
        }
    }

    /**
     * The Done key logs in only while the button is enabled, which means both fields hold text.
     * Returning false leaves the key to the platform's default handling.
     */
    @OnEditorAction
    public boolean onDone(int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE
                && mBtLogin.isEnabled()) {
            onLoginClick();
            return true;
        }
        return false;
    }

    @OnClick(R.id.btForgotPassword)
    public void onForgotPasswordClick() {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    @OnClick(R.id.learnMore)
    public void onLearnMoreClick() {
        // Opens the base URL plus info/ in a viewer. The session extra with a null binder is the
        // Custom Tabs key; putBinder needs API 18, hence the version check.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CookieUtils.getBaseUrl(this) + "info/"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Bundle extras = new Bundle();
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @OnClick(R.id.btLogin)
    public void onLoginClick() {
        presenter.loginWithCredentials(
                mEditUsername.getText().toString(),
                mEditPassword.getText().toString());
    }

    /**
     * Formats the fixed, already-encoded entity ID and the URL-encoded base URL plus shibboleth
     * into the login address. It then opens the address in AlternativeLoginActivity under the code
     * that onActivityResult treats as institutional login.
     */
    @OnClick(R.id.btnOpenAthens)
    public void onOpenAthensLoginClick() {
        credentialPromptEnabled = false;
        String url = null;
        try {
            url = String.format("https://auth.publisher.example/ShibAuth/institutionLogin" +
                            "?entityID=%1$s&appReturnURL=%2$s",
                    "https%3A%2F%2Fidp.eduserv.org.uk%2Fopenathens",
                    URLEncoder.encode(CookieUtils.getBaseUrl(this) + "shibboleth", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Timber.d("url=%s", url);
        Intent loginIntent = AlternativeLoginActivity.newIntent(
                this,
                url,
                getString(R.string.OpenAthens_login_button_title));
        startActivityForResult(loginIntent, 200);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up is routed through onBackPressed, so up and back share the same exit rules.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the institution chooser page built from the base URL. It uses the same request code
     * and the same prompt suppression as the other institutional button.
     */
    @OnClick(R.id.btnShibboleth)
    public void onOtherLoginClick() {
        credentialPromptEnabled = false;
        Intent loginIntent = AlternativeLoginActivity.newIntent(
                this,
                CookieUtils.getBaseUrl(this) + "#!/choose-institution",
                getString(R.string.institutional_login_title));
        startActivityForResult(loginIntent, 200);
    }

    private void exitRoleChoice() {
        settings.clearCookies();
        finish();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Requests saved password credentials using the request built in onCreate.
        Auth.CredentialsApi.request(googleApiClient,
                credentialRequest).setResultCallback(credentialRequestResult -> {
            // A picker is shown only for RESOLUTION_REQUIRED and only while credentialPromptEnabled
            // holds; every other status is ignored.
            if (credentialRequestResult.getStatus().getStatusCode()
                    == CommonStatusCodes.RESOLUTION_REQUIRED) {
                if (credentialPromptEnabled) {
                    try {
                        credentialRequestResult.getStatus().startResolutionForResult(
                                LoginActivity.this, CREDENTIAL_REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        // If the picker cannot start, the API client is disconnected.
                        Timber.e(e);
                        googleApiClient.disconnect();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    /**
     * If clinical skills are accessible, preferences are reset and the path-choice screen opens.
     * Otherwise home opens with the changePassword flag stored by onLoginSucceeded. This screen
     * finishes in both cases.
     */
    private void proceedAfterLogin() {
        if (settings.isClinicalSkillsAccessible()) {
            settings.resetPreferences();
            Intent pathChoiceIntent = PathChoiceActivity.newIntent(this);
            startActivity(pathChoiceIntent);
        } else {
            Intent homeIntent = HomeActivity.newChangePasswordIntent(this, changePassword);
            startActivity(homeIntent);
        }

        finish();
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.adobe_login);
    }

    private void showVerifyDialog() {
        AlertDialog.Builder builder
                = new AlertDialog.Builder(this, R.style.CKErrorAlertDialogStyle);
        builder.setTitle(R.string.generic_error);
        builder.setMessage(R.string.login_verify_message);
        builder.setPositiveButton(R.string.generic_ok, null);
        builder.show();
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and OK logs the user out.
     */
    private void showBlockedDialog() {
        AlertDialog.Builder builder
                = new AlertDialog.Builder(this, R.style.CKErrorAlertDialogStyle);
        builder.setTitle(R.string.generic_error);
        builder.setMessage(getString(com.valronor.cs.ck.R.string.institutional_login_blocked));
        builder.setPositiveButton(R.string.generic_ok, (dialog, which) -> logoutUser());
        builder.setCancelable(false);
        builder.show();
    }

    @OnClick(R.id.btWhatsThis)
    public void onWhatsThisClick() {
        Intent intent = new Intent(this, AccountAccessActivity.class);
        startActivity(intent);
    }

    @Override
    protected boolean shouldShowSearch() {
        return false;
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_login;
    }

}

package com.valronor.cs.ck.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.util.ContentFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for choosing a role. It is opened after the edition choice, after a persona update, or to
 * change roles, and each entry point sets its own extras.
 */
public class RoleChoiceActivity extends BaseActivity {

    private boolean editionChoiceShown;

    /**
     * Reads the launch extras once in onCreate. It configures the up button and, for a persona
     * update, explains why the user is back here.
     */
    private void handleIntentExtras() {
        editionChoiceShown = getIntent().getBooleanExtra("EDITION_CHOICE_SHOWN", false);

        // Up navigation is only allowed when the edition choice was shown
        if (getSupportActionBar() != null && editionChoiceShown) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Show dialog saying the requested persona is not available
        if (getIntent().getBooleanExtra("UPDATE_PERSONAS", false)) {
            String personaToLoad = getIntent().getStringExtra("REQUESTED_PERSONA");

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RoleChoiceActivity.this, R.style.CKErrorAlertDialogStyle);
            String message = getString(R.string.offerings_persona_not_available);
            dialogBuilder.setMessage(String.format(message, ContentFormatter.toTitleCase(personaToLoad)))
                    .setPositiveButton(R.string.generic_ok, null)
                    .show();
        }

    }

    /**
     * Creates an intent that shows this activity after the edition choice
     *
     * @param context             application context
     * @param editionChoiceShown  boolean to control if navigation is enabled
     * @return the intent for the activity
     */
    public static Intent newEditionChoiceIntent(Context context, boolean editionChoiceShown) {
        Intent intent = new Intent(context, RoleChoiceActivity.class);
        intent.putExtra("EDITION_CHOICE_SHOWN", editionChoiceShown);
        return intent;
    }

    /**
     * Creates an intent that shows this activity after a persona update
     *
     * @param context                   application context
     * @param offeredPersonas            list with the offered personas
     * @param requestedPersonaToLoad    name of the persona that was not available
     * @return the intent for the activity
     */
    public static Intent newPersonaUpdateIntent(Context context, List<String> offeredPersonas, String requestedPersonaToLoad) {
        Intent intent = new Intent(context, RoleChoiceActivity.class);

        // putStringArrayListExtra needs an ArrayList, so any List is copied into one.
        // offeredPersonas must not be null.
        ArrayList<String> personaBundleList = new ArrayList<>(offeredPersonas.size());
        personaBundleList.addAll(offeredPersonas);

        intent.putStringArrayListExtra("ALLOWED_PERSONAS", personaBundleList);
        intent.putExtra("REQUESTED_PERSONA", requestedPersonaToLoad);
        intent.putExtra("UPDATE_PERSONAS", true);
        return intent;
    }

    /**
     * Flags the launch as a role change and passes the persona currently in use.
     */
    public static Intent newRoleChangeIntent(Context context, String currentPersona) {
        Intent intent = new Intent(context, RoleChoiceActivity.class);
        intent.putExtra("ROLE_CHANGE_FOR_RESULT", true);
        intent.putExtra("CURRENT_PERSONA", currentPersona);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_role_choice;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_choose_role);
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_choose_role;
    }

    @Override
    protected boolean shouldShowSearch() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back ends the session and closes the screen only after the edition choice. Otherwise
        // back is consumed and the screen stays open.
        if (editionChoiceShown) {
            endSessionAndFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event bus is turned off for this screen before the extras are handled.
        disableEventBus();
        handleIntentExtras();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through the same path as back, then the result of the default handling is
            // returned.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void endSessionAndFinish() {
        // The session (the stored edition, as SharedPrefsSettings.clearSession drops it) is ended
        // before finish, so the splash asks for the edition again.
        AppPreferences.getInstance(this).clearSelectedProduct();
        finish();
    }

}

package com.valronor.cs.ck.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.fragments.PathChoiceFragment;

/**
 * A pass-through screen. onCreate opens the default path straight away.
 */
public class PathChoiceActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, PathChoiceActivity.class);
        //New task, clear top and clear task close all other activities
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected String getScreenName() {
        return getString(R.string.ga_screen_path_choice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        openDefaultPath();
    }

    /**
     * Shows the list of paths, unless a recreated activity already holds it.
     */
    private void openDefaultPath() {
        if (getSupportFragmentManager().findFragmentById(R.id.path_choice_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.path_choice_container, new PathChoiceFragment())
                    .commit();
        }
    }

    /**
     * Sign-in through the chosen institution is blocked: the user is logged out, as the login
     * screen's blocked dialog does.
     */
    public void onLoginBlocked() {
        logoutUser();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_path_choice;
    }

    @Override
    protected boolean shouldShowSearch() {
        // No navigation is offered on this screen.
        return false;
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_path_choice;
    }

    /**
     * newIntent clears the task, so there is no screen beneath this one to go back to.
     */
    @Override
    public void onBackPressed() {
        //nothing. Don't allow user to hit back from this screen.
    }
}

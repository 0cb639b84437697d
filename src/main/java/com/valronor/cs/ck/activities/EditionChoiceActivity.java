/*
 * Shows the edition choice layout with the event bus turned off and back presses ignored. No
 * search is offered here, and the screen is reported under ga_screen_choose_edition.
 */
package com.valronor.cs.ck.activities;

import android.os.Bundle;

import com.valronor.cs.ck.R;

public class EditionChoiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // disableEventBus is called only after super.onCreate has finished the base setup.
        disableEventBus();
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edition_choice;
    }

    @Override	
    protected boolean shouldShowSearch() { return false; }

    @Override
    protected String getScreenName() { return getString(R.string.ga_screen_choose_edition); }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_choose_edition;
    }
}

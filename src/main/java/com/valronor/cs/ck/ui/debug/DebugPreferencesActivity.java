/*
 * Shows a settings screen of debug flags kept in the default SharedPreferences. The activity adds
 * an up button and puts DebugPreferencesFragment in the content area. The fragment loads
 * R.xml.pref_general, reads the DEBUG_PREFERENCES master switch and ties each bound preference to
 * one shared change listener. That listener enables or disables the other preferences by the
 * switch and rebuilds the fragment when the switch flips. The feature multi-select takes its
 * choices from Feature.
 */
package com.valronor.cs.ck.ui.debug;

import android.content.Intent;
import android.os.Bundle;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.session.Feature;

public class DebugPreferencesActivity extends AppCompatPreferenceActivity {

    private void configureActionBar() {
        // The bar comes from the AppCompat delegate and can be null, so up navigation is turned on
        // only when a bar exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureActionBar();
        // Replacing android.R.id.content makes the fragment fill the whole content view.
        getFragmentManager()
                .beginTransaction()
                .replace(android.R.id.content, new DebugPreferencesFragment())
                .commit();
    }

    public static class DebugPreferencesFragment extends PreferenceFragment {
        /**
         * Chooses which stored type bindPreference reads to seed the listener.
         */
        private enum PreferenceType {MULTISELECT, BOOLEAN}

        /**
         * Local copy of the stored DEBUG_PREFERENCES value; the listener uses it to decide whether
         * the other preferences are enabled.
         */
        private boolean debugPreferencesEnabled;
        private Preference.OnPreferenceChangeListener preferenceChangeListener =
                (preference, newValue) -> {
                    String key = preference.getKey();

                    // For the master switch, newValue is a Boolean, and returning true lets the
                    // preference save it.
                    if (key.equals("DEBUG_PREFERENCES")) {
                        // If the value of the preference actually changed
                        if (debugPreferencesEnabled != (Boolean) newValue) {
                            debugPreferencesEnabled = !debugPreferencesEnabled;
                            // onCreate reads the flag from storage, which is written only after
                            // this listener returns, so it is stored here first.
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(key, debugPreferencesEnabled).commit();
                            // Running onCreate again rereads the flag and rebinds, which calls the
                            // listener for every other preference with the new state.
                            onCreate(null);
                        }
                        return true;
                    }

                    // Any other key ignores newValue and follows the master switch: while the
                    // switch is off, the preference is greyed out and can't be tapped.
                    preference.setEnabled(debugPreferencesEnabled);
                    preference.setSelectable(debugPreferencesEnabled);
                    return true;
                };

        private void bindPreference(Preference preference, PreferenceType type) {
            // After the listener is set, it is called once by hand with the stored value so the
            // preference starts in the right enabled state. For DEBUG_PREFERENCES the stored value
            // equals debugPreferencesEnabled, which onCreate read from the same storage, so this
            // first call never rebuilds.
            preference.setOnPreferenceChangeListener(preferenceChangeListener);
            switch (type) {
                case BOOLEAN:
                    preferenceChangeListener.onPreferenceChange(
                            preference,
                            PreferenceManager
                                    .getDefaultSharedPreferences(preference.getContext())
                                    .getBoolean(preference.getKey(), false));
                    break;
                case MULTISELECT:
                    preferenceChangeListener.onPreferenceChange(
                            preference,
                            PreferenceManager
                                    .getDefaultSharedPreferences(preference.getContext())
                                    .getStringSet(preference.getKey(), null));
                    break;
            }
        }

        private void bindPreferences() {
            bindPreference(findPreference("DEBUG_PREFERENCES"), PreferenceType.BOOLEAN);
            bindPreference(findPreference("DEBUG_REG_GUEST_USER"), PreferenceType.BOOLEAN);
            bindPreference(findPreference("DEBUG_VIEW_NURSING_SKILLS"), PreferenceType.BOOLEAN);
            bindPreference(findPreference("DEBUG_VIEW_GERMAN_CONTENT"), PreferenceType.BOOLEAN);
            bindPreference(findPreference("DEBUG_VIEW_PORTUGUESE_CONTENT"), PreferenceType.BOOLEAN);

            MultiSelectListPreference multiSelectListPreference = (MultiSelectListPreference) findPreference("DEBUG_FEATURE_IDS");
            // The labels shown come from Feature.names() and the stored values from
            // Feature.keys(); the two arrays pair up by index.
            multiSelectListPreference.setEntries(Feature.names());
            multiSelectListPreference.setEntryValues(Feature.keys());
            bindPreference(findPreference("DEBUG_FEATURE_IDS"), PreferenceType.MULTISELECT);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_general);
            setHasOptionsMenu(true);
            // Defaults to false, so on first run every other debug preference starts disabled.
            debugPreferencesEnabled = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("DEBUG_PREFERENCES", false);
            bindPreferences();
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            // The up button finishes the activity rather than going to a parent screen.
            if (id == android.R.id.home) {
                getActivity().finish();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
    }
}

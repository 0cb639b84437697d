/*
 * Tests the debug entry that a remote-config flag reveals in the home screen's drawer, the debug
 * information screen it opens, the debug preferences screen, and the remote-config source itself.
 * Each test starts the stub server and may serve key/value pairs through serve. It then either
 * walks screens with the shared Screens helpers or reads the RemoteConfigSource from the app
 * component. Served values take effect only after the fetch's listener has run, and that happens
 * when TestApp.idle drains pending work. The order of serve, screen creation and idling therefore
 * decides what each assertion sees. tearDown resets the served values after every test.
 */
package com.valronor.cs.ck.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.MultiSelectListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.config.RemoteConfigSource;
import com.valronor.cs.ck.session.Feature;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.ui.debug.DebugInformationActivity;
import com.valronor.cs.ck.ui.debug.DebugPreferencesActivity;
import com.valronor.cs.ck.util.CookieUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The debug information behind the remote flag, and remote config: defaults from
 * res/xml/remote_config_defaults, fetched and activated values, RemoteConfigSource's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugTest {

    /**
     * The key whose served value shows or hides the drawer's debug entry; the xml defaults hold it
     * as false.
     */
    private static final String FLAG = "feature_debug_menu_enabled";

    @Before
    public void setUp() {
        TestApp.server();
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never call serve, so the flag-off test below
        // does not see values an earlier test served.
        FirebaseRemoteConfig.setServerValues(null);
    }

    /**
     * Takes alternating keys and values, so ("a", "1", "b", "2") becomes {a=1, b=2}. An odd count
     * makes keysAndValues[i + 1] run past the end, and a repeated key keeps its last value.
     */
    private static void serve(String... keysAndValues) {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        FirebaseRemoteConfig.setServerValues(values);
    }

    private static RemoteConfigSource remoteConfig() {
        return ClinicalKeyApp.getApp(TestApp.context()).getAppComponent().getRepository();
    }

    @Test
    public void debugInformationShowsUrlSessionAndEveryKeyAndOpensThePreferences() {
        // Serves the flag on plus one extra key, so the debug screen below has exactly two rows to
        // list.
        serve(FLAG, "true", "search_page_size", "25");
        // The first screen starts the fetch; the values are active from the next screen on.
        HomeActivity first = Screens.home(TestApp.signInPhysician());
        assertEquals(View.GONE, first.findViewById(R.id.navigation_drawer_items_list_linearLayout_debug).getVisibility());
        // A second home screen, opened after the first one's fetch has completed, is the first to
        // see the flag as true.
        HomeActivity home = Screens.open(HomeActivity.class, HomeActivity.newIntent(first));
        View entry = home.findViewById(R.id.navigation_drawer_items_list_linearLayout_debug);
        assertEquals(View.VISIBLE, entry.getVisibility());

        DebugInformationActivity debug = Screens.open(DebugInformationActivity.class,
            Screens.fromDrawer(home, R.id.navigation_drawer_items_list_linearLayout_debug));
        // The service URL and session rows must equal the CookieUtils values exactly, so any extra
        // formatting on screen breaks these equalities.
        assertEquals(CookieUtils.getBaseUrl(debug), ((TextView) debug.findViewById(R.id.service_url)).getText().toString());
        String session = CookieUtils.getSessionCookieValue(debug);
        assertNotNull("signed in with a session cookie", session);
        assertEquals(session, ((TextView) debug.findViewById(R.id.session_id)).getText().toString());
        LinearLayout rows = debug.findViewById(R.id.remote_config_parameters_container);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        // Rows come in the same order that getKeys returns in the next test, each as "key: value":
        // the default key first, then the served one.
        assertEquals(List.of(FLAG + ": true", "search_page_size: 25"), shown);

        debug.findViewById(R.id.debug_preferences).performClick();
        Intent preferences = Screens.next(debug);
        DebugPreferencesActivity screen = Screens.open(DebugPreferencesActivity.class, preferences);
        PreferenceFragment fragment = (PreferenceFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
        // The master switch starts off, and the other debug preferences stay disabled while it is.
        assertFalse(((SwitchPreference) fragment.findPreference("DEBUG_PREFERENCES")).isChecked());
        assertFalse(fragment.findPreference("DEBUG_REG_GUEST_USER").isEnabled());
        // The feature ids list offers one entry per Feature value, so adding a Feature changes
        // this count with no edit here.
        assertEquals(Feature.values().length,
            ((MultiSelectListPreference) fragment.findPreference("DEBUG_FEATURE_IDS")).getEntries().length);

        // A tap on the master switch turns it on and enables the others at once.
        fragment.getPreferenceScreen().onItemClick(null, null, 0, 0);
        // Position 0 of the preference screen is the master switch. The guest preference is
        // enabled right after the tap, without the screen being reopened.
        assertTrue(((SwitchPreference) fragment.findPreference("DEBUG_PREFERENCES")).isChecked());
        assertTrue(fragment.findPreference("DEBUG_REG_GUEST_USER").isEnabled());
    }

    @Test
    public void defaultsComeFromTheXmlAndFetchedValuesAreActivatedOnceTheFetchCompletes() {
        serve(FLAG, "true", "search_page_size", "25");
        RemoteConfigSource config = remoteConfig();
        // Before the fetch's listener has run, the xml defaults answer.
        assertEquals(List.of(FLAG), new ArrayList<>(config.getKeys()));
        // The flag's xml default reads as the string "false", and isEnabled agrees with it.
        assertEquals("false", config.getValue(FLAG).asString());
        assertFalse(config.isEnabled(FLAG));

        // Draining pending work runs the fetch's completion listener, which activates the served
        // values.
        TestApp.idle();
        assertTrue(config.isEnabled(FLAG));
        // The served key follows the default one, and its value "25" converts with asLong.
        assertEquals(List.of(FLAG, "search_page_size"), new ArrayList<>(config.getKeys()));
        assertEquals(25L, config.getValue("search_page_size").asLong());
        // A key that is neither in the defaults nor served reads as empty and as not enabled,
        // rather than throwing.
        assertEquals("", config.getValue("absent").asString());
        assertFalse(config.isEnabled("absent"));
    }

    @Test
    public void storedMasterSwitchEnablesTheDebugPreferences() {
        // commit writes synchronously, so the value is stored before the screen below reads it.
        PreferenceManager.getDefaultSharedPreferences(TestApp.context()).edit().putBoolean("DEBUG_PREFERENCES", true).commit();
        DebugPreferencesActivity screen = Screens.open(DebugPreferencesActivity.class,
            new Intent(TestApp.context(), DebugPreferencesActivity.class));
        PreferenceFragment fragment = (PreferenceFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
        // The switch and both dependent preferences take their state from the stored value, with
        // no tap.
        assertTrue(((SwitchPreference) fragment.findPreference("DEBUG_PREFERENCES")).isChecked());
        assertTrue(fragment.findPreference("DEBUG_REG_GUEST_USER").isEnabled());
        assertTrue(fragment.findPreference("DEBUG_FEATURE_IDS").isEnabled());
    }

    @Test
    public void withoutAServedFlagTheDebugEntryStaysHidden() {
        Screens.home(TestApp.signInPhysician());
        // Nothing was served, so after the home screen's fetch the flag stays at its default of
        // false.
        assertFalse(remoteConfig().isEnabled(FLAG));
        // In the served case the entry first shows on this second home screen; here it stays
        // hidden.
        HomeActivity home = Screens.open(HomeActivity.class, HomeActivity.newIntent(TestApp.context()));
        assertEquals(View.GONE, home.findViewById(R.id.navigation_drawer_items_list_linearLayout_debug).getVisibility());
    }
}

/*
 * Tests the nursing tools screen opened from the home drawer: which calculators it lists for a
 * user's path or granted feature ids, and how a tapped row opens its calculator page. Each test
 * signs in through TestApp, builds home with Screens and follows the drawer entry, so the list
 * depends on the sign-in and path chosen before the screen is built. list lays out the
 * RecyclerView so that row children exist for getChildAt.
 */
package com.valronor.cs.ck.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.ToolsActivity;
import com.valronor.cs.ck.activities.ToolsWebviewActivity;
import com.valronor.cs.ck.persona.NursingTool;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.util.CookieUtils;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The nursing tools the user's sections allow, each opening its calculator page. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    private static RecyclerView list(ToolsActivity tools) {
        RecyclerView list = tools.findViewById(R.id.tools_recyclerview);
        // Without a layout pass the RecyclerView has no bound children, and getChildAt would
        // return null.
        TestApp.layout(list);
        return list;
    }

    @Test
    public void toolsListTheNursingCalculatorsAndOneOpensItsPage() {
        TestApp.signInNurse();
        // home is built with the auth state from choosePath; with this path every NursingTool is
        // listed.
        HomeActivity home = Screens.home(TestApp.choosePath("PATH-NC"));
        Intent intent = Screens.fromDrawer(home, R.id.navigation_drawer_items_list_linearLayout_nursing_tools);
        ToolsActivity tools = Screens.open(ToolsActivity.class, intent);

        RecyclerView list = list(tools);
        assertEquals(NursingTool.values().length, list.getAdapter().getItemCount());
        // Rows follow the declaration order of NursingTool, and each shows its label resource.
        for (int i = 0; i < NursingTool.values().length; i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tools_text);
            assertEquals(tools.getString(NursingTool.values()[i].labelRes), row.getText().toString());
        }

        // Row 1 is the second NursingTool, which the next assertion expects to be the PO dosage
        // calculator.
        list.getChildAt(1).findViewById(R.id.tools_text).performClick();
        Intent page = Screens.next(tools);
        assertEquals(NursingTool.PO_DOSAGE_CALCULATOR.url, page.getStringExtra("TOOLS_URL"));
        ToolsWebviewActivity calculator = Screens.open(ToolsWebviewActivity.class, page);
        WebView webView = calculator.findViewById(R.id.webView);
        // The loaded address is the base URL's nursing path plus the calculator's route, and the
        // action bar title is the tool's label.
        assertEquals(CookieUtils.getBaseUrl(calculator) + "nursing/#!/tools/calculators/PODosageCalculators/",
            shadowOf(webView).getLastLoadedUrl());
        assertEquals(tools.getString(R.string.nursing_tools_po_calc), calculator.getSupportActionBar().getTitle());
        // The tracked state name joins the tools screen name and the tool label with a colon.
        String pageName = tools.getString(R.string.ga_screen_tools) + ":" + tools.getString(R.string.nursing_tools_po_calc);
        assertTrue(Analytics.getCalls().stream().anyMatch(c -> c.isState && c.name.equals(pageName)));
        // Here the WebView stays INVISIBLE, not GONE as in Settings, until onPageFinished runs.
        assertEquals(View.INVISIBLE, webView.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void offeringsUsersSeeOnlyTheToolsOfTheirFeatures() {
        TestApp.signInNurse();
        HomeActivity home = Screens.home(TestApp.choosePath("PATH-CH"));
        ToolsActivity tools = Screens.open(ToolsActivity.class,
            Screens.fromDrawer(home, R.id.navigation_drawer_items_list_linearLayout_nursing_tools));
        // This path allows three tools.
        assertEquals(3, list(tools).getAdapter().getItemCount());

        // For an offerings user the granted feature ids decide; otherwise the nursing product does.
        AppPreferences.getInstance(tools).setCkOfferingsUser(true).setFeatureIds(
            new HashSet<>(Arrays.asList("FEATURE_BROWSE", "FEATURE_BODY_SURFACE_AREA_CALCULATOR")));
        // A new screen is built after the preference change, so its list is computed from the new
        // values.
        ToolsActivity limited = Screens.open(ToolsActivity.class, new Intent(tools, ToolsActivity.class));
        RecyclerView list = list(limited);
        // Of the two granted ids, only the body surface area calculator matches a tool, so one row
        // remains.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(tools.getString(R.string.nursing_tools_bsa_calc),
            ((TextView) list.getChildAt(0).findViewById(R.id.tools_text)).getText().toString());
    }

    @Test
    public void physicianHasNoToolsEntry() {
        HomeActivity home = Screens.home(TestApp.signInPhysician());
        // A physician sign-in hides the drawer's tools entry altogether.
        assertEquals(View.GONE, home.findViewById(R.id.navigation_drawer_items_list_linearLayout_nursing_tools).getVisibility());
    }
}

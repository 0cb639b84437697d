/*
 * Opens the browse list the way a user does, through the home screen's drawer entry, and checks
 * which content type rows it shows for each user and edition and what a tapped row starts. Row
 * texts are compared in order, so the expected lists also set the display order. Editions are
 * switched by writing the offline locale into the shared settings before the list opens. The
 * nursing skills row is hidden by clearing the preference that the auth state sets.
 */
package com.valronor.cs.ck.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.BrowseListActivity;
import com.valronor.cs.ck.activities.BrowseResultsActivity;
import com.valronor.cs.ck.activities.ContentPlayerActivity;
import com.valronor.cs.ck.preferences.AppPreferences;
import com.valronor.cs.ck.presentation.model.BrowsableContentType;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.testing.TestApp;
import com.valronor.cs.ck.util.CookieUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The browse list of content types, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class BrowseListTest {
    @Before
    public void setUp() {
        // Starts the stub server or returns the running one, so sign-in and the list have
        // something to answer them.
        TestApp.server();
    }

    /**
     * Each call starts a new home screen and list, so a list opened after a settings change reads
     * the new settings.
     */
    private static BrowseListActivity openBrowseList() {
        Intent intent = Screens.tapDrawer(Screens.home(), R.id.navigation_drawer_items_list_linearLayout_browse);
        return Screens.start(BrowseListActivity.class, intent);
    }

    @Test
    public void drawerListsTheProductsTypesAndATypeOpensItsResults() {
        TestApp.signInPhysician();
        BrowseListActivity browse = openBrowseList();
        RecyclerView list = browse.findViewById(R.id.browse_list_recyclerview);

        // Eight rows for a physician in the default edition; the clinical overview label comes
        // from resources, not from a literal.
        assertEquals(Arrays.asList("Books", "Journals", "Drug monographs", TestApp.context().getString(R.string.clinical_overview), "Guidelines",
            "Procedures consult", "Patient education", "Multimedia"), TestApp.texts(list));

        Screens.find(list, "Journals").performClick();
        Intent next = shadowOf(browse).getNextStartedActivity();
        assertEquals(BrowseResultsActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its type as the enum value in CONTENT_TYPE, not as its label.
        assertEquals(BrowsableContentType.JOURNAL, next.getSerializableExtra("CONTENT_TYPE"));
    }

    @Test
    public void nursingListsNursingTypesAndDropsClinicalSkillsWithoutItsTextZone() {
        TestApp.signInNurse();
        TestApp.choosePath("PATH-NC");
        RecyclerView list = openBrowseList().findViewById(R.id.browse_list_recyclerview);
        // nurse.baker has the nursing skills text zone: clinical skills stay.
        assertEquals(Arrays.asList("Books", "Journals", "Drug monographs", TestApp.context().getString(R.string.clinical_overview), "Patient education",
            "Procedures consult", "Clinical skills", "Nursing scales", "Nursing monographs", "Clinical updates",
            "Core measures", "Practice guidelines", "Labs", "Multimedia"), TestApp.texts(list));

        // The same product for a user without that text zone (what saveAuthState stores for one).
        AppPreferences.getInstance(TestApp.context()).setViewNursingSkills(false);
        list = openBrowseList().findViewById(R.id.browse_list_recyclerview);
        assertFalse(TestApp.texts(list).contains("Clinical skills"));
        // 13 is the 14 rows listed above less the clinical skills row.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void amhGuidesOpenTheExternalPageInTheContentPlayer() {
        TestApp.signInPhysician();
        // An AU edition (as the edition change stores it): the only products with AMH guides.
        new SharedPrefsSettings(TestApp.context()).setOfflineLocale("CK_AU");
        BrowseListActivity browse = openBrowseList();
        RecyclerView list = browse.findViewById(R.id.browse_list_recyclerview);
        // The default list above has no such row; it appears only after the edition change.
        assertTrue(TestApp.texts(list).contains("AMH guides"));

        Screens.find(list, "AMH guides").performClick();
        Intent next = shadowOf(browse).getNextStartedActivity();
        assertEquals(ContentPlayerActivity.class.getName(), next.getComponent().getClassName());
        // This row opens the content player on the external content route, not the results screen.
        assertEquals(CookieUtils.getBaseUrl(browse) + "#!/externalContent", next.getStringExtra("EXTRA_CONTENT_URL"));

        // The nursing variant of the same edition keeps the row but moves the URL under nursing/.
        new SharedPrefsSettings(TestApp.context()).setOfflineLocale("CK_AU_NURSING");
        browse = openBrowseList();
        Screens.find(browse.findViewById(R.id.browse_list_recyclerview), "AMH guides").performClick();
        assertEquals(CookieUtils.getBaseUrl(browse) + "nursing/#!/externalContent",
            shadowOf(browse).getNextStartedActivity().getStringExtra("EXTRA_CONTENT_URL"));
    }
}

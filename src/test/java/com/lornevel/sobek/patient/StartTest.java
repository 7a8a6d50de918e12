/*
 * Robolectric tests that walk the first screens: the launcher opens the map of associations,
 * choosing one in its spinner fills an info panel, and the panel's app button leads to the welcome
 * screen. Each test builds an activity, then uses waitUntil for the answers that arrive later,
 * such as the spinner's adapter or the welcome texts. Expected values come from seed(). welcomed
 * and select hold the waits and lookups that the tests share.
 */
package com.lornevel.sobek.patient;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lornevel.sobek.patient.controllers.activities.HomeActivity;
import com.lornevel.sobek.patient.controllers.activities.MainActivity;
import com.lornevel.sobek.patient.controllers.activities.OSMActivity;
import com.lornevel.sobek.patient.models.AssociationFrance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1-J3: the launcher, the map of associations, the welcome screen. */
public class StartTest extends AppTest {

    @Test
    public void launcherListsTheServersAssociationsAndOpensTheAppOfOne() {
        // setup() takes the launcher through create, start and resume; next then gives the
        // activity that the launcher went on to.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        OSMActivity map = next(home, OSMActivity.class);
        Spinner spinner = map.findViewById(R.id.asso_info_spinner);
        waitUntil(() -> spinner.getAdapter() != null);

        // Stays -1 unless some association's Android link names this app's package. If several
        // match, the last one wins because the loop does not stop.
        int app = -1;
        // Starts at 1 because position 0 is not one of the seed's associations; the count check
        // below allows for it as the one extra item.
        for (int i = 1; i < spinner.getAdapter().getCount(); i++) {
            AssociationFrance association = (AssociationFrance) spinner.getAdapter().getItem(i);
            if (association.getUrlAndroid().contains("id=com.lornevel.sobek.patient")) app = i;
        }
        // With 5 entries in the seed's "carte" array, for example, the spinner must hold 6 items.
        assertEquals(seed().getAsJsonArray("carte").size() + 1, spinner.getAdapter().getCount());
        spinner.setSelection(app);
        // Choosing an item opens the info panel later, not during setSelection, so the check waits
        // for it.
        waitUntil(() -> map.findViewById(R.id.layout_panel_info).isShown());
        // The panel title must equal the chosen item's toString.
        assertEquals(spinner.getAdapter().getItem(app).toString(), ((TextView) map.findViewById(R.id.title_info)).getText().toString());

        map.findViewById(R.id.button_panel_app).performClick();
        welcomed(next(map, MainActivity.class));
    }

    @Test
    public void largeButtonIsHiddenForAnAssociationWithoutLinks() {
        // Built directly, without going through the launcher.
        OSMActivity map = Robolectric.buildActivity(OSMActivity.class).setup().get();
        // Côte-Exemple is chosen first and its large button must appear. This proves that the
        // later check sees the button hidden again, not one that was never shown.
        select(map, "Association Côte-Exemple");
        waitUntil(() -> map.findViewById(R.id.button_panel_large).isShown());
        select(map, "Association Mont-Exemple");
        // Waits on the title rather than the button, because the button's hidden state would pass
        // at once, before the panel had switched to Mont-Exemple.
        waitUntil(() -> ((TextView) map.findViewById(R.id.title_info)).getText().toString().equals("Association Mont-Exemple"));
        assertFalse(map.findViewById(R.id.button_panel_large).isShown());
    }

    @Test
    public void closedMapNoLongerAsksForLocationUpdates() {
        // Permissions are granted before setup so that the map can register for location updates
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<OSMActivity> map = Robolectric.buildActivity(OSMActivity.class).setup();
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Registration can come after setup, so the test waits for at least one listener before
        // closing the map.
        waitUntil(() -> !shadowOf(location).getLocationUpdateListeners().isEmpty());
        // Runs the whole teardown; after destroy, no listener may remain.
        map.pause().stop().destroy();
        assertTrue(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void welcomeScreenShowsManagedAssociationsMessageAndThreeIntroPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message and the managed associations must be loaded before their texts are compared.
        welcomed(main);
        assertEquals(seed().get("message").getAsString(), ((TextView) main.findViewById(R.id.text_view_message)).getText().toString());
        assertEquals(3, ((ViewPager2) main.findViewById(R.id.activity_main_viewpager)).getAdapter().getItemCount());
    }

    /** Waits for the welcome screen's answers: the message and the managed associations. */
    private static void welcomed(MainActivity main) {
        // The check below uses contains, so the view may hold more than the seed's "assocGerees"
        // text.
        TextView managed = main.findViewById(R.id.text_view_assoc_geree);
        waitUntil(() -> main.findViewById(R.id.text_view_message).isShown()
                && managed.getText().toString().contains(seed().get("assocGerees").getAsString()));
    }

    /**
     * Position 0 is skipped as in the launcher test. A name that is absent selects nothing and
     * raises no error. With duplicate names, the last one is selected.
     */
    private static void select(OSMActivity map, String name) {
        Spinner spinner = map.findViewById(R.id.asso_info_spinner);
        waitUntil(() -> spinner.getAdapter() != null);
        for (int i = 1; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(name)) spinner.setSelection(i);
        }
    }
}

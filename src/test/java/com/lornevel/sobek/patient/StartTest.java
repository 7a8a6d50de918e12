package com.lornevel.sobek.patient;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lornevel.sobek.patient.controllers.activities.HomeActivity;
import com.lornevel.sobek.patient.controllers.activities.MainActivity;
import com.lornevel.sobek.patient.controllers.activities.OSMActivity;
import com.lornevel.sobek.patient.models.AssociationFrance;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1-J3: the launcher, the map of associations, the welcome screen. */
public class StartTest extends AppTest {

    @Test
    public void launcherListsTheServersAssociationsAndOpensTheAppOfOne() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        OSMActivity map = next(home, OSMActivity.class);
        Spinner spinner = map.findViewById(R.id.asso_info_spinner);
        waitUntil(() -> spinner.getAdapter() != null);

        int app = -1;
        for (int i = 1; i < spinner.getAdapter().getCount(); i++) {
            AssociationFrance association = (AssociationFrance) spinner.getAdapter().getItem(i);
            if (association.getUrlAndroid().contains("id=com.lornevel.sobek.patient")) app = i;
        }
        assertEquals(seed().getAsJsonArray("carte").size() + 1, spinner.getAdapter().getCount());
        spinner.setSelection(app);
        waitUntil(() -> map.findViewById(R.id.layout_panel_info).isShown());
        assertEquals(spinner.getAdapter().getItem(app).toString(), ((TextView) map.findViewById(R.id.title_info)).getText().toString());

        map.findViewById(R.id.button_panel_app).performClick();
        next(map, MainActivity.class);
    }

    @Test
    public void welcomeScreenShowsManagedAssociationsMessageAndThreeIntroPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView message = main.findViewById(R.id.text_view_message);
        TextView managed = main.findViewById(R.id.text_view_assoc_geree);
        waitUntil(() -> message.isShown() && managed.getText().toString().contains(seed().get("assocGerees").getAsString()));
        assertEquals(seed().get("message").getAsString(), message.getText().toString());
        assertEquals(3, ((ViewPager2) main.findViewById(R.id.activity_main_viewpager)).getAdapter().getItemCount());
    }
}

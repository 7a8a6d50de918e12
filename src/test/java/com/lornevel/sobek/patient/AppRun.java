package com.lornevel.sobek.patient;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.controllers.activities.ConnexionActivity;
import com.lornevel.sobek.patient.controllers.activities.HomeActivity;
import com.lornevel.sobek.patient.controllers.activities.MainActivity;
import com.lornevel.sobek.patient.controllers.activities.OSMActivity;
import com.lornevel.sobek.patient.models.AssociationFrance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lornevel.sobek.patient.AppTest.next;
import static com.lornevel.sobek.patient.AppTest.texts;
import static com.lornevel.sobek.patient.AppTest.waitUntil;

/**
 * Starts the app in Robolectric from its launcher, against the server named by -Dsobek.api.url, and
 * prints what each screen shows (README: "Run the app"). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() {
        String api = System.getProperty("sobek.api.url", "http://127.0.0.1:8080/");
        System.setProperty("sobek.api.url", api);
        System.setProperty("sobek.message.url", System.getProperty("sobek.message.url", api + "message.txt"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        show(home);
        OSMActivity map = next(home, OSMActivity.class);
        Spinner spinner = map.findViewById(R.id.asso_info_spinner);
        waitUntil(() -> spinner.getAdapter() != null);
        for (int i = 1; i < spinner.getAdapter().getCount(); i++) {
            System.out.println("  association: " + spinner.getAdapter().getItem(i));
            if (((AssociationFrance) spinner.getAdapter().getItem(i)).getUrlAndroid().contains("id=com.lornevel.sobek.patient")) {
                spinner.setSelection(i);
            }
        }
        waitUntil(() -> map.findViewById(R.id.layout_panel_info).isShown());
        show(map);
        map.findViewById(R.id.button_panel_app).performClick();
        MainActivity main = next(map, MainActivity.class);
        waitUntil(() -> main.findViewById(R.id.text_view_message).isShown());
        show(main);
        main.findViewById(R.id.connexion_button).performClick();
        ConnexionActivity login = next(main, ConnexionActivity.class);
        ((EditText) login.findViewById(R.id.editTextMail)).setText(System.getProperty("login", "demo@example.org"));
        ((EditText) login.findViewById(R.id.editTextMdp)).setText(System.getProperty("password", "demo1234"));
        show(login);
        login.findViewById(R.id.connexion_button).performClick();
        show(next(login, AppointmentActivity.class));
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(activity));
    }
}

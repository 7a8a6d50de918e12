/*
 * Runs the app from its first screen against a running server and prints the texts each screen
 * shows, for a person to read. It goes through the associations map, selects the association that
 * points to this app, then opens the main screen. There it registers a new user, activates the
 * account with the code the server wrote to its log, and logs in. Each step waits through next or
 * waitUntil from the base test class, so a screen that never appears ends the run with a failure.
 */
package com.lornevel.sobek.patient;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.controllers.activities.ConnexionActivity;
import com.lornevel.sobek.patient.controllers.activities.HomeActivity;
import com.lornevel.sobek.patient.controllers.activities.MainActivity;
import com.lornevel.sobek.patient.controllers.activities.OSMActivity;
import com.lornevel.sobek.patient.controllers.activities.RegistrationActivity;
import com.lornevel.sobek.patient.models.AssociationFrance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static com.lornevel.sobek.patient.AppTest.next;
import static com.lornevel.sobek.patient.AppTest.texts;
import static com.lornevel.sobek.patient.AppTest.waitUntil;

/**
 * Starts the app in Robolectric from its launcher, against the server named by -Dsobek.api.url, and
 * prints what each screen shows while a new user creates an account, activates it and logs in
 * (README: "Run the app"). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    /**
     * Used both to register and to log in afterwards.
     */
    private static final String PASSWORD = "Soleil2024";

    @Test
    public void run() throws Exception {
        String api = System.getProperty("sobek.api.url", "http://127.0.0.1:8080/");
        // Writes the value back so the app reads the same URL whether or not one was given.
        System.setProperty("sobek.api.url", api);
        // The message URL follows the API URL unless it was given on its own.
        System.setProperty("sobek.message.url", System.getProperty("sobek.message.url", api + "message.txt"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        show(home);
        OSMActivity map = next(home, OSMActivity.class);
        Spinner spinner = map.findViewById(R.id.asso_info_spinner);
        waitUntil(() -> spinner.getAdapter() != null);
        // Starts at index 1, so the entry at index 0 is neither printed nor checked.
        for (int i = 1; i < spinner.getAdapter().getCount(); i++) {
            System.out.println("  association: " + spinner.getAdapter().getItem(i));
            // Selects each association whose Android URL contains this app's package id, so if
            // several match, the last one stays selected.
            if (((AssociationFrance) spinner.getAdapter().getItem(i)).getUrlAndroid().contains("id=com.lornevel.sobek.patient")) {
                spinner.setSelection(i);
            }
        }
        // The information panel only shows once an association is selected.
        waitUntil(() -> map.findViewById(R.id.layout_panel_info).isShown());
        show(map);
        map.findViewById(R.id.button_panel_app).performClick();
        MainActivity main = next(map, MainActivity.class);
        waitUntil(() -> main.findViewById(R.id.text_view_message).isShown());
        show(main);

        // a new user: the account button, the steps, the code that the server printed
        String email = "patient" + System.currentTimeMillis() + "@example.org";
        main.findViewById(R.id.account_button).performClick();
        RegistrationActivity reg = next(main, RegistrationActivity.class);
        RegistrationTest.identity(reg, "Marie", "DURAND", "");
        RegistrationTest.birthDate(reg, 1990, 2, 7);
        RegistrationTest.type(reg, R.id.editText_mobile, "0612345678", R.id.button_phone_next);
        RegistrationTest.type(reg, R.id.editTextMail_patient, email, R.id.button_email_next);
        RegistrationTest.type(reg, R.id.editTextMdp, PASSWORD, R.id.button_mdp_next);
        RegistrationTest.click(reg, R.id.switch_acceptation);
        show(reg);
        RegistrationTest.click(reg, R.id.button_validation);
        // The PIN field appears once the validation has gone through.
        RegistrationTest.shown(reg, R.id.pinView);
        // The code is read from the server's log, not taken from the app.
        RegistrationTest.pin(reg, printedCode(email));
        show(reg);
        RegistrationTest.click(reg, R.id.button_activation);
        RegistrationTest.shown(reg, R.id.tv_later);
        show(reg);
        // Tapping "later" must lead to the main menu, which next checks.
        RegistrationTest.click(reg, R.id.tv_later);
        show(next(reg, AppointmentActivity.class));

        // the same user logs in
        main.findViewById(R.id.connexion_button).performClick();
        ConnexionActivity login = next(main, ConnexionActivity.class);
        ((EditText) login.findViewById(R.id.editTextMail)).setText(email);
        ((EditText) login.findViewById(R.id.editTextMdp)).setText(PASSWORD);
        show(login);
        login.findViewById(R.id.connexion_button).performClick();
        show(next(login, AppointmentActivity.class));
    }

    /** The activation code, from the server's output (README: it is written to target/backend.log). */
    private static String printedCode(String email) throws Exception {
        // The log path can be set with a system property.
        Path log = Paths.get(System.getProperty("backend.log", "target/backend.log"));
        // Polls up to 100 times, 100 ms apart, which gives about ten seconds for the server to
        // write the code.
        for (int i = 0; i < 100; i++) {
            String code = null;
            for (String line : Files.readAllLines(log, StandardCharsets.UTF_8)) {
                // The address must have a space on each side, so a longer address that contains it
                // does not match. The greedy pattern keeps the digits after the last ": " of the
                // line. For example, "sent x@y 7: 482913" gives "482913". A later matching line
                // overwrites an earlier one, so the newest code wins.
                if (line.contains(" " + email + " ")) code = line.replaceAll(".*: ([0-9]+).*", "$1");
            }
            if (code != null) return code;
            Thread.sleep(100);
        }
        // No code after all attempts ends the run with the log's path.
        throw new AssertionError("no code for " + email + " in " + log);
    }

    private static void show(Activity activity) {
        // Prints the screen's class name and the texts it shows.
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(activity));
    }
}

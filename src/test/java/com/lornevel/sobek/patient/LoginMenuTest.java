/*
 * Checks logging in and the screens reached from the main menu under Robolectric, against the test
 * server. Login goes through ConnexionActivity's fields, its button, its fingerprint prompt and
 * its remember-me switch; the menu tests then tap buttons, drawer items and bottom-bar items.
 * After each tap, next takes the intent that was started and checks that it opens the expected
 * activity class. Log out and the dialer are checked only up to their intents, since the test
 * cannot follow them further. The helpers at the end find each screen's drawer and tap its items.
 */
package com.lornevel.sobek.patient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.sobek.patient.controllers.activities.AddAnAddressActivity;
import com.lornevel.sobek.patient.controllers.activities.AppelActivity;
import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.controllers.activities.ChangePasswordActivity;
import com.lornevel.sobek.patient.controllers.activities.ChangeTelephoneActivity;
import com.lornevel.sobek.patient.controllers.activities.ConnexionActivity;
import com.lornevel.sobek.patient.controllers.activities.HistoryActivity;
import com.lornevel.sobek.patient.controllers.activities.HomeActivity;
import com.lornevel.sobek.patient.controllers.activities.MainActivity;
import com.lornevel.sobek.patient.controllers.activities.ModAddressActivity;
import com.lornevel.sobek.patient.controllers.activities.ModPatientActivity;
import com.lornevel.sobek.patient.controllers.activities.RdvActivity;
import com.lornevel.sobek.patient.controllers.activities.VisitActivity;
import com.lornevel.sobek.patient.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6, J7, J21, J23: log in, the main menu and its bars, log out, call 3624. */
public class LoginMenuTest extends AppTest {

    /**
     * Credentials of the demo account; every other value in these tests is there to be refused.
     */
    private static final String EMAIL = "demo@example.org";
    private static final String PASSWORD = "demo1234";

    @Test
    public void logInWithTheDemoAccountReachesTheMainMenu() {
        // setup runs the whole start of MainActivity, which starts another activity before the
        // test taps anything.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities(); // its permission request
        main.findViewById(R.id.connexion_button).performClick();
        // next turns the intent the button started into the expected ConnexionActivity.
        ConnexionActivity connexion = next(main, ConnexionActivity.class);
        type(connexion, EMAIL, PASSWORD);
        connexion.findViewById(R.id.connexion_button).performClick();
        AppointmentActivity menu = next(connexion, AppointmentActivity.class);
        // The menu's buttons are shown only after it has settled, hence the wait on button_visit.
        waitUntil(() -> menu.findViewById(R.id.button_visit) != null && menu.findViewById(R.id.button_visit).isShown());
        String token = Prefs.get(menu).getToken();
        assertFalse(token.isEmpty());
        // A successful login stores a non-empty token in Prefs and sends the same token to the
        // server for this email, which fcmToken reads back.
        assertEquals(token, server.fcmToken(EMAIL));
    }

    @Test
    public void wrongPasswordShowsThe401Message() {
        ConnexionActivity connexion = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        type(connexion, EMAIL, "wrong-pass");
        connexion.findViewById(R.id.connexion_button).performClick();
        // The refusal arrives asynchronously, so the wait polls the latest toast; afterwards no
        // activity may have been started.
        waitUntil(() -> "Vos indentifiants ne sont pas valides".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(connexion).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordOpensItsWebPage() {
        // The email is typed first because the web page's address ends with it as the
        // mailActivation parameter.
        ConnexionActivity connexion = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        ((EditText) connexion.findViewById(R.id.editTextMail)).setText(EMAIL);
        connexion.findViewById(R.id.tv_mdp_forget).performClick();
        Intent web = shadowOf(connexion).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.patient-portal.example/patient/demandecodesecurite?mailActivation=" + EMAIL, web.getDataString());
    }

    @Test
    public void fingerprintLogsInWithTheSavedAccount() {
        // A first login with the password gives the fingerprint path a saved account to use.
        login(EMAIL, PASSWORD);
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // The biometric manager's shadow is made to report that the device can authenticate before
        // the screen is built.
        ConnexionActivity connexion = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        connexion.findViewById(R.id.finger_button).performClick();
        waitUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // One failed attempt shows the error toast; the same session is then made to succeed and
        // opens the menu.
        ShadowBiometricPrompt.failCurrentSessionOnce();
        waitUntil(() -> "Erreur d'authentification".equals(ShadowToast.getTextOfLatestToast()));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        next(connexion, AppointmentActivity.class);
        // After a fingerprint login the email field holds the saved account's email.
        assertEquals(EMAIL, ((EditText) connexion.findViewById(R.id.editTextMail)).getText().toString());
    }

    @Test
    public void menuButtonsDrawerAndBottomBarReachTheirScreens() {
        AppointmentActivity menu = login(EMAIL, PASSWORD);
        waitUntil(() -> menu.findViewById(R.id.button_visit) != null && menu.findViewById(R.id.button_visit).isShown());
        menu.findViewById(R.id.button_visit).performClick();
        next(menu, VisitActivity.class);
        menu.findViewById(R.id.button_appointment).performClick();
        // The appointment and teleconsultation buttons open the same RdvActivity, told apart by
        // the type extra: 0 for the first, 1 for the second, -1 if it were missing.
        assertEquals(0, next(menu, RdvActivity.class).getIntent().getIntExtra("type", -1));
        menu.findViewById(R.id.button_teleconsultation).performClick();
        assertEquals(1, next(menu, RdvActivity.class).getIntent().getIntExtra("type", -1));
        menu.findViewById(R.id.floating_button).performClick();
        next(menu, AddAnAddressActivity.class);

        // The call screen has its own drawer and bottom bar, so every drawer and bar item is
        // checked from both it and the menu.
        AppelActivity appel = bar(menu, R.id.action_tel, AppelActivity.class);
        for (Activity screen : new Activity[] {menu, appel}) {
            drawer(screen, R.id.activity_main_drawer_compte, ChangePasswordActivity.class);
            drawer(screen, R.id.activity_main_drawer_adresses, ModAddressActivity.class);
            drawer(screen, R.id.activity_main_drawer_patients, ModPatientActivity.class);
            drawer(screen, R.id.activity_main_drawer_telephone, ChangeTelephoneActivity.class);
            bar(screen, R.id.action_rdv, AppointmentActivity.class);
            bar(screen, R.id.action_demande, HistoryActivity.class);
        }
        // Tapping the call item on the call screen starts the call screen again.
        bar(appel, R.id.action_tel, AppelActivity.class);
        answered(); // the screens' requests, the call screen's with nothing to show
    }

    @Test
    public void logOutAsksThenRestartsHomeWithTheExitExtra() {
        AppointmentActivity menu = login(EMAIL, PASSWORD);
        // The negative button must start nothing; the looper is idled first so that any posted
        // start would already have run.
        logOut(menu).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(menu).getNextStartedActivity());

        AppelActivity appel = bar(menu, R.id.action_tel, AppelActivity.class);
        for (Activity screen : new Activity[] {menu, appel}) {
            AlertDialog dialog = logOut(screen);
            // The confirmation text is the do_you_exit string, on both screens.
            assertEquals(screen.getString(R.string.do_you_exit), shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // HomeActivity would now end the process (System.exit): the test stops at its intent.
            Intent[] home = new Intent[1];
            // The one-element array lets the lambda keep the started intent for the checks after
            // the wait.
            waitUntil(() -> (home[0] = shadowOf(screen).getNextStartedActivity()) != null);
            assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
            assertEquals(1, home[0].getIntExtra("exit_value", 0));
            // The flags must be exactly NEW_TASK with CLEAR_TASK, so the home screen starts in a
            // fresh task with no screen left under it.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home[0].getFlags());
        }
        answered(); // the call screen's request for the addresses, which shows nothing
    }

    @Test
    public void call3624OpensTheDialer() {
        AppelActivity appel = bar(login(EMAIL, PASSWORD), R.id.action_tel, AppelActivity.class);
        // The call button is looked up until the screen has built it.
        waitUntil(() -> appel.findViewById(R.id.button_call_3624) != null);
        appel.findViewById(R.id.button_call_3624).performClick();
        Intent dial = shadowOf(appel).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        assertEquals("tel:3624", dial.getDataString());
        answered(); // the call screen's request for the addresses, which shows nothing
    }

    @Test
    public void recreatedCallScreenKeepsItsOneStep() {
        AppointmentActivity menu = login(EMAIL, PASSWORD);
        menu.findViewById(R.id.action_tel).performClick();
        // The call screen is built from the intent that the bar item started.
        ActivityController<AppelActivity> appel = Robolectric.buildActivity(AppelActivity.class, nextIntent(menu)).setup();
        appel.recreate();
        answered(); // the call screen's request for the addresses, which shows nothing
        // After recreate the screen holds one back-stack entry and one fragment: the restored
        // fragment is not pushed a second time.
        assertEquals(1, appel.get().getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(1, appel.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void invalidFormatsAreRefusedWithTheirMessage() {
        ConnexionActivity connexion = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        // The button stays disabled while the fields are empty and is enabled once both hold text,
        // even with a wrong format.
        assertFalse(connexion.findViewById(R.id.connexion_button).isEnabled());
        type(connexion, "demo.example.org", PASSWORD);
        assertTrue(connexion.findViewById(R.id.connexion_button).isEnabled());
        connexion.findViewById(R.id.connexion_button).performClick();
        // The format checks run on the tap itself, so the toast can be read at once without
        // waiting.
        assertEquals("Cet e-mail n'est pas valide", ShadowToast.getTextOfLatestToast());
        type(connexion, EMAIL, "demo");
        connexion.findViewById(R.id.connexion_button).performClick();
        assertEquals("Ce mot de passe n'est pas valide", ShadowToast.getTextOfLatestToast());
        // Exactly two toasts and no token on the server show that neither attempt reached the
        // login request.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(server.fcmToken(EMAIL));
    }

    @Test
    public void rememberMeFillsTheFieldsNextTime() {
        // The three screens share the stored preferences: checking the switch on the first saves
        // the fields, the second finds them filled and unchecks the switch before logging in, and
        // the third finds them cleared.
        ConnexionActivity first = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        type(first, EMAIL, PASSWORD);
        ((SwitchCompat) first.findViewById(R.id.switch_save_login)).setChecked(true);
        first.findViewById(R.id.connexion_button).performClick();
        next(first, AppointmentActivity.class);

        ConnexionActivity second = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        assertEquals(EMAIL, ((EditText) second.findViewById(R.id.editTextMail)).getText().toString());
        assertEquals(PASSWORD, ((EditText) second.findViewById(R.id.editTextMdp)).getText().toString());
        assertTrue(((SwitchCompat) second.findViewById(R.id.switch_save_login)).isChecked());
        assertTrue(second.findViewById(R.id.connexion_button).isEnabled());
        ((SwitchCompat) second.findViewById(R.id.switch_save_login)).setChecked(false);
        second.findViewById(R.id.connexion_button).performClick();
        next(second, AppointmentActivity.class);

        ConnexionActivity third = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        assertEquals("", ((EditText) third.findViewById(R.id.editTextMail)).getText().toString());
        assertFalse(((SwitchCompat) third.findViewById(R.id.switch_save_login)).isChecked());
    }

    /**
     * Sets both fields directly; the login button's enabled state follows their text.
     */
    private static void type(ConnexionActivity connexion, String email, String password) {
        ((EditText) connexion.findViewById(R.id.editTextMail)).setText(email);
        ((EditText) connexion.findViewById(R.id.editTextMdp)).setText(password);
    }

    private static void tapDrawer(Activity screen, int item) {
        // The call screen's drawer has its own view id; every other screen here uses the
        // appointment screen's.
        NavigationView drawer = screen.findViewById(screen instanceof AppelActivity ? R.id.activity_appel_nav_view : R.id.activity_appointment_nav_view);
        // performIdentifierAction runs the item's handler as a tap would, without opening the
        // drawer.
        drawer.getMenu().performIdentifierAction(item, 0);
    }

    private static void drawer(Activity screen, int item, Class<? extends Activity> expected) {
        tapDrawer(screen, item);
        next(screen, expected);
    }

    private static AlertDialog logOut(Activity screen) {
        tapDrawer(screen, R.id.activity_main_drawer_deconnection);
        // Returns the dialog that the logout item has just raised.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Taps a bottom-bar item and returns the activity it started, checked to be of the expected
     * class.
     */
    private static <T extends Activity> T bar(Activity screen, int item, Class<T> expected) {
        screen.findViewById(item).performClick();
        return next(screen, expected);
    }
}

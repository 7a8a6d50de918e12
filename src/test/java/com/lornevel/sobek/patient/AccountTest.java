/*
 * Runs the account screens through the real login and drawer against the local server. The
 * password screen, which also holds the account-deletion button, and the telephone screen are each
 * checked on what they show and on what the server then accepts or keeps. Each test starts from
 * the fresh install and reset server set up by the base class. The drawer and telephone helpers
 * open the screens, and type and shown reach their fields.
 */
package com.lornevel.sobek.patient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.controllers.activities.ChangePasswordActivity;
import com.lornevel.sobek.patient.controllers.activities.ChangeTelephoneActivity;
import com.lornevel.sobek.patient.controllers.activities.ConnexionActivity;
import com.lornevel.sobek.patient.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18, J19, J20: change the password, ask for the account's deletion, change the mobile number. */
public class AccountTest extends AppTest {

    /**
     * The seeded demo account. The reset before each test means a password changed in one test
     * does not carry over to the next.
     */
    private static final String EMAIL = "demo@example.org";
    private static final String PASSWORD = "demo1234";

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() {
        ChangePasswordActivity screen = drawer(R.id.activity_main_drawer_compte, ChangePasswordActivity.class);
        type(screen, R.id.editTextMdp, "nouveau5678");
        // The confirmation differs from the new password by its last character, so the button must
        // stay disabled.
        type(screen, R.id.editTextMdpConf, "nouveau567");
        assertFalse(screen.findViewById(R.id.button_mdp_next_conf).isEnabled());
        type(screen, R.id.editTextMdpConf, "nouveau5678");
        screen.findViewById(R.id.button_mdp_next_conf).performClick();
        // The dialog only appears once the server has answered, so the test waits for it instead
        // of reading it at once.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Votre mot de passe a été modifié!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The new password is also stored on the device.
        assertEquals("nouveau5678", Prefs.get(screen).getPassword());

        // Logging in with the new password must reach the main menu, because next fails on any
        // other screen.
        login(EMAIL, "nouveau5678");
        ConnexionActivity connexion = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        type(connexion, R.id.editTextMail, EMAIL);
        // The old password must now be refused, and the toast is the only sign of it.
        type(connexion, R.id.editTextMdp, PASSWORD);
        connexion.findViewById(R.id.connexion_button).performClick();
        waitUntil(() -> "Vos indentifiants ne sont pas valides".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Checks that the button follows both fields: editing the first one after a match disables it
     * again.
     */
    @Test
    public void newPasswordEditedAfterTheConfirmationDisablesTheButton() {
        ChangePasswordActivity screen = drawer(R.id.activity_main_drawer_compte, ChangePasswordActivity.class);
        type(screen, R.id.editTextMdp, "nouveau5678");
        type(screen, R.id.editTextMdpConf, "nouveau5678");
        assertTrue(screen.findViewById(R.id.button_mdp_next_conf).isEnabled());
        type(screen, R.id.editTextMdp, "nouveau56789");
        assertFalse(screen.findViewById(R.id.button_mdp_next_conf).isEnabled());
    }

    @Test
    public void invalidNewPasswordIsRefused() {
        ChangePasswordActivity screen = drawer(R.id.activity_main_drawer_compte, ChangePasswordActivity.class);
        // A five-character password, refused with a toast.
        type(screen, R.id.editTextMdp, "court");
        type(screen, R.id.editTextMdpConf, "court");
        screen.findViewById(R.id.button_mdp_next_conf).performClick();
        assertEquals("Ce mot de passe n'est pas valide", ShadowToast.getTextOfLatestToast());
        // No dialog means the change was never confirmed.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deletionRequestIsRecordedByTheServer() {
        ChangePasswordActivity screen = drawer(R.id.activity_main_drawer_compte, ChangePasswordActivity.class);
        screen.findViewById(R.id.button_demand_suppr_count).performClick();
        // The confirmation dialog is read right after the click, because it opens without any
        // request.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.do_you_confirm_suppr), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation is replaced by a new dialog once the server has answered.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        assertEquals(screen.getString(R.string.confirm_suppr), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Exactly one request was recorded, and it is for the demo account.
        assertEquals(Collections.singletonList(EMAIL), server.deletionRequests());
    }

    @Test
    public void changedNumberIsShownAndKeptByTheServer() {
        ChangeTelephoneActivity screen = telephone();
        // The screen shows this label, a space, then the number.
        String label = screen.getString(R.string.numero_enregistre) + " ";
        type(screen, R.id.edit_tel, "0798765432");
        type(screen, R.id.confirm_tel, "0798765432");
        screen.findViewById(R.id.button_ok_tel).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The new number is shown as soon as the success dialog opens.
        assertEquals(label + "0798765432", shown(screen));

        // A second screen asks the server again, so the number has to have been kept by the server
        // and not only by the first screen.
        ChangeTelephoneActivity again = Robolectric.buildActivity(ChangeTelephoneActivity.class).setup().get();
        waitUntil(() -> shown(again).equals(label + "0798765432"));
    }

    @Test
    public void numberNotStartingWith06Or07IsRefused() {
        ChangeTelephoneActivity screen = telephone();
        type(screen, R.id.edit_tel, "0112345678");
        type(screen, R.id.confirm_tel, "0112345678");
        // The warning appears from typing alone, without any tap on OK.
        assertEquals(screen.getString(R.string.no_zero_six), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(screen.findViewById(R.id.button_ok_tel).isEnabled());
        type(screen, R.id.edit_tel, "0612345679");
        // A valid first number with a stale confirmation still leaves OK disabled. Only the
        // matching pair at the next step enables it.
        assertFalse(screen.findViewById(R.id.button_ok_tel).isEnabled());
        type(screen, R.id.confirm_tel, "0612345679");
        assertTrue(screen.findViewById(R.id.button_ok_tel).isEnabled());
    }

    @Test
    public void clearedFirstNumberDisablesOk() {
        ChangeTelephoneActivity screen = telephone();
        type(screen, R.id.edit_tel, "0798765432");
        type(screen, R.id.confirm_tel, "0798765432");
        assertTrue(screen.findViewById(R.id.button_ok_tel).isEnabled());
        type(screen, R.id.edit_tel, "");
        // Emptying the first field after a valid match must disable OK again.
        assertFalse(screen.findViewById(R.id.button_ok_tel).isEnabled());
    }

    /**
     * Logs in as the demo user and fires the drawer item as a tap would. It returns the screen
     * that was started and fails if it is a different one.
     */
    private static <T extends Activity> T drawer(int item, Class<T> expected) {
        AppointmentActivity menu = login(EMAIL, PASSWORD);
        ((NavigationView) menu.findViewById(R.id.activity_appointment_nav_view)).getMenu().performIdentifierAction(item, 0);
        return next(menu, expected);
    }

    /** The telephone screen, once it shows the number that it asked the server for. */
    private static ChangeTelephoneActivity telephone() {
        ChangeTelephoneActivity screen = drawer(R.id.activity_main_drawer_telephone, ChangeTelephoneActivity.class);
        // The seeded number for the demo account is 0612345678, so this waits for the server's
        // answer to have been shown.
        waitUntil(() -> shown(screen).equals(screen.getString(R.string.numero_enregistre) + " 0612345678"));
        return screen;
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String shown(Activity screen) {
        // The field that shows the registered number, label included.
        return ((TextView) screen.findViewById(R.id.tel_enregistre)).getText().toString();
    }
}

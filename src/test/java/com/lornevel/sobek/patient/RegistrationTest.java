/*
 * Robolectric tests walk RegistrationActivity's steps, identity, birth date, phone, email,
 * password, conditions and activation code, then read the created account back from the server
 * over http. Every action helper first waits, through shown, until its view is on screen, since
 * each step replaces the one before. toastAndStay checks that a refused value leaves the same step
 * shown. Activation reads the current code from the test server, and that code changes after a
 * resend.
 */
package com.lornevel.sobek.patient;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.controllers.activities.MainActivity;
import com.lornevel.sobek.patient.controllers.activities.RegistrationActivity;
import com.lornevel.sobek.patient.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: create an account through RegistrationActivity's steps and activate it with its code. */
public class RegistrationTest extends AppTest {

    /**
     * Shared by several tests as the account being created; PASSWORD is a value the password step
     * accepts, unlike "court" below.
     */
    private static final String EMAIL = "marie.durand@exemple.fr";
    private static final String PASSWORD = "Soleil2024";

    @Test
    public void newUserCreatesActivatesAndThenLogsInWithTheAccount() throws Exception {
        // Permissions are granted before MainActivity is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.account_button);
        RegistrationActivity reg = next(main, RegistrationActivity.class);

        // The first name is typed in lower case and the last name in mixed case; the server later
        // holds them as Marie and DURAND.
        identity(reg, "marie", "Durand", "2 90 03 75 112 005 42");
        // Months in the date picker start at 0, so month 2 is the third month, which is why the
        // saved date reads 03 in its month field.
        birthDate(reg, 1990, 2, 7);
        type(reg, R.id.editText_mobile, "0612345678", R.id.button_phone_next);
        // Spaces around the e-mail are typed, yet the later login with the bare address succeeds.
        type(reg, R.id.editTextMail_patient, " " + EMAIL + " ", R.id.button_email_next);
        type(reg, R.id.editTextMdp, PASSWORD, R.id.button_mdp_next);
        View validate = shown(reg, R.id.button_validation);
        // Validation stays disabled until the conditions switch is turned on.
        assertFalse(validate.isEnabled());
        click(reg, R.id.switch_acceptation);
        click(reg, R.id.button_validation);

        shown(reg, R.id.pinView);
        pin(reg, server.activationCode(EMAIL));
        click(reg, R.id.button_activation);
        // Choosing "later" opens AppointmentActivity and finishes the registration screen.
        click(reg, R.id.tv_later);
        next(reg, AppointmentActivity.class);
        assertTrue(reg.isFinishing());

        login(EMAIL, PASSWORD);
        // The request uses the new account's credentials, and the account's first patient is taken
        // as the holder.
        JsonObject holder = JsonParser.parseString(http("GET", "api/patientsCompte", null, EMAIL, PASSWORD)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Marie", holder.get("prenom").getAsString());
        assertEquals("DURAND", holder.get("nom").getAsString());
        // sexe F follows from the radioButtonMadame click inside identity.
        assertEquals("F", holder.get("sexe").getAsString());
        assertEquals("2 90 03 75 112 005 42", holder.get("numeroSecu").getAsString());
        assertEquals("07-03-1990", holder.get("dateNaissance").getAsString());
        assertEquals("0612345678", holder.get("numeroMobile").getAsString());
    }

    @Test
    public void identityStepChecksNamesAndTheSecuNumberUnlessForeignCover() {
        // The preference is stored before the activity is built, so the identity step checks the
        // secu number.
        Prefs.get(SobekPatientAndroid.getContext()).storeSaisieNSecu(true);
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((EditText) shown(reg, R.id.editText_fistName)).setText("Marie");
        ((EditText) reg.findViewById(R.id.editText_name)).setText("DUR4ND");
        // Names are typed but no civility is chosen yet, so next stays disabled.
        assertFalse(reg.findViewById(R.id.button_next).isEnabled());
        click(reg, R.id.radioButtonMadame);

        // A digit in the last name is refused with a toast and the step stays.
        toastAndStay(reg, R.id.button_next, "Le nom n'est pas valide");
        ((EditText) reg.findViewById(R.id.editText_name)).setText("DURAND");
        ((EditText) reg.findViewById(R.id.editText_fistName)).setText("M@rie");
        toastAndStay(reg, R.id.button_next, "Le prénom n'est pas valide");
        ((EditText) reg.findViewById(R.id.editText_fistName)).setText("Marie-Anne");
        ((EditText) reg.findViewById(R.id.secu_code)).setText("2 90 03 75");
        // A too-short secu number is refused with a dialog rather than a toast.
        click(reg, R.id.button_next);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Numéro non valide", shadowOf(dialog).getTitle().toString());
        assertEquals(reg.getString(R.string.num_secu_non_valide), shadowOf(dialog).getMessage().toString());

        // Choosing the foreign-cover option lets the same short number pass to the birth-date
        // step.
        click(reg, R.id.radioBtnCouverture);
        click(reg, R.id.button_next);
        shown(reg, R.id.buttonchangedate);
    }

    @Test
    public void birthDateOfTheCurrentYearIsRefused() {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        identity(reg, "Marie", "DURAND", "");
        TextView date = shown(reg, R.id.textviewDate);
        String today = date.getText().toString();
        // Picks the first day of the current year (month 0); the displayed date stays as it was,
        // and next is refused.
        pickDate(reg, Calendar.getInstance().get(Calendar.YEAR), 0, 1);
        assertEquals(today, date.getText().toString());
        toastAndStay(reg, R.id.button_birth_next, "La date de naissance ne peut pas être la même que la date courante");
    }

    @Test
    public void phoneEmailAndPasswordStepsRefuseInvalidValuesAndStay() {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        identity(reg, "Marie", "DURAND", "");
        birthDate(reg, 1990, 2, 7);
        ((EditText) shown(reg, R.id.editText_mobile)).setText("01234");
        toastAndStay(reg, R.id.button_phone_next, "Ce numéro de téléphone n'est pas valide");
        type(reg, R.id.editText_mobile, "0712345678", R.id.button_phone_next);
        ((EditText) shown(reg, R.id.editTextMail_patient)).setText("marie.durand@exemple");
        toastAndStay(reg, R.id.button_email_next, "Cet e-mail n'est pas valide");
        type(reg, R.id.editTextMail_patient, EMAIL, R.id.button_email_next);
        ((EditText) shown(reg, R.id.editTextMdp)).setText("court");
        toastAndStay(reg, R.id.button_mdp_next, "Ce mot de passe n'est pas valide");
        type(reg, R.id.editTextMdp, PASSWORD, R.id.button_mdp_next);
        shown(reg, R.id.switch_acceptation);
    }

    @Test
    public void wrongCodeIsRefusedAndResendReplacesTheCode() {
        RegistrationActivity reg = toConditions(EMAIL);
        click(reg, R.id.button_validation);
        shown(reg, R.id.pinView);
        String first = server.activationCode(EMAIL);
        // Chooses a code certain to differ from the real one: 1111 if the real code is 0000,
        // otherwise 0000.
        pin(reg, first.equals("0000") ? "1111" : "0000");
        toastAndStay(reg, R.id.button_activation, "Le code n'est pas valide");

        toastAndStay(reg, R.id.checkedTextViewReturnCode, "Code renvoyé");
        // After the resend the server holds a new code.
        assertNotEquals(first, server.activationCode(EMAIL));
        pin(reg, first);
        // The code from before the resend is now refused as well.
        toastAndStay(reg, R.id.button_activation, "Le code n'est pas valide");
        activated(reg);
    }

    @Test
    public void emailOfAnActiveAccountIsRefusedAndAnotherOneCanBeGivenAfterGoingBack() throws Exception {
        // The demo address belongs to an account that is already active, so validation is refused.
        RegistrationActivity reg = toConditions("demo@example.org");
        toastAndStay(reg, R.id.button_validation, "L'email existe déjà.");

        // Two back presses go from the conditions step past the password step to the e-mail step,
        // where the next line types.
        reg.getOnBackPressedDispatcher().onBackPressed();
        reg.getOnBackPressedDispatcher().onBackPressed();
        type(reg, R.id.editTextMail_patient, EMAIL, R.id.button_email_next);
        type(reg, R.id.editTextMdp, PASSWORD, R.id.button_mdp_next);
        click(reg, R.id.switch_acceptation);
        click(reg, R.id.button_validation);
        shown(reg, R.id.pinView);
        activated(reg);
        // The birth date chosen before going back is still the one saved with the account.
        assertEquals("07-03-1990", savedBirthDate());
    }

    @Test
    public void rotationKeepsTheStepReached() {
        ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
        identity(controller.get(), "Marie", "DURAND", "");
        birthDate(controller.get(), 1990, 2, 7);
        shown(controller.get(), R.id.editText_mobile);

        // Recreation stands for a rotation after three steps have been passed.
        RegistrationActivity reg = controller.recreate().get();
        type(reg, R.id.editText_mobile, "0612345678", R.id.button_phone_next);
        shown(reg, R.id.editTextMail_patient);
        // Four back-stack entries once the e-mail step is reached.
        assertEquals(4, reg.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void validatingAgainAfterGoingBackFromTheCodeKeepsTheBirthDate() {
        RegistrationActivity reg = toConditions(EMAIL);
        click(reg, R.id.button_validation);
        shown(reg, R.id.pinView);
        // Going back from the code step shows the conditions step again with its validation
        // button.
        reg.getOnBackPressedDispatcher().onBackPressed();
        click(reg, R.id.button_validation);
        shown(reg, R.id.pinView);
        activated(reg);
        assertEquals("07-03-1990", savedBirthDate());
    }

    // ---------------------------------------------------------------- steps

    /** Types the code that the server sent and activates the account, up to the last step. */
    private static void activated(RegistrationActivity reg) {
        // Reads the code at the moment of typing, so after a resend it is the new one.
        pin(reg, server.activationCode(EMAIL));
        click(reg, R.id.button_activation);
        shown(reg, R.id.tv_later);
    }

    /**
     * Stops on the conditions step with the switch on and validation not yet clicked, so each
     * caller decides how to validate.
     */
    private static RegistrationActivity toConditions(String email) {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        identity(reg, "Marie", "DURAND", "");
        birthDate(reg, 1990, 2, 7);
        type(reg, R.id.editText_mobile, "0612345678", R.id.button_phone_next);
        type(reg, R.id.editTextMail_patient, email, R.id.button_email_next);
        type(reg, R.id.editTextMdp, PASSWORD, R.id.button_mdp_next);
        click(reg, R.id.switch_acceptation);
        return reg;
    }

    private static String savedBirthDate() {
        // Reads the holder's birth date as the server formats it, day-month-year with dashes.
        return JsonParser.parseString(http("GET", "api/patientsCompte", null, EMAIL, PASSWORD)).getAsJsonArray().get(0).getAsJsonObject().get("dateNaissance").getAsString();
    }

    /**
     * Every identity step chooses Madame; an empty secu string is typed as it is.
     */
    static void identity(RegistrationActivity reg, String prenom, String nom, String secu) {
        ((EditText) shown(reg, R.id.editText_fistName)).setText(prenom);
        ((EditText) reg.findViewById(R.id.editText_name)).setText(nom);
        ((EditText) reg.findViewById(R.id.secu_code)).setText(secu);
        click(reg, R.id.radioButtonMadame);
        click(reg, R.id.button_next);
    }

    /**
     * Picks the date and then leaves the birth-date step.
     */
    static void birthDate(RegistrationActivity reg, int year, int month, int day) {
        pickDate(reg, year, month, day);
        click(reg, R.id.button_birth_next);
    }

    private static void pickDate(RegistrationActivity reg, int year, int month, int day) {
        click(reg, R.id.buttonchangedate);
        // The date button is expected to open a DatePickerDialog as the latest dialog; the cast
        // fails otherwise.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months passed to updateDate start at 0.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the step's next button is enabled before the caller clicks it.
        waitUntil(() -> reg.findViewById(R.id.button_birth_next).isEnabled());
    }

    static void type(RegistrationActivity reg, int field, String text, int button) {
        ((EditText) shown(reg, field)).setText(text);
        click(reg, button);
    }

    static void pin(RegistrationActivity reg, String code) {
        ViewGroup pin = shown(reg, R.id.pinView);
        // One digit per child field, so the code must have at least as many characters as the pin
        // view has fields, or substring throws.
        for (int i = 0; i < pin.getChildCount(); i++) ((EditText) pin.getChildAt(i)).setText(code.substring(i, i + 1));
    }

    /** Clicks the step's button, expects the toast, and checks that the same step is still shown. */
    private static void toastAndStay(Activity activity, int button, String message) {
        View view = activity.findViewById(button);
        // The toast count is read before the click so that only a toast shown afterwards satisfies
        // the wait.
        int toasts = ShadowToast.shownToastCount();
        // checkedPerformClick throws if the view is hidden or disabled, which makes a refused
        // click fail the test.
        shadowOf(view).checkedPerformClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts && message.equals(ShadowToast.getTextOfLatestToast()));
        // The same view instance still shown means the step was not replaced.
        assertTrue(activity.findViewById(button) == view && view.isShown());
    }

    static void click(Activity activity, int id) {
        View view = shown(activity, id);
        // Uses the same checked click, so an unclickable button fails at once.
        shadowOf(view).checkedPerformClick();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T shown(Activity activity, int id) {
        waitUntil(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        // The cast to the caller's type is unchecked, so a wrong view type fails where the result
        // is used.
        return (T) activity.findViewById(id);
    }
}

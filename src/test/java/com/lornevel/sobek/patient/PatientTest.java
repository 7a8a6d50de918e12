/*
 * Walks the patient screens against the test server: the patient list reached from the menu
 * drawer, the add-or-modify form with its identity step and birth-date step, and a patient
 * completed during a visit. Each outcome is checked on screen and again on the server, whose
 * patients are read back through the app's Retrofit service with the demo account's Basic
 * credentials. Other tests re-create the screens, or save and restore their state, and check that
 * mode, authorization and a single back step survive. One test lets the save be answered only
 * after the app is left.
 */
package com.lornevel.sobek.patient;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.lornevel.sobek.patient.controllers.activities.AddPatientActivity;
import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.controllers.activities.ModPatientActivity;
import com.lornevel.sobek.patient.controllers.activities.VisitActivity;
import com.lornevel.sobek.patient.models.Association;
import com.lornevel.sobek.patient.models.Patient;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.Credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10-J11: add a patient to the account, modify one. */
public class PatientTest extends AppTest {

    /**
     * Basic authorization value for the demo account, used both for the server reads and as the
     * extra given to AddPatientActivity.
     */
    private static final String AUTHORIZATION = Credentials.basic("demo@example.org", "demo1234");

    @Test
    public void patientAddedFromTheListIsKeptWithItsBirthDate() {
        AddPatientActivity add = addScreen();
        // toBirthDate fills and submits the identity and picks the date; the tap that follows
        // saves.
        toBirthDate(add);
        add.findViewById(R.id.button_birth_next).performClick();

        // A list row starts with a space and puts two spaces between name and first name, as the
        // list formats it.
        waitUntil(() -> texts(add).contains(" DURAND  Léa"));
        Patient saved = serverPatient("DURAND");
        assertEquals("07-03-2010", saved.getDateNaissance());
        // Madame was ticked, so the saved sex is F.
        assertEquals("F", saved.getSexe());
    }

    @Test
    public void modifiedPatientIsListedWithTheMessage() {
        ModPatientActivity list = patients();
        RecyclerView rows = list.findViewById(R.id.patient_recycler_view);
        // Rows appear only after the list loads, so the test waits for at least one before
        // clicking the first.
        waitUntil(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        AddPatientActivity mod = next(list, AddPatientActivity.class);
        waitUntil(() -> mod.findViewById(R.id.editText_name) != null);
        assertEquals("MARTIN", ((EditText) mod.findViewById(R.id.editText_name)).getText().toString());
        // A null number leaves the field as it is.
        fill(mod, "MARTIN", "Camilla", null);
        mod.findViewById(R.id.button_next).performClick();
        // The birth-date step shows the patient's existing date, which is kept unchanged.
        waitUntil(() -> texts(mod).contains("15-04-1985"));
        mod.findViewById(R.id.button_birth_next).performClick();

        waitUntil(() -> texts(mod).contains(" MARTIN  Camilla"));
        assertEquals("Vos informations ont été mises à jour.", ShadowToast.getTextOfLatestToast());
        // A single patient on the server shows the existing patient was updated, not copied.
        assertEquals(1, serverPatients().size());
        assertEquals("15-04-1985", serverPatient("MARTIN").getDateNaissance());
    }

    @Test
    public void invalidNamesAreRefusedWithTheirMessage() {
        AddPatientActivity add = addScreen();
        // The digit in the name is refused; after that the first name with a punctuation mark is
        // refused in turn.
        fill(add, "DURAND2", "Léa", "");
        add.findViewById(R.id.radioButtonMadame).performClick();
        add.findViewById(R.id.button_next).performClick();
        assertEquals("Le nom n'est pas valide", ShadowToast.getTextOfLatestToast());

        fill(add, "DURAND", "Léa!", null);
        add.findViewById(R.id.button_next).performClick();
        assertEquals("Le prénom n'est pas valide", ShadowToast.getTextOfLatestToast());
        // Idling runs any pending step change; the birth-date button must still be absent, so
        // neither refused form moved on.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(add.findViewById(R.id.button_birth_next));
    }

    @Test
    public void secuNumberRequiredByTheAssociationMustBeValid() {
        // The second association of the seed data decides whether the number is required; its flag
        // is stored in Prefs before the form opens.
        Association association = new Gson().fromJson(seed().getAsJsonArray("associations").get(1), Association.class);
        Prefs.get(RuntimeEnvironment.getApplication()).storeSaisieNSecu(association.isSaisieNumSecuObligatoire());
        AddPatientActivity add = addScreen();
        fill(add, "DURAND", "Léa", null);
        add.findViewById(R.id.radioButtonMadame).performClick();
        // Both values are refused with the Numéro non valide dialog, which is dismissed before the
        // next try.
        for (String secu : new String[]{"", "28504751120"}) {
            ((EditText) add.findViewById(R.id.secu_code)).setText(secu);
            add.findViewById(R.id.button_next).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Numéro non valide", shadowOf(dialog).getTitle().toString());
            dialog.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(add.findViewById(R.id.button_birth_next));

        ((EditText) add.findViewById(R.id.secu_code)).setText("2 85 04 75 112 001 45");
        // With the full number written with spaces, the form moves on to the birth-date step.
        add.findViewById(R.id.button_next).performClick();
        waitUntil(() -> add.findViewById(R.id.button_birth_next) != null);
    }

    @Test
    public void foreignCoverTickedWhileCompletingAPatientDuringAVisitIsSaved() {
        // Côte-Exemple asks for the number, which the demo patient no longer has.
        http("POST", "api/savePatient", "{\"idPatient\":2,\"numeroSecu\":\"\"}");
        // The account gets an address under the association that asks for the number.
        addCoteExempleAddress();
        VisitActivity visit = VisitTest.openVisit(login("demo@example.org", "demo1234"));
        VisitTest.onePatientAt(visit, "PROMENADE DE LA MER");
        // The dialog raised after the patient is chosen is confirmed, after which the cover radio
        // button is shown.
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> isShown(visit, R.id.radioBtnCouverture));
        visit.findViewById(R.id.radioBtnCouverture).performClick();

        // The save runs at once, so it sends the patient as the callback finds it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            visit.findViewById(R.id.button_next).performClick();
        } finally {
            RxJavaPlugins.reset();
        }
        VisitTest.symptomsListed(visit);
        assertTrue(serverPatient("MARTIN").isCouvertureSocialeEtrangere());
    }

    @Test
    public void savedModeAndAuthorizationAreRestoredAfterRecreation() {
        // The first screen takes mode, authorization and patient from its intent, and its state is
        // saved into a Bundle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPatientActivity.class)
                .putExtra("authorisation_prefs", AUTHORIZATION).putExtra("mode", 1)
                .putExtra("patient", serverPatient("MARTIN"));
        Bundle state = new Bundle();
        Robolectric.buildActivity(AddPatientActivity.class, intent).setup().saveInstanceState(state);

        // Restored from its state alone: what onRestoreInstanceState reads back is saved again.
        Bundle again = new Bundle();
        // This intent has no extras, so the mode and authorization it saves again can only come
        // from the restored Bundle.
        Robolectric.buildActivity(AddPatientActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddPatientActivity.class))
                .setup(state).saveInstanceState(again);
        assertEquals(1, again.getInt("mode"));
        assertEquals(AUTHORIZATION, again.getString("authorisation_prefs"));
    }

    @Test
    public void patientScreensAfterRotationAreLeftWithOneBack() {
        login("demo@example.org", "demo1234");
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddPatientActivity.class).putExtra("authorisation_prefs", AUTHORIZATION);
        // Each screen is re-created right after setup; one back press must then finish it, which
        // shows no extra back step was left.
        ModPatientActivity list = Robolectric.buildActivity(ModPatientActivity.class).setup().recreate().get();
        waitUntil(() -> texts(list).contains(" MARTIN  Camille"));
        for (AppCompatActivity screen : new AppCompatActivity[]{
                list, Robolectric.buildActivity(AddPatientActivity.class, add).setup().recreate().get()}) {
            screen.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            // The class name is the failure message, telling which screen kept an extra step.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void patientSavedWhileTheAppIsLeftIsShownOnReturn() {
        login("demo@example.org", "demo1234");
        ActivityController<AddPatientActivity> controller = Robolectric.buildActivity(AddPatientActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddPatientActivity.class).putExtra("authorisation_prefs", AUTHORIZATION)).setup();
        AddPatientActivity add = controller.get();
        toBirthDate(add);

        // The save is answered once the user has left the app.
        answeredInTheBackground(controller, () -> add.findViewById(R.id.button_birth_next).performClick());
        // The wait runs once the screen is back in front, so the row proves that the patient saved
        // meanwhile is listed.
        waitUntil(() -> texts(add).contains(" DURAND  Léa"));
    }

    private ModPatientActivity patients() {
        // The patients item is run from the menu's drawer directly, without opening the drawer.
        AppointmentActivity menu = login("demo@example.org", "demo1234");
        ((NavigationView) menu.findViewById(R.id.activity_appointment_nav_view)).getMenu()
                .performIdentifierAction(R.id.activity_main_drawer_patients, 0);
        ModPatientActivity list = next(menu, ModPatientActivity.class);
        // The demo patient's row marks the end of the list's first load.
        waitUntil(() -> texts(list).contains(" MARTIN  Camille"));
        return list;
    }

    private AddPatientActivity addScreen() {
        ModPatientActivity list = patients();
        // The floating button opens an empty form.
        list.findViewById(R.id.floating_add_patient).performClick();
        return next(list, AddPatientActivity.class);
    }

    /** Fills Léa DURAND's identity, then picks her birth date, 07-03-2010. */
    private static void toBirthDate(AddPatientActivity add) {
        // An empty number is set on purpose so that no earlier value stays in the field.
        fill(add, "DURAND", "Léa", "");
        add.findViewById(R.id.radioButtonMadame).performClick();
        add.findViewById(R.id.button_next).performClick();
        waitUntil(() -> add.findViewById(R.id.buttonchangedate) != null);
        add.findViewById(R.id.buttonchangedate).performClick();
        // The picker is the latest dialog, raised by the change-date button.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here: updateDate(2010, 2, 7) means 7 March 2010, shown and stored
        // day first as 07-03-2010.
        picker.updateDate(2010, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> texts(add).contains("07-03-2010"));
    }

    /**
     * A null number leaves that field untouched, while an empty string clears it.
     */
    private static void fill(AddPatientActivity activity, String nom, String prenom, String secu) {
        ((EditText) activity.findViewById(R.id.editText_name)).setText(nom);
        ((EditText) activity.findViewById(R.id.editText_fistName)).setText(prenom);
        if (secu != null) ((EditText) activity.findViewById(R.id.secu_code)).setText(secu);
    }

    private static List<Patient> serverPatients() {
        // Reads the patients synchronously through the app's Retrofit client with blockingFirst,
        // as the demo account.
        return SOSMedecinsService.retrofit.get().create(SOSMedecinsService.class)
                .getPatient("application/json", AUTHORIZATION).blockingFirst();
    }

    private static Patient serverPatient(String nom) {
        // Returns the first patient with exactly that name; if there is none, the test fails with
        // an AssertionError naming it.
        for (Patient p : serverPatients()) if (nom.equals(p.getNom())) return p;
        throw new AssertionError("no patient " + nom);
    }
}

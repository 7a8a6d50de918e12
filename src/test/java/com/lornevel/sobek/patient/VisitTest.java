/*
 * Robolectric tests of asking for a home visit. Each one logs in with login, and
 * openVisitController opens the visit screen from the menu and passes its notice. The steps then
 * run address, patients, symptoms, payment and summary, driven through tapRow and pick. Each step
 * waits with waitUntil for the server's answer before the next tap. Some tests check the calls
 * that server.appels recorded for the account. Others drive the activity's lifecycle through its
 * ActivityController to check what a pause, a restart or a recreation keeps.
 */
package com.lornevel.sobek.patient;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lornevel.sobek.patient.controllers.activities.AddPatientActivity;
import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.controllers.activities.VisitActivity;
import com.lornevel.sobek.patient.utils.PostEvent;

import de.greenrobot.event.EventBus;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.rxjava3.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: a home visit asked from the main menu. */
public class VisitTest extends AppTest {

    /**
     * Every test logs in with this account and password "demo1234", and server.appels looks up its
     * calls by this address.
     */
    private static final String EMAIL = "demo@example.org";

    @Test
    public void visitForOnePatientIsStoredByTheServer() {
        VisitActivity visit = feverVisitSummary();
        // The summary shows the address in upper case.
        assertTrue(texts(visit).contains("12 RUE DE LA PAIX"));
        visit.findViewById(R.id.switch_ok).performClick();
        visit.findViewById(R.id.button_ok).performClick();
        waitUntil(() -> isShown(visit, R.id.return_button));

        // The last call is taken as the one this test just sent.
        JsonArray appels = server.appels(EMAIL);
        JsonObject appel = appels.get(appels.size() - 1).getAsJsonObject();
        assertEquals("V", appel.get("typeAppel").getAsString());
        assertEquals("AV", appel.get("etatAppel").getAsString());
        assertEquals(602, appel.get("idModePaiement").getAsInt()); // Chèque
        JsonArray details = appel.getAsJsonArray("listeDetailAppel");
        assertEquals(1, details.size());
        // Patient 2 is the demo account's holder, whom onePatientAt chooses by the name "Camille".
        assertEquals(2, details.get(0).getAsJsonObject().get("idPatient").getAsInt());
        assertEquals("Fièvre", details.get(0).getAsJsonObject().getAsJsonArray("listMotif").get(0).getAsJsonObject().get("libelle").getAsString());

        visit.findViewById(R.id.return_button).performClick();
        // The return button leads back to the appointment menu.
        next(visit, AppointmentActivity.class);
    }

    @Test
    public void okTappedTwiceSendsTheVisitOnce() {
        VisitActivity visit = feverVisitSummary();
        // With 4 calls stored before, for example, exactly 5 must be stored after the two taps.
        int before = server.appels(EMAIL).size();
        visit.findViewById(R.id.switch_ok).performClick();
        // The send runs at once, and the second tap comes before its answer is shown.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            visit.findViewById(R.id.button_ok).performClick();
            // tap, not performClick, so a button disabled by the first send ignores it. If the
            // second tap were taken, the count would rise by 2.
            tap(visit.findViewById(R.id.button_ok));
        } finally {
            RxJavaPlugins.reset();
        }
        waitUntil(() -> isShown(visit, R.id.return_button));
        assertEquals(before + 1, server.appels(EMAIL).size());
    }

    @Test
    public void addressOfABusyOrVisitlessAssociationStopsTheRequest() {
        // The setup goes through the server's API before login. The saved address that the first
        // call returns is put into a visit for patient 2, which makes that address the busy case.
        // The address in idVille 30 is the case with no visits.
        String busyAddress = http("POST", "api/addAdressesCompte", "{\"ville\":{\"idVille\":20},\"idAdresseSobek\":2001,\"numeroRue\":\"1\",\"rue\":\"PROMENADE DE LA MER\"}");
        http("POST", "api/appels/v2/addVisite", "{\"typeAppel\":\"V\",\"adress\":" + busyAddress + ",\"listeDetailAppel\":[{\"idPatient\":2}]}");
        http("POST", "api/addAdressesCompte", "{\"ville\":{\"idVille\":30},\"idAdresseSobek\":3001,\"numeroRue\":\"5\",\"rue\":\"ROUTE DES CHAMPS\"}");
        AppointmentActivity menu = login(EMAIL, "demo1234");

        // Each address is tried in a fresh visit screen opened from the same menu.
        VisitActivity busy = openVisit(menu);
        tapRow(busy, R.id.ask_recycler_view, "PROMENADE DE LA MER");
        waitUntil(() -> isShown(busy, R.id.buttonNoDoctor));

        VisitActivity none = openVisit(menu);
        tapRow(none, R.id.ask_recycler_view, "ROUTE DES CHAMPS");
        waitUntil(() -> isShown(none, R.id.buttonNoVisit));
        // The no-visit screen must not also show the busy doctors' button.
        assertFalse(isShown(none, R.id.buttonNoDoctor));
    }

    @Test
    public void patientWithACallUnderWayCannotBeChosen() {
        // A visit already posted for patient 2 leaves the holder with a call under way, so
        // choosing him shows buttonEtAppel instead of the symptoms.
        http("POST", "api/appels/v2/addVisite", "{\"typeAppel\":\"V\",\"adress\":{\"idAdress\":3},\"listeDetailAppel\":[{\"idPatient\":2}]}");
        VisitActivity visit = openVisit(login(EMAIL, "demo1234"));
        onePatientAt(visit, "Domicile");
        waitUntil(() -> isShown(visit, R.id.buttonEtAppel));
        assertFalse(isShown(visit, R.id.list_view_symptoms));
    }

    @Test
    public void symptomsTakeAtLeastOneAndAtMostThree() {
        VisitActivity visit = openVisit(login(EMAIL, "demo1234"));
        onePatientAt(visit, "Domicile");
        // Four motifs are picked, but the grid of chosen motifs keeps only three, as the next
        // check shows.
        for (String motif : new String[]{"Fièvre", "Toux", "Mal de gorge", "Vomissements"}) pick(visit, R.id.list_view_symptoms, motif);
        AbsListView grid = visit.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());

        // Each click on position 0 removes one chosen motif; the toast below shows that none are
        // left after three clicks.
        for (int i = 0; i < 3; i++) grid.performItemClick(null, 0, 0);
        visit.findViewById(R.id.button_valid_symptoms).performClick();
        // Runs the main looper so that the toast is posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Vous devez selectionner au moins un symptôme", ShadowToast.getTextOfLatestToast());
        // The payment step must not open while no symptom is chosen.
        assertFalse(isShown(visit, R.id.list_view_payment));
    }

    /** A home visit at "Domicile" for the holder, with a fever, paid by cheque: its summary. */
    private static VisitActivity feverVisitSummary() {
        VisitActivity visit = openVisit(login(EMAIL, "demo1234"));
        onePatientAt(visit, "Domicile");
        pick(visit, R.id.list_view_symptoms, "Fièvre");
        visit.findViewById(R.id.button_valid_symptoms).performClick();
        pick(visit, R.id.list_view_payment, "Chèque");
        // switch_ok appears only on the summary, so this wait marks the end of the request.
        waitUntil(() -> isShown(visit, R.id.switch_ok));
        return visit;
    }

    @Test
    public void motifsChosenBeforeTheAppWentToTheBackgroundAreDroppedWithTheirLabels() {
        ActivityController<VisitActivity> controller = openVisitController(login(EMAIL, "demo1234"));
        VisitActivity visit = controller.get();
        onePatientAt(visit, "Domicile");
        for (String motif : new String[]{"Fièvre", "Toux", "Mal de gorge"}) pick(visit, R.id.list_view_symptoms, motif);
        // A full trip to the background and back, on the same activity instance.
        controller.pause().stop().restart().start().resume();

        pick(visit, R.id.list_view_symptoms, "Vomissements");
        AbsListView grid = visit.findViewById(R.id.grid_view);
        // Only the motif picked after the return is in the grid. If the three earlier ones were
        // kept, the grid would still hold 3 and Vomissements would not be added.
        assertEquals(1, grid.getAdapter().getCount());
        // Removing that one motif must leave nothing chosen. The toast shows that no label of the
        // earlier motifs is still counted.
        grid.performItemClick(null, 0, 0);
        visit.findViewById(R.id.button_valid_symptoms).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Vous devez selectionner au moins un symptôme", ShadowToast.getTextOfLatestToast());
    }

    // the screen recreated or sent to the background

    @Test
    public void recreatedVisitKeepsItsStep() {
        ActivityController<VisitActivity> controller = openVisitController(login(EMAIL, "demo1234"));
        waitUntil(() -> isShown(controller.get(), R.id.ask_recycler_view));
        // recreate replaces the activity with a new instance, so the screen must be fetched again
        // through controller.get().
        controller.recreate();
        VisitActivity visit = controller.get();
        waitUntil(() -> isShown(visit, R.id.ask_recycler_view));
        // Two back-stack entries: the notice and the address step, restored after recreation.
        assertEquals(2, visit.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void anErrorWithoutAddressesOpensOnTheBusyDoctorsScreen() {
        // The "error" extra is given without any addresses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitActivity.class).putExtra("error", "occupés");
        VisitActivity visit = Robolectric.buildActivity(VisitActivity.class, intent).setup().get();
        waitUntil(() -> isShown(visit, R.id.buttonNoDoctor));
        // The notice step is skipped; the busy doctors' screen comes first.
        assertFalse(isShown(visit, R.id.understand));
    }

    @Test
    public void patientAddedWhileTheVisitIsInTheBackgroundIsOfferedOnReturn() {
        ActivityController<VisitActivity> controller = openVisitController(login(EMAIL, "demo1234"));
        VisitActivity visit = controller.get();
        tapRow(visit, R.id.ask_recycler_view, "Domicile");
        waitUntil(() -> isShown(visit, R.id.button_2_pat) && !isShown(visit, R.id.progressB));
        visit.findViewById(R.id.button_2_pat).performClick();
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Robolectric does not start the next activity. The test only checks the intent that the
        // visit screen sent.
        assertEquals(AddPatientActivity.class.getName(), nextIntent(visit).getComponent().getClassName());

        // AddPatientActivity saves the patient and says so while the visit is in the background.
        controller.pause().stop().saveInstanceState(new Bundle());
        http("POST", "api/savePatient", "{\"nom\":\"MARTIN\",\"prenom\":\"Louis\"}");
        // The save and its event happen while the visit is stopped. The test then checks that the
        // patient list is reloaded on return.
        EventBus.getDefault().post(new PostEvent(2));
        answered();

        controller.restart().start().resume();
        visit.findViewById(R.id.button_2_pat).performClick();
        // The row text has this spacing, and tapRow and texts match by substring.
        waitUntil(() -> isShown(visit, R.id.patient_recycler_view) && texts(visit).contains(" MARTIN  Louis"));
    }

    @Test
    public void patientCompletedWhileTheVisitGoesToTheBackgroundGoesOnToSymptoms() {
        // Côte-Exemple asks for the number, which the demo patient no longer has.
        http("POST", "api/savePatient", "{\"idPatient\":2,\"numeroSecu\":\"\"}");
        addCoteExempleAddress();
        ActivityController<VisitActivity> controller = openVisitController(login(EMAIL, "demo1234"));
        VisitActivity visit = controller.get();
        onePatientAt(visit, "PROMENADE DE LA MER");
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> isShown(visit, R.id.radioBtnCouverture));
        visit.findViewById(R.id.radioBtnCouverture).performClick();

        // The save is answered once the visit is in the background.
        answeredInTheBackground(controller, () -> visit.findViewById(R.id.button_next).performClick());
        // Reaching the symptoms shows that the save, answered while the visit was in the
        // background, still moved the request on.
        symptomsListed(visit);
    }

    static VisitActivity openVisit(AppointmentActivity menu) {
        return openVisitController(menu).get();
    }

    /** As openVisit, with the screen's controller. */
    static ActivityController<VisitActivity> openVisitController(AppointmentActivity menu) {
        // The menu's button appears only once the menu has loaded.
        waitUntil(() -> isShown(menu, R.id.button_visit));
        menu.findViewById(R.id.button_visit).performClick();
        // The intent that the menu's click sent is used to build the visit screen, which
        // Robolectric would not start by itself.
        ActivityController<VisitActivity> controller = Robolectric.buildActivity(VisitActivity.class, nextIntent(menu)).setup();
        waitUntil(() -> isShown(controller.get(), R.id.understand));
        // Passes the notice, so callers start at the address list.
        controller.get().findViewById(R.id.understand).performClick();
        return controller;
    }

    /** At the address that shows the given text, for one patient: the demo account's holder. */
    static void onePatientAt(VisitActivity visit, String address) {
        tapRow(visit, R.id.ask_recycler_view, address);
        // once the account's patients are loaded: a tap before is not taken
        waitUntil(() -> isShown(visit, R.id.button_1_pat) && !isShown(visit, R.id.progressB));
        visit.findViewById(R.id.button_1_pat).performClick();
        // Camille is the demo account's holder.
        tapRow(visit, R.id.patient_recycler_view, "Camille");
    }

    /** Waits for the symptoms step with the motifs that it asked the server for. */
    static void symptomsListed(VisitActivity visit) {
        // Any motif in the list shows that the server's answer has arrived.
        waitUntil(() -> count(visit, R.id.list_view_symptoms) > 0);
    }

    /** A finger's tap, which a disabled view does not take (performClick would). */
    private static void tap(View view) {
        // Both events share one down time, with the up 50 ms later at point (1,1) inside the view.
        // The click that the up event posts runs only when the looper is idled.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the list that shows the given text. */
    private static void tapRow(Activity activity, int id, String text) {
        // Waits until the list is shown and at least one row is laid out.
        waitUntil(() -> isShown(activity, id) && ((RecyclerView) activity.findViewById(id)).getChildCount() > 0);
        RecyclerView list = activity.findViewById(id);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            // A RecyclerView only lays out rows near the screen, so each row is scrolled to before
            // findViewByPosition can return it.
            list.scrollToPosition(position);
            waitUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
            View row = list.getLayoutManager().findViewByPosition(position);
            // The first row that contains the text, as a substring, is clicked. "Domicile" would
            // match a longer label that holds it.
            if (shows(row, text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(text + " absent");
    }

    /**
     * Searches the view and all of its descendants, depth first, for a TextView whose text
     * contains the given one.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Taps the item of the list whose label is the given text. */
    private static void pick(Activity activity, int id, String text) {
        waitUntil(() -> count(activity, id) > 0);
        AbsListView list = activity.findViewById(id);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // An exact match on the item's toString, unlike tapRow's substring match. The item's
            // position is also passed as its id.
            if (list.getAdapter().getItem(i).toString().equals(text)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(text + " absent");
    }
}

/*
 * Drives the demand history screen under Robolectric against the test server. Each test logs in,
 * taps the bottom-bar item, builds HistoryActivity from the started intent, and waits for the list
 * rows' texts before asserting. Demands are created straight through HTTP calls, either for the
 * demo account or for a second account built on the fly. Reloads come from driving the
 * controller's lifecycle (pause/resume, or stop then restart), which is how the tests check that
 * the list is fetched again. Cancelling goes from a row to AnnulationAppelActivity, through its
 * confirmation dialog, and back to the history by an intent.
 */
package com.lornevel.sobek.patient;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornevel.sobek.patient.controllers.activities.AnnulationAppelActivity;
import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.controllers.activities.HistoryActivity;
import com.lornevel.sobek.patient.controllers.activities.RemoveDemandActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16-J17: the history of the account's demands and cancelling one. */
public class HistoryTest extends AppTest {

    /**
     * Demo account credentials, used by the tests that list the demo account's own demands.
     */
    private static final String EMAIL = "demo@example.org";
    private static final String PASSWORD = "demo1234";

    @Test
    public void visitRequestIsListedWaitingAndCancellingItShowsItCancelled() {
        // The demand is created before the history opens, so the first load already holds it; the
        // test relies on row 0 being this waiting demand.
        requestVisit();
        ActivityController<HistoryActivity> controller = openHistory(EMAIL, PASSWORD);
        HistoryActivity history = controller.get();
        waitUntil(() -> texts(history).contains("Appel en attente de validation"));
        // The account already has a finished demand, listed beside the new one.
        assertTrue(texts(history).contains("Appel terminé"));

        AnnulationAppelActivity annulation = openRow(history, 0);
        // The history is paused and stopped as if the cancel screen covered it, so the later
        // restart replays the path back to the front.
        controller.pause().stop();
        // The cancel button is looked up repeatedly because it is both present and shown only once
        // the screen has settled.
        waitUntil(() -> annulation.findViewById(R.id.button_remove_demand) != null
                && annulation.findViewById(R.id.button_remove_demand).isShown());
        annulation.findViewById(R.id.button_remove_demand).performClick();
        // The button only raises a confirmation dialog; pressing its positive button goes on with
        // the cancellation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent back = nextIntent(annulation);
        assertEquals(HistoryActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP brings back the existing HistoryActivity instead of stacking a new one, which
        // is why the same controller is reused next.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Restart, start and resume bring the same activity back to the front, where it loads the
        // list again and must now show the cancelled status.
        controller.restart().start().resume();
        waitUntil(() -> texts(history).contains("Appel annulé"));
        assertFalse(texts(history).contains("Appel en attente de validation"));
    }

    @Test
    public void finishedDemandOffersNoCancelButton() {
        // No new demand is made here, so row 0 is taken to be the finished one.
        HistoryActivity history = openHistory(EMAIL, PASSWORD).get();
        waitUntil(() -> texts(history).contains("Appel terminé"));
        AnnulationAppelActivity annulation = openRow(history, 0);
        waitUntil(() -> texts(annulation).contains("Appel terminé"));
        // A finished demand keeps the button in the layout but hidden, so the check is on isShown
        // and not on a null lookup.
        assertFalse(annulation.findViewById(R.id.button_remove_demand).isShown());
    }

    @Test
    public void emptyHistoryShowsItsTextUntilADemandArrives() {
        emptyAccount();
        ActivityController<HistoryActivity> controller = openHistory("vide@example.org", "Vide1234");
        HistoryActivity history = controller.get();
        // The empty text is read from the list_empty resource, so the wait compares against the
        // activity's own string.
        String empty = history.getString(R.string.list_empty);
        waitUntil(() -> texts(history).contains(empty));

        // A demand made elsewhere is listed on the next load, without the empty-list text.
        demandOfTheEmptyAccount();
        // Pause then resume reloads the list without re-creating the activity.
        controller.pause().resume();
        waitUntil(() -> texts(history).contains("Appel en attente de validation"));
        assertFalse(texts(history).contains(empty));
    }

    @Test
    public void historyThatBecomesEmptyShowsNoFormerRow() {
        emptyAccount();
        demandOfTheEmptyAccount();
        ActivityController<HistoryActivity> controller = openHistory("vide@example.org", "Vide1234");
        HistoryActivity history = controller.get();
        waitUntil(() -> texts(history).contains("Appel en attente de validation"));

        // The server forgets the demand (a fresh start of it, the account made again).
        server.reset();
        // The reset drops the account too, so it is made again before the reload; the rebuilt
        // account has no demands.
        emptyAccount();
        controller.pause().resume();
        waitUntil(() -> texts(history).contains(history.getString(R.string.list_empty)));
        // Only the empty text may remain: the row from the previous load must not be kept.
        assertFalse(texts(history).contains("Appel en attente de validation"));
    }

    @Test
    public void recreatedCancelScreensKeepTheirOneStep() {
        // Re-created screens must come back with exactly one back-stack entry and one fragment,
        // not a second copy pushed on top of the restored one.
        requestVisit();
        HistoryActivity history = openHistory(EMAIL, PASSWORD).get();
        waitUntil(() -> texts(history).contains("Appel en attente de validation"));
        ListView list = history.findViewById(R.id.list_view_history);
        // The row's view, its position and the position again as the id are passed to the item
        // listener, as a real tap would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The cancel screen is built from the intent the row click started, so it gets the extras
        // the history put in it.
        ActivityController<AnnulationAppelActivity> annulation = Robolectric.buildActivity(AnnulationAppelActivity.class, nextIntent(history)).setup();
        // RemoveDemandActivity, which no screen opens today, shows its demand the same way.
        ActivityController<RemoveDemandActivity> remove = Robolectric.buildActivity(RemoveDemandActivity.class).setup();

        for (ActivityController<? extends AppCompatActivity> screen : Arrays.asList(annulation, remove)) {
            screen.recreate();
            // Idling the main looper runs the fragment transactions queued during re-creation
            // before they are counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, screen.get().getSupportFragmentManager().getBackStackEntryCount());
            assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
        }
        // After re-creation the cancel screen still shows the demand's waiting status.
        assertTrue(texts(annulation.get()).contains("Appel en attente de validation"));
    }

    // An active account without any patient or demand: vide@example.org / Vide1234.
    private static void emptyAccount() {
        // The activation code is read from the test server for the same email, so the PUT
        // activates the account just saved.
        JsonObject compte = new JsonObject();
        compte.addProperty("email", "vide@example.org");
        compte.addProperty("password", "Vide1234");
        compte.addProperty("nom", "VIDE");
        compte.addProperty("prenom", "Alex");
        compte.addProperty("numeroMobile", "0600000000");
        http("POST", "api/saveCompte", compte.toString());
        JsonObject code = new JsonObject();
        code.addProperty("email", "vide@example.org");
        code.addProperty("code", server.activationCode("vide@example.org"));
        http("PUT", "api/activerCompte", code.toString());
    }

    // A home visit asked for the empty account, made elsewhere.
    private static void demandOfTheEmptyAccount() {
        // savePatient answers with the saved patient as JSON; its idPatient is copied into the
        // visit's only detail. Both calls carry the second account's credentials explicitly.
        String patient = http("POST", "api/savePatient", "{\"nom\":\"VIDE\",\"prenom\":\"Alex\"}", "vide@example.org", "Vide1234");
        http("POST", "api/appels/v2/addVisite", "{\"typeAppel\":\"V\",\"idAssociationMain\":1,\"adress\":{\"rue\":\"RUE DE LA PAIX\"},\"listeDetailAppel\":[{\"idPatient\":"
                + JsonParser.parseString(patient).getAsJsonObject().get("idPatient") + "}]}", "vide@example.org", "Vide1234");
    }

    // The demo account asks for a home visit as SummaryFragment sends it.
    private static void requestVisit() {
        // Called without credentials, these requests act for the demo account: its first patient
        // and first address are taken as they come back.
        JsonObject patient = JsonParser.parseString(http("GET", "api/patientsCompte", null)).getAsJsonArray().get(0).getAsJsonObject();
        JsonObject detail = new JsonObject();
        detail.add("patient", patient);
        JsonArray motifs = new JsonArray();
        // The first reason of association 1 in the seed data is enough for a valid detail.
        motifs.add(seed().getAsJsonObject("parAssociation").getAsJsonObject("1").getAsJsonArray("motifs").get(0));
        detail.add("listMotif", motifs);
        detail.add("idPatient", patient.get("idPatient"));
        JsonArray details = new JsonArray();
        details.add(detail);
        JsonObject visit = new JsonObject();
        visit.addProperty("idModePaiement", 3);
        visit.addProperty("etatAppel", "AV");
        visit.addProperty("typeAppel", "V");
        visit.addProperty("idAssociationMain", 1);
        visit.add("adress", JsonParser.parseString(http("GET", "api/adressesByCompte", null)).getAsJsonArray().get(0));
        visit.addProperty("nbPatient", 1);
        visit.add("listeDetailAppel", details);
        // The same detail object goes both into listeDetailAppel and appelDetailDTO.
        visit.add("appelDetailDTO", detail);
        http("POST", "api/appels/v2/addVisite", visit.toString());
    }

    // Logs in and taps "demandes" in the bottom bar.
    private static ActivityController<HistoryActivity> openHistory(String email, String password) {
        // The tap only records an intent; it is checked to target HistoryActivity and then used to
        // build the screen, since Robolectric starts no activity by itself.
        AppointmentActivity menu = login(email, password);
        menu.findViewById(R.id.action_demande).performClick();
        Intent intent = nextIntent(menu);
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the history's first load starts here.
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup();
    }

    private static AnnulationAppelActivity openRow(HistoryActivity history, int position) {
        ListView list = history.findViewById(R.id.list_view_history);
        // The position doubles as the id passed to the item click.
        list.performItemClick(list.getChildAt(position), position, position);
        // Returns the cancel screen that the row click started.
        return next(history, AnnulationAppelActivity.class);
    }
}

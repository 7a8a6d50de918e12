/*
 * Robolectric tests drive RdvActivity from the menu through the association, cabinet,
 * patient-count, slot, patient, symptom and payment steps, then check what the server holds
 * through direct http calls. The helpers near the end wait until the views they need are shown or
 * filled before they click, because every step loads asynchronously. A slot time exists in three
 * forms here: the Date held by a CreneauHoraire, the compact yyyyMMddHHmm string read in CET that
 * the free-slot endpoint returns, and the dd/MM/yyyy HH:mm form used by the booking history. Tests
 * that change shared state, such as server rules or the default time zone, restore it in finally.
 */
package com.lornevel.sobek.patient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.controllers.activities.RdvActivity;
import com.lornevel.sobek.patient.models.Cabinet;
import com.lornevel.sobek.patient.models.CreneauHoraire;

import org.junit.Test;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13-J14: a consultation booked in a cabinet, a teleconsultation requested, from the main menu. */
public class RdvTest extends AppTest {

    // the jobs

    @Test
    public void cabinetConsultationIsBookedAndItsSlotIsNoLongerOffered() {
        // A cabinet booking needs an association, then a cabinet, then the one-patient choice
        // before any slot is listed.
        RdvActivity rdv = open(R.id.button_appointment);
        pick(rdv, R.id.list_view_asso, "Association Plaine-Exemple");
        pick(rdv, R.id.list_view_cabinet, "Cabinet de la Plaine");
        onePatient(rdv);
        String slot = pickSlot(rdv);
        book(rdv, "Fièvre", "Chèque");
        assertTrue(texts(rdv).contains(rdv.getString(R.string.regulation_rdv)));

        // latest() reads the account's first appel, and typeAppel C marks a cabinet booking here,
        // against M for the teleconsultation test below.
        JsonObject booked = latest();
        assertEquals("C", booked.get("typeAppel").getAsString());
        assertEquals("Cabinet de la Plaine", booked.get("nomCabinet").getAsString());
        assertEquals(inHistory(slot), booked.get("dhRdvFormat").getAsString());
        // Path 3/41/1 matches association 3 and cabinet 41 in the booking JSON used by
        // aCabinetSlotTaken…, with one patient; the booked slot must be gone from what the server
        // still offers.
        assertFalse(freeSlots("3/41/1").contains(slot));
    }

    @Test
    public void teleconsultationIsRequestedWithTheTeleMotifsAndPayments() {
        // Teleconsultation skips the cabinet list and the patient-count button, so the slots
        // follow the association directly.
        RdvActivity rdv = open(R.id.button_teleconsultation);
        // The wait comes before the order check so that the assertion compares a loaded list, not
        // an empty one.
        waitUntil(() -> count(rdv, R.id.list_view_asso) > 0);
        assertEquals(Arrays.asList("Association Val-Exemple", "Association Côte-Exemple"), items(rdv, R.id.list_view_asso));
        pick(rdv, R.id.list_view_asso, "Association Val-Exemple");
        String slot = pickSlot(rdv);
        book(rdv, "Rhume", "Carte bancaire en ligne");
        List<String> texts = texts(rdv);
        assertTrue(texts.contains(rdv.getString(R.string.teleconsultation_rdv)));
        assertTrue(texts.contains(rdv.getString(R.string.teleconsultation_mail)));

        JsonObject booked = latest();
        assertEquals("M", booked.get("typeAppel").getAsString());
        // No cabinet is picked, so the expected name is the teleconsultation label built around
        // the association.
        assertEquals("Téléconsultation Val-Exemple", booked.get("nomCabinet").getAsString());
        assertEquals(inHistory(slot), booked.get("dhRdvFormat").getAsString());
    }

    // association and cabinet steps

    @Test
    public void moreThanFiveCabinetsAreChosenOnTheMapAndTheChosenOneGivesTheSlots() {
        // For this association the cabinets are offered on a map instead of the cabinet list,
        // which stays hidden.
        RdvActivity rdv = open(R.id.button_appointment);
        pick(rdv, R.id.list_view_asso, "Association Val-Exemple");
        waitUntil(() -> rdv.findViewById(R.id.mapview) != null);
        MapView map = rdv.findViewById(R.id.mapview);
        map.setUseDataConnection(false); // no tile from outside
        // Seven overlays are expected, and the next test expects six after one cabinet loses its
        // longitude, so each placed cabinet adds one overlay.
        waitUntil(() -> map.isShown() && map.getOverlays().size() == 7);
        assertFalse(rdv.findViewById(R.id.list_view_cabinet).isShown());

        // The user taps the marker of the third cabinet on the drawn map.
        map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
        // Overlay index 2 is taken as the third marker, and the cast assumes that index holds a
        // Marker; the draw above lays out the map so that toPixels gives screen coordinates.
        Marker marker = (Marker) map.getOverlays().get(2);
        Point p = map.getProjection().toPixels(marker.getPosition(), null);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a tap, placed 10 pixels above the
        // marker's projected point.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 10, 0));
        // Advances the main looper clock by half a second so that delayed gesture callbacks run
        // before the info panel is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitUntil(() -> isShown(rdv, R.id.layout_panel_info));
        assertEquals("Cabinet Nord", text(rdv, R.id.title_info));
        // The address joins its two lines with a newline.
        assertEquals("2 rue du Nord\nExempleville-Nord", text(rdv, R.id.text_info));

        // The panel's button goes on to the patient-count step for the cabinet shown in the panel.
        rdv.findViewById(R.id.button_panel_web).performClick();
        onePatient(rdv);
        waitUntil(() -> count(rdv, R.id.list_view) > 0);
        // The slot list must hold exactly as many rows as the server reports free for path 1/23/1.
        assertEquals(freeSlots("1/23/1").size(), count(rdv, R.id.list_view));
    }

    @Test
    public void aCabinetWithoutLongitudeIsLeftOffTheMap() {
        // Edits association 1's rules on the server object in place, removing the first cabinet's
        // longitude.
        JsonObject centre = server.associationRules(1).getAsJsonArray("cabinets").get(0).getAsJsonObject();
        JsonElement longitude = centre.remove("longitude");
        try {
            RdvActivity rdv = open(R.id.button_appointment);
            pick(rdv, R.id.list_view_asso, "Association Val-Exemple");
            waitUntil(() -> rdv.findViewById(R.id.mapview) != null);
            MapView map = rdv.findViewById(R.id.mapview);
            map.setUseDataConnection(false);
            // One overlay fewer than the seven of the previous test, because the cabinet without a
            // longitude gets no marker.
            waitUntil(() -> map.isShown() && map.getOverlays().size() == 6);
        } finally {
            // Puts the field back so that later tests see the rules unchanged.
            centre.add("longitude", longitude);
        }
    }

    @Test
    public void anAssociationRequiringItsOwnAddressNeedsOneInItsSector() {
        // The menu is kept so the booking screen can be opened a second time from it.
        AppointmentActivity menu = login("demo@example.org", "demo1234");
        RdvActivity rdv = open(menu, R.id.button_appointment);
        pick(rdv, R.id.list_view_asso, "Association Côte-Exemple");
        // Without an address of the account in the association's sector, a dialog explains the
        // refusal and the association list stays on screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(rdv.getString(R.string.no_address_registrate_to_consult), shadowOf(dialog).getMessage().toString());
        assertTrue(isShown(rdv, R.id.list_view_asso));

        // After an address is added, a fresh RdvActivity from the same menu lets the same
        // association through to its two cabinets.
        addCoteExempleAddress();
        RdvActivity again = open(menu, R.id.button_appointment);
        answered(); // the screen's own request for the addresses, which the sector check reads
        pick(again, R.id.list_view_asso, "Association Côte-Exemple");
        waitUntil(() -> count(again, R.id.list_view_cabinet) == 2);
    }

    @Test
    public void summaryShownAgainAfterARotationOrFromTheBackStackKeepsTheSlotTime() {
        // The JVM-wide default zone is saved so that finally can restore it for the tests that
        // follow.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris")); // the time is shifted from UTC for the send
        try {
            ActivityController<RdvActivity> controller = openController(login("demo@example.org", "demo1234"), R.id.button_appointment);
            RdvActivity first = controller.get();
            pick(first, R.id.list_view_asso, "Association Plaine-Exemple");
            pick(first, R.id.list_view_cabinet, "Cabinet de la Plaine");
            onePatient(first);
            // The returned slot is not needed; the reference value is the date text shown on the
            // summary.
            pickSlot(first);
            choosePatientSymptomPayment(first, "Fièvre", "Chèque");
            waitUntil(() -> isShown(first, R.id.switch_ok));
            // Text before the recreation, which both later checks compare against, so a second
            // shift between UTC and local time would show up.
            String shown = text(first, R.id.text_date);

            // recreate() stands for a rotation: the activity is destroyed and rebuilt with its
            // saved state.
            RdvActivity rdv = controller.recreate().get();
            waitUntil(() -> isShown(rdv, R.id.switch_ok));
            assertEquals(shown, text(rdv, R.id.text_date));
            confirm(rdv);
            waitUntil(() -> isShown(rdv, R.id.return_button));

            // Going back from the confirmation screen shows the summary again, and its time must
            // still match.
            rdv.onBackPressed();
            waitUntil(() -> isShown(rdv, R.id.switch_ok));
            assertEquals(shown, text(rdv, R.id.text_date));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // time slots

    @Test
    public void aCabinetBookingFollowsTheConsultationOpeningHour() {
        // Côte-Exemple's consultation rule opens at "2400", which the clock never reaches.
        addCoteExempleAddress();
        RdvActivity rdv = open(R.id.button_appointment);
        pick(rdv, R.id.list_view_asso, "Association Côte-Exemple");
        pick(rdv, R.id.list_view_cabinet, "Cabinet du Port");
        onePatient(rdv);
        // Only a fragment of the dialog message is matched, so the hour written in it does not
        // matter.
        assertTrue(shadowOf(shownDialog()).getMessage().toString().contains("visible qu'à partir de"));
    }

    @Test
    public void aCabinetWithoutFreeSlotSaysSo() {
        RdvActivity rdv = open(R.id.button_appointment);
        pick(rdv, R.id.list_view_asso, "Association Plaine-Exemple");
        pick(rdv, R.id.list_view_cabinet, "Cabinet des Champs");
        onePatient(rdv);
        // The length check waits until the empty-list text is filled, not just until its view is
        // visible.
        waitUntil(() -> isShown(rdv, R.id.text_if_list_is_empty) && text(rdv, R.id.text_if_list_is_empty).length() > 0);
        assertEquals(rdv.getString(R.string.plus_de_crenaux), text(rdv, R.id.text_if_list_is_empty));
        assertEquals(0, count(rdv, R.id.list_view));
    }

    @Test
    public void aSlotTakenMeanwhileIsReplacedByAnotherAndTheBookingCompletes() {
        RdvActivity rdv = open(R.id.button_appointment);
        pick(rdv, R.id.list_view_asso, "Association Plaine-Exemple");
        pick(rdv, R.id.list_view_cabinet, "Cabinet de la Plaine");
        onePatient(rdv);
        // The competing booking is a cabinet call, typeAppel C, for association 3 and cabinet 41,
        // the same place this screen is booking.
        slotTakenMeanwhileIsReplaced(rdv, "Fièvre", "Chèque", "\"typeAppel\":\"C\",\"idAssociationMain\":3,\"cabinetMedical\":{\"idCabinetMedical\":41}");
    }

    @Test
    public void aTeleconsultationWhoseSlotWasTakenMeanwhileIsSentWithAnother() {
        RdvActivity rdv = open(R.id.button_teleconsultation);
        pick(rdv, R.id.list_view_asso, "Association Val-Exemple");
        // The competing booking is a teleconsultation, typeAppel M, for association 1 with cabinet
        // id 28.
        slotTakenMeanwhileIsReplaced(rdv, "Rhume", "Carte bancaire en ligne", "\"typeAppel\":\"M\",\"idAssociationMain\":1,\"cabinetMedical\":{\"idCabinetMedical\":28}");
    }

    // Someone else books the picked slot before the user confirms: the server answers 501, the
    // user picks another slot and the booking completes with it.
    private static void slotTakenMeanwhileIsReplaced(RdvActivity rdv, String symptom, String payment, String otherBooking) {
        String taken = pickSlot(rdv);
        choosePatientSymptomPayment(rdv, symptom, payment);
        // Turns the slot's CET wall time into UTC, e.g. a winter 14:30 CET becomes 13:30, which is
        // the form dhRDV takes in this request.
        String utc = LocalDateTime.parse(taken, SLOT).atZone(CET).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime().toString();
        // Another client books the same slot for patient 2 and one patient, so the later confirm
        // hits a slot that is no longer free.
        http("POST", "api/appels/v2/addVisite", "{" + otherBooking + ",\"dhRDV\":\"" + utc + "\",\"nbPatient\":1,\"listeDetailAppel\":[{\"idPatient\":2}]}");
        confirm(rdv);
        AlertDialog dialog = shownDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("n'est plus libre"));
        // The positive button of the "no longer free" dialog leads back to the slot list.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String other = pickSlot(rdv);
        // pickSlot takes index 3 again, so a different value shows that the list was reloaded
        // without the taken slot.
        assertNotEquals(taken, other);
        confirm(rdv);
        waitUntil(() -> isShown(rdv, R.id.return_button));
        // The completed booking carries the second slot, not the one that was taken.
        assertEquals(inHistory(other), latest().get("dhRdvFormat").getAsString());
    }

    // the screen recreated or sent to the background

    @Test
    public void recreatedBookingKeepsItsStep() {
        ActivityController<RdvActivity> controller = openController(login("demo@example.org", "demo1234"), R.id.button_appointment);
        // Waiting for the association list first means the recreation happens after the first step
        // has loaded.
        waitUntil(() -> count(controller.get(), R.id.list_view_asso) > 0);
        controller.recreate();
        RdvActivity rdv = controller.get();
        waitUntil(() -> count(rdv, R.id.list_view_asso) > 0);
        answered(); // the screen's own request for the addresses, which shows nothing
        // Two back-stack entries must survive recreation, so the screen does not restart its steps
        // from scratch.
        assertEquals(2, rdv.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void teleconsultationCabinetAnsweredInTheBackgroundIsAskedAgainOnReturn() {
        // Unlike the other tests, the controller is kept so the screen can be sent to the
        // background and brought back.
        ActivityController<RdvActivity> controller = openController(login("demo@example.org", "demo1234"), R.id.button_teleconsultation);
        RdvActivity rdv = controller.get();
        waitUntil(() -> count(rdv, R.id.list_view_asso) > 0);
        // The cabinet request is answered once the screen is in the background.
        answeredInTheBackground(controller, () -> pick(rdv, R.id.list_view_asso, "Association Val-Exemple"));
        // On return the same association is picked again; the cabinet is asked for again and the
        // slot list fills.
        pick(rdv, R.id.list_view_asso, "Association Val-Exemple");
        waitUntil(() -> count(rdv, R.id.list_view) > 0);
    }

    // the user's steps

    private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    /**
     * SLOT is the compact form used in the server's slot strings, and CET is a region zone with
     * summer time, so conversions follow the date's offset.
     */
    private static final ZoneId CET = ZoneId.of("CET");

    /**
     * Every test using this overload logs in with the same demo account.
     */
    private static RdvActivity open(int button) {
        return open(login("demo@example.org", "demo1234"), button);
    }

    private static RdvActivity open(AppointmentActivity menu, int button) {
        return openController(menu, button).get();
    }

    /**
     * The menu's click only queues an intent; the booking screen is built from that intent, set up
     * through resume, and its intro screen is dismissed with the understand button.
     */
    private static ActivityController<RdvActivity> openController(AppointmentActivity menu, int button) {
        menu.findViewById(button).performClick();
        ActivityController<RdvActivity> controller = Robolectric.buildActivity(RdvActivity.class, nextIntent(menu)).setup();
        waitUntil(() -> isShown(controller.get(), R.id.understand));
        controller.get().findViewById(R.id.understand).performClick();
        return controller;
    }

    // Once the account's patients are loaded (a tap before is not taken), one patient.
    private static void onePatient(RdvActivity rdv) {
        waitUntil(() -> isShown(rdv, R.id.button_1_pat) && !isShown(rdv, R.id.progressB));
        rdv.findViewById(R.id.button_1_pat).performClick();
    }

    // Picks the fourth slot offered (well ahead of now) and returns it as the server writes it.
    private static String pickSlot(RdvActivity rdv) {
        // More than three rows must exist before index 3 is read.
        waitUntil(() -> count(rdv, R.id.list_view) > 3);
        ListView list = rdv.findViewById(R.id.list_view);
        // The slot's Date is read from the adapter before the click, because the click moves the
        // screen on.
        Date date = ((CreneauHoraire) list.getAdapter().getItem(3)).getDate();
        // The arguments are no view, position 3, and row id 3.
        list.performItemClick(null, 3, 3);
        // Formats in CET, so a 14:30 local slot ends in the digits 1430, matching the strings the
        // free-slot endpoint returns.
        return LocalDateTime.ofInstant(date.toInstant(), CET).format(SLOT);
    }

    private static void choosePatientSymptomPayment(RdvActivity rdv, String symptom, String payment) {
        // Waits until the patient RecyclerView has laid out a row; the first row is then clicked
        // as the patient.
        waitUntil(() -> isShown(rdv, R.id.patient_recycler_view) && ((RecyclerView) rdv.findViewById(R.id.patient_recycler_view)).getChildCount() > 0);
        ((RecyclerView) rdv.findViewById(R.id.patient_recycler_view)).getChildAt(0).performClick();
        pick(rdv, R.id.list_view_symptoms, symptom);
        // Symptoms must be validated before the payment list is offered.
        rdv.findViewById(R.id.button_valid_symptoms).performClick();
        pick(rdv, R.id.list_view_payment, payment);
    }

    /**
     * Runs the whole end of a booking and returns only once the return button shows that it
     * completed.
     */
    private static void book(RdvActivity rdv, String symptom, String payment) {
        choosePatientSymptomPayment(rdv, symptom, payment);
        confirm(rdv);
        waitUntil(() -> isShown(rdv, R.id.return_button));
    }

    private static void confirm(RdvActivity rdv) {
        // The summary must list the expected patient's name, and its switch is turned on before OK
        // is pressed.
        waitUntil(() -> isShown(rdv, R.id.switch_ok));
        assertTrue(texts(rdv).contains("Camille MARTIN"));
        rdv.findViewById(R.id.switch_ok).performClick();
        rdv.findViewById(R.id.button_ok).performClick();
    }

    private static void pick(RdvActivity rdv, int list, String label) {
        // Waits for the list to fill, then fails with the label and the full list if the label is
        // absent.
        waitUntil(() -> count(rdv, list) > 0);
        List<String> items = items(rdv, list);
        assertTrue(label + " in " + items, items.contains(label));
        ((ListView) rdv.findViewById(list)).performItemClick(null, items.indexOf(label), 0);
    }

    /**
     * Cabinet rows are read through getNom, and every other row through toString, so labels
     * compare as plain strings.
     */
    private static List<String> items(RdvActivity rdv, int list) {
        ListView view = rdv.findViewById(list);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            Object item = view.getAdapter().getItem(i);
            items.add(item instanceof Cabinet ? ((Cabinet) item).getNom() : item.toString());
        }
        return items;
    }

    private static String text(RdvActivity rdv, int id) {
        return ((TextView) rdv.findViewById(id)).getText().toString();
    }

    // the server, as another client sees it

    private static String inHistory(String slot) {
        // Reorders the compact form for the history, e.g. the time digits 1430 become 14:30 after
        // a day/month/year date.
        return LocalDateTime.parse(slot, SLOT).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));
    }

    /**
     * The path is appended as given, e.g. "3/41/1".
     */
    private static List<String> freeSlots(String assoCabinetNb) {
        List<String> slots = new ArrayList<>();
        // Each element is a string, compared with pickSlot's result, so both use the compact CET
        // form.
        for (JsonElement e : JsonParser.parseString(http("GET", "api/cabinets/getplagelibrev2/" + assoCabinetNb, null)).getAsJsonArray()) slots.add(e.getAsString());
        return slots;
    }

    private static JsonObject latest() {
        // Takes element 0, so the checks rely on the newest booking coming first in the account's
        // list.
        return JsonParser.parseString(http("GET", "api/appels/getAllAppelByCompteV2", null)).getAsJsonArray().get(0).getAsJsonObject();
    }
}

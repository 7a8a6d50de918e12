/*
 * Checks adding an address through the form and viewing and changing the saved ones, all against
 * the local server. The helpers reach the form from the main menu and the list from the drawer.
 * The pick helper chooses entries in the searchable spinners through their search dialog, and tap
 * taps a view as a finger does. Some tests add addresses or change the password straight on the
 * server to set up a case, or switch the RxJava schedulers, and always reset them afterwards.
 */
package com.lornevel.sobek.patient;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.sobek.patient.controllers.activities.AddAnAddressActivity;
import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.controllers.activities.ModAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8 add an address, J9 view and modify the saved ones. */
public class AddressTest extends AppTest {

    @Test
    public void addressAddedFromTheMainMenuIsListedInTheDrawersAddresses() {
        AddAnAddressActivity add = addAnAddress();
        // The city comes first, and then the street.
        pick(add.findViewById(R.id.searchableVille), "Exempleville-Nord");
        pick(add.findViewById(R.id.searchableAdresse), "PLACE DE LA GARE");
        // The street number only becomes editable once a street is picked.
        assertTrue(add.findViewById(R.id.numero_rue).isEnabled());
        ((EditText) add.findViewById(R.id.numero_rue)).setText("7");
        ((EditText) add.findViewById(R.id.digital_code)).setText("B45");
        // The work label is the one that the list later shows as "Travail".
        add.findViewById(R.id.radioButton_work).performClick();
        add.findViewById(R.id.button_address).performClick();
        // The doctor-call button only shows after the server has accepted the address.
        waitUntil(() -> isShown(add, R.id.button_doctor_call));

        add.findViewById(R.id.button_doctor_call).performClick();
        ModAddressActivity list = addresses(next(add, AppointmentActivity.class));
        // The list joins the street number and the street into one text.
        waitUntil(() -> texts(list).contains("7 PLACE DE LA GARE"));
        answered(); // the screen's own request for the addresses, which shows nothing
        // The label, the city and the door code each appear as their own text.
        assertTrue(texts(list).containsAll(Arrays.asList("Travail", "Exempleville-Nord", "B45")));
    }

    @Test
    public void changedDetailsAndLabelOfTheDemoAddressAreKept() {
        ModAddressActivity list = addresses(login("demo@example.org", "demo1234"));
        demoAddressForm(list);

        EditText digicode = list.findViewById(R.id.digital_code);
        // The demo address is seeded with the door code A12B.
        assertEquals("A12B", digicode.getText().toString());
        digicode.setText("C78");
        list.findViewById(R.id.radioButton_other).performClick();
        list.findViewById(R.id.button_address).performClick();
        // Saving a change asks for confirmation first, and the positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The form closes back to the list, which must show the new label and code.
        waitUntil(() -> isShown(list, R.id.ask_recycler_view) && texts(list).containsAll(Arrays.asList("Autres", "C78")));

        list.findViewById(R.id.floating_button_to_add_adresse).performClick();
        // The list's floating button leads to the add form, and cities fails unless the form's
        // city list loads.
        cities(next(list, AddAnAddressActivity.class));
    }

    @Test
    public void aRowScrolledToShowsNoDoorCodeOfAnotherAddress() {
        for (int i = 1; i <= 8; i++) {
            // Eight more addresses for the demo account, with no door code. Nine rows cannot all
            // fit on screen, so rows get recycled while scrolling.
            http("POST", "api/addAdressesCompte", "{\"ville\":{\"idVille\":10},\"idAdresseSobek\":1001,\"numeroRue\":\"" + i + "\",\"rue\":\"RUE DE LA PAIX\",\"nomAdress\":\"Autres\"}");
        }
        ModAddressActivity list = addresses(login("demo@example.org", "demo1234"));
        RecyclerView rows = list.findViewById(R.id.ask_recycler_view);
        // Row 0 is the demo address, the only one with a door code.
        waitUntil(() -> rows.getChildCount() > 0 && texts(list).contains("A12B"));
        answered(); // the screen and its list both ask for the addresses: no late answer replaces the rows read below
        // Scrolled down row by row, the rows leaving the screen are bound again to other addresses.
        for (int i = 1; i <= 8; i++) {
            int position = i;
            // Scrolls one position at a time, so each row that leaves the screen is bound again to
            // a later address.
            rows.scrollToPosition(position);
            waitUntil(() -> rows.getLayoutManager().findViewByPosition(position) != null);
            TextView digicode = rows.getLayoutManager().findViewByPosition(position).findViewById(R.id.textView_digit);
            // A reused row must clear the door code it showed for the demo address.
            assertEquals("", digicode.getText().toString());
        }
    }

    @Test
    public void savingAsksForTheCityThenTheStreetThenTheLabel() {
        AddAnAddressActivity add = addAnAddress();
        // City list loaded but nothing picked, which is the first refusal checked.
        Spinner ville = cities(add);
        add.findViewById(R.id.button_address).performClick();
        assertEquals("Veuillez sélectionner une ville", ShadowToast.getTextOfLatestToast());

        pick(ville, "Exempleville");
        add.findViewById(R.id.button_address).performClick();
        assertEquals("Veuillez sélectionner une adresse", ShadowToast.getTextOfLatestToast());

        pick(add.findViewById(R.id.searchableAdresse), "RUE DE LA PAIX");
        ((RadioGroup) add.findViewById(R.id.radioButton_home).getParent()).clearCheck();
        add.findViewById(R.id.button_address).performClick();
        assertEquals("S'il vous plaît, sélectionnez un nom d'adresse", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressFormAfterRotationIsLeftWithOneBack() {
        login("demo@example.org", "demo1234");
        // recreate stands for a rotation of the form.
        AddAnAddressActivity add = Robolectric.buildActivity(AddAnAddressActivity.class).setup().recreate().get();
        cities(add);
        add.getOnBackPressedDispatcher().onBackPressed();
        // Lets the back dispatch and the finish it leads to run.
        shadowOf(Looper.getMainLooper()).idle();
        // One back press must close the form, so the rotation left no extra screen behind it.
        assertTrue(add.isFinishing());
    }

    @Test
    public void addressBeingChangedStaysShownAfterRotationAndTheListIsFetchedOnce() {
        login("demo@example.org", "demo1234");
        // Requests run at once: the list fetched by the new screen arrives after its state is restored.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ActivityController<ModAddressActivity> controller = Robolectric.buildActivity(ModAddressActivity.class).setup();
            demoAddressForm(controller.get());

            ModAddressActivity list = controller.recreate().get();
            // Delivers what the recreated screen posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(isShown(list, R.id.button_address));
            // The open form and its door code survive the rotation.
            assertEquals("A12B", ((EditText) list.findViewById(R.id.digital_code)).getText().toString());
            Bundle state = new Bundle();
            controller.saveInstanceState(state);
            // One address in the saved state, so the new screen's fetch did not add a second copy
            // of the list.
            assertEquals(1, state.getParcelableArrayList("list_adresses").size());
        } finally {
            // Restores the default schedulers for the tests that follow.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void addressChangeThatFailedCanBeSentAgain() {
        ModAddressActivity list = addresses(login("demo@example.org", "demo1234"));
        demoAddressForm(list);
        ((EditText) list.findViewById(R.id.digital_code)).setText("C78");

        // The password was changed elsewhere meanwhile: the server refuses the change.
        http("PUT", "api/updateComptePassword", "{\"newPassword\":\"Autre2024\"}");
        // Unlike performClick, tap does nothing on an unclickable button, so this also checks that
        // the button can be pressed.
        tap(list.findViewById(R.id.button_address));
        shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the failure toast, which the server's refusal leads to.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("n'a pas été enregistrée"));

        // Puts the demo password back, sending the changed password as the credentials.
        http("PUT", "api/updateComptePassword", "{\"newPassword\":\"demo1234\"}", "demo@example.org", "Autre2024");
        // The button must still answer after the failure, or the change could not be sent again.
        tap(list.findViewById(R.id.button_address));
        shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With the password back, the second attempt is saved and the list shows the new code.
        waitUntil(() -> isShown(list, R.id.ask_recycler_view) && texts(list).contains("C78"));
    }

    private static AddAnAddressActivity addAnAddress() {
        // The main menu's floating button opens the add form.
        AppointmentActivity menu = login("demo@example.org", "demo1234");
        menu.findViewById(R.id.floating_button).performClick();
        return next(menu, AddAnAddressActivity.class);
    }

    /** Opens the form of the list's one address, the demo one. */
    private static void demoAddressForm(ModAddressActivity list) {
        RecyclerView rows = list.findViewById(R.id.ask_recycler_view);
        // The demo account is seeded with one address, so exactly one row means the list has
        // loaded.
        waitUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        waitUntil(() -> isShown(list, R.id.button_address));
    }

    private static ModAddressActivity addresses(AppointmentActivity menu) {
        NavigationView drawer = menu.findViewById(R.id.activity_appointment_nav_view);
        // Fires the addresses item of the drawer as a tap would.
        drawer.getMenu().performIdentifierAction(R.id.activity_main_drawer_adresses, 0);
        return next(menu, ModAddressActivity.class);
    }

    /** The form's city list, once it offers the cities that the form asked the server for. */
    private static Spinner cities(AddAnAddressActivity add) {
        Spinner ville = add.findViewById(R.id.searchableVille);
        // Waits until the adapter holds more than one entry.
        waitUntil(() -> ville.getAdapter() != null && ville.getAdapter().getCount() > 1);
        return ville;
    }

    /** Taps the searchable spinner, searches the text in its dialog and picks that row. */
    private static void pick(Spinner spinner, String text) {
        // Needs the same loaded state as cities before tapping.
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        tap(spinner);
        // The tap opens the spinner's search dialog, which is the latest alert dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((SearchView) dialog.findViewById(R.id.search)).setQuery(text, false);
        ListView items = dialog.findViewById(R.id.listItems);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Clicks each row whose text equals the search text exactly, and passes no view.
            if (text.equals(String.valueOf(items.getAdapter().getItem(i)))) items.performItemClick(null, i, i);
        }
        // The pick only counts once the spinner reports that item as selected.
        waitUntil(() -> text.equals(String.valueOf(spinner.getSelectedItem())));
    }

    /** A finger's tap: unlike performClick, it does nothing on a view that is not clickable. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same moment and at the view's own point (0, 0), as a short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // Android posts the click from the up event, so the looper runs it here, along with
        // anything it schedules within the next 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}

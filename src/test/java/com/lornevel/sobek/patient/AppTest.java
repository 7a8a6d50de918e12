package com.lornevel.sobek.patient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.controllers.activities.ConnexionActivity;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsService;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import de.greenrobot.event.EventBus;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import okhttp3.Credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend replacement on this machine, and the steps a user takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static BackendServer server;

    /** One server for the whole run: the app's Retrofit keeps the base URL it first read on each thread. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (server != null) return;
        server = BackendServer.start(0);
        System.setProperty("sobek.api.url", server.baseUrl());
        System.setProperty("sobek.message.url", server.baseUrl() + "message.txt");
    }

    /**
     * Each test starts as a new install on a freshly seeded server. Prefs and EventBus keep a static
     * instance: the screens of earlier tests, never destroyed, would still hear the events posted.
     */
    @Before
    public void freshInstall() throws Exception {
        server.reset();
        Field instance = Prefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The server's reference data. */
    public static JsonObject seed() {
        try (Reader reader = new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(10); } catch (InterruptedException e) { break; }
        }
        fail("condition not reached");
    }

    /** Opens the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] intent = new Intent[1];
        // implicit intents (permission requests, the dialer, a web page) are not screens of the app
        waitUntil(() -> ((intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || (intent[0] = shadowOf(from).getNextStartedActivity()) != null) && intent[0].getComponent() != null);
        if (!intent[0].getComponent().getClassName().equals(expected.getName())) {
            fail("started " + intent[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    /** Logs in through ConnexionActivity, as the user does, and returns the main menu. */
    public static AppointmentActivity login(String email, String password) {
        ConnexionActivity connexion = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        ((EditText) connexion.findViewById(R.id.editTextMail)).setText(email);
        ((EditText) connexion.findViewById(R.id.editTextMdp)).setText(password);
        connexion.findViewById(R.id.connexion_button).performClick();
        return next(connexion, AppointmentActivity.class);
    }

    /** Whether the view with that id is on the screen. */
    public static boolean isShown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** The number of items that a shown list offers, -1 while it is hidden or has no adapter. */
    public static int count(Activity activity, int list) {
        View view = activity.findViewById(list);
        return view != null && view.isShown() && ((AbsListView) view).getAdapter() != null ? ((AbsListView) view).getAdapter().getCount() : -1;
    }

    /** Waits for an alert dialog on the screen and returns it. */
    public static AlertDialog shownDialog() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Gives the demo account an address in Côte-Exemple's sector ("Travail", PROMENADE DE LA MER). */
    public static void addCoteExempleAddress() {
        http("POST", "api/addAdressesCompte", "{\"ville\":{\"idVille\":20},\"idAdresseSobek\":2001,\"rue\":\"PROMENADE DE LA MER\",\"nomAdress\":\"Travail\"}");
    }

    /** A request of the demo account straight to the server; returns its answer (200 expected). */
    public static String http(String method, String path, String body) {
        return http(method, path, body, "demo@example.org", "demo1234");
    }

    public static String http(String method, String path, String body, String email, String password) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Authorization", Credentials.basic(email, password));
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            assertEquals(path, 200, c.getResponseCode());
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts that the screen shows. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The intent of the activity that the given one started last (to open it with its controller). */
    public static Intent nextIntent(Activity from) {
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    /**
     * Runs the main looper until the requests under way are answered and their answers handled;
     * fails with what an answer threw, which on a device ends the app. A request just asked for
     * reaches the network a little later, on a thread of its own: none may run for 200 ms.
     */
    public static void answered() {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            long[] quietSince = {System.currentTimeMillis()};
            waitUntil(() -> {
                if (SOSMedecinsService.okHttpClient.dispatcher().runningCallsCount() > 0) quietSince[0] = System.currentTimeMillis();
                return System.currentTimeMillis() - quietSince[0] >= 200;
            });
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        if (!crashes.isEmpty()) throw new AssertionError(crashes.get(0));
    }

    /**
     * Takes the step with its requests held back, sends the screen to the background, lets the
     * answers arrive there (see answered) and brings the screen back.
     */
    public static void answeredInTheBackground(ActivityController<?> screen, Runnable step) {
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            step.run();
        } finally {
            RxJavaPlugins.reset();
        }
        screen.pause().stop().saveInstanceState(new Bundle());
        io.triggerActions();
        answered();
        screen.restart().start().resume();
    }
}

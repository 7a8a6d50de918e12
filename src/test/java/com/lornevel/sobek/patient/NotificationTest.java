/*
 * Feeds push messages straight to NotificationsService.onMessageReceived and checks both of their
 * effects: a notification posted to the system's notification manager, and NotificationActivity
 * started to show the message in a dialog. The activity is built from the intent that the service
 * started. A second message reaches the same activity through newIntent and replaces the dialog's
 * text. A message with null text must post nothing and start nothing.
 */
package com.lornevel.sobek.patient;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.lornevel.sobek.patient.controllers.activities.MainActivity;
import com.lornevel.sobek.patient.controllers.activities.NotificationActivity;
import com.lornevel.sobek.patient.notifications.NotificationsService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: a push message shows the system notification and the message in NotificationActivity. */
public class NotificationTest extends AppTest {

    @Test
    public void pushPostsTheNotificationAndShowsTheMessage() {
        Context app = RuntimeEnvironment.getApplication();
        // setupService creates the service through its lifecycle, so onMessageReceived can be
        // called directly.
        NotificationsService service = Robolectric.setupService(NotificationsService.class);
        service.onMessageReceived(new RemoteMessage("Le médecin est en route."));

        // get(0) is the notification posted for the message just received.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_title), notification.extras.getString(Notification.EXTRA_TEXT));
        // The body is carried as the notification's only text line, checked through the array's
        // string form.
        assertEquals("[Le médecin est en route.]", Arrays.toString(notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));
        assertEquals(R.mipmap.ic_launcher_sos_foreground, notification.getSmallIcon().getResId());
        // Tapping the notification opens MainActivity; the saved intent is read from the pending
        // intent's shadow.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        ActivityController<NotificationActivity> screen = Robolectric.buildActivity(NotificationActivity.class, started(app)).setup();
        assertEquals("Le médecin est en route.", message());

        service.onMessageReceived(new RemoteMessage("Le médecin est arrivé."));
        // The second message starts NotificationActivity again; delivering that intent through
        // newIntent to the open screen must replace the dialog's message.
        screen.newIntent(started(app));
        assertEquals("Le médecin est arrivé.", message());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button ends the screen, which may finish after the click returns, hence the
        // wait.
        waitUntil(() -> screen.get().isFinishing());
    }

    @Test
    public void dataOnlyMessageDoesNothing() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.setupService(NotificationsService.class).onMessageReceived(new RemoteMessage(null));
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Intent started(Context app) {
        // The service starts the activity from the application context, so the intent is read from
        // the application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String message() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Every message dialog carries the title Notification; the helper returns its message.
        assertEquals("Notification", shadowOf(dialog).getTitle().toString());
        return shadowOf(dialog).getMessage().toString();
    }
}

/*
 * Receives Firebase Cloud Messaging pushes. When a message carries a notification payload, it both
 * posts a system notification and opens NotificationActivity with the notification body.
 * onMessageReceived drives the flow: it hands the body to sendVisualNotification, which builds a
 * notification whose tap opens MainActivity, then starts the activity directly. Every notification
 * uses the same tag and id, so a new one replaces the one still shown rather than stacking.
 * Data-only messages produce nothing here, and refreshed tokens are only logged.
 */
package com.lornevel.sobek.patient.notifications;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.controllers.activities.MainActivity;
import com.lornevel.sobek.patient.controllers.activities.NotificationActivity;

import java.util.Objects;

public class NotificationsService extends FirebaseMessagingService {

    /**
     * The tag and id together identify the posted notification, and notify with the same pair
     * updates it in place.
     */
    public final int NOTIFICATION_ID = 1;
    public  final String NOTIFICATION_TAG = "FIREBASESOSM";
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * Fonction qui est appelé lors de la réception d'un message depuis Firebase,
     * envoi une notification avec les informations contenuent dans le message
     * à NotificationActivity.
     *
     * @param remoteMessage : contient le message provenant de Firebase
     */
    @SuppressLint("InlinedApi")
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {


        // getNotification is null for data-only messages, which are ignored here.
        if (remoteMessage.getNotification() != null) {

            String notificationtmp =  remoteMessage.getNotification().getBody();

            sendVisualNotification( notificationtmp);

            Intent notifIntent = new Intent(getApplicationContext(), NotificationActivity.class);
            // The body is carried under the extra key "notification".
            notifIntent.putExtra("notification", notificationtmp);
            // NEW_TASK is required to start an activity from a service context. SINGLE_TOP with
            // CLEAR_TOP reuses an instance already on top, which receives the intent through
            // onNewIntent.
            notifIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(notifIntent);

        }

    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendVisualNotification(String text) {

        // Créer en intent vers MainActivity
        Intent intent = new Intent(this, MainActivity.class);
        // Créer un PendingIntent
        PendingIntent pendingIntent;

        // From Android 12 (S), a PendingIntent must declare its mutability. This branch gives
        // FLAG_MUTABLE, and the older branch gives immutable and one-shot.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 0 /* request code */, intent, PendingIntent.FLAG_MUTABLE);

        }else {
            pendingIntent = PendingIntent.getActivity(this, 0 /* request code */, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        }


        // Ajout du texte principal si une longue notification
        NotificationCompat.InboxStyle inboxstyle = new NotificationCompat.InboxStyle();
        // The expanded view shows the title string and the body as one line; the collapsed view
        // shows the app name and title string, not the body.
        inboxstyle.setBigContentTitle(getString(R.string.notification_title));
        inboxstyle.addLine(text);

        // Build notification
        String channelId = getString(R.string.default_notification_channel_id);
        // setAutoCancel removes the notification when it is tapped, and the content intent then
        // opens MainActivity.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher_sos_foreground)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.notification_title))
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent)
                        .setStyle(inboxstyle);

        NotificationManager notificationManager =
                (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        // Support version >= Android 8
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance, so later
            // edits to this value do not reach installed apps.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Message provenant de Firebase",
                    NotificationManager.IMPORTANCE_HIGH);

            // requireNonNull throws NullPointerException if the system returns no notification
            // manager.
            Objects.requireNonNull(notificationManager).createNotificationChannel(channel);
        }

        // Show notification
        Objects.requireNonNull(notificationManager).notify(NOTIFICATION_TAG, NOTIFICATION_ID /* ID of notification */, notificationBuilder.build());
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // The token itself is neither logged nor sent anywhere by this method.
        Log.d(TAG, "Refreshed token received");

    }

}

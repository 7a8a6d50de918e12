/*
 * Shows the "notification" string extra of the launching intent in an alert dialog. The activity
 * ends when that dialog is confirmed or cancelled. An intent delivered later to a running instance
 * has its message shown the same way.
 */
package com.lornevel.sobek.patient.controllers.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lornevel.sobek.patient.R;

public class NotificationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // 1 - Get Intent Data
        // ------------------------

        Intent intent = getIntent();
        String notificationMessage = intent.getStringExtra("notification");

        // 2 - Affichage AlertDialog
        // ------------------------

        this.displayNotification(notificationMessage);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an intent reaches this existing instance instead of creating a new one.
        // getIntent would still return the first intent, so the message is read from the argument.
        this.displayNotification(intent.getStringExtra("notification"));
    }

    private void displayNotification(String notificationMessage) {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Notification")
                .setMessage(notificationMessage)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    finish();
                })
                .setIcon(android.R.drawable.ic_dialog_info)
                // Dismissing it with back or a touch outside ends the activity too.
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}

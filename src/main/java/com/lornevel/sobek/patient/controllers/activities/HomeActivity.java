package com.lornevel.sobek.patient.controllers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lornevel.sobek.patient.databinding.ActivityHomeBinding;

/**
 * Launch screen. With no intent extras it shows its layout and moves to OSMActivity after one
 * second. With any extra at all it closes the app.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Technicals elements
        super.onCreate(savedInstanceState);
        // 1. get bundle intent
        this.getBundleIntent();
    }

    // get bundle in intent: any extra means the app must exit
    private void getBundleIntent() {
        if (getIntent().getExtras() != null) {
            exitApp();
        } else {
            ActivityHomeBinding binding = ActivityHomeBinding.inflate(getLayoutInflater());
            View view = binding.getRoot();
            setContentView(view);
            goToMain();
        }
    }

    // quit the app completely
    private void exitApp() {
        moveTaskToBack(true);
        finishAndRemoveTask();
        // finishAndRemoveTask drops the task from recents, and System.exit then ends the process.
        System.exit(0);
    }

    // Change activity after 1 second
    private void goToMain() {
        // The delay runs off the main thread, so the layout stays responsive. startActivity is
        // called from this worker thread.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // If the sleep is interrupted, navigation still happens, only sooner.
                Log.e(HomeActivity.class.getName(), e.getMessage() != null ? e.getMessage() : "");
            }
            Intent i = new Intent(this, OSMActivity.class);
            // CLEAR_TASK removes HomeActivity from the task, so back never returns to this screen.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Left by back, or destroyed by a recreation whose new instance navigates itself.
            if (!isFinishing() && !isDestroyed()) startActivity(i);
        }).start();
    }
}

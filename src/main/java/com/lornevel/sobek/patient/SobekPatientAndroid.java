/*
 * Application subclass that stores itself and its application context in static fields at process
 * start, turns on Crashlytics, Analytics and Messaging auto-init, and starts TooLargeTool logging;
 * other classes reach these through the static getters.
 */
package com.lornevel.sobek.patient;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gu.toolargetool.TooLargeTool;
import com.lornevel.sobek.patient.controllers.activities.AddAnAddressActivity;

public class SobekPatientAndroid extends Application {

    public AddAnAddressActivity activity;

    /**
     * Callers must pass an AddAnAddressActivity; any other FragmentActivity makes the cast throw
     * ClassCastException.
     */
    public void setActivityInClassApplication(FragmentActivity activity) {this.activity = (AddAnAddressActivity) activity;}

    private static SobekPatientAndroid instance;
    private static Context mContext;

    @Override
    public void onCreate(){
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        TooLargeTool.startLogging(this);
    }

    public static SobekPatientAndroid getInstance() {
        // instance is set only in onCreate, so a call before that throws InstantiationError
        // instead of returning null.
        if(instance == null) throw new InstantiationError("L'application n'est pas d\ufffdmarr\ufffde correctement");
        return instance;
    }

    public static Context getContext(){
        // Null until onCreate has run.
        return mContext;
    }
}

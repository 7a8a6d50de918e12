/*
 * Turns a failed request into a long toast with a French message on the given activity, hiding an
 * optional progress bar first. Each of the three static methods starts a new background thread
 * whose only work is to post a runnable with runOnUiThread, so the toast and the visibility change
 * happen on the UI thread. When the activity is null, nothing is posted and nothing is shown. Two
 * of the methods choose their message by searching the throwable's toString() for a status code
 * written as text.
 */
package com.lornevel.sobek.patient.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.Objects;

public class CheckRequestError {

    /**
     * A null throwable still hides the progress bar but shows no toast. Text containing 406 gets
     * the duplicate-email message, and every other text, including one with 500, gets the same
     * retry message.
     */
    public static void checkResponse(Throwable throwable, Activity activity, ProgressBar progressBar) {
        new Thread() {
            @Override
            public void run() {
                if (activity != null) {
                    (Objects.requireNonNull(activity)).runOnUiThread(() -> {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (throwable != null) {
                            // The match is a plain substring test, so a Retrofit HttpException
                            // whose text reads "retrofit2.HttpException: HTTP 406 " lands here.
                            if (throwable.toString().contains("406")) {
                                Toast.makeText(activity, "L'email existe déjà.", Toast.LENGTH_LONG).show();
                            } else {
                                if (throwable.toString().contains("500")) {
                                    Toast.makeText(activity, "Une erreur s'est produite. Veuillez réessayer.", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(activity, "Une erreur s'est produite. Veuillez réessayer.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                }

            }
        }.start();
    }

    /**
     * The throwable is never read: every call shows the same server-unavailable message.
     */
    public static void checkError(Throwable e, Activity activity, ProgressBar progressBar) {
        new Thread() {
            @Override
            public void run() {
                if (activity != null) {
                    Objects.requireNonNull(activity).runOnUiThread(() -> {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }

                        Toast.makeText(activity, "Le serveur est momentanément indisponible", Toast.LENGTH_LONG).show();

                    });
                }

            }
        }.start();
    }

    public static void checkErrorConnexion(Throwable throwable, Activity activity, ProgressBar progressBar) {
        new Thread() {
            @Override
            public void run() {
                if (activity != null) {
                    Objects.requireNonNull(activity).runOnUiThread(() -> {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (throwable.toString().contains("401")) {
                            Toast.makeText(activity, "Vos indentifiants ne sont pas valides", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, "Le serveur est momentanément indisponible", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }.start();
    }

}

/*
 * Shows the account's stored mobile number, lets the patient type a new one twice, and sends it to
 * the server once both entries match and start with 06 or 07. Two TextWatchers write the typed
 * values into the newTel and confirmTel fields and call controlMatch, which colours both fields
 * and enables the OK button only for a valid matching pair. The OK handler copies newTel into the
 * request DTO and starts the update call. Every network call shares the single disposable field,
 * and the toolbar, drawer and bottom bar hand navigation off to other activities.
 */
package com.lornevel.sobek.patient.controllers.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.databinding.ActivityChangeTelephoneBinding;
import com.lornevel.sobek.patient.models.Compte;
import com.lornevel.sobek.patient.models.TelephoneUpdateDto;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Objects;

import okhttp3.Credentials;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeTelephoneActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * View binding created in onCreate; every UI access in this class goes through it, so it must
     * be set before any other method runs.
     */
    private ActivityChangeTelephoneBinding binding;
    /**
     * Source of the login and password used to build the Basic auth header of every request.
     */
    private Prefs prefs;
    /**
     * Handle of the request started most recently; each call overwrites it.
     */
    private Disposable disposable;
    /**
     * Account returned by the fetch in executeHttpRequestToGetCompte; stays null until that call
     * emits.
     */
    private Compte compte;
    /**
     * Latest text of the first number field, written by its TextWatcher and restored after
     * recreation; this is the value sent to the server.
     */
    private String newTel;
    /**
     * Latest text of the confirmation field; it is not saved across recreation.
     */
    private String confirmTel;
    /**
     * Request body for the update call, created once in onCreate and refilled on each OK press.
     */
    private TelephoneUpdateDto telephoneUpdateDto;
    /**
     * Set by any value emitted from the deletion call, true or false, and read by
     * alertDialogResponse to pick the dialog text.
     */
    boolean isSuppressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityChangeTelephoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        prefs = Prefs.get(this);

        // Restores newTel before the watchers and button exist, so a recreated activity keeps the
        // first entry.
        getSavedInstance(savedInstanceState);
        configureToolbar();
        onClickButton();
        configureBottomNavigation();
        configureDrawerLayout();
        configureNavigationView();

        // Created before the OK button can be pressed, because the click handler writes into it.
        telephoneUpdateDto = new TelephoneUpdateDto();
        // Starts loading the account so the stored number can be shown while the user types.
        executeHttpRequestToGetCompte();
        // Starting state is the same as the invalid branch of controlMatch: grey disabled button
        // and red fields.
        binding.buttonOkTel.setEnabled(false);
        binding.buttonOkTel.setBackgroundColor(Color.parseColor("#CCCCCC"));
        binding.editTel.setTextColor(getResources().getColor(R.color.colorRed));
        binding.confirmTel.setTextColor(getResources().getColor(R.color.colorRed));

        binding.editTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text rather than the callback's CharSequence; both
                // hold the same content here.
                newTel = Objects.requireNonNull(binding.editTel.getText()).toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation waits until the confirmation has text. Typing a first number such as
                // 05 therefore raises no dialog until the second field is filled.
                if (confirmTel == null || confirmTel.isEmpty()) {
                } else {
                    controlMatch();
                }
            }
        });

        binding.confirmTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept in step with the field so that controlMatch can compare the two strings.
                confirmTel = Objects.requireNonNull(binding.confirmTel.getText()).toString();
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit of the confirmation, even an empty one, so clearing it sends
                // the fields back to the red disabled state.
                controlMatch();
            }

        });

        // When the fragment back stack becomes empty, for example after the pop in alertDialog,
        // this activity is finished.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            }
        });
    }

    /**
     * Three outcomes. With an empty first number, or with a prefix other than 06/07, the fields go
     * red and OK is disabled. With a valid prefix, the result depends on equality: newTel
     * "0612345678" and confirmTel "0612345678" turn green and enable OK, while confirmTel
     * "061234567" stays red.
     */
    private void controlMatch() {
        // An empty first number turns both fields red and disables OK, without the 06/07 dialog.
        if (newTel == null || newTel.isEmpty()) {
            binding.editTel.setTextColor(getResources().getColor(R.color.colorRed));
            binding.confirmTel.setTextColor(getResources().getColor(R.color.colorRed));
            binding.buttonOkTel.setEnabled(false);
            binding.buttonOkTel.setBackgroundColor(Color.parseColor("#CCCCCC"));
        } else if (containZeroSix()) {
            if (newTel.equals(confirmTel)) {
                binding.editTel.setTextColor(getResources().getColor(R.color.colorVert));
                binding.confirmTel.setTextColor(getResources().getColor(R.color.colorVert));
                binding.buttonOkTel.setEnabled(true);
                binding.buttonOkTel.setBackgroundColor(getResources().getColor(R.color.colorButton));

            } else {
                binding.editTel.setTextColor(getResources().getColor(R.color.colorRed));
                binding.confirmTel.setTextColor(getResources().getColor(R.color.colorRed));
                binding.buttonOkTel.setEnabled(false);
                binding.buttonOkTel.setBackgroundColor(Color.parseColor("#CCCCCC"));

            }
        } else {
            // A non-empty number with another prefix, such as "0512345678", lands here. The dialog
            // is shown again on each edit that reaches this branch.
            binding.editTel.setTextColor(getResources().getColor(R.color.colorRed));
            binding.confirmTel.setTextColor(getResources().getColor(R.color.colorRed));
            binding.buttonOkTel.setEnabled(false);
            binding.buttonOkTel.setBackgroundColor(Color.parseColor("#CCCCCC"));
            showDialogZeroSix();
        }
    }

    // Mobile numbers must start with 06 or 07
    private boolean containZeroSix() {
        return newTel.startsWith("06") || newTel.startsWith("07");
    }

    /**
     * Informational dialog only; its button does nothing beyond dismissing it.
     */
    private void showDialogZeroSix() {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("")
                .setMessage(R.string.no_zero_six)
                .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Fetches the account with the stored credentials. Its callbacks run on whatever scheduler
     * SOSMedecinsStream supplies, and they touch views.
     */
    private void executeHttpRequestToGetCompte() {
        binding.progressBarTel.setVisibility(View.VISIBLE);

        this.disposable = SOSMedecinsStream.streamFetchApiGetCompte("application/json", Credentials.basic(prefs.getLogin(), prefs.getPassword()))
                .subscribeWith(new DisposableObserver<Compte>() {
                    @Override
                    public void onNext(Compte compte) {
                        // Stored in the activity field so that onComplete, which gets no value,
                        // can read it.
                        ChangeTelephoneActivity.this.compte = compte;
                        compte.setNumeroMobile(compte.getNumeroMobile());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the spinner is hidden and the stored-number label keeps its
                        // layout text.
                        binding.progressBarTel.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        // The label is only filled when an account with a mobile number arrived. A
                        // stream that completes without emitting leaves compte null and skips
                        // this.
                        if (compte != null && compte.getNumeroMobile() != null) {
                            binding.telEnregistre.setText(getResources().getString(R.string.numero_enregistre) + " " + compte.getNumeroMobile());
                        }

                        binding.progressBarTel.setVisibility(View.GONE);
                    }
                });
    }

    private void configureToolbar() {
        // The title is hidden, so the toolbar mainly serves as the anchor for the drawer toggle.
        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
    }

    private void configureBottomNavigation() {
        // Each item starts its activity with CLEAR_TOP|SINGLE_TOP, which reuses an existing
        // instance in the task instead of stacking a new one.
        binding.bottomViewChangePassword.setOnItemSelectedListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.action_rdv) {
                Intent intentRdv = new Intent(getApplicationContext(), AppointmentActivity.class);
                intentRdv.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentRdv);
            } else if (itemId == R.id.action_demande) {
                Intent intentDemande = new Intent(getBaseContext(), HistoryActivity.class);
                intentDemande.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentDemande);
            } else if (itemId == R.id.action_tel) {
                Intent intentTel = new Intent(getBaseContext(), AppelActivity.class);
                intentTel.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentTel);
            }
            // Returning false leaves the tapped item unselected in the bottom bar.
            return false;
        });
    }

    private void configureDrawerLayout() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                binding.activityChangeTelDrawerLayout,
                binding.toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        binding.activityChangeTelDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    private void configureNavigationView() {
        // Routes drawer taps to onNavigationItemSelected on this activity.
        binding.activityChangeTelNavView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == R.id.activity_main_drawer_compte) {
            Intent intentChangeAccount = new Intent(getBaseContext(), ChangePasswordActivity.class);
            intentChangeAccount.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intentChangeAccount);
        } else if (id == R.id.activity_main_drawer_adresses) {
            Intent intentChangeAddresses = new Intent(getBaseContext(), ModAddressActivity.class);
            intentChangeAddresses.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intentChangeAddresses);
        } else if (id == R.id.activity_main_drawer_patients) {
            Intent intentChangePatient = new Intent(getBaseContext(), ModPatientActivity.class);
            intentChangePatient.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intentChangePatient);
        } else if (id == R.id.activity_main_drawer_telephone) {
            // Relaunches this same screen. With SINGLE_TOP, an instance already on top receives
            // the intent rather than being duplicated.
            Intent intentChangeTel = new Intent(getBaseContext(), ChangeTelephoneActivity.class);
            intentChangeTel.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intentChangeTel);
        } else if (id == R.id.activity_main_drawer_deconnection) {
            showAlertDialog();
        }
        // The drawer is closed for every item, including unknown ones, and the tap is always
        // reported as handled.
        this.binding.activityChangeTelDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Show Alert Dialog when Patient wants to disconnect of the application
     */
    private void showAlertDialog() {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Déconnexion.")
                .setMessage(R.string.do_you_exit)
                .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
                    // Confirming logout opens HomeActivity with an exit_value extra of 1.
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("exit_value", 1);
                    // NEW_TASK|CLEAR_TASK empties the current task, so back cannot return to this
                    // screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                })
                .setNegativeButton(android.R.string.no, (dialogInterface, i) -> {
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void onClickButton() {

        // OK is only enabled by controlMatch, so a press normally carries a matched number with a
        // 06/07 prefix.
        binding.buttonOkTel.setOnClickListener(view -> {
            // The DTO has to be filled before the request is built, because the request reads
            // telephoneUpdateDto and not newTel.
            telephoneUpdateDto.setNewTel(newTel);
            executeHttpRequestToChangeTel();

        });
    }

    private void showAlertDialogSuppr() {
        // Only Yes triggers the deletion request; No just dismisses.
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Demande de suppression du compte")
                .setMessage(R.string.do_you_confirm_suppr)
                .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
                    executeHttpRequestToSupprCompte();
                })
                .setNegativeButton(android.R.string.no, (dialogInterface, i) -> {
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Sends the account deletion request with the stored credentials. The result dialog appears
     * only on completion; errors go to CheckRequestError instead.
     */
    private void executeHttpRequestToSupprCompte() {
        binding.progressBarTel.setVisibility(View.VISIBLE);

        // Replaces the shared disposable, so onDestroy disposes this call if it is the latest one.
        this.disposable = SOSMedecinsStream.streamFetchApiSupprCompte("application/json", Credentials.basic(prefs.getLogin(), prefs.getPassword()))
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The flag is set by the arrival of a value, not by its content. An
                        // emitted false still selects the confirmation text.
                        isSuppressed = true;
                        Log.e("Response: ", String.valueOf(aBoolean));
                    }

                    @Override
                    public void onError(Throwable e) {
                        CheckRequestError.checkError(e, ChangeTelephoneActivity.this, null);
                        binding.progressBarTel.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        alertDialogResponse();
                        binding.progressBarTel.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Defaults to the error title and message, and switches to the confirmation text only when
     * isSuppressed was set by onNext.
     */
    private void alertDialogResponse() {
        String title = getResources().getString(R.string.suppr_error_title);
        String message = getResources().getString(R.string.error_suppr);

        if (isSuppressed) {
            message = getResources().getString(R.string.confirm_suppr);
            title = "Demande de suppression du compte:";
        }

        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Send the new phone number to the server
     */
    private void executeHttpRequestToChangeTel() {
        // The spinner stays visible until onError or onComplete hides it.
        binding.progressBarTel.setVisibility(View.VISIBLE);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("numtel", newTel);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // The request body is telephoneUpdateDto, filled from newTel by the OK handler. A request
        // still running (the account fetch or an earlier OK) is disposed first.
        if (this.disposable != null) this.disposable.dispose();
        this.disposable = SOSMedecinsStream.streamFetchApiToModTel("application/json", Credentials.basic(prefs.getLogin(), prefs.getPassword()), telephoneUpdateDto)
                .subscribeWith(new DisposableObserver<String>() {

                    @Override
                    public void onNext(String string) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.progressBarTel.setVisibility(View.GONE);
                        // Errors leave the stored-number label unchanged and let CheckRequestError
                        // report the failure.
                        CheckRequestError.checkError(e, ChangeTelephoneActivity.this, null);
                    }

                    @Override
                    public void onComplete() {
                        // Success is judged by completion alone. The emitted String is ignored and
                        // the label shows the locally typed newTel.
                        alertDialog();
                        binding.telEnregistre.setText(getResources().getString(R.string.numero_enregistre) + " " + newTel);
                        binding.progressBarTel.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * After a successful change, offers to go back to AppointmentActivity. No keeps the user on
     * this screen.
     */
    private void alertDialog() {

        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Votre mot de numéro de téléphone a été modifié!")
                .setMessage("Voulez vous revenir à l'accueil?")
                .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
                    Intent intent = new Intent(this, AppointmentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    // Pops every fragment back-stack entry. If entries were popped, the listener
                    // from onCreate sees a count of zero and finishes this activity.
                    getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                })
                .setNegativeButton(android.R.string.no, (dialogInterface, i) -> {
                })
                .setIcon(android.R.drawable.ic_menu_call)
                .show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the first number is saved. After recreation confirmTel starts null until the
        // confirmation field's watcher runs again.
        outState.putString("newTel", newTel);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.v("TAG", "Inside of onRestoreInstanceState");

        // Sets newTel again after onCreate, when the saved value is present; getSavedInstance
        // already applied the same value.
        if (savedInstanceState.getString("newTel") != null)
            this.newTel = savedInstanceState.getString("newTel");

    }

    /**
     * Called from onCreate with the possibly null bundle; a missing bundle or key leaves newTel
     * null.
     */
    private void getSavedInstance(Bundle savedInstanceState) {

        if (savedInstanceState != null && savedInstanceState.getString("newTel") != null) {
            newTel = savedInstanceState.getString("newTel");
        }
    }

    @Override
    protected void onDestroy() {
        // Each request overwrites this field; the OK request disposes the one it replaces, and the
        // most recently started subscription is disposed here.
        if (this.disposable != null) this.disposable.dispose();

        super.onDestroy();
    }
}

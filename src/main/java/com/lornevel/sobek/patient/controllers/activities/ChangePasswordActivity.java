/*
 * Lets the user set a new password, typed twice, and request deletion of the account. Two text
 * watchers copy the fields into newPassword and newPasswordConf, and the confirm button is enabled
 * only when both are non-empty and equal. A click checks the password with ValidationRegex and
 * sends it in a PasswordUpdateDTO, authenticated with the stored credentials. On a response the
 * new password is stored in Prefs, and the user is offered a return to AppointmentActivity.
 * Deletion goes through a confirmation dialog, then a request whose outcome is read from the
 * isSuppressed flag. The drawer, the bottom bar and the logout dialog behave as in the other
 * activities.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.databinding.ActivityChangePasswordBinding;
import com.lornevel.sobek.patient.models.PasswordUpdateDTO;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;
import com.lornevel.sobek.patient.utils.ValidationRegex;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Objects;

import okhttp3.Credentials;

public class ChangePasswordActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the subscription of the latest request, password change or deletion, and onDestroy
     * disposes it.
     */
    private Disposable disposable;
    /**
     * Created once in onCreate and reused; each valid click sets a new password on it before
     * sending.
     */
    private PasswordUpdateDTO passwordUpdateDTO;
    /**
     * Null until the matching field first changes or a saved state restores it; the watchers read
     * both fields to decide the button state.
     */
    private String newPassword, newPasswordConf;
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private Prefs prefs;
    private ActivityChangePasswordBinding binding;
    /**
     * Set to true by any emission of the deletion response and never reset afterwards, so
     * alertDialogResponse shows the success text from then on.
     */
    boolean isSuppressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Restore previous state
        getSavedInstance(savedInstanceState);

        configureToolbar();
        onClickButton();
        configureBottomNavigation();
        configureDrawerLayout();
        configureNavigationView();

        this.passwordUpdateDTO = new PasswordUpdateDTO();
        this.prefs = Prefs.get(this);
        // The button starts disabled and grey. Only the confirmation watcher can enable it.
        this.binding.buttonMdpNextConf.setEnabled(false);
        this.binding.buttonMdpNextConf.setBackgroundColor(Color.parseColor("#CCCCCC"));



        // create a text watcher to get new password data
        binding.editTextMdp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int pos, int i1, int i2) {
            }
            // Copies the field on each change. A change that no longer matches the confirmation
            // disables the button; only the next edit of the confirmation field enables it again.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Keep the typed password
                ChangePasswordActivity.this.newPassword = Objects.requireNonNull(ChangePasswordActivity.this.binding.editTextMdp.getText()).toString();
            }
            @Override
            public void afterTextChanged(Editable s) {
                // newPassword was just set in onTextChanged, so it is not null here. If the
                // confirmation is still null, equals returns false and the button stays disabled.
                // Example: both fields hold abc and the button is enabled; typing abcd here
                // disables it.
                if (!ChangePasswordActivity.this.newPassword.equals(ChangePasswordActivity.this.newPasswordConf)) {
                    ChangePasswordActivity.this.binding.buttonMdpNextConf.setEnabled(false);
                    ChangePasswordActivity.this.binding.buttonMdpNextConf.setBackgroundColor(Color.parseColor("#CCCCCC"));
                }
            }
        });

        // create a text watcher to get confirmation password data
        binding.editTextMdpConf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int pos, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Keep the typed confirmation
                ChangePasswordActivity.this.newPasswordConf = Objects.requireNonNull(ChangePasswordActivity.this.binding.editTextMdpConf.getText()).toString();
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Handle empty text field
                if (ChangePasswordActivity.this.newPassword != null && ChangePasswordActivity.this.newPasswordConf != null &&
                        !ChangePasswordActivity.this.newPassword .isEmpty() && !ChangePasswordActivity.this.newPasswordConf.isEmpty()) {
                    // Check password and confirmation
                    if (ChangePasswordActivity.this.newPassword .equals(ChangePasswordActivity.this.newPasswordConf)) {

                        // allow button for next step
                        ChangePasswordActivity.this.binding.buttonMdpNextConf.setEnabled(true);
                        // The enabled color comes from the colorButton resource; the disabled
                        // state uses a hard-coded grey.
                        ChangePasswordActivity.this.binding.buttonMdpNextConf.setBackgroundColor(binding.buttonMdpNextConf.getContext().getResources().getColor(R.color.colorButton));


                    } else {

                        ChangePasswordActivity.this.binding.buttonMdpNextConf.setEnabled(false);
                        ChangePasswordActivity.this.binding.buttonMdpNextConf.setBackgroundColor(Color.parseColor("#CCCCCC"));

                    }
                }
            }

        });
        // Finishes the screen when a change empties the fragment back stack, for example after the
        // inclusive pop in alertDialog.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            }
        });

    }

    private void configureToolbar(){
        this.toolbar = binding.toolbar;
        this.setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(this.getSupportActionBar()).setDisplayShowTitleEnabled(false);
    }

    private void configureBottomNavigation(){
        // Returning false keeps the tapped item unhighlighted while the target screen is started
        // with CLEAR_TOP and SINGLE_TOP.
        binding.bottomViewChangePassword.setOnItemSelectedListener(item -> {
            int id = item.getItemId();

            if(id == R.id.action_rdv) {
                // start AppointmentActivity
                Intent intent = new Intent(getApplicationContext(), AppointmentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);

            } else if (id == R.id.action_demande) {
                // start HistoryActivity
                Intent intent = new Intent(getBaseContext(), HistoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);

            } else if (id == R.id.action_tel) {
                // start AppelActivity
                Intent intent = new Intent(getBaseContext(), AppelActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
            return false;
        });
    }

    private void configureDrawerLayout() {
        // The toggle ties the drawer to binding.toolbar. syncState aligns the toolbar icon with
        // the drawer's current state.
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, binding.activityChangePasswordDrawerLayout, binding.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.activityChangePasswordDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    private void configureNavigationView(){
        binding.activityChangePasswordNavView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.activity_main_drawer_compte) {
            // The account item targets this same activity. With CLEAR_TOP and SINGLE_TOP the
            // running instance is reused rather than stacked.
            Intent intent = new Intent(getBaseContext(), ChangePasswordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

        } else if (id == R.id.activity_main_drawer_adresses) {

            Intent intent = new Intent(getBaseContext(), ModAddressActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

        } else if (id == R.id.activity_main_drawer_patients) {

            Intent intent = new Intent(getBaseContext(), ModPatientActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

        } else if (id == R.id.activity_main_drawer_telephone) {

            Intent intent = new Intent(getBaseContext(), ChangeTelephoneActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

        }  else if (id == R.id.activity_main_drawer_deconnection){
            // start alertDialog
            showAlertDialog();
        }
        // Runs for every item, so the drawer closes even when only the logout dialog opens.
        this.binding.activityChangePasswordDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

   private void showAlertDialog(){
        // Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this,android.R.style.Theme_Material_Dialog_Alert);

        // Chain together various setter methods to set the dialog characteristics
        builder.setTitle("Déconnexion.")

                .setMessage(R.string.do_you_exit)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // Logout starts HomeActivity with exit_value 1 in a cleared task, which
                    // removes every activity of the current task.
                    Intent intent = new Intent(this, HomeActivity.class);
                    // warning flag for the next activity
                    intent.putExtra("exit_value", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    startActivity(intent);
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    // Do nothing
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }



    // method for setting the click listeners of the password and suppression buttons
    private void onClickButton(){

        // Reaching this listener means both fields matched. Complexity rules are checked only
        // here, so a password that fails the regex shows a toast and sends no request.
        binding.buttonMdpNextConf.setOnClickListener(view -> {
            // control the password is valid
            if(ValidationRegex.isValidPassword(this.newPassword)) {
                // store the password on passwordUpdateDTO
                this.passwordUpdateDTO.setNewPassword(this.newPassword);
                // make a connection
                executeHttpRequestToChangePassword(passwordUpdateDTO);
            }else{
                Toast.makeText(this, "Ce mot de passe n'est pas valide",Toast.LENGTH_LONG).show();
            }

        });

        // Deletion needs a second confirmation; the request starts only from the dialog's positive
        // button.
        binding.buttonDemandSupprCount.setOnClickListener(view -> {
            // call AlertDialog to confirm the suppression's demand
            showAlertDialogSuppr();
        });
    }

    // method for launch AlertDialog for suppression
    private void showAlertDialogSuppr(){
        // Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this,android.R.style.Theme_Material_Dialog_Alert);

        // Chain together various setter methods to set the dialog characteristics
        builder.setTitle("Demande de suppression du compte")

                .setMessage(R.string.do_you_confirm_suppr)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // Delete Request
                    executeHttpRequestToSupprCompte();
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    // Do nothing
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    // method for send request to server and get a suppr compte response
    private void executeHttpRequestToSupprCompte(){
        // Credentials are read from Prefs at call time, so a password changed earlier on this
        // screen is already the one used.
        this.disposable = SOSMedecinsStream.streamFetchApiSupprCompte("application/json",
                Credentials.basic(prefs.getLogin(),prefs.getPassword())
                   )
                .subscribeWith(new DisposableObserver<Boolean>() {

                    @Override
                    public void onNext(Boolean responseBody) {
                        // The flag does not depend on the Boolean value. Example: a response of
                        // false still sets isSuppressed to true.
                        isSuppressed = true;
                        Log.e("Response: ", String.valueOf(responseBody));
                    }

                    @Override
                    public void onError(Throwable e) {
                        /**
                         * Request failed launch an alertDialog to inform User
                         */
                        CheckRequestError.checkError(e, ChangePasswordActivity.this, null);

                    }

                    @Override
                    public void onComplete() {
                        /**
                         * call an alertDialogResponse to end process
                         */
                        alertDialogResponse();

                    }
                });
    }

    // method for the request response
    private void alertDialogResponse(){
        // The error strings are the defaults and are replaced only when isSuppressed is true.
        String title = getResources().getString(R.string.suppr_error_title);
        String message = getResources().getString(R.string.error_suppr);
        if(isSuppressed){
            title = "Demande de suppression du compte:";
            message =  getResources().getString(R.string.confirm_suppr);


        }
        // Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this,android.R.style.Theme_Material_Dialog_Alert);

        // Chain together various setter methods to set the dialog characteristics
        builder.setTitle(title)

                .setMessage(message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {

                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void executeHttpRequestToChangePassword(PasswordUpdateDTO passwordUpdateDTO){
        // The request authenticates with the password currently stored, and the DTO carries the
        // new password.
        this.disposable = SOSMedecinsStream.streamFetchApiToModPassword("application/json",
                Credentials.basic(prefs.getLogin(), prefs.getPassword()), passwordUpdateDTO)
                .subscribeWith(new DisposableObserver<String>() {

                    @Override
                    public void onNext(String responseBody) {
                        // Later requests must authenticate with the new password: the one sent,
                        // whatever the field holds when the response arrives.
                        prefs.storePassword(passwordUpdateDTO.getNewPassword());
                    }

                    @Override
                    public void onError(Throwable e) {
                        /**
                         * Request failed launch an alertDialog to inform User
                         */
                        CheckRequestError.checkError(e, ChangePasswordActivity.this, null);

                    }

                    @Override
                    public void onComplete() {
                        /**
                         * Request success, show the confirmation dialog
                         */
                        alertDialog();

                    }
                });
    }

    private void alertDialog(){
        // Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this,android.R.style.Theme_Material_Dialog_Alert);

        // Chain together various setter methods to set the dialog characteristics

        builder.setTitle("Votre mot de passe a été modifié!")

                .setMessage("Voulez vous revenir à l'accueil?")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // make an intent
                    Intent intent = new Intent(this, AppointmentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // After AppointmentActivity starts, the back stack is popped inclusively. If
                    // it held entries, the listener set in onCreate sees a count of zero and
                    // finishes this screen.
                    startActivity(intent);

                    // clear the fragment back stack
                    getSupportFragmentManager().popBackStackImmediate(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    // Do nothing
                })
                .setIcon(android.R.drawable.ic_menu_add)
                .show();
    }

    // method for control and save argument from savedInstanceState to variable
    private void getSavedInstance(Bundle savedInstanceState){
        // Only non-null saved values overwrite the fields, so a field never typed in stays null
        // after recreation.
        if(savedInstanceState != null) {
            if(savedInstanceState.getString("newPassword") !=null) {
                this.newPassword = savedInstanceState.getString("newPassword");
            }
            if(savedInstanceState.getString("confPassword") !=null) {
                this.newPasswordConf = savedInstanceState.getString("confPassword");
            }

        }
    }

    // method to save activity state in a Bundle object
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The keys must match those read in getSavedInstance and onRestoreInstanceState.
        outState.putString("newPassword", this.newPassword);
        outState.putString("confPassword", this.newPasswordConf);

    }

    // method to restore activity saved state from a Bundle object
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Log.v("TAG", "Inside of onRestoreInstanceState");
        // Restore state

        if (savedInstanceState.getString("newPassword") != null) {
            // Repeats the onCreate restore after onStart, writing the same saved values again.
            this.newPassword = savedInstanceState.getString("newPassword");
        }
        if(savedInstanceState.getString("confPassword") !=null) {
            this.newPasswordConf = savedInstanceState.getString("confPassword");
        }

    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops a pending request from opening dialogs on a
        // destroyed activity.
        if(disposable !=null) this.disposable.dispose();
        super.onDestroy();
    }

}

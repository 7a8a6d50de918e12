/*
 * Hosts AppointmentFragment and carries out the navigation that the fragment asks for, behind a
 * toolbar, a side drawer and a bottom navigation bar. When the fragment asks to book a visit, the
 * activity builds HTTP Basic credentials from the login and password stored in Prefs and fetches
 * the user's addresses. It then opens VisitActivity with that list, or shows a dialog saying that
 * an address is required. A back press that leaves one back stack entry, and the drawer's
 * disconnect item, both open a logout dialog that restarts HomeActivity in a cleared task. The
 * credential string and the address list are saved across recreation. configureToolbar must run
 * before configureDrawerLayout because the drawer toggle is bound to the toolbar field.
 */
package com.lornevel.sobek.patient.controllers.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.controllers.fragments.AppointmentFragment;
import com.lornevel.sobek.patient.databinding.ActivityAppointmentBinding;
import com.lornevel.sobek.patient.models.Address;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Credentials;

public class AppointmentActivity extends AppCompatActivity implements AppointmentFragment.AppointmentFragmentListener, NavigationView.OnNavigationItemSelectedListener{

    private Toolbar toolbarAppoint;
    private DrawerLayout drawerLayout;
    private ActivityAppointmentBinding binding;
    /**
     * Null until a fetch emits or a saved state restores it. When set, it is an ArrayList, which
     * the casts to ArrayList in this class depend on.
     */
    private List<Address> adresses;
    /**
     * Holds the subscription of the current address fetch so that a new fetch or onDestroy can
     * cancel it.
     */
    private Disposable disposable;
    /**
     * Basic auth header value, rebuilt on every fetch from email and password and kept across
     * recreation.
     */
    private String authorization;
    private String email, password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppointmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Restores state first, so that a recreated activity has its saved credentials and address
        // list before any callback can use them.
        getSavedInstance(savedInstanceState);
        configureToolbar();
        configureBottomNavigation();
        configureDrawerLayout();
        configureNavigationView();

        // Login and password are read here, so a fetch started later uses the stored values as
        // they were at creation.
        Prefs prefs = Prefs.get(this);
        password = prefs.getPassword();
        email = prefs.getLogin();

        // The callback disables itself before forwarding the press. Otherwise the dispatcher would
        // hand the press back to this same callback, and the press could not reach the next
        // handler, such as the fragment manager popping an entry. It is re-enabled afterwards for
        // the next press.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                this.setEnabled(true);
                // The check runs after the press has been handled. For example, a pop from 2
                // entries to 1 opens the logout dialog instead of letting the user leave the last
                // screen.
                if(getSupportFragmentManager().getBackStackEntryCount()==1){
                    showAlertDialog();
                }
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);
        ConfigureAppointmentFragment();

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Each item opens its screen with CLEAR_TOP and SINGLE_TOP, so an existing instance in the
        // task is brought forward instead of being stacked again. The disconnect item only opens
        // the confirmation dialog.
        if (id == R.id.activity_main_drawer_compte) {
            Intent intent = new Intent(getBaseContext(),ChangePasswordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else if (id == R.id.activity_main_drawer_adresses) {

           Intent intent = new Intent(getBaseContext(),ModAddressActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
           startActivity(intent);


        } else if (id == R.id.activity_main_drawer_patients) {

            Intent intent = new Intent(getBaseContext(),ModPatientActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);


        } else if (id == R.id.activity_main_drawer_telephone) {
           Intent intent = new Intent(getBaseContext(), ChangeTelephoneActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
           startActivity(intent);

        }  else if(id == R.id.activity_main_drawer_deconnection){
            showAlertDialog();
        }
        // The drawer is closed whichever item was picked, including the disconnect item and ids
        // that match no branch.
        this.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public void onBackPressed(){
        // This check runs before any other back handling. Only when more or fewer than one entry
        // remain does super pass the press on to the registered dispatcher callbacks.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            showAlertDialog();
        } else {
            super.onBackPressed();
        }
    }

    // method pop out an AlerteDialog if an exit order is launch by user
    private void showAlertDialog(){
        // Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this,android.R.style.Theme_Material_Dialog_Alert);

        // Chain together various setter methods to set the dialog characteristics
        builder.setTitle("Déconnexion.")

                .setMessage(R.string.do_you_exit)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {

                    // HomeActivity receives exit_value 1, and NEW_TASK with CLEAR_TASK removes
                    // every activity of the current task, so back cannot return here after logout.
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

    private void configureDrawerLayout(){
        this.drawerLayout = findViewById(R.id.activity_appointment_drawer_layout);
        // The toggle binds the drawer to toolbarAppoint, which configureToolbar must already have
        // set. syncState makes the toolbar icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbarAppoint, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }



    private void configureNavigationView(){
        NavigationView navigationView = findViewById(R.id.activity_appointment_nav_view);
        navigationView.setNavigationItemSelectedListener(this );
    }

    /**
     * Each call disposes the previous subscription before storing its own, which onDestroy
     * disposes. The progress bar stays visible until onComplete, or until CheckRequestError takes
     * it on failure.
     */
    private void executeHttpRequestToGetAddress(){

        binding.progressBarApp.setVisibility(View.VISIBLE);
        // Credentials come from the fields loaded in onCreate, not from the restored
        // authorization, which this line overwrites.
        this.authorization = Credentials.basic(this.email,this.password);
        if(this.disposable!=null)this.disposable.dispose();
        this.disposable = SOSMedecinsStream.streamFetchApiGetAddress("application/json",this.authorization)
                .subscribeWith(new DisposableObserver<List<Address>>() {
                    @Override
                    public void onNext(List<Address> addresses) {
                        // A fresh list on each emission makes a later emission replace the
                        // addresses instead of appending to them.
                        AppointmentActivity.this.adresses= new ArrayList<>();
                        AppointmentActivity.this.adresses.addAll(addresses);

                        Log.e("Test_Appoint_Address","Adresses"+adresses+"chargées");
                    }
                    @Override
                    public void onError(Throwable e) {
                        CheckRequestError.checkError(e,AppointmentActivity.this,binding.progressBarApp);
                    }

                    @Override
                    public void onComplete() {

                        binding.progressBarApp.setVisibility(View.GONE);
                        Log.e("Test_Bund_apptm_Address","Adresses"+adresses+"chargées");
                        // The list stays null if the stream completed without emitting. Both null
                        // and empty lead to the mandatory address dialog instead of VisitActivity.
                        if(adresses != null && !adresses.isEmpty()) {
                            /**Intent to VisitActivity
                             *
                             */
                            Intent intent = new Intent(AppointmentActivity.this, VisitActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // The cast holds because the field is always assigned an ArrayList,
                            // either at fetch time or from the saved Bundle.
                            intent.putParcelableArrayListExtra("list_adresses", (ArrayList<? extends Parcelable>) adresses);
                            startActivity(intent);
                        } else {

                            showDialogToMandatoryAddress();

                        }

                    }
                });

    }

    private void showDialogToMandatoryAddress(){
        // Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this,android.R.style.Theme_Material_Dialog_Alert);

        // Chain together various setter methods to set the dialog characteristics
        builder.setTitle("Information !")

                .setMessage("Vous devez enregistrer une adresse avant de prendre rendez-vous")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // do nothing
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    private void configureBottomNavigation(){
        // Returning false leaves the tapped item unhighlighted. The rdv item relaunches this
        // activity, and with CLEAR_TOP and SINGLE_TOP the running instance is reused.
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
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

    private void configureToolbar(){
        this.toolbarAppoint = findViewById(R.id.toolbar_rdv_activity);
        this.setSupportActionBar(this.toolbarAppoint);
        // setSupportActionBar on the line above installs the action bar, so the non-null check
        // passes unless the toolbar lookup returned null.
        Objects.requireNonNull(this.getSupportActionBar()).setDisplayShowTitleEnabled(false);
    }

    // method for configure and launch the AppointmentFragment for AppointmentActivity
    private void ConfigureAppointmentFragment(){
        AppointmentFragment appointmentFragment = new AppointmentFragment();

        // replace without addToBackStack, so this transaction itself adds no back stack entry to
        // the count checked by the back handlers.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_appointment_frame_layout, appointmentFragment)
                .commit();
    }

    // callBack method from appointmentFragment to start Activity : visitActivity
    @Override
    public void callback() {
        // Each request from the fragment starts a new fetch, and the fetch cancels any fetch still
        // running.
        executeHttpRequestToGetAddress();
    }

    @Override
    public void callbackToRdv(int typeRdv) {
    Intent intent;
        // Only 0 is passed through as given. Any other value is sent as type 1, so for example
        // typeRdv 2 opens RdvActivity with type 1.
        if (typeRdv == 0){
            // start RdvActivity with type 0
            intent = new Intent(this, RdvActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("type",typeRdv);

        } else {
            // start RdvActivity with type 1
            intent = new Intent(this, RdvActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("type", 1);
        }
        startActivity(intent);
    }

    @Override
    public void callbackToAddAddress() {
        // start AddAnAddressActivity
        Intent intent = new Intent(this, AddAnAddressActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    // method for control and save argument from savedInstanceState to variable
    private void getSavedInstance(Bundle savedInstanceState){
        // Saved values overwrite the fields only when present, so a null entry leaves the field at
        // its default.
        if(savedInstanceState != null) {

            if (savedInstanceState.getString("authorisation_prefs") != null) {
                this.authorization = savedInstanceState.getString("authorisation_prefs");
            }

            if (savedInstanceState.getParcelableArrayList("list_adresses") != null) {
                this.adresses = savedInstanceState.getParcelableArrayList("list_adresses");
            }
        }
    }

    // method to save activity state in a Bundle object
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The keys must match those read in getSavedInstance and onRestoreInstanceState, or a
        // recreated activity starts with null values.
        outState.putString("authorisation_prefs", this.authorization);
        outState.putParcelableArrayList("list_adresses", (ArrayList<? extends Parcelable>) this.adresses);

    }

    // method to restore activity saved state from a Bundle object
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Log.v("TAG", "Inside of onRestoreInstanceState");
        // Restore state

        if (savedInstanceState.getString("authorisation_prefs") != null) {
            this.authorization = savedInstanceState.getString("authorisation_prefs");
        }

        if (savedInstanceState.getParcelableArrayList("list_adresses") != null) {
            this.adresses = savedInstanceState.getParcelableArrayList("list_adresses");
        }

    }


    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops a pending fetch from touching the binding or
        // starting activities after destruction.
        if(this.disposable!=null)this.disposable.dispose();
        super.onDestroy();
    }
}

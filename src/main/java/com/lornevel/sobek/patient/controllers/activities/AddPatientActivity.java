/*
 * Runs the add or edit patient flow in one frame layout: PatientFragment, then BirthDateFragment
 * carrying the patient built so far, then a request that saves the patient with Basic credentials
 * made from Prefs. A successful answer either shows ChoosePatientFragment or, when the
 * "rdvActivity" extra was nonzero, posts a PostEvent on EventBus and finishes. Intent extras
 * choose the mode, 1 meaning edit of a given patient. A drawer and a bottom bar open other
 * screens. The back stack emptying finishes the activity, and isOnSaveInstStateCalled blocks
 * fragment steps between state save and onResume.
 */
package com.lornevel.sobek.patient.controllers.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.controllers.fragments.BirthDateFragment;
import com.lornevel.sobek.patient.controllers.fragments.ChoosePatientFragment;
import com.lornevel.sobek.patient.controllers.fragments.PatientFragment;
import com.lornevel.sobek.patient.databinding.ActivityAddPatientBinding;
import com.lornevel.sobek.patient.models.Patient;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.PostEvent;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import de.greenrobot.event.EventBus;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import okhttp3.Credentials;

/**
 * Receives the step callbacks from PatientFragment and BirthDateFragment and the drawer's item
 * clicks.
 */
public class AddPatientActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        PatientFragment.PatientFragmentListener,
        BirthDateFragment.BirthDateFragmentListener{

    private ActivityAddPatientBinding binding;

    private BirthDateFragment birthDateFragment;

    /**
     * Holds only the most recent save request, disposed in onDestroy.
     */
    private Disposable disposable;

    private String email;
    private String password;

    /**
     * Taken from the intent at creation, but replaced by a freshly built Basic header on each save
     * request.
     */
    private String authorization;

    private Toolbar toolbar;

    private Patient patient;
    private DrawerLayout drawerLayout;
    /**
     * 1 selects edit mode, in which the intent's patient is handed to PatientFragment; any other
     * value adds a new patient.
     */
    private int mode = 0;
    /**
     * The patient as it was before editing, set by callbackModsPatient and kept across recreation.
     */
    private Patient mPatientMod;
    /**
     * Copied from the "rdvActivity" extra; 0 leads to ChoosePatientFragment after saving, any
     * other value is posted in a PostEvent before finishing.
     */
    private int add = 0;

    private Boolean isOnSaveInstStateCalled;

    //OVERRIDE METHODS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // View binding gives direct access to bottomNavigationAddPatient and progressBarAddPat
        // used further down.
        binding = ActivityAddPatientBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // KEEP DATAS AFTER SCREEN ROTATIONS
        getSavedInstance(savedInstanceState);
        configureToolbar();
        // Must run before any save request, since executeRequestToSavePatient builds the
        // credentials from these email and password fields.
        requestPreferences();
        configureDrawerLayout();
        configureNavigationView();
        configureBottomNavigation();
        authorization = getIntent().getStringExtra("authorisation_prefs");

        // These intent reads overwrite what getSavedInstance restored; onRestoreInstanceState,
        // which runs after onStart, sets the saved values again.
        mode = getIntent().getIntExtra("mode", 0);

        patient = getIntent().getParcelableExtra("patient");

        add = getIntent().getIntExtra("rdvActivity", 0);

        // After a rotation the fragment manager restores the steps shown.
        if (savedInstanceState == null) configureAddPatientFragment();

        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // Quitter l'activité si l'utilisateur appuie sur la touche "back" et que la pile du fragment de manager est
            // à 0.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnSaveInstStateCalled = false;
    }

    //CONFIGURE TOOLBAR ACTIVITY
    private void configureToolbar() {
        toolbar = findViewById(R.id.toolbar_add_patient);
        setSupportActionBar(toolbar);
    }

    //REQUEST PREFS
    private void requestPreferences() {
        Prefs prefs = Prefs.get(this);
        password = prefs.getPassword();
        email = prefs.getLogin();
    }

    //CONFIGURE DRAWER LAYOUT
    private void configureDrawerLayout() {
        drawerLayout = findViewById(R.id.activity_addPatient_drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button; syncState then makes the
        // icon match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    //CONFIGURE NAVIGATION VIEW
    private void configureNavigationView() {
        NavigationView navigationView = findViewById(R.id.activity_addPatient_nav);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.activity_main_drawer_compte) {
            Intent addressIntent = new Intent(getBaseContext(), ChangePasswordActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses an instance of the target already in the task and
            // removes the activities above it, instead of stacking a new copy.
            addressIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(addressIntent);
        } else if (id == R.id.activity_main_drawer_adresses) {
            Intent addressIntent = new Intent(getBaseContext(), ModAddressActivity.class);
            addressIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(addressIntent);
        } else if (id == R.id.activity_main_drawer_patients) {
            Intent addressIntent = new Intent(getBaseContext(), ModPatientActivity.class);
            addressIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(addressIntent);
        } else if (id == R.id.activity_main_drawer_telephone) {
            Intent addressIntent = new Intent(getBaseContext(), ChangeTelephoneActivity.class);
            addressIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(addressIntent);
        } else if (id == R.id.activity_main_drawer_deconnection) {
            showAlertDialog();
        }

        // The drawer closes for every item, logout included, and returning true marks the item as
        // selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    private void showAlertDialog(){
        new AlertDialog.Builder(this,android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Déconnexion.")
                .setMessage(R.string.do_you_exit)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    Intent exit = new Intent(AddPatientActivity.this, HomeActivity.class);
                    exit.putExtra("exit_value",1);
                    // NEW_TASK with CLEAR_TASK empties the current task, so back cannot return to
                    // this screen after logout; HomeActivity gets exit_value 1.
                    exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(exit);
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    // just close the alert dialog
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }
    
    //CONFIGURE BOTTOM NAVIGATION
    private void configureBottomNavigation() {
        binding.bottomNavigationAddPatient.setOnItemSelectedListener(item -> {
            int itemId = item.getItemId();

            if (itemId == R.id.action_rdv) {
                Intent intentAppointment = new Intent(getApplicationContext(), AppointmentActivity.class);
                intentAppointment.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intentAppointment);
            } else if (itemId == R.id.action_demande) {
                Intent intentHistory = new Intent(getBaseContext(), HistoryActivity.class);
                intentHistory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intentHistory);
            } else if (itemId == R.id.action_tel) {
                Intent intentActivity = new Intent(getBaseContext(), AppelActivity.class);
                intentActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intentActivity);
            }

            // Returning false keeps the tapped item from showing as selected in the bottom bar,
            // since each item only opens another activity.
            return false;
        });

    }

    // --- CONFIGURE AND SHOW PATIENT FRAGMENT ---

    private void configureAddPatientFragment(){

        // B - CREATE NEW FRAGMENT
        PatientFragment patientFragment = new PatientFragment();

        // In modification mode, pass the mode and the patient to the patient fragment.
        if (mode == 1){
            // Arguments are set only in edit mode; in create mode PatientFragment gets none.
            Bundle bundle = new Bundle();
            bundle.putInt("mode", 1);
            bundle.putParcelable("patient", patient);
            patientFragment.setArguments(bundle);
        }

        // 1 - GET FRAGMENT MANAGER WITH INTERFACE
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 2 - CREATE TRANSACTION
        fragmentManager.beginTransaction()
                .add(R.id.activity_patient_add_frame_layout,  patientFragment)
                .addToBackStack(String.valueOf(patientFragment))
                .commit();
    }

    // Update the patient object

    @Override
    public void callback(Patient patient) {

        // Allow to check if this action can be done : If true, isOnSaveInstStateCalled = false,
        // in other case, isOnSaveInstStateCalled = true -> BUG
        if (!isOnSaveInstStateCalled) {
            //Use bundle to pass the patient informations
            Bundle bundle = new Bundle();
            // The birth date step receives the patient built so far under the "obj" key.
            bundle.putParcelable("obj", patient);

            // Set the data to the birth date fragment
            this.birthDateFragment = new BirthDateFragment();
            birthDateFragment.setArguments(bundle);

            // Replacing PatientFragment and adding the transaction to the back stack lets back
            // return to the first step.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.activity_patient_add_frame_layout, birthDateFragment);
            transaction.addToBackStack(String.valueOf(birthDateFragment));
            transaction.commit();
        }
    }


    // Update the patient object

    @Override
    public void callbackModsPatient(Patient patient, Patient patientBeforeMod) {
        // Allow to check if this action can be done : If true, isOnSaveInstStateCalled = false,
        // in other case, isOnSaveInstStateCalled = true -> BUG
        if (!isOnSaveInstStateCalled) {
            // Stored so onSaveInstanceState can keep the pre-edit patient.
            mPatientMod = patientBeforeMod;
            //Use bundle to pass the patient informations
            Bundle bundle = new Bundle();
            bundle.putParcelable("obj", patient);
            bundle.putParcelable("patient", patientBeforeMod);
            // Tells BirthDateFragment it is editing, together with the original patient under
            // "patient".
            bundle.putInt("mode", 1);

            // Set the data to the birth date fragment
            this.birthDateFragment = new BirthDateFragment();
            birthDateFragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.activity_patient_add_frame_layout, birthDateFragment);
            transaction.addToBackStack(String.valueOf(birthDateFragment));
            transaction.commit();
        }
    }

    @Override
    public void callbackDate(Patient patient) {
        // Allow to check if this action can be done : If true, isOnSaveInstStateCalled = false,
        // in other case, isOnSaveInstStateCalled = true -> BUG
        if (!isOnSaveInstStateCalled) {
            //Complete the patient object.
            patient.setActive(true);
            // Save the patient information in order to activate him
            executeRequestToSavePatient(patient);

        }
    }

    /**
     * Does the same as callbackDate; the edit path differs only in the arguments the earlier steps
     * passed.
     */
    @Override
    public void callToModDate(Patient patient) {
        // Allow to check if this action can be done : If true, isOnSaveInstStateCalled = false,
        // in other case, isOnSaveInstStateCalled = true -> BUG
        if (!isOnSaveInstStateCalled) {
            //Complete the patient object.
            patient.setActive(true);
            // Save the patient information in order to activate him
            executeRequestToSavePatient(patient);
        }
    }

    /**
     * Reached from both date callbacks after setActive(true); each call starts a new request and
     * overwrites disposable, so only the latest one can be disposed.
     */
    private void executeRequestToSavePatient(Patient patient) {
        // The progress bar stays visible until onNext or onError hides it.
        binding.progressBarAddPat.setVisibility(View.VISIBLE);

        // For example, email a@b and password x give "Basic " followed by the Base64 of "a@b:x".
        authorization = Credentials.basic(email, password);
        //subscribe a consumer that will emit values in OnNext, errors in onError and
        // the completion signal in onComplete.
        this.disposable = SOSMedecinsStream.streamFetchApiToAddPatient("application/json", authorization, patient).subscribeWith(new DisposableObserver<Patient>() {
            // subscribeWith returns this observer, which is what gets kept as disposable.
            @Override
            public void onNext(Patient patient) {
                binding.progressBarAddPat.setVisibility(View.GONE);
                if (add == 0){
                    launchAppointmentOrFragment();
                } else {
                    Toast.makeText(AddPatientActivity.this, "Patient ajouté ! ", Toast.LENGTH_LONG).show();
                    // EventBus subscribers receive the add value before this activity finishes.
                    EventBus.getDefault().post(new PostEvent(add));
                    // finish() closes the activity directly, without the back stack having to
                    // empty.
                    finish();
                }

            }

            @Override
            public void onError(Throwable e) {
                // CheckRequestError handles the failure; the progress bar is then hidden and the
                // activity stays on the current step.
                CheckRequestError.checkResponse(e, AddPatientActivity.this, null);
                binding.progressBarAddPat.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
             // Shown through the application context from SobekPatientAndroid and posted to the UI
             // thread with runOnUiThread.
             runOnUiThread(() -> Toast.makeText(SobekPatientAndroid.getContext(), "Vos informations ont été mises à jour.", Toast.LENGTH_LONG).show());
            }
        });
    }

    @Override
    protected void onDestroy() {
        /**
         * Dispose disposable.
         */
        if (this.disposable != null) this.disposable.dispose();
        // Disposing before super ends the subscription, so its callbacks no longer reach the
        // binding after destruction.
        super.onDestroy();
    }


    private void launchAppointmentOrFragment() {
        Bundle bundle = new Bundle();
        // Mode 1 is passed to ChoosePatientFragment whichever path created the patient.
        bundle.putInt("mode",1);
        // 1 - CREATE NEW FRAGMENT
        ChoosePatientFragment choosePatientFragment = new ChoosePatientFragment();
        choosePatientFragment.setArguments(bundle);

        // 2 - ADD FRAGMENT TO ACTIVITY [USING TRANSACTION]
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.activity_patient_add_frame_layout, choosePatientFragment);
        // Added to the back stack, so back returns to the birth date step.
        fragmentTransaction.addToBackStack(String.valueOf(choosePatientFragment));
        // B - Apply changes: the answer may arrive after onSaveInstanceState, where commit() throws
        fragmentTransaction.commitAllowingStateLoss();
    }

    //KEEP DATAS ON SCREEN ROTATIONS

    private void getSavedInstance(Bundle savedInstanceState) {
        /**
         * Copies the last patient in use for screen rotations keep values in fragment
         * */
        if (savedInstanceState != null){
            // All four fields are restored only when a patient was saved under "obj"; without one,
            // mode and the others keep their defaults.
            if (savedInstanceState.getParcelable("obj") != null){
                this.patient = savedInstanceState.getParcelable("obj");
                this.mode = savedInstanceState.getInt("mode");
                this.mPatientMod = savedInstanceState.getParcelable("patient");
                this.authorization = savedInstanceState.getString("authorisation_prefs");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Set first, before super saves the fragments' state.
        isOnSaveInstStateCalled = true;
        super.onSaveInstanceState(outState);
        // These four keys are the ones getSavedInstance and onRestoreInstanceState read back.
        outState.putParcelable("obj",patient);
        outState.putInt("mode", mode);
        outState.putParcelable("patient", mPatientMod);
        outState.putString("authorisation_prefs", authorization);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        Log.v("TAG", "Inside of onRestoreInstanceState");
        // Runs after onStart and reassigns the same fields from the same Bundle, each only when
        // its key holds a value.
        if (savedInstanceState.getParcelable("obj") != null)
            patient = savedInstanceState.getParcelable("obj");
        // containsKey is used because getInt returns 0 for a missing key, which would look like
        // create mode.
        if (savedInstanceState.containsKey("mode"))
            mode = savedInstanceState.getInt("mode");
        if (savedInstanceState.getParcelable("patient") != null)
            mPatientMod = savedInstanceState.getParcelable("patient");
        if (savedInstanceState.getString("authorisation_prefs") != null)
            authorization = savedInstanceState.getString("authorisation_prefs");
    }
}

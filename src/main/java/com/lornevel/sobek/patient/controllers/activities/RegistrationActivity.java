/*
 * Runs patient sign-up as a chain of fragments shown one after another in a single frame: patient
 * details, birth date, phone number, email, password, validation, code validation, then an
 * activation screen. Each fragment reports back through its listener interface. The matching
 * callback then builds the next fragment, passes the Patient under the "obj" argument key, and
 * puts it on the back stack. A flag raised in onSaveInstanceState and cleared in onResume stops
 * those callbacks from committing transactions once the state has been saved. The Patient also
 * travels through saved state under the same "obj" key. When the back stack becomes empty, the
 * activity finishes itself.
 */
package com.lornevel.sobek.patient.controllers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.controllers.fragments.ActivatedFragment;
import com.lornevel.sobek.patient.controllers.fragments.BirthDateFragment;
import com.lornevel.sobek.patient.controllers.fragments.CodeValidationFragment;
import com.lornevel.sobek.patient.controllers.fragments.EmailFragment;
import com.lornevel.sobek.patient.controllers.fragments.PasswordFragment;
import com.lornevel.sobek.patient.controllers.fragments.PatientFragment;
import com.lornevel.sobek.patient.controllers.fragments.PhoneNumberFragment;
import com.lornevel.sobek.patient.controllers.fragments.ValidateRegistrationFragment;
import com.lornevel.sobek.patient.models.Patient;

/**
 * Each implemented listener is how one registration step hands its result back, so adding a step
 * means adding its interface here and a callback that shows the following fragment.
 */
public class RegistrationActivity extends AppCompatActivity implements
            PatientFragment.PatientFragmentListener,
            BirthDateFragment.BirthDateFragmentListener,
            PhoneNumberFragment.PhoneNumberFragmentListener,
            EmailFragment.EmailFragmentListener,
            PasswordFragment.PasswordFragmentListener,
            ValidateRegistrationFragment.ValidateRegistrationFragmentListener,
            CodeValidationFragment.CodeValidationFragmentListener,
            ActivatedFragment.ActivatedFragmentListener {

    /**
     * Holds the Patient from the first step so it can go into saved state; only callback(Patient)
     * assigns it from a step, and later steps pass their own Patient along through fragment
     * arguments.
     */
    private Patient patient;
    /**
     * Boxed Boolean read by every step callback; it is true from onSaveInstanceState until the
     * next onResume, during which no new step fragment is committed.
     */
    private Boolean isOnSaveInstStateCalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        // Restores the Patient before any fragment is shown, so the field is set again after
        // recreation.
        this.getSavedInstance(savedInstanceState);
        this.configureToolbar();
        // After a rotation the fragment manager restores the step shown and its back stack.
        if (savedInstanceState == null) this.configureAndShowPatientFragment();

        // Every step is added to the back stack, so the count drops only when the user goes back
        // past the first step or everything is popped at once.
        this.getSupportFragmentManager().addOnBackStackChangedListener(() -> {

            int count  = getSupportFragmentManager().getBackStackEntryCount();
            // Example: with only PatientFragment on the stack (count 1), pressing back pops it to
            // 0 and the activity closes instead of showing an empty frame.
            if (count == 0) finish();
        });
    }

    private void configureToolbar(){

        Toolbar toolbar = findViewById(R.id.toolbar_registration);
        setSupportActionBar(toolbar);
    }

    // ---------------------------
    // 1 - Configure/Show Fragments
    // ---------------------------

    private void configureAndShowPatientFragment(){

        // First step; it gets no arguments because no Patient exists yet.
        PatientFragment fragment = new PatientFragment();

        // The back stack entry name comes from the fragment's toString, so entries are labelled
        // per instance rather than by a fixed tag.
        this.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_registration_frame_layout, fragment)
                .addToBackStack(String.valueOf(fragment))
                .commit();
    }

    // ---------------------------
    // 2 - Manage Fragments Callback
    // ---------------------------

    // We receive the callback of PatientFragment to incrementing the Patient object
    // and launch the BirthDateFragment
    @Override
    public void callback(Patient patient) {

        // Stored before the guard, so the Patient is kept for saved state even when the next step
        // is not shown.
        this.patient = patient;

        // If state was already saved, the transition is dropped rather than committed, and the
        // user stays on the current step.
        if (!this.isOnSaveInstStateCalled) this.configureAndShowBirthDateFragment(patient);
    }

    private void configureAndShowBirthDateFragment(Patient patient){

        Bundle bundle = new Bundle();
        // Each step reads its Patient back from the "obj" argument, the same key used for saved
        // state.
        bundle.putParcelable("obj", patient);

        BirthDateFragment fragment = new BirthDateFragment();
        fragment.setArguments(bundle);

        // replace swaps the current step out of the frame, but addToBackStack lets back navigation
        // return to it.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_registration_frame_layout, fragment)
                .addToBackStack(String.valueOf(fragment))
                .commit();
    }

    @Override
    public void  callToModDate(Patient patient) {

    }

    /**
     * The birth date step does not update the stored field, so saved state still holds the Patient
     * from the first step.
     */
    @Override
    public void callbackDate(Patient patient) {

        // Launch the PhoneNumberFragment
        if (!this.isOnSaveInstStateCalled) this.configureAndShowPhoneNumberFragment(patient);
    }

    private void configureAndShowPhoneNumberFragment(Patient patient){

        Bundle bundle = new Bundle();
        bundle.putParcelable("obj", patient);

        PhoneNumberFragment fragment = new PhoneNumberFragment();
        fragment.setArguments(bundle);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_registration_frame_layout, fragment)
                .addToBackStack(String.valueOf(fragment))
                .commit();
    }

    @Override
    public void callbackPhone(Patient patient) {

        // Launch the EmailFragment
        if (!this.isOnSaveInstStateCalled) {

            // Same pattern as the other steps, written inline instead of through a helper method.
            Bundle bundle = new Bundle();
            bundle.putParcelable("obj", patient);

            EmailFragment fragment = new EmailFragment();
            fragment.setArguments(bundle);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.activity_registration_frame_layout, fragment)
                    .addToBackStack(String.valueOf(fragment))
                    .commit();
        }
    }

    @Override
    public void callbackEmail(Patient patient) {

        // Launch the PasswordFragment
        if (!this.isOnSaveInstStateCalled) this.configureAndShowPasswordFragment(patient);
    }

    private void configureAndShowPasswordFragment(Patient patient){

        Bundle bundle = new Bundle();
        bundle.putParcelable("obj", patient);

        PasswordFragment fragment = new PasswordFragment();
        fragment.setArguments(bundle);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_registration_frame_layout, fragment)
                .addToBackStack(String.valueOf(fragment))
                .commit();
    }

    @Override
    public void callbackPassword(Patient patient) {

        // Launch the ValidateRegistrationFragment
        if (!this.isOnSaveInstStateCalled) this.configureAndShowPhoneValidateFragment(patient);

    }

    /**
     * Shows ValidateRegistrationFragment, the step after the password, with the same Patient
     * argument.
     */
    private void configureAndShowPhoneValidateFragment(Patient patient){

        Bundle bundle = new Bundle();
        bundle.putParcelable("obj", patient);

        ValidateRegistrationFragment fragment = new ValidateRegistrationFragment();
        fragment.setArguments(bundle);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_registration_frame_layout, fragment)
                .addToBackStack(String.valueOf(fragment))
                .commit();
    }

    @Override
    public void callbackValidateReg(Patient patient) {

        // Launch the CodeValidationFragment
        if (!this.isOnSaveInstStateCalled) this.configureAndShowCodeValidationFragment(patient);
    }

    private void configureAndShowCodeValidationFragment(Patient patient){

        Bundle bundle = new Bundle();
        bundle.putParcelable("obj", patient);

        CodeValidationFragment fragment = new CodeValidationFragment();
        fragment.setArguments(bundle);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_registration_frame_layout, fragment)
                .addToBackStack(String.valueOf(fragment))
                .commit();
    }

    /**
     * Unlike the other steps, activation passes no Patient and the final fragment receives no
     * arguments.
     */
    @Override
    public void callbackActivation() {

        // Launch the ActivatedFragment
        if (!this.isOnSaveInstStateCalled) this.configureAndShowActivatedFragment();
    }

    private void configureAndShowActivatedFragment(){

        ActivatedFragment fragment = new ActivatedFragment();

        // Avoid java.lang.IllegalStateException : Can not perform this action after onSaveInstanceState
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_registration_frame_layout, fragment)
                .addToBackStack(String.valueOf(fragment))
                .commitAllowingStateLoss();
    }

    // ---------------------------
    // 3 - Manage ActivatedFragment Callback
    // ---------------------------

    @Override
    public void callbackToLaunchAddAnAddress() {

        // Clear All BackStack State
        this.getSupportFragmentManager().popBackStackImmediate(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Launch AddAnAddressActivity
        Intent intent = new Intent(this, AddAnAddressActivity.class);
        // Popping every entry inclusively drives the back stack count to 0, so the listener in
        // onCreate also finishes this activity; CLEAR_TOP reuses an existing AddAnAddressActivity
        // in the task instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    public void callbackToLaunchAppointment() {

        // Clear All BackStack State
        getSupportFragmentManager().popBackStackImmediate(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Launch AppointmentActivity
        Intent intent = new Intent(this, AppointmentActivity.class);
        // Same sequence as the address branch: the cleared back stack finishes registration while
        // AppointmentActivity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    public void callbackModsPatient(Patient patient, Patient patient1) {

    }

    // -----------------
    // 4 - Savedinstancestate
    // -----------------
    private void getSavedInstance(Bundle savedInstanceState){

        if (savedInstanceState != null){
            // The null check keeps the field unchanged when no Patient was saved, for example when
            // state is saved before the first step completes.
            if (savedInstanceState.getParcelable("obj") != null){
                patient = savedInstanceState.getParcelable("obj");
            }
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        this.isOnSaveInstStateCalled = true;
        super.onSaveInstanceState(outState);
        // Called after super so the Patient is added to the same bundle the framework fills with
        // the fragment state.
        outState.putParcelable("obj", patient);
        // Stays set until onResume so no fragment is committed after the state is saved
        this.isOnSaveInstStateCalled = true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.v("TAG", "Inside of onRestoreInstanceState");
        // Repeats the restore done in onCreate; a null value leaves the field as it is.
        if (savedInstanceState.getParcelable("obj") != null){
            patient = savedInstanceState.getParcelable("obj");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag here lets step callbacks commit transactions again once the activity
        // is back in the foreground.
        this.isOnSaveInstStateCalled = false;
    }
}

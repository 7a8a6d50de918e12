/*
 * Runs a two-step address flow in one frame layout: ScrollAddressFragment first, then, on its
 * callbackScroll, a CheckedAddressFragment that gets the address list and compte as arguments;
 * that fragment's callbacks either start a new instance of this activity or open
 * AppointmentActivity with the list. The fragment back stack sets the activity's lifetime, which
 * ends when it empties. isOnSaveInstStateCalled is set in onSaveInstanceState and cleared in
 * onResume, and every callback checks it. compte and addresses are kept in the saved-state Bundle.
 */
package com.lornevel.sobek.patient.controllers.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.controllers.fragments.CheckedAddressFragment;
import com.lornevel.sobek.patient.controllers.fragments.ScrollAddressFragment;
import com.lornevel.sobek.patient.models.Address;
import com.lornevel.sobek.patient.models.Compte;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AddAnAddressActivity extends AppCompatActivity implements ScrollAddressFragment.ScrollAddressFragmentListener, CheckedAddressFragment.CheckedAddressFragmentListener{

    private Compte compte;
    private List<Address> addresses;
    private Boolean isOnSaveInstStateCalled;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_an_address);

        // KEEP DATAS AFTER SCREEN ROTATIONS
        getSavedInstance(savedInstanceState);

        // 1 - CONFIGURE AND SHOW SCROLLADDRESS FRAGMENT (after a rotation the fragment manager
        // restores the fragments shown)
        if (savedInstanceState == null) configureAndShowScrollAddressFragment();

        // Fires after every back stack change; once back has removed the last fragment the
        // activity finishes instead of showing an empty frame.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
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

    // ---  DESIGN FRAGMENTS ----------------------------------------------------------------------

    // --- CONFIGURE AND SHOW SCROLLADDRESS FRAGMENT ---

    private void configureAndShowScrollAddressFragment(){

        // A - CREATE NEW FRAGMENT
        ScrollAddressFragment scrollAddressFragment = new ScrollAddressFragment();
        // B - ADD IT TO THE BACK STACK
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Adding this first fragment to the back stack is what lets back bring the count to 0 and
        // trigger finish() from the listener in onCreate.
        fragmentManager.beginTransaction()
                .add(R.id.activity_address_registration_frame_layout, scrollAddressFragment)
                .addToBackStack(String.valueOf(scrollAddressFragment))
                .commit();
    }

    // Action after scroll address string addresses : callback from scroll address fragment


    /**
     * {@inheritDoc}.
     */
    @Override
    public void callbackScroll(List<Address> addresses) {
        // Callbacks arriving between onSaveInstanceState and the next onResume are dropped, since
        // committing a fragment transaction then throws IllegalStateException.
        if (!isOnSaveInstStateCalled) {
            this.configureAndShowCheckedAddressFragment(addresses);
            // Kept so onSaveInstanceState can write the list into the saved Bundle.
            this.addresses = addresses;
            Log.e("test", String.valueOf(addresses));
        }
    }

    private void configureAndShowCheckedAddressFragment(List<Address> addresses){

        // hideSoftKeyboard throws NullPointerException when no view has focus; catching it here
        // lets the fragment switch go on.
        try{
            //hide soft keyboard
            hideSoftKeyboard(this);
        } catch(Exception e) {
            // getMessage() can be null, so an empty string is logged in that case.
            Log.e(AddAnAddressActivity.class.getName(), e.getMessage() != null ? e.getMessage() : "");
        }
        //bundle for my checked address fragment
        Bundle bundle = new Bundle();
        // The cast needs the list to be an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putSerializable("list_adresses", (ArrayList<Address>) addresses);
        // compte is only ever set from saved state, so it may be null here.
        bundle.putParcelable("compte", compte);

        // 1 - CREATE NEW FRAGMENT
        CheckedAddressFragment checkedAddressFragment = new CheckedAddressFragment();

        //put bundle in my new fragment
        checkedAddressFragment.setArguments(bundle);

        // 2 - ADD FRAGMENT TO ACTIVITY [USING TRANSACTION]
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A - Replace existing Fragment (Or add)
        fragmentTransaction.replace(R.id.activity_address_registration_frame_layout, checkedAddressFragment);
        // B - Apply changes
        fragmentTransaction.addToBackStack(null);
        // Replacing with addToBackStack(null) means back brings ScrollAddressFragment back, and
        // only a second back empties the stack.
        fragmentTransaction.commit();

    }


    /**
     * {@inheritDoc}.
     */
    @Override
    public void callbackToLaunchAddAnAddress() {
        if (!isOnSaveInstStateCalled) {
            // Popping every entry inclusively drops the count to 0, so the back stack listener
            // finishes this instance before a fresh one starts with its own ScrollAddressFragment.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Intent intentAddAnAddress = new Intent(this, AddAnAddressActivity.class);
            intentAddAnAddress.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intentAddAnAddress);
        }
    }


    /**
     * {@inheritDoc}.
     */
    @Override
    public void callbackToLaunchAppointment(List<Address> addresses) {
        if (!isOnSaveInstStateCalled) {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Intent intentAppointment = new Intent(this, AppointmentActivity.class);
            // Address must be Parcelable for this extra; the list goes under the same
            // "list_adresses" key used for the fragment arguments.
            intentAppointment.putParcelableArrayListExtra("list_adresses", (ArrayList<Address>) addresses);
            intentAppointment.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intentAppointment);
        }
    }



    // ----------------------- UTILS ----------------------------
    // --- HIDE SOFT KEYBOARD ---

    public static void hideSoftKeyboard(Activity activity){
        InputMethodManager manager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // requireNonNull turns a missing focused view into a NullPointerException; callers must
        // catch it, as configureAndShowCheckedAddressFragment does.
        if(manager != null) manager.hideSoftInputFromWindow(Objects.requireNonNull(activity.getCurrentFocus()).getWindowToken(),0);

    }

    // RESTORE DATAS AFTER SCREEN ROTATIONS
    private void getSavedInstance(Bundle savedInstanceState) {
        /**
         * Copies the last Compte in use for screen rotations keep values in fragment
         * */
        if (savedInstanceState != null) {
            // compte is read back only when the Bundle holds a non-null value under "compte";
            // otherwise the field keeps its current value.
            if(savedInstanceState.getSerializable("compte") != null) {
                this.compte = (Compte) savedInstanceState.getSerializable("compte");
            }

            /**
             * Copies the last list of addresses in use for screen rotations keep values in fragment
             * */
            if(Objects.requireNonNull(savedInstanceState).getParcelableArrayList("list_adresses") != null){
                // A missing list leaves addresses null, and the next onSaveInstanceState then
                // saves null.
                addresses = savedInstanceState.getParcelableArrayList("list_adresses");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Set before anything else so any fragment callback after this point is ignored until
        // onResume clears it.
        isOnSaveInstStateCalled = true;
        super.onSaveInstanceState(outState);
        outState.putParcelable("compte",compte);
        // Same ArrayList cast rule as for the fragment arguments; a null list is saved as null.
        outState.putParcelableArrayList("list_adresses", (ArrayList<Address>) addresses);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        Log.v("TAG", "Inside of onRestoreInstanceState");
        // Runs after onStart and writes the same two fields that getSavedInstance already set in
        // onCreate, from the same Bundle.
        if (savedInstanceState.getSerializable("compte") != null)
            compte = (Compte) savedInstanceState.getSerializable("compte");
        if (Objects.requireNonNull(savedInstanceState).getParcelableArrayList("list_adresses") != null)
            addresses = savedInstanceState.getParcelableArrayList("list_adresses");
    }
}

/*
 * Hosts the call-request screen: it fetches the user's addresses on creation and swaps fragments
 * in one frame as the user moves between the call form, the address chooser and the address
 * editor. onCreate reads login and password from Prefs, starts the address request, whose onNext
 * refills the shared adresses list, and shows an AppelFragment on first creation. Fragment
 * callbacks then replace the frame content, passing adresses to ChooseAddressFragment or a single
 * Address to ModAddressFragment. Each swap goes on the back stack, so back returns to the previous
 * fragment. The authorization value and the address list are saved with the instance state, and
 * the request is disposed in onDestroy.
 */
package com.lornevel.sobek.patient.controllers.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.controllers.fragments.AppelFragment;
import com.lornevel.sobek.patient.controllers.fragments.ChooseAddressFragment;
import com.lornevel.sobek.patient.controllers.fragments.ModAddressFragment;
import com.lornevel.sobek.patient.databinding.ActivityAppelBinding;
import com.lornevel.sobek.patient.models.Address;
import com.lornevel.sobek.patient.models.AppelDtoV2;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Credentials;

/**
 * Implements the drawer's item listener plus the two fragment listener interfaces whose callbacks
 * drive the fragment swaps in the frame.
 */
public class AppelActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ChooseAddressFragment.VisitAskFragmentListener, ModAddressFragment.ModAddressFragmentListener {

    private ActivityAppelBinding binding;

    // ----   Management of Drawer Navigation View -----

    //Toolbar
    private Toolbar toolbarAppoint;
    private DrawerLayout drawerLayout;

    /**
     * Read from Prefs in onCreate and used only to build the Basic header for the address request.
     */
    private String password;
    private String email;

    //List of Addresses
    private List<Address> adresses;

    /**
     * Subscription of the address request; disposing it in onDestroy stops onNext from writing
     * into adresses after the activity is gone.
     */
    private Disposable disposable;

    /**
     * Basic header value sent with the address request, saved under "authorisation_prefs" across
     * recreation.
     */
    private String authorization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppelBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Restores authorization and the address list from a recreated instance before the rest of
        // onCreate runs.
        getSavedInstance(savedInstanceState);
        final Prefs prefs = Prefs.get(this);
        password = prefs.getPassword();
        email = prefs.getLogin();
        configureBottomNavigation();
        configureToolbar();
        configureDrawerLayout();
        configureNavigationView();
        // Needs email and password, so it must stay after they are read from Prefs.
        executeHttpRequestToGetAddress();
        // onNext fills whatever list this field holds when the response arrives.
        // callbackScroll and onSaveInstanceState pass this same field on.
        adresses = new ArrayList<>();
        // A recreated activity keeps its restored fragment and back stack.
        if (savedInstanceState == null) {
            AppelFragment appelFragment = new AppelFragment();
            FragmentTransaction appelTransac = this.getSupportFragmentManager().beginTransaction();
            // replace clears anything already in the frame. The entry goes on the back stack, so
            // popping it lets the listener below finish the activity.
            appelTransac.replace(R.id.activity_appel_frame_layout, appelFragment);
            appelTransac.addToBackStack(String.valueOf(appelFragment));
            appelTransac.commit();
        }
        // Back from the first fragment empties the back stack, and the activity then finishes
        // instead of showing an empty frame.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if(getSupportFragmentManager().getBackStackEntryCount() == 0){
                finish();
            }
        });
    }


    private void executeHttpRequestToGetAddress(){
        // Credentials.basic gives "Basic " followed by the Base64 of email:password; the
        // assignment also stores it in authorization for the saved state.
        disposable = SOSMedecinsStream.streamFetchApiGetAddress("application/json", authorization = Credentials.basic(email, password) )
                .subscribeWith(new DisposableObserver<List<Address>>() {
                    @Override
                    public void onNext(List<Address> addr) {
                        // The answer replaces the list's content, restored meanwhile by
                        // onRestoreInstanceState after a recreation; the list keeps its content if
                        // the request fails before emitting.
                        adresses.clear();
                        adresses.addAll(addr);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only reported; the list keeps whatever it held so far.
                        CheckRequestError.checkError(e, AppelActivity.this, null);
                    }

                    @Override
                    public void onComplete() {
                        Log.e("Test", "Adresses" + adresses + "chargées");
                    }
                });
    }


    // ---- Management implémentations ----

    // Management of menu Drawer Layout

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Drawer entries open their screens with CLEAR_TOP and SINGLE_TOP, which brings an
        // existing instance forward instead of creating another.
        if (id == R.id.activity_main_drawer_compte) {
            Intent changePasswordIntent = new Intent(getBaseContext(), ChangePasswordActivity.class);
            changePasswordIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(changePasswordIntent);
        } else if (id == R.id.activity_main_drawer_adresses) {
            Intent ModAddressIntent = new Intent(getBaseContext(), ModAddressActivity.class);
            ModAddressIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(ModAddressIntent);
        } else if (id == R.id.activity_main_drawer_patients) {
            Intent modPatientIntent = new Intent(getBaseContext(), ModPatientActivity.class);
            modPatientIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(modPatientIntent);
        } else if (id == R.id.activity_main_drawer_telephone) {
            Intent changePhoneIntent = new Intent(getBaseContext(), ChangeTelephoneActivity.class);
            changePhoneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(changePhoneIntent);
        } else if (id == R.id.activity_main_drawer_deconnection) {
            showAlertDialog();
        }
        // Closes the drawer and reports the item as handled for every id, matched or not.
        this.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    private void showAlertDialog() {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Déconnexion.")
                .setMessage(R.string.do_you_exit)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // A confirmed logout starts HomeActivity in a new task that replaces the
                    // current one, with exit_value 1 in the extras.
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("exit_value", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {

                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }




    @Override
    public void callbackToAddAdress() {
        // Opens the screen for adding an address; the current fragment stays on this activity's
        // back stack.
        final Intent intent = new Intent(this, AddAnAddressActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    public void callbackToCompte(Address address) {
        //pass data of an address to fragment
        Bundle bundle = new Bundle();
        // The chosen address goes to ModAddressFragment under the "adresse" key.
        bundle.putParcelable("adresse", address);
        //Create Fragment who allows to modify an address
        ModAddressFragment modAddressFragment = new ModAddressFragment();
        modAddressFragment.setArguments(bundle);
        // Replacing with a back-stack entry lets back return to the previous fragment rather than
        // finishing the activity.
        this.getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_appel_frame_layout, modAddressFragment)
                .addToBackStack(String.valueOf(modAddressFragment))
                .commit();
    }

    @Override
    public void callbackScroll() {
        //We send the address list to the fragment ChooseAddressFragment
        final Bundle bundle = new Bundle();
        // The cast holds because adresses is only ever assigned ArrayList instances, from onCreate
        // or from the saved bundle. The list passed is whatever onNext has filled so far, which
        // may still be empty.
        bundle.putParcelableArrayList("list_adresses", (ArrayList<Address>) adresses);
        bundle.putInt("mode", 1);
        final ChooseAddressFragment scroll = new ChooseAddressFragment();
        scroll.setArguments(bundle);

        this.getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_appel_frame_layout, scroll)
                .addToBackStack(String.valueOf(scroll))
                .commit();
    }



    @Override
    public void callbackMedecinOccupes() {

    }

    @Override
    public void callbackNoVisit() {

    }

    @Override
    public void callbackVisit(Address address, AppelDtoV2 appel) {

    }


    private void configureBottomNavigation(){
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            final int itemId = item.getItemId();
            if (itemId == R.id.action_rdv){
                final Intent intent = new Intent(getApplicationContext(), AppointmentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else if (itemId == R.id.action_demande){
                final Intent intent = new Intent(getBaseContext(), HistoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else if(itemId == R.id.action_tel){
                final Intent intent = new Intent(getBaseContext(), AppelActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }

            // Returning false means the bar does not mark the tapped item as selected. For
            // action_tel, which targets this activity, CLEAR_TOP with SINGLE_TOP delivers the
            // intent to the running instance when it is on top.
            return false;
        });
    }


    private void configureToolbar(){
        this.toolbarAppoint = findViewById(R.id.toolbar_rdv_activity);
        setSupportActionBar(this.toolbarAppoint);
        // setSupportActionBar has just installed the toolbar, so the action bar is non-null here;
        // the title is hidden.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
    }
    private void configureDrawerLayout() {
        this.drawerLayout = findViewById(R.id.activity_appel_drawer_layout);
        // Bound to toolbarAppoint, so configureToolbar must run first.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, this.drawerLayout, this.toolbarAppoint, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    private void configureNavigationView(){
        NavigationView navigationView = findViewById(R.id.activity_appel_nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }


    // -------------------------- Saved instance tools   -------------------------------------

    private void getSavedInstance(Bundle savedInstanceState){
        if(savedInstanceState != null) {
            if(savedInstanceState.getString("authorisation_prefs") != null){
                authorization = savedInstanceState.getString("authorisation_prefs");
            }
            if(savedInstanceState.getParcelableArrayList("list_adresses") != null) {
                adresses = savedInstanceState.getParcelableArrayList("list_adresses");
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the header value and the current list under the keys that getSavedInstance and
        // onRestoreInstanceState read back.
        outState.putString("authorisation_prefs", authorization);
        outState.putParcelableArrayList("list_adresses", (ArrayList<Address>)adresses);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.v("TAG", "Inside of onRestoreInstanceState");

        if(savedInstanceState.getString("authorisation_prefs") != null){
            authorization = savedInstanceState.getString("authorisation_prefs");
        }
        if(savedInstanceState.getParcelableArrayList("list_adresses") != null) {
            // Runs after onCreate and onStart. This restored list becomes the one that onNext
            // later clears and refills and that callbackScroll passes on.
            adresses = savedInstanceState.getParcelableArrayList("list_adresses");
        }
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate never reached the request.
        if (disposable != null){
            disposable.dispose();
        }
        super.onDestroy();
    }
}

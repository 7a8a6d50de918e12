/*
 * Lets a signed-in user pick one of their saved addresses and edit it, on a screen with a toolbar,
 * a side drawer and a bottom bar that open other activities. onCreate restores saved state and
 * builds Basic credentials from Prefs. It then starts a fetch that fills the adresses list, wires
 * the navigation views and, on a fresh start only, pushes a ChooseAddressFragment carrying that
 * list. The fragments report back through the listener methods: callbackToCompte opens
 * ModAddressFragment for one address, callbackScroll shows the choice list again and
 * callbackToAddAdress opens AddAnAddressActivity. Every fragment change goes on the back stack,
 * and the activity finishes once that stack is empty. The list and the authorization string are
 * saved across recreation, and the request subscription is disposed in onDestroy.
 */
package com.lornevel.sobek.patient.controllers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.app.AlertDialog;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.controllers.fragments.ChooseAddressFragment;
import com.lornevel.sobek.patient.controllers.fragments.ModAddressFragment;
import com.lornevel.sobek.patient.databinding.ActivityModAddressBinding;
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

public class ModAddressActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ChooseAddressFragment.VisitAskFragmentListener, ModAddressFragment.ModAddressFragmentListener {
    /**
     * Addresses handed to the choice fragment. The field is always an ArrayList, either created in
     * onCreate or returned by getParcelableArrayList, and the ArrayList casts made when it is put
     * into Bundles rely on that.
     */
    private List<Address> adresses;

    // Bind avec le layout
    private DrawerLayout drawerLayout;
    /**
     * View binding for the activity layout. The bottom navigation is reached through it, while the
     * toolbar, the drawer and the navigation view are looked up with findViewById.
     */
    private ActivityModAddressBinding binding;
    /**
     * Kept as a field because configureDrawerLayout passes it to the drawer toggle, so
     * configureToolbar has to run first.
     */
    private Toolbar toolbarAppoint;
    /**
     * Login read from Prefs in getPrefs; together with the password it builds the Basic
     * credentials for the address request.
     */
    private String email;
    private String password;

    // Retrofit
    private Disposable disposable;
    /**
     * Value built by OkHttp's Credentials.basic: "Basic " followed by the Base64 of
     * email:password. It is written into and read back from the saved instance state.
     */
    private String authorization;

    // 1-6 OVERRIDE
    // ---------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the configure methods run, or their findViewById
        // lookups find nothing.
        binding = ActivityModAddressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Récupération de l'authentification de base avec Retrofit
        // -----------------------------------------
        getSavedInstance(savedInstanceState);
        // Fills email and password from Prefs and rebuilds authorization from them. This has to
        // happen before the request below, which reads both fields.
        getPrefs();

        // Crée la liste adresse
        this.adresses = new ArrayList<>();

        // Execute une requete HTTP et remplie la liste d'adresse
        executeHttpRequestToGetAddress();

        // Configure
        // ---------------
        this.configureToolbar();
        this.configureBottomNavigation();
        // This follows configureToolbar because the toggle built here takes toolbarAppoint.
        this.configureDrawerLayout();
        this.configureNavigationView();

        // Affiche le fragment de choix d'adresse, sauf après une rotation : le fragment manager
        // restaure alors les fragments affichés
        // ---------------
        if (savedInstanceState == null) this.configureAndShowChooseAddress();

        // Sur changement de Back-Stack
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // The first fragment is itself on the back stack, so Back from it pops to an empty
            // container. Finishing at zero entries closes the screen instead of leaving a blank
            // frame. Example: choose then modify makes 2 entries, and two Back presses reach 0 and
            // finish.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                finish();
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Each drawer entry except logout starts its activity with CLEAR_TOP and SINGLE_TOP. An
        // instance already in the task is brought forward and the activities above it are removed,
        // instead of a duplicate being stacked.
        if (id == R.id.activity_main_drawer_compte) {
            Intent intent = new Intent(getBaseContext(), ChangePasswordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else if (id == R.id.activity_main_drawer_adresses) {
            // When this same screen is picked while it is on top, SINGLE_TOP hands the intent to
            // the current instance rather than creating a new one.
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
        } else if (id == R.id.activity_main_drawer_deconnection) {
            showAlertDialog();
        }
        // Closes the drawer after every item, logout included; returning true shows the item as
        // selected.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    // 2 - Configure Toolbar
    private void configureToolbar() {
        //Get the toolbar
        toolbarAppoint = findViewById(R.id.toolbar_rdv_activity);
        //Set the toolbar
        setSupportActionBar(this.toolbarAppoint);
        // The action bar was just installed from the toolbar, so it is non-null here; only its
        // title is hidden.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
    }

    // 4 - Configure BottomBar navigation
    private void configureBottomNavigation() {
        // The three tabs open the appointment, history and call activities with the same reuse
        // flags as the drawer.
        this.binding.bottomNavigation.setOnItemSelectedListener(item -> {
            int id = item.getItemId(); // Selectionne l'id des items menu
            if (id == R.id.action_rdv) {
                // Go to activity Appointment
                Intent intent = new Intent(getApplicationContext(), AppointmentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else if (id == R.id.action_demande) {
                // Go to activity Demande history
                Intent intent = new Intent(getBaseContext(), HistoryActivity.class); // On change d intent
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else if (id == R.id.action_tel) {
                // Go to activity Appel
                Intent intent = new Intent(getBaseContext(), AppelActivity.class); // On change d intent
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
            // Returning false keeps the tapped item from being shown as selected in the bar.
            return false;
        });
    }

    // 5 - Configure Drawer Layout
    private void configureDrawerLayout() {
        drawerLayout = findViewById(R.id.activity_mod_address_drawer_layout);
        // The toggle follows drawer slides and draws the open/close icon on the toolbar; syncState
        // matches that icon to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbarAppoint, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    // 6 - Configure NavigationView
    private void configureNavigationView() {
        NavigationView navigationView = findViewById(R.id.activity_mod_address_nav_view);
        // Drawer item taps are routed to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void showAlertDialog() {
        // Yes starts HomeActivity with exit_value 1 under NEW_TASK and CLEAR_TASK, which drops
        // every activity in the current task; No only closes the dialog.
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Déconnexion.")
                .setMessage(R.string.do_you_exit)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    Intent intent = new Intent(ModAddressActivity.this, HomeActivity.class);
                    intent.putExtra("exit_value", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    // 4 - HTTP REQUEST
    // ---------------

    private void executeHttpRequestToGetAddress() {
        // Passes "application/json" and a freshly built Basic header, and stores that header in
        // authorization as a side effect. The returned Disposable is kept so onDestroy can cancel
        // the subscription.
        this.disposable = SOSMedecinsStream.streamFetchApiGetAddress("application/json", this.authorization = Credentials.basic(this.email, this.password))
                .subscribeWith(new DisposableObserver<List<Address>>() {
                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull List<Address> listAddress) {
                        // The server's list replaces the one that onRestoreInstanceState may have
                        // put back after a rotation, which it would otherwise repeat.
                        adresses.clear();
                        adresses.addAll(listAddress);
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        // Failures go to CheckRequestError. adresses keeps what onNext last put in
                        // it, or stays empty on a fresh start if nothing arrived.
                        CheckRequestError.checkError(e, ModAddressActivity.this, null);
                    }

                    @Override
                    public void onComplete() {
                        // Runs once the stream has delivered its items; it only logs the loaded
                        // list.
                        Log.e("Test", "Adresses" + adresses + "chargées");
                    }
                });
    }

    // 5 - NAVIGATION
    // ---------------

    // Demarre le premier Fragment
    private void configureAndShowChooseAddress() {
        // Sends the current list under "list_adresses" with mode 1. onCreate calls this right
        // after starting the request, so the list may still be empty at this point.
        Bundle args = new Bundle();
        args.putParcelableArrayList("list_adresses", (ArrayList<? extends Parcelable>) this.adresses);
        args.putInt("mode", 1);
        ChooseAddressFragment chooseAddressFragment = new ChooseAddressFragment();
        chooseAddressFragment.setArguments(args);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_mod_address_frame_layout, chooseAddressFragment);
        // Putting this first entry on the back stack is what lets the listener in onCreate finish
        // the activity when Back pops it.
        transaction.addToBackStack(String.valueOf(chooseAddressFragment));
        transaction.commit();
    }

    // Affiche le fragment de modification de l'adresse choisie
    @Override
    public void callbackToCompte(@NonNull Address address) {
        // Runs when an address is picked: the chosen Address goes as a Parcelable under "adresse"
        // to a new ModAddressFragment.
        Bundle args = new Bundle();
        args.putParcelable("adresse", address);
        ModAddressFragment modAddressFragment = new ModAddressFragment();
        modAddressFragment.setArguments(args);

        // Soit une transaction entre les fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_mod_address_frame_layout, modAddressFragment);
        // On the back stack, so Back returns to the address list.
        transaction.addToBackStack(String.valueOf(modAddressFragment));
        transaction.commit();
    }

    /**
     * Required by the fragment listener interface; this screen takes no action when it is called,
     * and the same holds for the two callbacks below.
     */
    @Override
    public void callbackMedecinOccupes() {
        //No
    }

    @Override
    public void callbackVisit(Address address, AppelDtoV2 appel) {
        //Non
    }

    @Override
    public void callbackNoVisit() {
        // Non
    }

    // 7 - CALLBACK FROM INTERFACE
    // --------------

    // Recoit une ChooseAddressFragment pour changer dactivite
    @Override
    public void callbackToAddAdress() {
        // Opens the add-address screen with the same reuse flags as the menus.
        Intent intent = new Intent(this, AddAnAddressActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    // Recoit une ModAddressFragment
    @Override
    public void callbackScroll() {
        // Shows the list again by pushing a fresh ChooseAddressFragment rather than popping, so
        // the stack grows. Example: choose, modify, choose makes three entries, and three Back
        // presses finish the activity.
        Bundle args = new Bundle();
        args.putParcelableArrayList("list_adresses", (ArrayList<? extends Parcelable>) this.adresses);
        args.putInt("mode", 1);
        ChooseAddressFragment chooseAddressFragment = new ChooseAddressFragment();
        chooseAddressFragment.setArguments(args);

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        //On remplace le fragment dans le conteneur du layout par notre nouveau fragment
        transaction.replace(R.id.activity_mod_address_frame_layout, chooseAddressFragment);
        //On ajoute la transaction dans la pile de retour
        transaction.addToBackStack(String.valueOf(chooseAddressFragment));
        //On valide les changements
        transaction.commit();
    }

    // OTHERS
    // SAVE SSTATE DATA ---------------

    private void getSavedInstance(Bundle savedInstanceState) {
        // Restaure l'état sauvegardé
        if (savedInstanceState != null) {
            // Reads the same keys that onSaveInstanceState writes. Each value is taken only when
            // present, so a missing key leaves the field unchanged.
            if (savedInstanceState.getString("authorisation_prefs") != null)
                this.authorization = savedInstanceState.getString("authorisation_prefs");

            if (savedInstanceState.<Address>getParcelableArrayList("list_adresses") != null)
                this.adresses = savedInstanceState.<Address>getParcelableArrayList("list_adresses");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        // The superclass saves the view and fragment state first; the header and the list are then
        // added to the same bundle.
        super.onSaveInstanceState(savedInstanceState);
        // Enregistre l'authentification et la liste d'adresses
        savedInstanceState.putString("authorisation_prefs", this.authorization);
        // The cast holds because adresses is always an ArrayList.
        savedInstanceState.putParcelableArrayList("list_adresses", (ArrayList<? extends Parcelable>) this.adresses);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // This runs after onCreate, so the restored list replaces the one created there. The
        // request's onNext then clears and refills this restored list.
        super.onRestoreInstanceState(savedInstanceState);
        Log.v("TAG", "Inside of onRestoreInstanceState");

        if (savedInstanceState.getString("authorisation_prefs") != null)
            this.authorization = savedInstanceState.getString("authorisation_prefs");

        if (savedInstanceState.<Address>getParcelableArrayList("list_adresses") != null)
            this.adresses = savedInstanceState.<Address>getParcelableArrayList("list_adresses");
    }

    // REDEFINE THE PREFS ---------------

    private void getPrefs() {
        // Rebuilds authorization from the stored login and password, whether or not a saved value
        // was restored just before.
        Prefs prefs = Prefs.get(this);
        this.email = prefs.getLogin();
        this.password = prefs.getPassword();
        this.authorization = Credentials.basic(this.email, this.password);
    }

    // DESTROY DISPOSABLE ---------------

    @Override
    protected void onDestroy() {
        // Disposing keeps the request's callbacks from reaching this activity after it is
        // destroyed; the null check covers the case where no subscription was made.
        if (this.disposable != null)
            this.disposable.dispose();
        super.onDestroy();
    }

}

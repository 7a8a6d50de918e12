/*
 * Shows one Demand, taken from the launching Intent, in a RemoveFragment inside a screen with a
 * navigation drawer and a bottom navigation bar. When the fragment reports a removal through
 * callbackRemove, the activity sends a cancel request over an RxJava stream. That request is
 * authenticated with HTTP basic credentials built from the login stored in Prefs. When the stream
 * completes, the activity opens HistoryActivity; when it fails, the error goes to
 * CheckRequestError. The authorization string and the address list are kept across recreation
 * through saved state. The pending request is disposed in onDestroy.
 */
package com.lornevel.sobek.patient.controllers.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.controllers.fragments.RemoveFragment;
import com.lornevel.sobek.patient.databinding.ActivityRemoveDemandBinding;
import com.lornevel.sobek.patient.models.Address;
import com.lornevel.sobek.patient.models.Demand;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;

/**
 * Acts both as the RemoveFragment callback target and as the drawer's item listener.
 */
public class RemoveDemandActivity extends AppCompatActivity implements RemoveFragment.RemoveFragmentListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the subscription to the cancel request so onDestroy can cancel it if it is still
     * running.
     */
    private Disposable disposable;

    /**
     * Basic auth header value; it is rebuilt from Prefs on each cancel request, so the restored
     * value is replaced before use.
     */
    private String authorization;
    private Prefs prefs;

    private Demand demand;
    /**
     * Address list passed in by the launching Intent and carried through saved state; nothing else
     * in this activity reads it.
     */
    private List<Address> adresses;

    private String email;
    private String password;

    // 1 - Init View Binding
    private ActivityRemoveDemandBinding binding;

    // 2 - Declare Drawer Layout and Toolbar
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;

    // 3 Override onCreate Method
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = ActivityRemoveDemandBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Runs before getIntentData, so after recreation the address list from the Intent
        // overwrites the restored one.
        this.getSavedInstance(savedInstanceState);

        // 5 - Get Intent data
        this.getIntentData();
        // 6 - Get SharedPreferences User
        this.requestSharedPrefs();
        // 7 - Configure Toolbar
        this.ConfigureToolbar();
        // 8 - Configure Drawer Layout
        this.configureDrawerLayout();
        // 9 - Configure NavigationView
        this.configureNavigationView();
        // 10 - Launch RemoveFragment, unless a recreated activity has restored it
        if (savedInstanceState == null)
            this.configureAndShowFragmentRemoveDemand(this.demand);
        // 11 - Configure Bottom Navigation
        this.configureBottomNavigation();

        // As in the other screens, going back past the single RemoveFragment entry empties the
        // stack and closes the activity.
        this.getSupportFragmentManager().addOnBackStackChangedListener(() -> {

            int count  = getSupportFragmentManager().getBackStackEntryCount();
            if (count == 0) finish();
        });
    }

    // 4 - Get intent data
    private void getIntentData() {

        // The Demand is not put into saved state; it is read again from the Intent, which survives
        // recreation.
        this.demand = getIntent().getParcelableExtra("demand");
        this.adresses = getIntent().getParcelableArrayListExtra("list_adresses");
    }

    // 5 - Get SharedPreferences
    private void requestSharedPrefs() {
        this.prefs = Prefs.get(this);
    }

    // 6 - Configure Toolbar
    private void ConfigureToolbar(){

        this.toolbar = findViewById(R.id.toolbar_demand);
        setSupportActionBar(this.toolbar);
    }

    // 7 - Configure Drawer Layout
    private void configureDrawerLayout(){

        this.drawerLayout =  findViewById(R.id.activity_remove_drawer_layout);

        // Passing the toolbar lets the toggle draw the drawer icon and open the drawer when that
        // icon is tapped.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, this.drawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        this.drawerLayout.addDrawerListener(toggle);
        // Syncs the icon with the drawer's current open or closed state, including the state
        // restored after recreation.
        toggle.syncState();
    }

    // 8 - Configure NavigationView
    private void configureNavigationView(){

        NavigationView navigationView = findViewById(R.id.activity_remove_nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    // 9 - Handle on navigationItem selected
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.activity_main_drawer_compte) {

            Intent intent = new Intent(getBaseContext(), ChangePasswordActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings back an existing instance of the target screen in
            // this task instead of adding a duplicate.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        else if (id == R.id.activity_main_drawer_adresses) {

            Intent intent = new Intent(getBaseContext(), ModAddressActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        else if (id == R.id.activity_main_drawer_patients) {
            Intent intent = new Intent(getBaseContext(), ModPatientActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        else if (id == R.id.activity_main_drawer_telephone) {

            Intent intent = new Intent(getBaseContext(), ChangeTelephoneActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
        else if (id == R.id.activity_main_drawer_deconnection) {

            this.showAlertDialog();
        }

        // The drawer is closed after any item, including logout, where the confirmation dialog
        // opens over it.
        this.drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as selected in the drawer.
        return true;
    }

    // 10 - Create AlertDialog
    private void showAlertDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        builder.setTitle("Déconnexion.")
                .setMessage(R.string.do_you_exit)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {

                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("exit_value", 1); // We write extra data to identify that we want to exit the app
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so HomeActivity
                    // becomes the only screen left to handle the exit request.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {

                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    // 11 - Configure Bottom navigation
    private void configureBottomNavigation(){

        // Each tab opens its screen as a separate activity rather than swapping fragments here.
        this.binding.bottomNavigation.setOnItemSelectedListener(item -> {

            int itemId = item.getItemId();

            if (itemId == R.id.action_rdv) {
                Intent intent1 = new Intent(getApplicationContext(), AppointmentActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent1);
            }
            else if (itemId == R.id.action_demande) {
                Intent intent2 = new Intent(getBaseContext(), HistoryActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent2);
            }
            else if (itemId == R.id.action_tel) {
                Intent intent3 = new Intent(getBaseContext(), AppelActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent3);
            }

            // Returning false keeps the tapped tab from showing as selected, so the bar keeps its
            // current highlight while another activity opens.
            return false;
        });
    }

    // 12 - Configure/Show Fragment
    private void configureAndShowFragmentRemoveDemand(Demand demand){

        Bundle bundle = new Bundle();
        bundle.putParcelable("demand", demand);

        RemoveFragment fragment = new RemoveFragment();
        fragment.setArguments(bundle);

        // add is used instead of replace because this is the only fragment ever placed in the
        // frame.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.activity_remove_frame_layout, fragment)
                .addToBackStack(String.valueOf(fragment))
                .commit();
    }

    // 13- Implements FragmentCallBack
    @Override
    public void callbackRemove(Demand demand) {
        // 14 - To execute the Cancel call
        executeHttpsRequestToRemoveDemand(demand);
    }

    // 15 - Configure Observable RXJAVA to execute the Cancel Call
    private void executeHttpsRequestToRemoveDemand(Demand demand){

        // The call id is taken through intValue and widened to long for the stream call.
        long idAppel = demand.getIdAppel().intValue();

        // Credentials.basic produces the "Basic" header value from login and password, read fresh
        // from Prefs so a changed password is picked up.
        this.authorization = Credentials.basic(this.prefs.getLogin(), this.prefs.getPassword());

        // The stream is declared to emit Booleans; navigation waits for completion instead of
        // acting on each emitted value.
        this.disposable = SOSMedecinsStream.streamFetchApiToAnnulationAppel("application/json", this.authorization, idAppel)
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                        // A failed request leaves the user on this screen and only reports the
                        // error through the helper.
                        CheckRequestError.checkError(e, RemoveDemandActivity.this, null);
                    }

                    @Override
                    public void onComplete() {

                        Log.e("Test", "historique chargé");

                        // After a successful cancel, CLEAR_TOP returns to an existing
                        // HistoryActivity in the task, and any activities above it, including this
                        // one, are removed.
                        Intent intent = new Intent(RemoveDemandActivity.this, HistoryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        RemoveDemandActivity.this.startActivity(intent);
                    }
                });
    }

    // ---------------------------------
    // SavedInstanceState
    // ---------------------------------

    private void getSavedInstance(Bundle savedInstanceState){

        if (savedInstanceState != null){

            // Each key is checked for null so a missing entry does not overwrite a value that is
            // already set.
            if (savedInstanceState.getString("authorisation_prefs") != null){

                this.authorization = savedInstanceState.getString("authorisation_prefs");
            }

            if (savedInstanceState.getParcelableArrayList("list_adresses") != null){

                this.adresses = savedInstanceState.getParcelableArrayList("list_adresses");
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("authorisation_prefs", this.authorization);

        // The list is cast to ArrayList because the Bundle API takes only that type; the value
        // comes from getParcelableArrayListExtra.
        outState.putParcelableArrayList("list_adresses", (ArrayList<? extends Parcelable>) this.adresses);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.v("TAG", "Inside of onRestoreInstanceState");

        // Repeats the restore from onCreate after the fragments have been restored; null entries
        // are skipped the same way.
        if (savedInstanceState.getString("authorisation_prefs") != null){

            this.authorization = savedInstanceState.getString("authorisation_prefs");
        }

        if (savedInstanceState.getParcelableArrayList("list_adresses") != null){

            this.adresses = savedInstanceState.getParcelableArrayList("list_adresses");
        }
    }
    // --------------------------
    // Destroy
    // --------------------------

    @Override
    protected void onDestroy() {
        // Disposing stops a pending cancel request from reporting errors or starting
        // HistoryActivity after this activity has been destroyed.
        if (this.disposable != null) this.disposable.dispose();
        super.onDestroy();
    }
}

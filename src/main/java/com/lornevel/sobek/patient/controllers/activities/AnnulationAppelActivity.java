/*
 * Shows the cancellation screen for one call request and sends the cancellation to the server.
 * onCreate reads the HistoriqueDTO passed under "demand", hands it to an AnnulationFragment
 * through its arguments, and sets up the toolbar, drawer and bottom bar. The fragment reports back
 * through callbackAnnulation, which posts the cancellation with Basic credentials from Prefs and
 * opens HistoryActivity once the stream completes. The request's Disposable is kept in a field and
 * disposed in onDestroy, and the Basic header value is carried across recreation through the saved
 * instance state.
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

import com.google.android.material.navigation.NavigationView;
import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.controllers.fragments.AnnulationFragment;
import com.lornevel.sobek.patient.databinding.ActivityRemoveDemandBinding;
import com.lornevel.sobek.patient.models.HistoriqueDTO;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import okhttp3.Credentials;

/**
 * Implements AnnulationFragment's listener so the fragment can hand back the request to cancel,
 * and the drawer's item listener for the account screens and logout.
 */
public class AnnulationAppelActivity extends AppCompatActivity implements AnnulationFragment.AnnulationFragmentListener, NavigationView.OnNavigationItemSelectedListener {

    private ActivityRemoveDemandBinding binding;

    /**
     * The request to cancel, read from the launching intent; it is null if the intent carries no
     * "demand" extra, and the fragment then receives a null argument.
     */
    private HistoriqueDTO appel;

    //NavigationBar
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    /**
     * Set by requestSharedPrefs in onCreate and read for login and password each time a
     * cancellation is sent.
     */
    private Prefs prefs;

    /**
     * Subscription of the latest cancellation request; disposing it in onDestroy stops its
     * callbacks from starting HistoryActivity after the screen is gone.
     */
    private Disposable disposable;

    /**
     * Basic authorization header value, rebuilt from Prefs on every cancellation and saved under
     * "authorisation_prefs" so it survives recreation.
     */
    private String authorization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRemoveDemandBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // Restores authorization from a recreated instance before anything else in onCreate runs.
        getSavedInstance(savedInstanceState);
        getIntentData();
        //get preferences from Application
        requestSharedPrefs();
        // The toolbar must be set before configureDrawerLayout, because the drawer toggle is bound
        // to this.toolbar.
        ConfigureToolbar();
        configureDrawerLayout();
        configureNavigationView();
        // A recreated activity keeps its restored fragment and back stack.
        if (savedInstanceState == null)
            configureAndShowFragmentRemoveDemand(appel);
        configureBottomNavigation();
        // The fragment is added to the back stack, so pressing back pops it and leaves zero
        // entries; finishing then keeps the activity from sitting on an empty frame.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if(getSupportFragmentManager().getBackStackEntryCount() == 0){
                finish();
            }
        });

    }

    private void getIntentData(){
        // Returns null when the extra is absent, and the value is passed on without a check.
        appel = getIntent().getParcelableExtra("demand");
    }

    private void ConfigureToolbar(){
        this.toolbar = findViewById(R.id.toolbar_demand);
        setSupportActionBar(toolbar);
    }



    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();


        // Each drawer entry opens its screen with CLEAR_TOP and SINGLE_TOP. An instance already in
        // the task is brought forward, with the activities above it removed, instead of a
        // duplicate being stacked.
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
            // Logout only asks for confirmation here; leaving happens in the dialog's positive
            // button.
            showAlertDialog();
        }
        // Every selection, even an id that no branch matches, closes the drawer and returns true
        // so the item shows as selected.
        this.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    private void showAlertDialog() {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Déconnexion.")
                .setMessage(R.string.do_you_exit)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // Starts HomeActivity as the root of a fresh task, clearing this task's
                    // activities, and passes exit_value 1 in its extras.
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

            // Returning false means the bottom bar does not mark the tapped item as selected.
            return false;
        });
    }

    //Drawer Navigation View

    private void configureDrawerLayout() {
        this.drawerLayout = findViewById(R.id.activity_remove_drawer_layout);
        // The toggle draws the drawer icon on the toolbar and follows the drawer's open and close
        // events; syncState aligns the icon with the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, this.drawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    private void configureNavigationView(){
        NavigationView navigationView = findViewById(R.id.activity_remove_nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void requestSharedPrefs() {
        prefs = Prefs.get(this);

    }

    private void configureAndShowFragmentRemoveDemand(HistoriqueDTO appel){
        //Create bundle
        Bundle bundle = new Bundle();
        // The request is passed under the same "demand" key the intent used.
        bundle.putParcelable("demand", appel);
        //Create fragment and set bundle
        AnnulationFragment annulationFragment = new AnnulationFragment();
        annulationFragment.setArguments(bundle);
        //show fragment
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_remove_frame_layout, annulationFragment)
                .addToBackStack(String.valueOf(annulationFragment))
                .commit();
    }


    @Override
    public void callbackAnnulation(HistoriqueDTO appel) {
        executeHttpsRequestToRemoveDemand(appel);
    }

    //HTTP request

    private void executeHttpsRequestToRemoveDemand(HistoriqueDTO appel) {
        // Only the id is sent to the server; the rest of the HistoriqueDTO is not used.
        Long idCall = appel.getIdAppel();
        disposable =

                SOSMedecinsStream.streamFetchApiToAnnulationAppel("application/json",
                        authorization = Credentials.basic(prefs.getLogin(), prefs.getPassword()), idCall)
                        .subscribeWith(new DisposableObserver<Boolean>() {
                            @Override
                            public void onNext(@NonNull Boolean ok) { }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // On failure the user stays on this screen and the error is handed
                                // to CheckRequestError.
                                CheckRequestError.checkError(e, AnnulationAppelActivity.this, null);
                            }

                            @Override
                            public void onComplete() {
                                Log.e("Test", "historique chargé");
                                Intent intent = new Intent(AnnulationAppelActivity.this, HistoryActivity.class);
                                // Leaves after a completed cancellation; the flags reuse an
                                // existing HistoryActivity in the task rather than stacking a new
                                // one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                            }
                        });
    }



    // -------------------------- Saved instance tools   -------------------------------------

    private void getSavedInstance(Bundle savedInstanceState){
        // Only a recreated activity has a bundle, and a missing key leaves authorization null.
        if(savedInstanceState != null) {
            if(savedInstanceState.getString("authorisation_prefs") != null){
                authorization = savedInstanceState.getString("authorisation_prefs");
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("authorisation_prefs", authorization);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Called after onStart, so this repeats the restore done in getSavedInstance with the same
        // key.
        super.onRestoreInstanceState(savedInstanceState);
        Log.v("TAG", "Inside of onRestoreInstanceState");

        if(savedInstanceState.getString("authorisation_prefs") != null){
            authorization = savedInstanceState.getString("authorisation_prefs");
        }
    }

    @Override
    protected void onDestroy() {
        // Null when no cancellation was ever sent.
        if (disposable != null)
            disposable.dispose();
        super.onDestroy();
    }
}

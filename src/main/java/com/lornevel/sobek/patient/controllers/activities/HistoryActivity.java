package com.lornevel.sobek.patient.controllers.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.lornevel.sobek.patient.databinding.ActivityHistoryBinding;
import com.lornevel.sobek.patient.models.Address;
import com.lornevel.sobek.patient.models.Demand;
import com.lornevel.sobek.patient.models.HistoriqueDTO;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;
import com.lornevel.sobek.patient.views.adapters.HistoriqueAdapter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;

/**
 * Screen listing the user's past demands, with a drawer and bottom navigation. Tapping an entry
 * opens the cancellation screen for it. Every request sends an HTTP Basic header built from the
 * login and password read from Prefs.
 */
public class HistoryActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Intent extra key under which the selected entry is handed to the next screen. It is the same
     * string as the saved-state key "demand".
     */
    public static final String DEMAND = "demand";
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private List<HistoriqueDTO> historyList;
    private List<Address> adresses;
    private HistoriqueDTO demand;
    private HistoriqueAdapter adapter;
    private String authorization, password, email;
    private final CompositeDisposable disposable = new CompositeDisposable();
    private ActivityHistoryBinding binding;
    /**
     * onCreate sets this to 1 so that the onResume right after creation skips a second history
     * request. onResume puts it back to 0, so every later resume reloads.
     */
    private int reload = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // 1. configure the toolbar
        this.configureToolbar();
        // 2. checked saved instance
        this.getSavedInstance(savedInstanceState);
        // 3. show loading message
        binding.progressBarApp.setVisibility(View.VISIBLE);
        // 4. request data to know your history
        // show the reload data
        historyList = new ArrayList<>();
        // This must be set before onCreate returns, because onResume runs next and would otherwise
        // fetch the history a second time.
        reload=1;
        // request data to know your demand history
        this.requestPreferences();
        // requestPreferences has to run first. The history and address requests build their Basic
        // header from email and password, which hold no value before that call.
        this.executeHttpRequestToGetHistory();
        // get list of address saved
        this.executeRequestToGetAddress();
        // 5. configure drawer layout
        this.configureDrawerLayout();
        // 6. configure navigation view
        this.configureNavigationView();
        // 7. configure bottom navigation
        this.configureBottomNavigation();
        // 8. configure swipe refresh layout
        this.configureSwipeRefresh();
        // 9. configure management fragment when you pressed back button
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // Finishes this activity once the fragment back stack changes and ends up with no
            // entries.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            }
        });
    }
    // --------------------------
    // UI
    // --------------------------
    @Override
    protected void onResume() {
        // reload the history unless onCreate has just loaded it
        if(reload==0){
            // Every resume after the first issues a fresh history request, so returning from
            // another screen reloads the list.
            this.executeHttpRequestToGetHistory();
        }
        // Reset after the check, so only the resume that directly follows onCreate is skipped.
        reload = 0;
        super.onResume();
    }

    // 1. Configuration toolbar
    private void configureToolbar() {
        //Get the toolbar
        toolbar = findViewById(R.id.toolbar_demand);
        //Set the toolbar
        setSupportActionBar(toolbar);
    }

    // 2. Handle the drawer menu items
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // 1. manage the elements
        int id = item.getItemId();
        // Each drawer entry starts its screen with CLEAR_TOP | SINGLE_TOP. An instance already in
        // the back stack is reused and the activities above it are closed, instead of a duplicate
        // being stacked. NO_ANIMATION suppresses the transition.
        if (id == R.id.activity_main_drawer_compte) {
            //  Handle for change user password
            Intent intent = new Intent(getBaseContext(), ChangePasswordActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else if (id == R.id.activity_main_drawer_adresses) {
            // Handle for modify addresses
            Intent intent = new Intent(getBaseContext(), ModAddressActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else if (id == R.id.activity_main_drawer_patients) {
            // Handle for modify the patients
            Intent intent = new Intent(getBaseContext(), ModPatientActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else if (id == R.id.activity_main_drawer_telephone) {
            // Handle for modify the telephone
            Intent intent = new Intent(getBaseContext(), ChangeTelephoneActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } else if (id == R.id.activity_main_drawer_deconnection) {
            // Handle for disconnection
            this.showAlertDialog();
        }
        // 2. close drawer layout
        this.drawerLayout.closeDrawer(GravityCompat.START);
        // Returns true for every item, including logout, after the drawer has been closed.
        return true;
    }
    // show dialog alert
    private void showAlertDialog() {
        // Dialog message
        AlertDialog alertDialog = new AlertDialog.Builder(HistoryActivity.this, android.R.style.Theme_Material_Dialog_Alert)
                // Set the title
                .setTitle("Déconnexion.")
                // Set the message
                .setMessage(R.string.do_you_exit)
                // On Touch Ok
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // Any extra on this intent makes HomeActivity exit the app. The presence of
                    // "exit_value" is what counts, not its value.
                    Intent intent = new Intent(HistoryActivity.this, HomeActivity.class);
                    intent.putExtra("exit_value", 1);
                    // NEW_TASK | CLEAR_TASK removes every activity of the task, this one included,
                    // before HomeActivity starts.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                })
                // On touch cancel
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    // nothing execute
                })
                .setIcon(android.R.drawable.ic_dialog_alert).create();
        // show the alert dialog
        alertDialog.show();
    }

    // 3. Request to know you addresses
    private void executeRequestToGetAddress() {
        // A new list is created on each call, so results never pile up across requests. It also
        // replaces any list restored from saved state.
        adresses = new ArrayList<>();
        // Kept in the field, so the header written to saved state is the one built most recently
        // here.
        authorization = Credentials.basic(email, password);
        this.disposable.add(SOSMedecinsStream.streamFetchApiGetAddress("application/json", authorization)
                .subscribeWith(new DisposableObserver<List<Address>>() {
                    // Replaces the content of the list, which onRestoreInstanceState may have
                    // swapped for the saved one meanwhile.
                    @Override
                    public void onNext(@NonNull List<Address> addresses) {
                        // put result in list global
                        adresses.clear();
                        adresses.addAll(addresses);
                    }

                    // onComplete never follows an error, so this path does not reach the hide
                    // below. The progress bar is passed to CheckRequestError instead.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // show the error message
                        CheckRequestError.checkError(e, HistoryActivity.this, binding.progressBarApp);
                    }

                    @Override
                    public void onComplete() {
                        // The history request also hides this shared progress bar. It therefore
                        // disappears as soon as the first of the two requests completes.
                        binding.progressBarApp.setVisibility(View.GONE);
                    }
                }));
    }

    // 4. configure drawer layout
    private void configureDrawerLayout() {
        // Get the element from xml file
        this.drawerLayout = findViewById(R.id.activity_history_drawer_layout);
        // Passing the toolbar makes the toggle put its drawer icon on it. syncState then matches
        // the icon to the drawer's open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Add listener to drawerLayout
        this.drawerLayout.addDrawerListener(toggle);
        // Synchronize toggle state with drawerLayout state
        toggle.syncState();
    }

    // 5. configure navigation view
    private void configureNavigationView() {
        // get the navigation view
        NavigationView navigationView = findViewById(R.id.activity_history_nav_view);
        // add the listener to navigation view
        navigationView.setNavigationItemSelectedListener(this);
    }

    // 8. configure bottom navigation
    private void configureBottomNavigation() {
        // Add listener to the bottom navigation
        binding.bottomNavigationV.setOnItemSelectedListener(item -> {
            // The listener returns false, so the tapped item is not shown as selected. Choosing
            // the demands item relaunches this activity with CLEAR_TOP | SINGLE_TOP, which
            // delivers the intent to the running instance when it is on top.
            int itemId = item.getItemId();
            if (itemId == R.id.action_rdv) {
                // when you touch the appointments
                Intent intentAppointment = new Intent(getApplicationContext(), AppointmentActivity.class);
                intentAppointment.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intentAppointment);
            } else if (itemId == R.id.action_demande) {
                // When you touch the demands
                Intent intentHistory = new Intent(getBaseContext(), HistoryActivity.class);
                intentHistory.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intentHistory);
            } else if (itemId == R.id.action_tel) {
                // When you touch the call
                Intent intentAppel = new Intent(getBaseContext(), AppelActivity.class);
                intentAppel.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intentAppel);
            }
            // return boolean
            return false;
        });
    }

    // 6. Configure listview
    private void onConfigureListView() {
        // set adapter
        adapter = new HistoriqueAdapter(this, historyList);
        // affichage de la liste adapter.
        if (historyList.isEmpty()) {
            // An empty result shows the placeholder text over the emptied list. The row click
            // listener is attached only when there is data.
            binding.textViewNoHistory.setVisibility(View.VISIBLE);
            binding.textViewNoHistory.setText(R.string.list_empty);
            binding.listViewHistory.setAdapter(adapter);
        } else {
            // Called after every completed load, each time with a new adapter over the current
            // historyList.
            binding.textViewNoHistory.setVisibility(View.GONE);
            binding.listViewHistory.setAdapter(adapter);
            // set event to listview click
            binding.listViewHistory.setOnItemClickListener((adapterView, view, i, l) ->  {
                // on charge l'écran qui permet d'annuler la demande
                demand = adapter.getItem(i);
                // The tapped entry is kept in demand, which is written to saved state under
                // "demand".
                this.showAnnulationAppelActivity(demand);
            });
        }
    }

    // 7. configuration swiperefresh
    private void configureSwipeRefresh() {
        // Pull-to-refresh reruns the history request. That request's onComplete or onError turns
        // the refreshing indicator off.
        binding.swipeRefresh.setOnRefreshListener(this::executeHttpRequestToGetHistory);
    }

    // --------------------
    // Request
    // --------------------

    // run request to get address and after show activity
    private void executeRequestToGetAddressToMods(Demand demand) {
        // 1. show a progress bar
        binding.progressBarApp.setVisibility(View.VISIBLE);
        // 2. create new instance object
        adresses = new ArrayList<>();
        // 3. refresh Token
        authorization = Credentials.basic(email, password);
        // 4. run request get address
        this.disposable.add(SOSMedecinsStream.streamFetchApiGetAddress("application/json", authorization)
                .subscribeWith(new DisposableObserver<List<Address>>() {
                    @Override
                    public void onNext(@NonNull List<Address> addresses) {
                        // 5. add data to list adresses member
                        adresses.addAll(addresses);
                        // 6. show activity to modify demand
                        showRemoveDemandActivity(demand, adresses);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // show the error message
                        CheckRequestError.checkError(e, HistoryActivity.this, binding.progressBarApp);
                    }

                    @Override
                    public void onComplete() {
                        // 7. hide progress dialog
                        binding.progressBarApp.setVisibility(View.GONE);
                   }
                }));
    }

    // Go to RemoveDemandActivity
    private void showRemoveDemandActivity(Demand demand, List<Address> adresses) {
        Intent intent = new Intent(this, RemoveDemandActivity.class);
        intent.putExtra(DEMAND, demand);
        intent.putParcelableArrayListExtra("list_adresses", (ArrayList<? extends Parcelable>) adresses);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    // Show annulationAppelActivity
    private void showAnnulationAppelActivity(HistoriqueDTO historiqueDTO) {
        Intent intent = new Intent(this, AnnulationAppelActivity.class);
        intent.putExtra(DEMAND, historiqueDTO);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    // Request preferences
    private void requestPreferences() {
        //0. create instance prefs
        Prefs prefs = Prefs.get(HistoryActivity.this);
        // 1. take the user password and login and save in attribute member
        this.password = prefs.getPassword();
        // Read once, in onCreate. Every request built in this activity reuses these two fields.
        this.email = prefs.getLogin();
    }

    // Request to getting history
    private void executeHttpRequestToGetHistory() {
        // 1. create token
        String authorization = Credentials.basic(email, password);
        // 2. clear list
        this.historyList = new ArrayList<>();
        // 3. start the request
        this.disposable.add(SOSMedecinsStream.streamFetchApiToGetHistoryV2("application/json", authorization)
                .subscribeWith(new DisposableObserver<List<HistoriqueDTO>>() {
                    @Override
                    public void onNext(@NonNull List<HistoriqueDTO> historiqueDTOS) {
                        // add element to historyList
                        historyList.addAll(historiqueDTOS);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Check error
                        CheckRequestError.checkError(e, HistoryActivity.this, binding.progressBarApp);
                        binding.swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        Log.e("Test", "historique chargé");
                        // Hidden swipeRefresh is it displayed
                        if (binding.swipeRefresh.isRefreshing()) {
                            binding.swipeRefresh.setRefreshing(false);
                        }
                        // Configure the listview
                        HistoryActivity.this.onConfigureListView();
                        // hide progress bar next listview
                        binding.progressBarApp.setVisibility(View.GONE);
                    }
                }));
    }

    // Disposing the disposable to request
    @Override
    protected void onDestroy() {
        // Dispose your disposable
        if (this.disposable != null) {
            // Stops the callbacks of the subscriptions held in this field from running against
            // destroyed views.
            this.disposable.dispose();
        }
        super.onDestroy();
    }
    // take the instance of all data
    private void getSavedInstance(Bundle savedInstance) {
        // A value is copied only when its key is present; otherwise the field keeps its current
        // value. The history list itself is always fetched again rather than restored.
        if (savedInstance != null) {
            if (savedInstance.getParcelable("demand") != null) {
                demand = savedInstance.getParcelable("demand");
            }
            if (savedInstance.getString("authorisation_prefs") != null) {
                // executeRequestToGetAddress rebuilds authorization later in onCreate, replacing
                // this restored value.
                authorization = savedInstance.getString("authorisation_prefs");
            }
            if (savedInstance.getParcelableArrayList("list_adresses") != null) {
                // executeRequestToGetAddress later replaces this list with a new one.
                adresses = savedInstance.getParcelableArrayList("list_adresses");
            }
        }
    }
    // manage savedInstance
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // demand is null until an entry has been tapped, and putParcelable accepts null. The casts
        // below need ArrayList instances, which is the type this class creates and restores for
        // both lists.
        super.onSaveInstanceState(outState);
        // save user
        outState.putParcelable("demand", demand);
        outState.putString("authorisation_prefs", authorization);
        outState.putParcelableArrayList("list_adresses", (ArrayList<? extends Parcelable>) adresses);
        // "list_demand" is written here, but only "demand", "authorisation_prefs" and
        // "list_adresses" are read back in this class.
        outState.putParcelableArrayList("list_demand", (ArrayList<? extends Parcelable>) historyList);
    }
    // take the reference of all data
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // Runs after onStart, so these assignments override fields already set during onCreate.
        // That includes an address list the request may be filling.
        super.onRestoreInstanceState(savedInstanceState);
        Log.v("TAG", "Inside of onRestoreInstanceState");
        if (savedInstanceState.getParcelable("demand") != null) {
            demand = savedInstanceState.getParcelable("demand");
        }
        if (savedInstanceState.getString("authorisation_prefs") != null) {
            authorization = savedInstanceState.getString("authorisation_prefs");
        }
        if (savedInstanceState.getParcelableArrayList("list_adresses") != null) {
            adresses = savedInstanceState.getParcelableArrayList("list_adresses");
        }
    }
}

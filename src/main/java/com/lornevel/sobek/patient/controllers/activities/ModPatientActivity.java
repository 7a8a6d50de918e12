/*
 * Hosts the patient-choice screen: a toolbar, a side drawer and a bottom bar that start other
 * activities, plus a frame where ChoosePatientFragment is shown with mode 1. onCreate inflates the
 * layout and wires the navigation views. On a fresh start only, it pushes that fragment onto the
 * back stack; after recreation the fragment manager restores it. The activity finishes when the
 * back stack empties, and the drawer's logout entry asks for confirmation before restarting
 * HomeActivity in a cleared task.
 */
package com.lornevel.sobek.patient.controllers.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.lornevel.sobek.patient.controllers.fragments.ChoosePatientFragment;
import com.lornevel.sobek.patient.databinding.ActivityModPatientBinding;

import java.util.Objects;

public class ModPatientActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // Bind avec le layout
    private DrawerLayout drawerLayout;
    /**
     * View binding; only the bottom navigation is reached through it, and the other views are
     * found with findViewById.
     */
    private ActivityModPatientBinding binding;
    /**
     * Stored so configureDrawerLayout can hand it to the drawer toggle, which means
     * configureToolbar must be called first.
     */
    private Toolbar toolbarAppoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The content view is set before the configure methods so their findViewById lookups find
        // the views.
        this.binding = ActivityModPatientBinding.inflate(this.getLayoutInflater());
        setContentView(this.binding.getRoot());

        // Configure
        this.configureToolbar();
        this.configureBottomNavigation();
        // Order matters: the toggle built here needs toolbarAppoint from configureToolbar.
        this.configureDrawerLayout();
        this.configureNavigationView();

        // Affiche le fragment de choix du patient, sauf après une rotation : le fragment manager
        // le restaure
        if (savedInstanceState == null) this.configureAndShowChoosePatientFragment();

        //Sur changement de back-stack
        this.getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // The first fragment is itself on the back stack, so Back pops it to zero entries, and
            // finishing then avoids leaving an empty frame. Example: a fresh start holds one
            // entry, so a single Back press closes the screen.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                finish();
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Each drawer entry except logout starts its activity with CLEAR_TOP and SINGLE_TOP. An
        // instance already in the task is reused instead of a copy being stacked, and picking this
        // screen itself keeps the current instance on top.
        if (id == R.id.activity_main_drawer_compte) {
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
        } else if (id == R.id.activity_main_drawer_deconnection) {
            showAlertDialog();
        }
        // The drawer closes after every item, logout included; returning true shows the item as
        // selected.
        this.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    // 2 - Configure Toolbar
    private void configureToolbar() {
        //Get the toolbar
        this.toolbarAppoint = findViewById(R.id.toolbar_rdv_activity);
        //Set the toolbar
        setSupportActionBar(this.toolbarAppoint);
        // Non-null because setSupportActionBar just installed the toolbar; only the title is
        // hidden.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
    }

    // 3 - Configure BottomBar navigation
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
            // Returning false keeps the tapped item from being shown as selected.
            return false;
        });
    }

    // 4 - Configure Drawer Layout
    private void configureDrawerLayout() {
        this.drawerLayout = findViewById(R.id.activity_mod_patient_drawer_layout);
        // The toggle follows drawer slides and draws the drawer icon on the toolbar; syncState
        // aligns the icon with the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbarAppoint, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    // 5 - Configure NavigationView
    private void configureNavigationView() {
        NavigationView navigationView = findViewById(R.id.activity_mod_address_nav_view);
        // Drawer taps are routed to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }

    // 3 - NAVIGATION
    // --------------

    // Demarre le premier Fragment
    private void configureAndShowChoosePatientFragment() {
        // Only mode 1 is passed here; unlike the address screen, no list goes into the arguments.
        Bundle args = new Bundle();
        args.putInt("mode", 1);
        ChoosePatientFragment choosePatientFragment = new ChoosePatientFragment();
        choosePatientFragment.setArguments(args);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_mod_patient_frame_layout, choosePatientFragment);
        // Putting this first fragment on the back stack is what lets the listener in onCreate
        // finish the activity on Back.
        transaction.addToBackStack(String.valueOf(choosePatientFragment));
        transaction.commit();
    }

    private void showAlertDialog() {
        // Yes starts HomeActivity with exit_value 1 under NEW_TASK and CLEAR_TASK, dropping every
        // activity in the current task; No only dismisses the dialog.
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Déconnexion.")
                .setMessage(R.string.do_you_exit)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    Intent intent = new Intent(ModPatientActivity.this, HomeActivity.class);
                    intent.putExtra("exit_value", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {

                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

}

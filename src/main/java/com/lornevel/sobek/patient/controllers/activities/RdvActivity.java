/*
 * Drives a multi-step visit booking inside one frame layout. Each step is a fragment that calls
 * back into this activity, which stores the visit and association it hands over and replaces the
 * frame with the next fragment, pushing every step on the back stack. The intent's "type" extra
 * picks the route: 0 goes through cabinet and patient-count choice, and 1 fetches a telemedicine
 * cabinet and books for one patient. Addresses, patients, cabinets and saved patients come from
 * SOSMedecinsStream requests authorised with basic credentials from Prefs. Most callbacks skip
 * their fragment change once state is saved, and an emptied back stack finishes the activity.
 */
package com.lornevel.sobek.patient.controllers.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.controllers.fragments.ChoosePatientFragment;
import com.lornevel.sobek.patient.controllers.fragments.EtatAppelFragment;
import com.lornevel.sobek.patient.controllers.fragments.NbrPatientFragment;
import com.lornevel.sobek.patient.controllers.fragments.PatientFragment;
import com.lornevel.sobek.patient.controllers.fragments.PaymentMethodFragment;
import com.lornevel.sobek.patient.controllers.fragments.ReadingFragment;
import com.lornevel.sobek.patient.controllers.fragments.SelectAssoFragment;
import com.lornevel.sobek.patient.controllers.fragments.SelectCabinetFragment;
import com.lornevel.sobek.patient.controllers.fragments.SummaryFragment;
import com.lornevel.sobek.patient.controllers.fragments.SymptomsFragment;
import com.lornevel.sobek.patient.controllers.fragments.TimeSlotFragment;
import com.lornevel.sobek.patient.controllers.fragments.ValidateVisitFragment;
import com.lornevel.sobek.patient.databinding.ActivityRdvBinding;
import com.lornevel.sobek.patient.models.Address;
import com.lornevel.sobek.patient.models.AppelDetailDTO;
import com.lornevel.sobek.patient.models.AppelDtoV2;
import com.lornevel.sobek.patient.models.Association;
import com.lornevel.sobek.patient.models.Cabinet;
import com.lornevel.sobek.patient.models.Patient;
import com.lornevel.sobek.patient.models.Payment;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.PostEvent;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import de.greenrobot.event.EventBus;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;

/**
 * Each listener callback below is one transition of the booking flow. A few, such as callback,
 * callbackPatient and callbackPayment, have empty bodies and only satisfy their interface.
 */
public class RdvActivity extends AppCompatActivity implements ReadingFragment.ReadingFragmentListener,
        SelectAssoFragment.SelectAssoFragmentListener, SelectCabinetFragment.SelectCabinetFragmentListener,
        TimeSlotFragment.TimeSlotFragmentListener, ChoosePatientFragment.ChoosePatientFragmentListener,
        SymptomsFragment.SymptomsFragmentListener, PaymentMethodFragment.PaymentMethodFragmentListener,
        SummaryFragment.SummaryFragmentListener, ValidateVisitFragment.ValidateVisitFragmentListener,
        NavigationView.OnNavigationItemSelectedListener, NbrPatientFragment.NbrPatientFragmentListener,
        PatientFragment.PatientFragmentListener {

    /**
     * Visit under construction. It is replaced by the object each step's callback hands back, then
     * put into the next fragment's arguments and into the saved state under "visit".
     */
    private AppelDtoV2 mVisit ;
    /**
     * Association handed between steps the same way as the visit, and saved under "association".
     */
    private Association mAsso ;
    private Toolbar toolbar;
    /**
     * Basic-auth header value built from the stored login and password. It is rebuilt before most
     * requests and passed to AddPatientActivity as "authorisation_prefs".
     */
    private String authorization  ;
    private Prefs prefs ;
    /**
     * Holds every request's subscription, all disposed in onDestroy.
     */
    private final CompositeDisposable disposable = new CompositeDisposable() ;
    private DrawerLayout drawerLayout ;
    /**
     * Route read from the intent extra "type". Route 0 goes through cabinet selection, route 1
     * through the telemedicine fetch, and the route also sets the "int_rdv" value given to
     * ValidateVisitFragment.
     */
    private int typeRdv ;
    /**
     * Addresses from the server, handed to SelectAssoFragment. The field only ever holds an
     * ArrayList, so the casts to ArrayList when bundling hold.
     */
    private List<Address> adresses ;
    /**
     * Known patients, checked against the requested patient count. The reload request fills it, or
     * NbrPatientFragment does when it is still empty.
     */
    private List<Patient> patientList ;
    private int patientCount  = 0 ;
    private TimeSlotFragment timeSlotFragment ;
    private SummaryFragment summaryFragment ;
    /**
     * Number of patients wanted for the visit. It is copied from the visit in
     * callbackToReturnNbrPatient, or forced to 1 on the telemedicine route.
     */
    private int nbrPatient ;
    /**
     * Makes the first two-patient shortfall show a confirm dialog; later shortfalls open
     * AddPatientActivity directly.
     */
    private boolean isTheFirstTime = true ;
    private List<Cabinet> cabinetList ;
    private Patient mPatient ;
    private ActivityRdvBinding binding;
    private String strVisit;
    /**
     * True between onSaveInstanceState and the next onResume. While it is true, callbacks skip
     * fragment transactions, because committing after state is saved throws IllegalStateException.
     */
    private Boolean isOnSaveInstStateCalled ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityRdvBinding.inflate(this.getLayoutInflater());
        View view = binding.getRoot();
        this.setContentView(view);

        // Order matters here: the route and credentials are read before any request, and saved
        // fields are restored before the address request. That request then replaces the restored
        // address list with a fresh empty one, which onRestoreInstanceState or the response fills
        // again.
        getTypeRdv();
        getPrefs();
        getSavedInstance(savedInstanceState);
        configureToolbar();
        executeHttpRequestToGetAdresses();
        configureBottomNavigation();
        // A recreated activity keeps its restored steps.
        if (savedInstanceState == null)
            configureAndShowReading();
        configureDrawerLayout();
        configureNavigationView();

        // The Reading fragment is itself a back stack entry, so backing out of it empties the
        // stack. This listener then finishes the activity instead of leaving an empty frame.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fragment commits are allowed again once the activity is back in the foreground.
        isOnSaveInstStateCalled = false ;
    }

    // ---------- getParam ---------------------------------

    private void getTypeRdv() {
        // A missing extra defaults to 0, the cabinet route.
        this.typeRdv = getIntent().getIntExtra("type", 0) ;
    }

    private void getPrefs() {
        this.prefs = Prefs.get(this) ;
        // Credentials.basic encodes login and password as a "Basic ..." header value, the form
        // every request here expects.
        this.authorization = Credentials.basic(this.prefs.getLogin(), this.prefs.getPassword()) ;
    }

    private void configureToolbar() {
        this.toolbar = findViewById(R.id.toolbar_rdv);
        setSupportActionBar(this.toolbar);
    }

    // ---------- getTelemedecine ----------------------------------------

    // Get list of Teledecine
    private void executeRequestToGetTelemedecine() {

        // Needs mVisit to be set, which calbackToSelectCab does before calling this. The list is
        // reset so only this response's cabinets are checked, and the association id comes from
        // the one stored in Prefs, not from mAsso.
        this.cabinetList = new ArrayList<>() ;
        int idAsso = Prefs.get(RdvActivity.this).getAsso().getIdAssociation() ;

        this.disposable.add(SOSMedecinsStream.streamFetchApiToGetTele("application/json",
                Credentials.basic(this.prefs.getLogin(), this.prefs.getPassword()), idAsso)
                .subscribeWith(new DisposableObserver<List<Cabinet>>() {
                    @Override public void onNext(List<Cabinet> cabinets) {
                        // Every emitted list is appended; the cabinet is picked only once the
                        // stream completes.
                        cabinetList.addAll(cabinets) ;
                    }

                    @Override public void onError(Throwable e) {
                        CheckRequestError.checkError(e, RdvActivity.this, null);
                    }

                    @Override public void onComplete() {
                        // Runs only on success, so after an error no time slot is shown. The visit
                        // becomes type "M" with one patient, which also makes deleteFragments keep
                        // 3 entries later.
                        checkCabinetTelemedecine() ;

                        // Configure the mVisit
                        mVisit.setTypeAppel("M");
                        nbrPatient = 1;
                        mVisit.setNbPatient(nbrPatient);

                        // The response can arrive after state is saved; in that case the time slot
                        // step is skipped.
                        if (!isOnSaveInstStateCalled)
                            configureTimeSlotFragment(mVisit);
                    }
                }));
    }

    // Check is there a cabinet and if it's telemedecine
    private void checkCabinetTelemedecine() {
        // Get cabinet Medical
        if (this.cabinetList != null && !this.cabinetList.isEmpty()) {
            // Only the first cabinet is examined. If it is null or not telemedicine, the visit
            // keeps whatever cabinet it already had.
            Cabinet cabinet = this.cabinetList.get(0) ;
            if (cabinet != null && cabinet.getTelemedecine())
                mVisit.setCabinetMedical(cabinet);
        }
    }

    // ---------- onBackPressed -----------------------------------------------

    @Override
    public void onBackPressed() {
        // The fragment shown in the frame decides what back does. With no fragment there, the
        // press is ignored entirely.
        Fragment currentFragment =  getSupportFragmentManager().findFragmentById(R.id.activity_rdv_frame_layout);

        if (currentFragment != null) {
            // Leaving the symptoms step drops every patient detail from the visit. The size check
            // below then finds no details, and a normal back follows.
            if (currentFragment.getClass().getSimpleName().contains("SymptomsFragment") && mVisit != null) {
                if (mVisit.getListeDetailAppel() != null) {
                    mVisit.getListeDetailAppel().clear();
                }
                mVisit.setAppelDetailDTO(null);
            }

            try {
                this.getSupportFragmentManager().beginTransaction().remove(currentFragment);
            } catch (Exception e) {
                Log.e(RdvActivity.class.getName(), e.getMessage() != null ? e.getMessage() : "");
            }

            // With two or more patient details, back asks before unselecting them; with one or
            // none it pops one entry as usual. For example, two details while on the payment step
            // open the dialog.
            if (mVisit != null && mVisit.getListeDetailAppel() != null &&!mVisit.getListeDetailAppel().isEmpty()) {
                if (mVisit.getListeDetailAppel().size() > 1) {
                    showAlertDialogPatient(currentFragment);
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }

        }
    }

    private void deleteFragments() {
        // Pops entries until 5 remain for a visit of type "C", or 3 otherwise. For example, 8
        // entries on an "M" visit lose 5. It needs mVisit with a non-null type.
        int nbr = mVisit.getTypeAppel().equals("C") ? 5 : 3 ;
        while (this.getSupportFragmentManager().getBackStackEntryCount() > nbr) {
            this.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    private void showAlertDialogPatient(Fragment currentFragment) {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(R.string.unselect_patient)
                .setMessage(R.string.unselect_patient_txt)
                .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
                    // Yes unwinds to the patient choice; No leaves the visit and back stack as
                    // they are.
                    reloadChoosePatientFragment();
                })
                .setNegativeButton(android.R.string.no, (dialogInterface, i) -> {}).setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void reloadChoosePatientFragment() {
        // Unwinds first, then resets the count and the visit's details so the choice restarts from
        // the first patient, then pushes a fresh ChoosePatientFragment on top of the kept entries.
        deleteFragments();
        patientCount = 0 ;
        mVisit.getListeDetailAppel().clear();
        mVisit.setAppelDetailDTO(null);
        configureAndShowChoosePatient();
    }

    // ---------------- onNavigationItemSelected (menu) ---------------------------
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.activity_main_drawer_compte) {
            Intent intent = new Intent(getBaseContext(), ChangePasswordActivity.class) ;
            // SINGLE_TOP with CLEAR_TOP reuses a running instance of the target and removes the
            // activities above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

        } else if (id == R.id.activity_main_drawer_adresses) {
            Intent intent = new Intent(getBaseContext(), ModAddressActivity.class) ;
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

        } else if (id == R.id.activity_main_drawer_patients) {
            Intent intent = new Intent(getBaseContext(), ModPatientActivity.class) ;
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

        } else if (id == R.id.activity_main_drawer_telephone) {
            Intent intent = new Intent(getBaseContext(), ChangeTelephoneActivity.class) ;
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);

        } else if (id == R.id.activity_main_drawer_deconnection) {
            showAlertDialog() ;
        }

        // Every item, logout included, closes the drawer. Returning true shows the item as
        // selected.
        this.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    private void showAlertDialog() {
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Déconnexion.")
                .setMessage(R.string.do_you_exit)
                .setPositiveButton(android.R.string.yes, (dialogInterface, i) ->  {
                    // NEW_TASK with CLEAR_TASK ends every activity in the task, this one included,
                    // before HomeActivity starts with "exit_value" 1.
                    Intent intent = new Intent(this, HomeActivity.class) ;
                    intent.putExtra("exit_value", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK) ;
                    startActivity(intent);
                })
                .setNegativeButton(android.R.string.no, (dialogInterface, i) -> {}).setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    // ----------- Rest Api call -----

    private void executeHttpRequestToGetAdresses(){
        // The list is reset before the request, and authorization is rebuilt from Prefs,
        // overriding any value restored from saved state.
        this.adresses = new ArrayList<>() ;
        this.authorization = Credentials.basic(this.prefs.getLogin(), this.prefs.getPassword()) ;

        this.disposable.add(SOSMedecinsStream.streamFetchApiGetAddress("application/json", this.authorization)
                .subscribeWith(new DisposableObserver<List<Address>>() {
                    @Override public void onNext(List<Address> addresses) {
                        // Replaces a list restored meanwhile by onRestoreInstanceState.
                        adresses.clear() ;
                        adresses.addAll(addresses) ;
                    }
                    // Errors go to CheckRequestError with this activity. The address list stays
                    // empty or as restored.
                    @Override public void onError(Throwable e) {
                        CheckRequestError.checkError(e, RdvActivity.this, null);
                    }
                    @Override public void onComplete() {}
                }));
    }


    // -----------  Event Bus ----------

    public void onEvent(PostEvent event) {
        // EventBus calls onEvent by name once registered in onStart. Only id 1 reloads the patient
        // list; other ids are ignored.
        if (event.getId() == 1)
            this.executeHttpRequestToGetPatientList() ;
    }

    // -- Reaload list of patient
    private void executeHttpRequestToGetPatientList(){
        this.authorization = Credentials.basic(this.prefs.getLogin(), this.prefs.getPassword()) ;

        this.disposable.add(SOSMedecinsStream.streamFetchApiToGetPatient("application/json", this.authorization)
                .subscribeWith(new DisposableObserver<List<Patient>>() {
                    @Override public void onNext(List<Patient> patientArrayList) {
                        // Each emission replaces the list, so the last emitted list wins.
                        patientList = new ArrayList<>() ;
                        patientList.addAll(patientArrayList) ;
                    }

                    @Override public void onError(Throwable e) {
                        CheckRequestError.checkError(e, RdvActivity.this, null);
                    }
                    // Re-running the check lets a patient added in AddPatientActivity move the
                    // flow on to the time slot once the list is long enough.
                    @Override public void onComplete() {
                        // --- We must check if we past some patients ----
                        checkForMustAddPatient();
                    }
                }));
    }

    // ---------- configureDrawerLayout --------------------
    private void configureDrawerLayout(){
        this.drawerLayout = findViewById(R.id.activity_main_drawer_layout);
        // The toggle binds the drawer to the toolbar's menu icon, and syncState makes the icon
        // match the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, this.drawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    // ----------- NavigationView -----------------
    private void configureNavigationView(){
        NavigationView navigationView = findViewById(R.id.activity_main_nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    // -------------- configureBottomNavigation -----------
    private void configureBottomNavigation (){
        this.binding.bottomNav.setOnItemSelectedListener(item -> {
            int id = item.getItemId();

            if (id == R.id.action_rdv){
                Intent intent = new Intent(getApplicationContext(), AppointmentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else if (id == R.id.action_demande){
                Intent intent = new Intent(getBaseContext(), HistoryActivity.class) ;
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else if (id == R.id.action_tel){
                Intent intent = new Intent(getBaseContext(), AppelActivity.class) ;
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }

            // Returning false keeps the tapped item from being shown as selected, since each
            // handled tap leaves for another activity.
            return false;
        });
    }


    // -------- Fragment transaction --------------
    private void configureAndShowReading(){
        // add rather than replace, because the frame is empty on first creation. onCreate calls
        // this only without saved state, so a restored back stack is not doubled.
        ReadingFragment readingFragment = new ReadingFragment() ;
        this.getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_rdv_frame_layout, readingFragment)
                .addToBackStack(String.valueOf(readingFragment)).commit();

    }


    // a. From ReadingFragment
    @Override
    public void callBackToSelectAssoOrAddress() {

        // we can call this method only if onSavedInstanceState was not called .

        if(!isOnSaveInstStateCalled){

            // The "type" key is put only on route 1, so SelectAssoFragment finds no such key on
            // route 0.
            Bundle bundle = new Bundle() ;

            if (this.typeRdv == 1)
                bundle.putInt("type", this.typeRdv);

            bundle.putParcelableArrayList("list_adresses", (ArrayList) this.adresses);
            SelectAssoFragment selectAssoFragment = new SelectAssoFragment() ;
            selectAssoFragment.setArguments(bundle);
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.activity_rdv_frame_layout, selectAssoFragment);
            transaction.addToBackStack(String.valueOf(selectAssoFragment)) ;
            transaction.commit();

        }

    }

    // b. From SelectAssoFragment
    @Override
    public void calbackToSelectCab(AppelDtoV2 mVisit, Association mAsso) {

        // Stored before the guard so the values are still saved, and reused by later steps, when
        // the transaction is skipped.
        this.mVisit = mVisit ;
        this.mAsso = mAsso ;

        // we can call this method only if onSavedInstanceState was not called .

        if(!isOnSaveInstStateCalled) {

            // Route 0 lets the user pick a cabinet. Route 1 fetches the telemedicine cabinet and
            // then goes straight to the time slot.
            if (this.typeRdv == 0) {

                Bundle bundle = new Bundle();
                bundle.putParcelable("visit", mVisit);
                bundle.putParcelable("association", mAsso);
                SelectCabinetFragment selectCabFragment = new SelectCabinetFragment();
                selectCabFragment.setArguments(bundle);

                FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.activity_rdv_frame_layout, selectCabFragment);
                transaction.addToBackStack(String.valueOf(selectCabFragment));
                transaction.commit();
            } else {
                // ----------- Get Cabinet Teledecine ----------------

                this.executeRequestToGetTelemedecine();
            }
        }
    }

    // c. From SelectCabinetFragment
    @Override
    public void callbackToTime(AppelDtoV2 mVisit, Association mAsso) {
        // we can call this method only if onSavedInstanceState was not called .

        if(!isOnSaveInstStateCalled){

            // The callback's arguments are ignored here. NbrPatientFragment gets the stored
            // mVisit, the one set by calbackToSelectCab.
            configureNbrPatientFragment();

        }


    }

    // d. From TimeSlotFragment
    @Override
    public void callbackSlot(AppelDtoV2 mVisit, Association mAsso, int nbPatient, int position) {

        this.mVisit = mVisit ;
        this.mAsso = mAsso ;

        // The bundle is built before the guard, but it is only used when commits are allowed. Any
        // nbPatient value other than 0 or 1 shows nothing.
        Bundle bundle = new Bundle();
        bundle.putParcelable("visit", mVisit);
        bundle.putParcelable("association", mAsso);

        // we can call this method only if onSavedInstanceState was not called .

        if(!isOnSaveInstStateCalled) {

            // Mode 0 (first pick) chooses a patient, mode 1 (re-pick after a 501) shows the
            // summary, for both types.
            if (nbPatient == 0) {
                configureAndShowChoosePatient();
            }
            if (nbPatient == 1) {
                summaryFragment = new SummaryFragment();
                summaryFragment.setArguments(bundle);

                FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.activity_rdv_frame_layout, summaryFragment);
                transaction.addToBackStack(String.valueOf(summaryFragment));
                transaction.commit();
            }
        }

    }
    // ---------------------------------------------------------------------------------------


    // e. From NbrPatientFragment
    @Override
    public void callbackToReturnNbrPatient(AppelDtoV2 mVisit, List<Patient> list) {

        // The count travels inside the visit. The given list is used only when no list was loaded
        // yet, so a list reloaded from the server is kept.
        nbrPatient = mVisit.getNbPatient() ;

        this.mVisit = mVisit ;

        if (this.patientList == null || this.patientList.isEmpty()) {
            this.patientList = list ;
        }

        // ---- Check if we must add patient
        checkForMustAddPatient() ;
    }

    private void checkForMustAddPatient() {
        // --- We must check if we past some patients ----

        if(this.patientList != null && !this.patientList.isEmpty() && !isOnSaveInstStateCalled){
            // Nothing happens while the patient list is null or empty or state is saved. If the
            // requested count fits the list, the time slot step follows; for example, 2 wanted
            // with 3 known goes straight on.
            int size = this.patientList.size() ;
            if (nbrPatient > size) {

                // A value of 1 means one patient short, and getNbrPatient has already shown that
                // dialog. A value of 2 means two short; for example, 3 wanted with 1 known gives
                // 2.
                int nbr = getNbrPatient(size);

                if (nbr == 2 && isTheFirstTime) {
                    isTheFirstTime = false ;
                    showDialogToAddPatient() ;
                }
                else if (nbr == 2) {
                    Intent intent = new Intent(this, AddPatientActivity.class) ;
                    intent.putExtra("authorisation_prefs", this.authorization);
                    intent.putExtra("rdvActivity", 1);
                    startActivity(intent);
                }
            }else {
                configureTimeSlotFragment(mVisit);
            }
        }
    }

    // --------- methods to show dialog to add a patient ----------------
    private int getNbrPatient(int size){
        int nbr = 0 ;
        // Only counts up to 3 are handled. 2 wanted with 1 known, or 3 with 2, gives 1; 3 with 1
        // gives 2. Any other shortfall, such as 4 with 1, gives 0 and shows no dialog.
        if((nbrPatient == 2 && size == 1) || (nbrPatient == 3 && size == 2)) {
            nbr = 1 ;
        }
        else if(nbrPatient == 3 && size == 1) {
            nbr = 2 ;
        }

        if (nbr == 1)
            showDialogToAddPatient() ;

        return nbr ;
    }

    private void showDialogToAddPatient(){
        String message ;
        // The message names the requested count and says 1 patient when one is known, and 2 for
        // any other list size.
        if (this.patientList.size() == 1)
             message = getResources().getString(R.string.add_patients_1) + " " + nbrPatient + " " + getResources().getString(R.string.add_patients_) + " 1 " + getResources().getString(R.string.add_patients_est) + " " + getResources().getString(R.string.add_patients_4) ;
        else
             message = getResources().getString(R.string.add_patients_1) + " " + nbrPatient + " " + getResources().getString(R.string.add_patients_) + " 2 " + getResources().getString(R.string.add_patients_sont) + " " + getResources().getString(R.string.add_patients_4) ;
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Ajouter un patient.")
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
                    // Yes opens AddPatientActivity with the credentials and "rdvActivity" 1; No
                    // just closes the dialog.
                    Intent intent = new Intent(this, AddPatientActivity.class) ;
                    intent.putExtra("authorisation_prefs", this.authorization);
                    intent.putExtra("rdvActivity", 1);
                    startActivity(intent);
                })
                .setNegativeButton(android.R.string.no, (dialogInterface, i) -> {}).setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    // f. From ChoosePatient
    private void configureTimeSlotFragment(AppelDtoV2 mVisit){
        // Also stores the visit it is given. There is no save-state check here, so both callers,
        // checkForMustAddPatient and the telemedicine completion, check the flag first.
        this.mVisit = mVisit ;
        Bundle bundle = new Bundle();
        bundle.putParcelable("visit", mVisit);
        bundle.putParcelable("association", this.mAsso);
        bundle.putInt("type", this.typeRdv);

        this.timeSlotFragment = new TimeSlotFragment();
        this.timeSlotFragment.setArguments(bundle);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_rdv_frame_layout, this.timeSlotFragment);
        transaction.addToBackStack(String.valueOf(this.timeSlotFragment));
        transaction.commit();
    }

    // --- configureNbrPatientFragment ---------
    private void configureNbrPatientFragment(){
        // NbrPatientFragment gets only the visit, not the association.
        Bundle bundle = new Bundle();
        bundle.putParcelable("visit", mVisit);
        NbrPatientFragment frag = new NbrPatientFragment() ;
        frag.setArguments(bundle);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_rdv_frame_layout, frag);
        transaction.addToBackStack(String.valueOf(frag));
        transaction.commit();
    }

    // ---- Configure ChoosePatientFragment ----------
    private void configureAndShowChoosePatient (){
        // Uses the stored fields, so callers must have set mVisit and mAsso before calling this.
        Bundle bundle = new Bundle();
        bundle.putParcelable("visit", this.mVisit);
        bundle.putParcelable("association", this.mAsso);
        ChoosePatientFragment choosePatientFragment = new ChoosePatientFragment() ;
        choosePatientFragment.setArguments(bundle);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_rdv_frame_layout, choosePatientFragment);
        transaction.addToBackStack(String.valueOf(choosePatientFragment)) ;
        transaction.commit();
    }

    // --- PatientFragment callbacks ---------

    @Override
    public void callback(Patient patient) {

    }

    // g. From ChoosePatientFragment
    @Override
    public void callbackPatientRdv(AppelDtoV2 mVisit, Association mAsso, Patient patient) {
        // A given patient opens its details in PatientFragment even after state is saved. A null
        // patient moves to the symptoms step, but only while commits are allowed.
        this.mVisit = mVisit ;
        this.mAsso = mAsso ;

        // we can call this method only if onSavedInstanceState was not called .

        if (patient != null) {
            // --- Show patient info ---------
            this.configureAndShowPatientFragment(patient);
        }
        else if((!isOnSaveInstStateCalled)) {

            // --- Configure Symptoms fragments --------------
            Bundle bundle = new Bundle();
            bundle.putParcelable("visit", mVisit);
            bundle.putParcelable("association", mAsso);
            bundle.putInt("type", this.typeRdv);
            SymptomsFragment symptomsFragment = new SymptomsFragment() ;
            symptomsFragment.setArguments(bundle);
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.activity_rdv_frame_layout, symptomsFragment);
            transaction.addToBackStack(String.valueOf(symptomsFragment)) ;
            transaction.commit();

        }

    }

    @Override
    public void callbackPatient(AppelDtoV2 mVisit) {}

    // --- Configure And show PatientFragment ----------------------
    private void configureAndShowPatientFragment(Patient patient){
        PatientFragment patientFragment = new PatientFragment() ;
        Bundle bundle = new Bundle() ;
        bundle.putInt("mode", 1);
        bundle.putParcelable("patient", patient);
        patientFragment.setArguments(bundle);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_rdv_frame_layout, patientFragment);
        transaction.addToBackStack(String.valueOf(patientFragment)) ;
        transaction.commit();
    }

    // h - From PatienFragment

    @Override
    public void callbackModsPatient(Patient patient1, Patient patient2) {
        // The first patient goes to the add-patient request; when that request completes,
        // addPatient attaches the result to the visit.
        this.executeRequestToSavePatient(patient1);
    }

    private void executeRequestToSavePatient(Patient patient) {
        this.authorization = Credentials.basic(this.prefs.getLogin(), this.prefs.getPassword()) ;

        this.disposable.add(SOSMedecinsStream.streamFetchApiToAddPatient("application/json",
                this.authorization, patient)
                .subscribeWith(new DisposableObserver<Patient>() {
                    @Override public void onNext(Patient patientR) {
                        // Keeps the server's copy, so addPatient uses the id the server returned.
                        mPatient = patientR ;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go through checkResponse, and on failure onComplete does not
                        // run, so nothing is added to the visit.
                        CheckRequestError.checkResponse(e, RdvActivity.this, null);
                    }

                    @Override
                    public void onComplete() {
                        addPatient();
                    }
                }));
    }


    /**
     * Appends while the visit still lacks patients. For example, with nbPatient 2 and one detail,
     * the second is appended. Once the size equals nbPatient, further saves add nothing and show
     * no fragment.
     */
    private void addPatient() {
        // Only add while the visit doesn't hold all its patients yet
        if (mVisit.getAppelDetailDTO() == null || mVisit.getListeDetailAppel().size() != mVisit.getNbPatient()) {

            List<AppelDetailDTO> listDetail;
            // The existing list is extended only if a first detail exists and the list is
            // non-empty. Otherwise a fresh list starts and replaces the visit's list.
            if (mVisit.getAppelDetailDTO() != null && !mVisit.getListeDetailAppel().isEmpty())
                listDetail = mVisit.getListeDetailAppel();
            else
                listDetail = new ArrayList<>();

            AppelDetailDTO appelDetailDTO = new AppelDetailDTO() ;
            appelDetailDTO.setPatient(mPatient);
            appelDetailDTO.setIdPatient(mPatient.getIdPatient());

            // The first detail of a list is also stored as the visit's AppelDetailDTO, which the
            // checks above read.
            if (listDetail.isEmpty())
                mVisit.setAppelDetailDTO(appelDetailDTO);

            listDetail.add(appelDetailDTO) ;
            mVisit.setListeDetailAppel(listDetail);

            if (!isOnSaveInstStateCalled) {
                // --- Configure Symptoms fragments --------------
                Bundle bundle = new Bundle();
                bundle.putParcelable("visit", mVisit);
                bundle.putParcelable("association", mAsso);
                bundle.putInt("type", this.typeRdv);

                SymptomsFragment symptomsFragment = new SymptomsFragment() ;
                symptomsFragment.setArguments(bundle);

                FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.activity_rdv_frame_layout, symptomsFragment);
                transaction.addToBackStack(String.valueOf(symptomsFragment)) ;
                transaction.commit();
            }
        }
    }



    // j. From EtatAppel

    @Override
    public void callbackEtAppel() {

        // EtatAppelFragment is shown with no arguments.
        if (!isOnSaveInstStateCalled) {

            EtatAppelFragment etFragment = new EtatAppelFragment();

            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.activity_rdv_frame_layout, etFragment);
            transaction.addToBackStack(String.valueOf(etFragment));
            transaction.commit();
        }

    }

    // k. From SumptomsFragmentListener
    @Override
    public void callbackSymptoms(AppelDtoV2 mVisit) {
        // A null visit from the symptoms step ends the activity; a non-null one is ignored here.
        if (mVisit == null)
            finish();
    }

    @Override
    public void callbackSymptomsRdv(AppelDtoV2 mVisit, Association mAsso) {
        this.mVisit = mVisit ;
        this.mAsso = mAsso ;

        // we can call this method only if onSavedInstanceState was not called .

        if (!isOnSaveInstStateCalled) {

            this.patientCount += 1;

            // Payment follows once every requested patient has a detail, or always on route 1. For
            // example, 3 wanted with 2 details goes back to choosing a patient.
            if (checkCountPatient() || this.typeRdv == 1) {

                Bundle bundle = new Bundle();
                bundle.putParcelable("visit", mVisit);
                bundle.putParcelable("association", mAsso);
                bundle.putInt("type", this.typeRdv);

                PaymentMethodFragment pmFragment = new PaymentMethodFragment();
                pmFragment.setArguments(bundle);

                FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.activity_rdv_frame_layout, pmFragment);
                transaction.addToBackStack(String.valueOf(pmFragment));
                transaction.commit();
            } else {
                // ---------- Add another patient Fragment -----------------
                this.configureAndShowChoosePatient();
            }
        }

    }

    private boolean checkCountPatient(){
        // False when the visit has no detail list.
        return mVisit.getListeDetailAppel() != null && mVisit.getListeDetailAppel().size() == nbrPatient;
    }

    // l. From PaymentMethodFragmentListener
    @Override
    public void callbackPayment(AppelDtoV2 visit, Payment payment) {
        // no method used in this case
    }

    @Override
    public void callbackPaymentRdv(AppelDtoV2 mVisit, Association mAsso) {
        // Stored before the guard, like the other step callbacks, so the saved state holds the
        // latest visit.
        this.mVisit = mVisit ;
        this.mAsso = mAsso ;

        // Show summary
        // we can call this method only if onSavedInstanceState was not called .

        if (!isOnSaveInstStateCalled) {

            Bundle bundle = new Bundle();
            bundle.putParcelable("visit", mVisit);
            bundle.putParcelable("association", mAsso);

            summaryFragment = new SummaryFragment();
            summaryFragment.setArguments(bundle);

            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.activity_rdv_frame_layout, this.summaryFragment);
            transaction.addToBackStack(String.valueOf(this.summaryFragment));
            transaction.commit();
        }


    }

    // m. From SummaryFragmentListener

    @Override
    public void callbackSummary(String strVisit) {

        // A null string ends the activity. Otherwise the string is kept in strVisit for the saved
        // state, while ValidateVisitFragment gets only the route flag.
        if (strVisit == null) {
            finish();
            return;
        }

        if (!isOnSaveInstStateCalled) {
            this.strVisit = strVisit;

            // -------- PUT TO A BUNDLE and send to ValidateVisitFragment

            Bundle bundle = new Bundle();
            // "int_rdv" is 1 for route 0 and 2 for any other route.
            if (this.typeRdv == 0)
                bundle.putInt("int_rdv", 1);
            else
                bundle.putInt("int_rdv", 2);

            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

            ValidateVisitFragment validFragment = new ValidateVisitFragment();
            validFragment.setArguments(bundle);
            transaction.replace(R.id.activity_rdv_frame_layout, validFragment);
            transaction.addToBackStack(String.valueOf(validFragment));

            transaction.commit();
        }

    }

    // n. From ValidateVisitFragmentListener

    @Override
    public void callBackToFreeSchedule(AppelDtoV2 mVisit) {
        this.mVisit = mVisit ;

        if (!isOnSaveInstStateCalled) {
            // ------ PUT TO A BUNDLE and send it to TimeSlotFragment .
            Bundle bundle = new Bundle();
            // The chosen time is cleared so the visit goes back to the time slot step without one.
            // Mode 1 is passed as given.
            mVisit.setDhRDV(null);
            bundle.putParcelable("visit", mVisit);
            bundle.putParcelable("association", this.mAsso);
            bundle.putInt("type", this.typeRdv);
            bundle.putInt("mode", 1);

            this.timeSlotFragment = new TimeSlotFragment();
            this.timeSlotFragment.setArguments(bundle);
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.activity_rdv_frame_layout, this.timeSlotFragment);
            transaction.addToBackStack(String.valueOf(this.timeSlotFragment));
            transaction.commit();
        }
    }

    @Override
    public void callbackToReturn() {
        // AppointmentActivity is brought up with CLEAR_TOP before the pop, so it starts before
        // this activity finishes.
        Intent intent = new Intent(this, AppointmentActivity.class) ;
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION) ;
        startActivity(intent);

        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The empty stack
        // then makes the listener from onCreate finish this activity.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    // ----------------------------- onSavedInstanceState call
    private void getSavedInstance(Bundle savedInstanceState){
        // Each field is overwritten only when the bundle holds a non-null value, so values set
        // earlier, such as the authorization from Prefs, survive a missing key.
        if (savedInstanceState != null) {
            if(savedInstanceState.getParcelable("visit") != null)
                this.mVisit = savedInstanceState.getParcelable("visit") ;
            if(savedInstanceState.getParcelable("association") != null)
                this.mAsso = savedInstanceState.getParcelable("association") ;
            if(savedInstanceState.getString("authorisation_prefs") != null)
                this.authorization = savedInstanceState.getString("authorisation_prefs") ;
            // The list is read a second time for the assignment; the first read only tests for
            // null.
            ArrayList list = savedInstanceState.getParcelableArrayList("list_adresses");
            if (list != null)
                this.adresses = savedInstanceState.getParcelableArrayList("list_adresses") ;
            if (savedInstanceState.getString("str_visit") != null)
                this.strVisit = savedInstanceState.getString("str_visit") ;

        }
    }

    /**
     * Applies the same null-guarded restore as onCreate, through getSavedInstance.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState, persistentState);

        // Restore state members from saved instance
        this.getSavedInstance(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state

        super.onSaveInstanceState(savedInstanceState);

        // Set after super so every later callback skips fragment commits until onResume clears it.
        isOnSaveInstStateCalled = true ;

        savedInstanceState.putParcelable("visit", this.mVisit);
        savedInstanceState.putParcelable("association", this.mAsso) ;
        savedInstanceState.putString("authorisation_prefs", this.authorization) ;
        savedInstanceState.putString("str_visit", this.strVisit);
        // The cast holds because adresses is always built as an ArrayList or read from a bundle as
        // one.
        savedInstanceState.putParcelableArrayList("list_adresses", (ArrayList<? extends Parcelable>) this.adresses) ;
    }

    /**
     * The framework calls this after onStart, so it runs after onCreate's address request has
     * reset adresses and puts the saved list back. That request's onNext then clears and refills
     * the same list.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
        Log.v("TAG", "Inside of onRestoreInstanceState");

        // Restore state members from saved instance
        if(savedInstanceState.getParcelable("visit") != null)
            this.mVisit = savedInstanceState.getParcelable("visit") ;
        if(savedInstanceState.getParcelable("association") != null)
            this.mAsso = savedInstanceState.getParcelable("association") ;
        if(savedInstanceState.getString("authorisation_prefs") != null)
            this.authorization = savedInstanceState.getString("authorisation_prefs") ;
        ArrayList list = savedInstanceState.getParcelableArrayList("list_adresses");
        if (list != null)
            this.adresses = savedInstanceState.getParcelableArrayList("list_adresses") ;
        if (savedInstanceState.getString("str_visit") != null)
            this.strVisit = savedInstanceState.getString("str_visit") ;
    }

    // ============================ onStart and on destroy -----------------------------------

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so registration is guarded.
        // Unregistering only in onDestroy keeps events arriving while the activity is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregister EventBus
        EventBus.getDefault().unregister(this) ;
        // Stops the requests' callbacks from touching the fragment manager after the activity is
        // destroyed.
        if (this.disposable != null)
            this.disposable.dispose();
        super.onDestroy();
    }
}

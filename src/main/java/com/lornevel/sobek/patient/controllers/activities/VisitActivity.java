/*
 * Drives a multi-step visit request inside one activity. Each step is a fragment placed in a
 * single frame and pushed on the back stack. Each fragment reports its result through a listener
 * method implemented here, which then pushes the next step: an address choice, a patient count, a
 * patient choice and symptoms for each patient, payment, a summary and a validation screen. All
 * steps share one visit object held here; it goes to each fragment in its arguments and is kept in
 * the saved state with the address list, payment and association. Patient loading and saving run
 * through RxJava subscriptions, an EventBus event can reload patients, and a flag raised in
 * onSaveInstanceState and cleared in onResume stops most callbacks from committing steps while the
 * state is saved.
 */
package com.lornevel.sobek.patient.controllers.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.controllers.fragments.AppelFragment;
import com.lornevel.sobek.patient.controllers.fragments.ChooseAddressFragment;
import com.lornevel.sobek.patient.controllers.fragments.ChoosePatientFragment;
import com.lornevel.sobek.patient.controllers.fragments.EtatAppelFragment;
import com.lornevel.sobek.patient.controllers.fragments.ModAddressFragment;
import com.lornevel.sobek.patient.controllers.fragments.NbrPatientFragment;
import com.lornevel.sobek.patient.controllers.fragments.NoVisitFragment;
import com.lornevel.sobek.patient.controllers.fragments.PatientFragment;
import com.lornevel.sobek.patient.controllers.fragments.PaymentMethodFragment;
import com.lornevel.sobek.patient.controllers.fragments.ReadingFragment;
import com.lornevel.sobek.patient.controllers.fragments.SummaryFragment;
import com.lornevel.sobek.patient.controllers.fragments.SymptomsFragment;
import com.lornevel.sobek.patient.controllers.fragments.TakensDoctorsFragment;
import com.lornevel.sobek.patient.controllers.fragments.ValidateVisitFragment;
import com.lornevel.sobek.patient.databinding.ActivityVisitBinding;
import com.lornevel.sobek.patient.models.Address;
import com.lornevel.sobek.patient.models.AppelDetailDTO;
import com.lornevel.sobek.patient.models.AppelDtoV2;
import com.lornevel.sobek.patient.models.Association;
import com.lornevel.sobek.patient.models.Patient;
import com.lornevel.sobek.patient.models.Payment;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.PostEvent;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import de.greenrobot.event.EventBus;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;

/**
 * Every screen of the flow replaces the content of R.id.activity_visit_frame_layout and is added
 * to the back stack under the fragment's string form. Back therefore walks the steps in reverse,
 * and the back-stack listener set in onCreate closes the activity once the last entry is popped.
 */
public class VisitActivity extends AppCompatActivity 
    implements ReadingFragment.ReadingFragmentListener,
    ChooseAddressFragment.VisitAskFragmentListener,
    ChoosePatientFragment.ChoosePatientFragmentListener,
    SymptomsFragment.SymptomsFragmentListener,
    SummaryFragment.SummaryFragmentListener,
    PaymentMethodFragment.PaymentMethodFragmentListener,
    ValidateVisitFragment.ValidateVisitFragmentListener,
    ModAddressFragment.ModAddressFragmentListener,
    NoVisitFragment.NoVisitFragmentListener,
    TakensDoctorsFragment.TakensDoctorsFragmentListener,
    NavigationView.OnNavigationItemSelectedListener,
    NbrPatientFragment.NbrPatientFragmentListener,
    PatientFragment.PatientFragmentListener
{
    private ActivityVisitBinding binding;

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    /**
     * Address last handed to the address-edit step, kept across recreation under "adresse".
     */
    private Address address;
    /**
     * Visit being built by the steps. It is created empty in onCreate, then replaced by a restored
     * one or by the visits returned to callbackPatient and callbackPatientRdv, and it is passed to
     * each step fragment.
     */
    private AppelDtoV2 visit;
    /**
     * Payment chosen in the payment step, saved and restored with the state.
     */
    private Payment payment;
    /**
     * Association read from preferences in onCreate; a non-null saved one replaces it in
     * onRestoreInstanceState. It is passed to the symptoms, payment and summary steps.
     */
    private Association association;
    /**
     * The user's patients, used to decide whether enough exist for the requested count. It is set
     * from the patient-count callback only while empty, and a reload replaces it whole.
     */
    private List<Patient> patientList;
    /**
     * Patient returned by the save request, read by addPatient once that request completes.
     */
    private Patient mPatient;
    /**
     * Requested number of patients, copied from the visit when the patient-count step answers. The
     * flow moves to payment once the visit's detail list reaches this size.
     */
    private int nbrPatient;
    /**
     * Counts symptom results and is reset to 0 when patient choice restarts.
     */
    private int patientCount = 0;
    private Prefs prefs;
    /**
     * Subscription of the latest request. Each new request overwrites it, and onDestroy disposes
     * the one held.
     */
    private Disposable disposable;
    /**
     * Addresses passed by the caller under "list_adresses" or restored from state, handed to the
     * address-choice step.
     */
    private List<Address> adresses;
    /**
     * True from onSaveInstanceState until the next onResume. Callbacks test it before committing a
     * step, because FragmentTransaction.commit() after the state is saved throws
     * IllegalStateException.
     */
    private Boolean isOnSaveInstStateCalled;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityVisitBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // Order matters here. The empty visit is created before restoring, so a saved visit replaces
    // it. The intent's addresses are read before restoring, so saved ones win. Preferences are
    // read last, so until onRestoreInstanceState runs the association always comes from
    // preferences.
    visit = new AppelDtoV2();
    getIntentData();
    getSavedInstance(savedInstanceState);
    getPrefs();
    // The toolbar is set first because configureDrawerLayout attaches the drawer toggle to this
    // field.
    this.configureToolbar();
    this.configureBottomNavigation();
    this.configureDrawerLayout();
    this.configureNavigationView();
    // A recreated activity keeps its restored steps; a fresh one starts with the reading step,
    // unless getIntentData has pushed the busy-doctors screen.
    if (savedInstanceState == null && (adresses != null || getIntent().getStringExtra("error") == null))
      this.configureAndShowReadingFragment();
    // Popping the last step, by back or by callbackToReturn, leaves zero entries and closes the
    // activity.
    this.getSupportFragmentManager().addOnBackStackChangedListener(() -> {
      if(getSupportFragmentManager().getBackStackEntryCount() == 0 ){
        finish();
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Once the activity is in front again, callbacks may commit steps.
    isOnSaveInstStateCalled = false;
  }

  /**
   * Reads the address list passed by the caller. With no list and an "error" extra, the
   * busy-doctors screen is pushed, unless a recreated activity has already restored its steps.
   */
  private void getIntentData(){
    adresses = getIntent().getParcelableArrayListExtra("list_adresses");
    if(adresses == null && getIntent().getStringExtra("error") !=null
        && getSupportFragmentManager().getBackStackEntryCount() == 0){
      TakensDoctorsFragment takensDoctorsFragment = new TakensDoctorsFragment();
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.replace(R.id.activity_visit_frame_layout, takensDoctorsFragment);
      fragmentTransaction.addToBackStack(String.valueOf(takensDoctorsFragment));
      fragmentTransaction.commit();
    }
  }

  private void getPrefs(){
    this.prefs = Prefs.get(this);
    this.association = prefs.getAsso();
  }

  /**
   * Leaving the symptoms step empties the visit's patient details, so the list is then empty and
   * back goes to the previous step. With two or more patients already in the visit, back asks
   * whether to unselect them instead of leaving. With none or one, back works as usual. With no
   * fragment in the frame, back does nothing.
   */
  @Override
  public void onBackPressed()
  {
    Fragment frag = getSupportFragmentManager()
        .findFragmentById(R.id.activity_visit_frame_layout);

    if(frag !=null ){
      // The match is on the simple class name, so any fragment whose class name contains this text
      // also clears the details.
      if(frag.getClass().getSimpleName().contains("SymptomsFragment")) {
        if (visit != null && visit.getListeDetailAppel() != null )
          visit.getListeDetailAppel().clear();
        if (visit != null )
          visit.setAppelDetailDTO(null);
      }
      try{
        getSupportFragmentManager().beginTransaction().remove(frag);
      }catch (Exception e){
        Log.e(RdvActivity.class.getName(), e.getMessage() != null?e.getMessage():"");
      }

      if(visit !=null && visit.getListeDetailAppel() != null
          && !visit.getListeDetailAppel().isEmpty()){
        // Example: two patients chosen and the payment step shown, back opens the dialog. With one
        // patient chosen, back simply pops the payment step.
        if(visit.getListeDetailAppel().size() > 1)
          showAlertDialogPatient(frag);
        else
          super.onBackPressed();
      }
      else
        super.onBackPressed();
    }
  }

  /**
   * Pops entries one at a time until three remain, keeping the earliest steps of the flow; with
   * three or fewer entries nothing is popped. popBackStackImmediate applies each pop at once, so
   * the count is current on the next check.
   */
  private void deleteFragments(){
    while (getSupportFragmentManager().getBackStackEntryCount() > 3){
      getSupportFragmentManager().popBackStackImmediate();
    }
  }

  /**
   * Restarts patient choice. It trims the back stack, resets the counter, drops every patient
   * detail and the main detail from the visit, then pushes a fresh patient-choice step for the
   * same visit.
   */
  private void reloadChoosePatientFragment(){
    deleteFragments();
    patientCount = 0;
    this.visit.getListeDetailAppel().clear();
    this.visit.setAppelDetailDTO(null);
    this.configureAndShowChoosePatientFragmentVisit(this.visit);
  }

  /**
   * Confirming restarts patient choice; declining keeps the current step and the chosen patients.
   */
  private void showAlertDialogPatient(Fragment fragment){
    new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
        .setTitle(R.string.unselect_patient)
        .setMessage(R.string.unselect_patient_txt)
        .setPositiveButton(android.R.string.yes, (dialog, whichButton) -> {
          this.reloadChoosePatientFragment();
        })
        .setNegativeButton(android.R.string.no, (dialog, whichButton) -> {

        }).setIcon(android.R.drawable.ic_dialog_alert).show();
  }

  /**
   * Each tab opens another activity with CLEAR_TOP and SINGLE_TOP, which brings an instance
   * already in the task to the front instead of stacking a new one. Unknown ids start nothing.
   * Returning false leaves the tapped item unselected.
   */
  private void configureBottomNavigation(){
    this.binding.bottomView.setOnItemSelectedListener(item -> {
      Intent intent;
      switch (item.getItemId()){
        case R.id.action_rdv:
          intent = new Intent(getApplicationContext(), AppointmentActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
          startActivity(intent);
          break;
        case R.id.action_demande:
          intent = new Intent(getBaseContext(), HistoryActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
          startActivity(intent);
          break;

        case R.id.action_tel:
          intent = new Intent(getBaseContext(), AppelActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
          startActivity(intent);
          break;
      }

        return false;
    });
  }

  private void configureToolbar(){
    this.toolbar = this.findViewById(R.id.toolbar_ask_visit);
    setSupportActionBar(toolbar);
  }

  /**
   * Opens the settings activity matching the drawer item, or asks for confirmation to log out. The
   * drawer closes after any item, and the selection is always reported as handled.
   */
  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    Intent intent;
    if (item.getItemId() == R.id.activity_main_drawer_compte) {
        intent = new Intent(getBaseContext(), ChangePasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    } else if (item.getItemId() == R.id.activity_main_drawer_adresses) {
        intent = new Intent(getBaseContext(), ModAddressActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    } else if (item.getItemId() == R.id.activity_main_drawer_patients) {
        intent = new Intent(getBaseContext(), ModPatientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    } else if (item.getItemId() == R.id.activity_main_drawer_telephone) {
        intent = new Intent(getBaseContext(), ChangeTelephoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    else if (item.getItemId() == R.id.activity_main_drawer_deconnection) {
        this.showAlertDialog();
      }
      this.drawerLayout.closeDrawer(GravityCompat.START);
    return true;
    }

    /**
     * Confirming starts the home screen with exit_value 1 and NEW_TASK with CLEAR_TASK, which
     * removes this activity and every other activity of the task. Declining does nothing.
     */
    private void showAlertDialog(){
       new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
            .setTitle("Déconnexion.")
            .setMessage(R.string.do_you_exit)
            .setPositiveButton(android.R.string.yes, (dialog, whichButton) -> {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("exit_value", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            })
            .setNegativeButton(android.R.string.no, (dialog, whichButton) -> {

            }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }


  /**
   * Keeps the address so it survives recreation, then pushes the edit step with it under
   * "adresse".
   */
  @Override
  public void callbackToCompte(final Address address ) {
    this.address = address;
    Bundle bundle = new Bundle();
    bundle.putParcelable("adresse", address);
    ModAddressFragment modAddressFragment = new ModAddressFragment();
    modAddressFragment.setArguments(bundle);
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.activity_visit_frame_layout, modAddressFragment);
    fragmentTransaction.addToBackStack(String.valueOf(modAddressFragment));
    fragmentTransaction.commit();
  }

    /**
     * Pushes the busy-doctors screen. If the commit throws, for instance IllegalStateException
     * after the state is saved, a long toast is shown instead and the activity finishes right
     * away.
     */
    @Override
    public void callbackMedecinOccupes() {
        TakensDoctorsFragment takensDoctorsFragment = new TakensDoctorsFragment();
        try{
          FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
          fragmentTransaction.replace(R.id.activity_visit_frame_layout, takensDoctorsFragment);
          fragmentTransaction.addToBackStack(String.valueOf(takensDoctorsFragment));
          fragmentTransaction.commit();
        }catch (IllegalStateException | NullPointerException e){


          new Thread(){
            @Override
            public void run() {
              // The toast is posted back to the UI thread, because Toast must be shown on the main
              // thread.
              VisitActivity.this.runOnUiThread(() -> {
                Toast.makeText(SobekPatientAndroid.getContext(),
                    "Aucun médecin disponible sur ce secteur dans un délai raisonnable.", Toast.LENGTH_LONG).show();
              });
            }
          }.start();
          finish();
        }

    }

    @Override
    public void callbackNoVisit() {
      // An answer arriving after the state is saved commits no step.
      if (isOnSaveInstStateCalled) return;
      NoVisitFragment noVisitFragment = new NoVisitFragment();
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.replace(R.id.activity_visit_frame_layout, noVisitFragment);
      fragmentTransaction.addToBackStack(String.valueOf(noVisitFragment));
      fragmentTransaction.commit();
    }

    /**
     * Pushes address choice in mode 1 with only the address list. Unlike
     * callBackToSelectAssoOrAddress, no visit is passed.
     */
    @Override
    public void callbackScroll() {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list_adresses", (ArrayList<? extends Parcelable>) this.adresses);
            bundle.putInt("mode", 1);
            ChooseAddressFragment chooseAddressFragment = new ChooseAddressFragment();
            chooseAddressFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.activity_visit_frame_layout, chooseAddressFragment);
            fragmentTransaction.addToBackStack(String.valueOf(chooseAddressFragment));
            fragmentTransaction.commit();
    }

    private void configureDrawerLayout(){
        this.drawerLayout = findViewById(R.id.activity_visit_drawer_layout);
       // The toggle ties the drawer to the toolbar's navigation button, and syncState makes the
       // icon match the drawer's current open or closed state.
       ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    private void configureNavigationView(){
      NavigationView navigationView = findViewById(R.id.activity_visit_nav_view);
      navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * First step of a fresh flow. Because it is also added to the back stack, popping it empties
     * the stack and the listener in onCreate closes the activity.
     */
    private void configureAndShowReadingFragment(){
      ReadingFragment readingFragment = new ReadingFragment();
      FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
      fragmentTransaction.replace(R.id.activity_visit_frame_layout, readingFragment);
      fragmentTransaction.addToBackStack(String.valueOf(readingFragment));
      fragmentTransaction.commit();
    }

    @Override
    public void callBackToSelectAssoOrAddress() {
      // Address choice in mode 0 receives both the address list and the current visit.
      Bundle bundle = new Bundle();
      bundle.putParcelableArrayList("list_adresses", (ArrayList<? extends Parcelable>) adresses);
      bundle.putParcelable("visit", this.visit);
      bundle.putInt("mode", 0);
      ChooseAddressFragment chooseAddressFragment = new ChooseAddressFragment();
      chooseAddressFragment.setArguments(bundle);
      FragmentTransaction fragmentTransaction =   this.getSupportFragmentManager().beginTransaction();
      fragmentTransaction.replace(R.id.activity_visit_frame_layout, chooseAddressFragment);
      fragmentTransaction.addToBackStack(String.valueOf(chooseAddressFragment));
      fragmentTransaction.commit();
    }

  @Override
  public void callbackVisit(Address address, AppelDtoV2 myVisit) {
    // When the state is already saved, no step is pushed and nothing retries it later.
    if (!isOnSaveInstStateCalled){
      configureNbrPatientFragment();
    }
  }

  private void configureNbrPatientFragment(){
      Bundle bundle = new Bundle();
      // The patient-count step receives this activity's visit field.
      bundle.putParcelable("visit", this.visit );
      NbrPatientFragment nbrPatientFragment = new NbrPatientFragment();
      nbrPatientFragment.setArguments(bundle);
      FragmentTransaction fragmentTransaction =   this.getSupportFragmentManager().beginTransaction();
      fragmentTransaction.replace(R.id.activity_visit_frame_layout, nbrPatientFragment);
      fragmentTransaction.addToBackStack(String.valueOf(nbrPatientFragment));
      fragmentTransaction.commit();
  }

  @Override
  public void callbackToAddAdress() {
    if (!isOnSaveInstStateCalled){
      Intent intent = new Intent(this, AddAnAddressActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(intent);
    }
  }

  /**
   * The count comes from this activity's visit, not from myVisit. The passed list is taken only
   * when none is held yet, so a list loaded by a reload wins over it.
   */
  @Override
  public void callbackToReturnNbrPatient(AppelDtoV2 myVisit, List<Patient> patientList) {
    nbrPatient = this.visit.getNbPatient();
    if(this.patientList == null || this.patientList.isEmpty())
      this.patientList = patientList;

    if (!isOnSaveInstStateCalled)
      this.checkForMustAddPatient();
  }

  /**
   * Does nothing without patients. Otherwise, for example, 2 requested and 3 known leads to
   * patient choice, while 3 requested and 2 known opens the dialog offering to add a patient.
   */
  private void checkForMustAddPatient(){
    if(patientList == null || patientList.isEmpty())
      return;

    if(nbrPatient <= patientList.size())
      configureAndShowChoosePatientFragmentVisit(visit);
    else
      showDialogToAddPatient();
  }

    /**
     * Builds the message from the requested count and picks the singular strings when exactly one
     * patient exists, the plural ones otherwise. Confirming opens the add-patient screen with an
     * authorization value and the extra rdvActivity set to 2.
     */
    private void showDialogToAddPatient(){
        String msg ;

        if (patientList.size() == 1)
            msg = getResources().getString(R.string.add_patients_1) + " " + nbrPatient + " " +
              getResources().getString(R.string.add_patients_) + " "+ "1 " + getResources().getString(R.string.add_patients_est)
                        + " " + getResources().getString(R.string.add_patients_4);
        else
            msg = getResources().getString(R.string.add_patients_1) + " " + nbrPatient + " " + getResources().getString(R.string.add_patients_) + " "
                        + "2 " + getResources().getString(R.string.add_patients_sont)+ " " + getResources().getString(R.string.add_patients_4);

        // Credentials.basic encodes the stored login and password as an HTTP Basic authorization
        // value.
        String authorization = Credentials.basic(prefs.getLogin(), prefs.getPassword());
        new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
            .setTitle("Ajouter un patient.")
            .setMessage(msg)
            .setPositiveButton(android.R.string.yes, (dialog, whichButton) -> {
                Intent intent = new Intent(this, AddPatientActivity.class);
                intent.putExtra("authorisation_prefs", authorization);
                intent.putExtra("rdvActivity", 2);
                startActivity(intent);
            })
            .setNegativeButton(android.R.string.no, (dialog, whichButton) -> {

            }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * EventBus delivers posted PostEvent objects here while the activity is registered, from
     * onStart until onDestroy. Only id 2 reloads patients; other ids are ignored.
     */
    @SuppressWarnings("unused")
    public void onEvent(PostEvent pt){
        if (pt.getId() == 2)
          executeHttpRequestToGetPatientList();
    }

  /**
   * Reloads the patient list and re-runs the count check on completion, so a larger list can now
   * satisfy the requested count and lead to patient choice.
   */
  private void executeHttpRequestToGetPatientList() {
    String authorization = Credentials.basic(prefs.getLogin(), prefs.getPassword());
    disposable = SOSMedecinsStream.streamFetchApiToGetPatient("application/json", authorization).subscribeWith(new DisposableObserver<List<Patient>>() {
        @Override
        public void onNext(@NonNull List<com.lornevel.sobek.patient.models.Patient> patients) {
          // Each emission replaces the list with a new copy; with several emissions, only the last
          // is kept.
          patientList = new ArrayList<>();
          patientList.addAll(patients);
        }

        @Override
        public void onError(@NonNull Throwable e) {
          // Errors go to CheckRequestError, and the count check is not run.
          CheckRequestError.checkError(e, VisitActivity.this, null);
        }

        @Override
        public void onComplete() {
          if (!isOnSaveInstStateCalled)
            checkForMustAddPatient();

        }
      });
    }


  /******** CHOOSEPATIENT FRAGMENT CONFIGURE ********/
  private void configureAndShowChoosePatientFragmentVisit(AppelDtoV2 myVisit){
    // The given visit goes to the step under "visit". Callers pass either the activity's visit or
    // the one the symptoms step returned.
    Bundle bundle = new Bundle();
    bundle.putParcelable("visit", myVisit);
    ChoosePatientFragment choosePatientFragment = new ChoosePatientFragment();
    choosePatientFragment.setArguments(bundle);
    FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.activity_visit_frame_layout, choosePatientFragment);
    fragmentTransaction.addToBackStack(String.valueOf(choosePatientFragment));
    fragmentTransaction.commit();
  }

  @Override
  public void callback(Patient patient) {
    // DO NOTHING
  }

  /***** CALLBACK CHOOSE PATIENT *******/
  @Override
  public void callbackPatient(AppelDtoV2 visit) {
    // Stores the returned visit and, unless the state is saved, moves to the symptoms step for it.
    this.visit = visit;
    if(!isOnSaveInstStateCalled)
      this.configureAndShowSymptomsFragment(visit);
  }

  @Override
  public void callBackToFreeSchedule(AppelDtoV2 visit) {
    // DO NOTHING
  }

  @Override
  public void callbackPatientRdv(AppelDtoV2 visit, Association asso, Patient patient) {
    // Keeps the returned visit. With a patient, opens the patient screen in mode 1; with null,
    // only the visit is kept.
    this.visit = visit;
    if(patient != null)
      this.configureAndShowPatientFragment(patient);
  }

  private void configureAndShowPatientFragment(@NonNull final  Patient patient){
    PatientFragment patientFragment = new PatientFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("mode", 1);
    bundle.putParcelable("patient", patient);
    patientFragment.setArguments(bundle);
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.activity_visit_frame_layout, patientFragment);
    fragmentTransaction.addToBackStack(String.valueOf(patientFragment));
    fragmentTransaction.commit();
  }

  @Override
  public void callbackModsPatient(Patient patient, Patient patient2) {
    // Saves the patient through the API; the save's completion adds the patient to the visit.
    this.executeRequestToSavePatient(patient);
  }

  private void executeRequestToSavePatient(Patient p){
    String authorization = Credentials.basic(prefs.getLogin(), prefs.getPassword());
    // onNext keeps the returned patient and onComplete uses it, so addPatient runs only after a
    // response completes. On error, nothing is added and no step is shown.
    this.disposable = SOSMedecinsStream.streamFetchApiToAddPatient("application/json", authorization, p).subscribeWith(new DisposableObserver<Patient>() {
      @Override
      public void onNext(@NonNull com.lornevel.sobek.patient.models.Patient p) {
        mPatient = p;
      }

      @Override
      public void onError(@NonNull Throwable e) {
        CheckRequestError.checkResponse(e, VisitActivity.this, null);
      }

      @Override
      public void onComplete() {
        addPatient();
      }
    });
  }


  /**
   * Appends the saved patient to the visit unless the visit already holds as many details as it
   * asks patients for, then shows symptoms in either case. The first detail of a new list also
   * becomes the visit's main detail. Example: nbPatient 2 and one detail gives a second appended
   * entry and a list of 2, while nbPatient 1 and one detail adds nothing and shows symptoms again.
   */
  private void addPatient(){
    List<AppelDetailDTO> theDetails ;
    if((visit.getAppelDetailDTO() != null) && (visit.getListeDetailAppel().size() == visit.getNbPatient())){
      // Do nothing
    }else
    {
      // A missing main detail starts a new list, so entries left from earlier are dropped.
      if (visit.getAppelDetailDTO() == null
          || visit.getListeDetailAppel().isEmpty())
        theDetails = new ArrayList<>();
      else
        theDetails = visit.getListeDetailAppel();
      AppelDetailDTO app = new AppelDetailDTO();
      app.setPatient(mPatient);
      app.setIdPatient(mPatient.getIdPatient());
      if (theDetails.isEmpty())
        visit.setAppelDetailDTO(app);
      theDetails.add(app);
      visit.setListeDetailAppel(theDetails);
    }

    this.configureAndShowSymptomsFragment(visit);
  }

  @Override
  public void callbackEtAppel() {
    // Pushes the call-state screen unless the state is saved.
    if(!isOnSaveInstStateCalled){
      EtatAppelFragment etatAppelFragment = new EtatAppelFragment();
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.replace(R.id.activity_visit_frame_layout, etatAppelFragment);
      fragmentTransaction.addToBackStack(String.valueOf(etatAppelFragment));
      fragmentTransaction.commit();
    }
  }

  /******** SYMPTOMS FRAGMENT CONFIGURE ********/
  private void configureAndShowSymptomsFragment(final AppelDtoV2 visitDTO){
    Bundle bundle = new Bundle();
    bundle.putParcelable("visit", visitDTO);
    bundle.putParcelable("association", association);
    SymptomsFragment symptomsFragment = new SymptomsFragment();
    symptomsFragment.setArguments(bundle);
    FragmentTransaction fragmentTransaction =   this.getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.activity_visit_frame_layout, symptomsFragment);
    fragmentTransaction.addToBackStack(String.valueOf(symptomsFragment));
    // The save of a patient may be answered after onSaveInstanceState, where commit() throws; the
    // step is then shown on return, and the patient, already added to the visit, is not saved again.
    fragmentTransaction.commitAllowingStateLoss();
  }

  /**
   * Once the detail list matches the requested count, the payment step follows; otherwise patient
   * choice shows again for the next patient. Example: with 2 patients requested, the first
   * symptoms result with one detail returns to patient choice, and the second with two details
   * moves to payment. With the state saved, neither step is pushed.
   */
  @Override
  public void callbackSymptoms(AppelDtoV2 visitDTO) {
    // A null visit closes the activity.
    if(visitDTO == null) {
      this.finish();
      return;
    }

    patientCount++;
    if(checkCountPatient() && !isOnSaveInstStateCalled){
      Bundle bundle1 = new Bundle();
      bundle1.putParcelable("visit", visitDTO);
      bundle1.putParcelable("association", association);
      PaymentMethodFragment paymentMethodFragment = new PaymentMethodFragment();
      paymentMethodFragment.setArguments(bundle1);
      FragmentTransaction fragmentTransaction1 =   this.getSupportFragmentManager().beginTransaction();
      fragmentTransaction1.replace(R.id.activity_visit_frame_layout, paymentMethodFragment);
      fragmentTransaction1.addToBackStack(String.valueOf(paymentMethodFragment));
      fragmentTransaction1.commit();
    }else if(!isOnSaveInstStateCalled)
      this.configureAndShowChoosePatientFragmentVisit(visitDTO);

  }

  /**
   * False when the visit has no detail list.
   */
  private boolean checkCountPatient(){
    return (visit.getListeDetailAppel() != null
        && visit.getListeDetailAppel().size() == nbrPatient );
  }

  @Override
  public void callbackPaymentRdv(AppelDtoV2 visit, Association asso) {

  }

  @Override
  public void callbackSymptomsRdv(AppelDtoV2 visit, Association asso) {

  }

  @Override
  public void callbackPayment(AppelDtoV2 myVisit, Payment paymentDTO) {
    // The payment is kept so it is saved with the state, then the summary follows.
    payment = paymentDTO;
    if(!isOnSaveInstStateCalled)
      configureAndShowSummaryFragment(myVisit, paymentDTO);
  }

  private void configureAndShowSummaryFragment(final AppelDtoV2 myVisit, final Payment payment){
    // The summary receives the visit, the payment and the association.
    Bundle bundle = new Bundle();
    bundle.putParcelable("visit", myVisit);
    bundle.putParcelable("payment", payment);
    bundle.putParcelable("association", association);
    SummaryFragment summaryFragment = new SummaryFragment();
    summaryFragment.setArguments(bundle);
    FragmentTransaction fragmentTransaction =   this.getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.activity_visit_frame_layout, summaryFragment);
    fragmentTransaction.addToBackStack(String.valueOf(summaryFragment));
    fragmentTransaction.commit();
  }


  @Override
  public void callbackSummary(String string) {
    // A null summary result closes the activity.
    if(string == null) {
      this.finish();
      return;
    }

    // Any non-null result moves to the validation step unless the state is saved.
    if(!isOnSaveInstStateCalled){
      ValidateVisitFragment validateVisitFragment = new ValidateVisitFragment();
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.replace(R.id.activity_visit_frame_layout, validateVisitFragment);
      fragmentTransaction.addToBackStack(String.valueOf(validateVisitFragment));
      fragmentTransaction.commit();
    }

  }


  /**
   * Opens the appointments screen, then pops every back-stack entry inclusive. The emptied stack
   * makes the listener in onCreate finish this activity.
   */
  @Override
  public void callbackToReturn() {
    if(!isOnSaveInstStateCalled){
      Intent intent = new Intent(this, AppointmentActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(intent);
      this.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

  }

  @Override
  public void callbackNoVisitToRdv() {
    Intent intent = new Intent(getBaseContext(), RdvActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
  }

  @Override
  public void callbackNoVisitToHome() {
    Intent intent = new Intent(getBaseContext(), AppointmentActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
  }

  @Override
  public void callBackCall3624() {
    AppelFragment appelFragment = new AppelFragment();
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.replace(R.id.activity_visit_frame_layout, appelFragment);
    fragmentTransaction.addToBackStack(String.valueOf(appelFragment));
    fragmentTransaction.commit();
  }

  /**
   * Type 0 passes type 0 to the appointment request screen; any other value passes 1.
   */
  @Override
  public void callBackToRdv(int type) {
    Intent intent;
    if(type == 0){
      intent = new Intent(this, RdvActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra("type", 0);
    }else{
      intent = new Intent(this, RdvActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra("type", 1);
    }
    startActivity(intent);
  }

  @Override
  public void callBackToCancel() {
    Intent intent = new Intent(getBaseContext(), AppointmentActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
  }

  /**
   * Called from onCreate before preferences are read. Each value replaces its field only when the
   * bundle holds it, so missing keys keep what onCreate and getIntentData set. The association
   * restored here is then overwritten by getPrefs.
   */
  private void getSavedInstance(Bundle bundle){
        if(bundle != null){
          if(bundle.getParcelable("adresse") != null)
            this.address = bundle.getParcelable("adresse");
            if(bundle.getParcelable("visit") != null)
              this.visit = bundle.getParcelable("visit");
            if(bundle.getParcelable("payment") != null)
              this.payment = bundle.getParcelable("payment");
            if(bundle.getParcelable("association") != null)
              this.association = bundle.getParcelable("association");
          if(bundle.getParcelable("list_adresses") != null)
            this.adresses = bundle.getParcelableArrayList("list_adresses");
        }
  }


  /**
   * The flag is raised first so callbacks running from here on push no step. The visit, address,
   * payment, association and address list are saved under the keys read back in getSavedInstance
   * and onRestoreInstanceState.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    isOnSaveInstStateCalled = true;
    outState.putParcelable("adresse", this.address);
    outState.putParcelable("visit", this.visit);
    outState.putParcelable("payment", this.payment);
    outState.putParcelable("association", this.association);
    outState.putParcelableArrayList("list_adresses", (ArrayList<? extends Parcelable>) this.adresses);
    super.onSaveInstanceState(outState);
  }

  /**
   * Runs after onStart and reapplies the same keys as getSavedInstance, so a saved association
   * here replaces the one getPrefs set in onCreate.
   */
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      Log.v("TAG", "Inside of onRestoreInstanceState");
    if(savedInstanceState.getParcelable("adresse") != null)
      this.address = savedInstanceState.getParcelable("adresse");
    if(savedInstanceState.getParcelable("visit") != null)
      this.visit = savedInstanceState.getParcelable("visit");
    if(savedInstanceState.getParcelable("payment") != null)
      this.payment = savedInstanceState.getParcelable("payment");
    if(savedInstanceState.getParcelable("association") != null)
      this.association = savedInstanceState.getParcelable("association");
    if(savedInstanceState.getParcelable("list_adresses") != null)
      this.adresses = savedInstanceState.getParcelableArrayList("list_adresses");

    }

    /**
     * onStart runs each time the activity becomes visible, while unregistering happens only in
     * onDestroy. The check avoids registering twice, which EventBus rejects with an exception.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Disposing keeps the latest request from calling back into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (disposable != null){
            disposable.dispose();
        }
        super.onDestroy();
    }
}

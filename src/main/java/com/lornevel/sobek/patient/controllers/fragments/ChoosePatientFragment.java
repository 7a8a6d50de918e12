/*
 * Lets the user pick one of the account's patients. In mode 0 the patient is added to the call
 * held in the "visit" argument; in mode 1 the patient is opened in AddPatientActivity.
 * onCreateView reads the arguments and the stored credentials, then loads the patient list over
 * HTTP with Basic authorization. In mode 0 it drops patients already on the visit. A mode 0 tap
 * runs a chain: an optional social security number check, then a reporting-flag request, then a
 * history request. Only when no pending demand is found is the patient added to the visit and
 * passed to the host through ChoosePatientFragmentListener. Every request stores its subscription
 * in the one shared disposable field.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.controllers.activities.AddPatientActivity;
import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.databinding.FragmentChoosePatientBinding;
import com.lornevel.sobek.patient.models.Address;
import com.lornevel.sobek.patient.models.AppelDetailDTO;
import com.lornevel.sobek.patient.models.AppelDtoV2;
import com.lornevel.sobek.patient.models.Association;
import com.lornevel.sobek.patient.models.Demand;
import com.lornevel.sobek.patient.models.Patient;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.ItemClickSupport;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;
import com.lornevel.sobek.patient.views.adapters.RecyclerViewPatientAdapter;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;

public class ChoosePatientFragment extends Fragment implements RecyclerViewPatientAdapter.Listener {

    /**
     * Extra key under which the Basic authorization value is passed to AddPatientActivity, both
     * from the floating button and from mode 1 taps.
     */
    public static final String AUTHORIZATION_PREFS = "authorisation_prefs";

    private FragmentChoosePatientBinding binding;
    //liste des patient
    private List<Patient> patientList;
    // history
    private List<Demand> historyList;
    //recycler view
    private RecyclerViewPatientAdapter adapter;
    // patient
    private Patient patient;
    // visite appeler
    private AppelDtoV2 visit;
    // association selectionné
    private Association association;
    // données user
    private String email, password;
    // interface
    private ChoosePatientFragmentListener mlistener;
    // authorization
    private String authorization;
    //disposable rxjava3
    private Disposable disposable;
    // nméro de sécu obligatoire ou pas
    private boolean isNSecuObligatoire;

    /**
     * Value emitted by the reporting-flag request, read in that request's onComplete; it stays
     * false if nothing was emitted, which leads to the history check.
     */
    private boolean signalement;

    /**
     * Host callbacks: callbackPatientRdv gets the visit, the association and either the tapped
     * patient (from the number dialog) or null (after a passed history check); callbackPatient
     * gets the updated visit; callbackEtAppel means the patient already has a pending demand.
     */
    public interface ChoosePatientFragmentListener {
        void callbackPatientRdv(AppelDtoV2 visit, Association association, Patient p);
        void callbackPatient(AppelDtoV2 visit);

        void callbackEtAppel();
    }

    // permet de communiquer avec l'activité parente grâce à l'interface ChoosePatientFragmentListener
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing the interface gets callbacks; otherwise mlistener stays null
        // and just a debug line is logged.
        if(context instanceof ChoosePatientFragmentListener){
            //assigne this activity à notre variable mlistener
            mlistener = (ChoosePatientFragment.ChoosePatientFragmentListener) context;
        } else {
            // permet d'indiquer l implementation de l'interface
            Log.d("ContentValues", "onAttach: parent Activity must implement MainFragementListener");
        }
    }

    //lancement de la méthode
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChoosePatientBinding.inflate(inflater, container, false);
        // Must run before the request, since it sets the email and password used to build the
        // authorization, and the mode that the list's onComplete reads.
        getTheBundle();
        getNumSecuObligatoire();
        configureFloatingBtn();
        binding.progressBarVisitChoosePat.setVisibility(View.VISIBLE);
        executeHttpRequestToGetPatientList();
        return binding.getRoot();
    }

    private void configureFloatingBtn()
    {
        binding.floatingAddPatient.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AddPatientActivity.class);
            intent.putExtra(AUTHORIZATION_PREFS,authorization);
            startActivity(intent);

        });
    }

    private void getNumSecuObligatoire()
    {
        // Read on each view creation; when true, a mode 0 tap on a patient with no number and no
        // foreign coverage opens a dialog instead of the checks.
        isNSecuObligatoire = Prefs.get(getActivity()).getSaisieNSecu();
    }

    /**
     * 0 picks a patient for the visit, 1 opens the patient for editing; getInt yields 0 when the
     * "mode" key is absent.
     */
    private int mode = 0;
    private void getTheBundle()
    {
        // Arguments are required here, since the bundle is read without a null check.
        Bundle bundle = getArguments();
        // mode 0 ajour pati ou ajout patient à un rdv
        mode = bundle.getInt("mode");
        if (mode == 0) {
            //récupère la visit
            if (bundle.getParcelable("visit") != null) {
                visit = bundle.getParcelable("visit");
            }
            configureTVNbrPatientSelected();
        }
        //permet de recuperer l'adresse selectioné
        Address address = bundle.getParcelable("address");
        //recupère l'asso selectionnée
        association = bundle.getParcelable("association");
        historyList = new ArrayList<>();
        //récupère les identifiants de l'utilisateur
        Prefs prefs = Prefs.get(SobekPatientAndroid.getContext());
        password = prefs.getPassword();
        email = prefs.getLogin();
    }

    private void configureTVNbrPatientSelected() {

        String s = "";
        // Counts the patient about to be chosen plus those already on the visit: 2 detail entries
        // with getNbPatient 3 shows "3", the separator, then "3".
        int n = 1;
        if (visit != null && visit.getListeDetailAppel() != null) {
            n = visit.getListeDetailAppel().size() + n;
        }
        s = n + requireActivity().getResources().getString(R.string.separation) + visit.getNbPatient();
        binding.textView15.setVisibility(View.VISIBLE);
        binding.textView15.setText(s);
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the foreground, including the first, so the spinner shown by
        // onCreateView or by a tap is hidden then.
        binding.progressBarVisitChoosePat.setVisibility(View.GONE);
    }

    //méthode pour recupere lesa patient de la requete et les injectes dans une liste
    private void executeHttpRequestToGetPatientList(){
        binding.progressBarVisitChoosePat.setVisibility(View.VISIBLE);
        // Credentials.basic encodes email:password as a Basic header value, which is also kept for
        // the floating button's intent.
        authorization = Credentials.basic(email, password);
        // Each onNext replaces patientList, and onComplete builds the view from the list last set.
        this.disposable = SOSMedecinsStream.streamFetchApiToGetPatient("application/json", authorization).subscribeWith(new DisposableObserver<List<Patient>>() {
            @Override
            public void onNext(@io.reactivex.rxjava3.annotations.NonNull List<Patient> patient) {
                updatePatient(patient);
            }

            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                // On failure the RecyclerView is never configured; CheckRequestError receives the
                // spinner along with the error.
                CheckRequestError.checkError(e, getActivity(), binding.progressBarVisitChoosePat);
            }

            @Override
            public void onComplete() {
                Log.e("Test", "list patients" + patientList + "chargés");
                // If nothing was emitted, patientList is null and configureRecyclerView returns
                // without an adapter.
                configureRecyclerView(patientList);
                configureOnClickRecyclerView();
                binding.progressBarVisitChoosePat.setVisibility(View.GONE);
                if(mode == 0)
                {
                    // Removes from the same list object the adapter was just built with, so
                    // patients already on the visit drop out of its data.
                    checkAlreadySelectedPatient();
                }
            }
        });
    }

    private void updatePatient(List<Patient> patients) {
        // A fresh copy, so later removals do not touch the list the stream emitted.
        patientList = new ArrayList<>();
        patientList.addAll(patients);
    }

    private void checkAlreadySelectedPatient() {

        // Matches are gathered first and removed after the loops, because removing inside a
        // for-each over patientList would throw ConcurrentModificationException.
        List<Patient> toRemove = new ArrayList<>();

        if (visit.getListeDetailAppel() != null && !visit.getListeDetailAppel().isEmpty()) {
            for (AppelDetailDTO appelDetailDTO : visit.getListeDetailAppel() ) {
                for (Patient patient : patientList)
                {
                    // equals is called on the detail's id, so that id must be non-null; a detail
                    // with id 42 removes the listed patient with id 42.
                    if (appelDetailDTO.getIdPatient().equals(patient.getIdPatient()))
                    {
                        toRemove.add(patient);
                    }
                }
            }

            for (Patient patient : toRemove){

                patientList.remove(patient);
            }

        }

    }

    //permet de configurer notre RecyclerView
    private void configureRecyclerView(List<Patient> patients){
        // Nothing is configured when there is no list or the fragment has no activity.
        if (patients == null || getActivity() == null) return;
        this.patientList = patients;
        this.adapter = new RecyclerViewPatientAdapter(this.patientList,Glide.with(this), this);
        binding.patientRecyclerView.setAdapter(this.adapter);
        binding.patientRecyclerView.setLayoutManager(new LinearLayoutManager(SobekPatientAndroid.getContext()));
    }

    //permet de configurer le clic sur le RecyclerView
    private void configureOnClickRecyclerView(){
        // Taps are caught through ItemClickSupport, and the position is resolved to a patient
        // through the adapter.
        ItemClickSupport.addTo(binding.patientRecyclerView, R.layout.fragment_choose_address_item)
                .setOnItemClickListener((recyclerView, position, v) -> {
                    //recupère le patient grâce à la position et au listener
                    patient = adapter.getPatient(position);
                    if (mode == 0) {
                        if(isNSecuObligatoire)
                        {
                            // Blocks only when the number is null or empty and the patient has no
                            // foreign social coverage; every other case goes on to the reporting
                            // check.
                            if((patient.getNumeroSecu() == null || patient.getNumeroSecu().isEmpty()) && !patient.isCouvertureSocialeEtrangere())
                            {
                                showAlertDialogSecuNumber();
                            }
                            else
                            {
                                executeRequestToGetSignalementPatient();
                            }
                        }
                        else
                        {
                            executeRequestToGetSignalementPatient();
                        }
                    }
                    if(mode == 1 )
                    {
                        Intent intent = new Intent(getActivity(), AddPatientActivity.class);
                        intent.putExtra(AUTHORIZATION_PREFS,authorization);
                        intent.putExtra("mode",1);
                        intent.putExtra("patient",this.patient);
                        startActivity(intent);
                    }
                    // Shown after every tap in either mode; onResume hides it again.
                    binding.progressBarVisitChoosePat.setVisibility(View.VISIBLE);
                });
    }

    private void showAlertDialogSecuNumber()
    {
        // Only a positive button: confirming sends the visit, association and tapped patient to
        // the host, skipping the reporting and history checks.
        new AlertDialog.Builder(getActivity(),android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Numéro non valide")
                .setMessage(R.string.num_secu_non_valide)
                .setPositiveButton(R.string.num_secu_add, (dialog, which) -> {
                    //envoi le patient à l'activité parente
                    mlistener.callbackPatientRdv(this.visit,this.association, this.patient);
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    private void executeRequestToGetSignalementPatient()
    {
        authorization = Credentials.basic(email, password);
        // The association id from Prefs is narrowed to int, then widened to long for the request.
        long idAssociation = Prefs.get(getActivity()).getAsso().getIdAssociation().intValue();
        // The requests of an earlier tap are disposed, so only the last patient tapped is answered.
        if (disposable != null) disposable.dispose();
        this.disposable = SOSMedecinsStream.streamFetchApiToGetSignalementPatient("application/json", authorization,idAssociation,patient.getIdPatient()).subscribeWith(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(@io.reactivex.rxjava3.annotations.NonNull Boolean d) { signalement = d; }

            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                CheckRequestError.checkError(e, getActivity(), binding.progressBarVisitChoosePat);
            }

            @Override
            public void onComplete() {
                // A true flag opens the phone dialog; false, or no emission, moves on to the
                // history check.
                if(signalement)
                {
                    showDialogSignalement();
                }
                else
                {
                    executeHttpRequestToGetHistory();
                }

            }

        });
    }
    private void showDialogSignalement()
    {
        // The positive button fills in the dialer through ACTION_DIAL without placing the call;
        // the negative one returns to AppointmentActivity.
        new AlertDialog.Builder(getActivity(),android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Attention!")
                .setMessage("La prise d'appel est impossible par internet, veuillez appeler SOS Médecins par téléphone au 3624. Merci de votre compréhension.")
                .setPositiveButton("Appeler", (dialog, which) -> {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:3624")));
                })
                .setNegativeButton("Abandonner", (dialog, which) -> {
                    //send to AppointmentActivity
                    Intent intent = new Intent(getActivity(), AppointmentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    //Avant de créer une demande, je vérifie que l'historique ne contient pas déjà une demande
    //cela permet d'éviter la multiplication de saisie par un même patient
    private void executeHttpRequestToGetHistory()
    {
        authorization = Credentials.basic(email, password);
        // This replaces the reporting request's disposable without disposing it, which is harmless
        // because this method is only called from that request's onComplete.
        this.disposable = SOSMedecinsStream.streamFetchApiToGetHistory("application/json",authorization).subscribeWith(new DisposableObserver<List<Demand>>() {
            @Override
            public void onNext(@io.reactivex.rxjava3.annotations.NonNull List<Demand> demands) {
                // historyList is created once in getTheBundle, so it grows across taps; the
                // decision below looks only at this emission's demands.
                historyList.addAll(demands);
                checkEtatAppels(historyList);
                // A pending demand for the tapped patient sends only callbackEtAppel, and the
                // visit is left unchanged.
                if(checkEtatAppels(demands))
                {
                    mlistener.callbackEtAppel();
                }
                else {
                    // addPatient runs before the callbacks so the host receives the visit already
                    // holding the new entry; callbackPatientRdv then gets a null patient.
                    addPatient();
                    mlistener.callbackPatient(visit);
                    mlistener.callbackPatientRdv(visit, association, null);
                }
            }
            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                CheckRequestError.checkError(e, getActivity(), binding.progressBarVisitChoosePat);
            }

            @Override
            public void onComplete() {
                Log.e("Test", "historique chargé");
            }
        });
    }

    private void addPatient()
    {
        List<AppelDetailDTO> listeAppelDetailDTO;
        // Adds an entry only while the visit's detail list is below getNbPatient: with
        // getNbPatient 2, one entry gets a second, and two entries stay as they are.
        if (visit.getAppelDetailDTO() == null || visit.getListeDetailAppel().size() != visit.getNbPatient()) {
            if (visit.getAppelDetailDTO() == null || visit.getListeDetailAppel().isEmpty()) listeAppelDetailDTO = new ArrayList<>();
            else listeAppelDetailDTO = visit.getListeDetailAppel();
            AppelDetailDTO appelDetailDTO = new AppelDetailDTO();
            appelDetailDTO.setPatient(patient);
            appelDetailDTO.setIdPatient(patient.getIdPatient());
            // The first entry of an empty list also becomes the visit's main detail.
            if (listeAppelDetailDTO.isEmpty()) visit.setAppelDetailDTO(appelDetailDTO);
            listeAppelDetailDTO.add(appelDetailDTO);
            visit.setListeDetailAppel(listeAppelDetailDTO);
        }
    }

    //permet de vérifier sui le patient a déjà une demande
    private boolean checkEtatAppels(List<Demand> historique) {
        // Returns true at the first demand in state AV or NF whose patient id matches as an int;
        // an empty history returns false.
        Long idpat = patient.getIdPatient();
        for (Demand demand : historique) {
            if (demand.getEtatAppel().equals("AV") || demand.getEtatAppel().equals("NF"))
                if(demand.getIdPatient().intValue() == idpat.intValue())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Row taps are handled through ItemClickSupport, not through this adapter callback.
     */
    @Override
    public void onClickItem(Patient p) {
        // vide
    }
}

/*
 * Lets the patient pick up to three motifs for a visit and hands the updated visit to the host
 * activity. onCreateView reads the login from Prefs and the visit, association and appointment
 * type from the arguments, then fetches either the symptom list or the teleconsultation motif
 * list. When that stream completes, configureSearchBar binds the results to a filterable list.
 * Tapping a list item adds it to two parallel lists: the labels shown in the grid and the Motif
 * objects. Tapping a grid cell removes the same index from both, and the validate button writes
 * the chosen motifs into the visit's detail entries and calls the listener.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.databinding.FragmentSymptomsBinding;
import com.lornevel.sobek.patient.models.AppelDetailDTO;
import com.lornevel.sobek.patient.models.AppelDtoV2;
import com.lornevel.sobek.patient.models.Association;
import com.lornevel.sobek.patient.models.Motif;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;
import com.lornevel.sobek.patient.views.adapters.CustomGridViewAdapter;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;

/**
 * Fragment that lets the patient choose the symptoms of the visit.
 */
public class SymptomsFragment extends Fragment {

    /**
     * Association passed to callbackSymptomsRdv; taken from the arguments or, failing that, from
     * the visit's address.
     */
    private Association association;
    /**
     * Host activity used as listener; it is set only in onAttach, when the context implements the
     * interface, and otherwise stays null.
     */
    private SymptomsFragmentListener mlistener;
    /**
     * Full list returned by the server, filled by onNext and shown through adapter.
     */
    private List<Motif> symptomsList;
    /**
     * Created only after the stream completes, so item clicks and filtering work on the fetched
     * list; its filtered view decides which Motif a clicked position maps to.
     */
    private ArrayAdapter<Motif> adapter;
    private Motif symptom;
    private AppelDtoV2 visit;
    private String email;
    private CustomGridViewAdapter customGridViewAdapter;
    /**
     * Labels of the chosen motifs, kept index for index with choiceSymptomsList so that a grid
     * position removes the matching Motif; capped at three.
     */
    private final ArrayList<String> gridArray = new ArrayList<>();
    private List<Motif> choiceSymptomsList;
    private Disposable disposable;
    /**
     * 0 selects the symptoms request and any other value the teleconsultation motifs;
     * setSymptomsInVisit treats 1 like a single patient.
     */
    private int typeRdv;
    private FragmentSymptomsBinding binding;


    // Get parent Activity reference & cast into our listener
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SymptomsFragment.SymptomsFragmentListener) {
            mlistener = (SymptomsFragment.SymptomsFragmentListener) context;
        } else {
            Log.d("ContentValues", "onAttach: parent Activity must implement MainFragementListener");
        }
    }

    @Override
    public void onResume() {
        // The chosen motifs and their labels are emptied on each resume, so the limit of three
        // counts again from zero.
        super.onResume();

        // Careful with the cache
        gridArray.clear();
        choiceSymptomsList.clear();
        // Null until the first pick creates the grid adapter.
        if (customGridViewAdapter != null) customGridViewAdapter.notifyDataSetChanged();
        binding.progressBarSympt.setVisibility(View.GONE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentSymptomsBinding.inflate(inflater, container, false);

        //Query user preferences in the local storage
        binding.buttonValidSymptoms.setEnabled(false);
        // The validate button starts disabled and grey; the first tap on a list item enables it
        // and gives it the button colour.
        binding.buttonValidSymptoms.setBackgroundColor(Color.parseColor("#CCCCCC"));
        Prefs prefs = Prefs.get(SobekPatientAndroid.getContext());
        // The password is used only to build the Basic credentials for the request.
        String password = prefs.getPassword();
        email = prefs.getLogin();
        choiceSymptomsList = new ArrayList<>();
        // Must run before the branch below, which reads typeRdv from the arguments; the stream
        // callbacks also write to the visit set here.
        getTheBundle();

        symptomsList = new ArrayList<>();
        if (typeRdv == 0) {
            executeHttpRequestToSymptoms(password);
        } else {
            executeHttpRequestToMotifsTele(password);
        }
        // Both listeners are installed before the data arrives; the list holds no items to click
        // until configureSearchBar sets the adapter.
        configureSymptomsClick();
        configureValidClick();

        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        // Disposing the pending request stops its callbacks once the fragment is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();

    }

    /**
     * Retrieve bundle send by parent Activity
     */

    private void getTheBundle() {
        Bundle bundle = this.getArguments();

        // Without arguments, visit, association and typeRdv keep their defaults: null, null and 0.
        if (bundle != null) {
            visit = bundle.getParcelable("visit");
            association = bundle.getParcelable("association");
            typeRdv = bundle.getInt("type", 0);
        }
        if (association == null) {
            // Fallback to the association of the city of the visit's address.
            association = visit.getAdress().getVille().getAssociation();
        }

    }

    // Execute our Stream
    private void executeHttpRequestToSymptoms(String password) {
        binding.progressBarSympt.setVisibility(View.VISIBLE);
        // The request uses the association id stored in Prefs, not the association from the
        // arguments; the same id is written to the visit on completion.
        int id = Prefs.get(getActivity()).getAsso().getIdAssociation();
        this.disposable = SOSMedecinsStream.streamFetchApiGetSymptoms("application/json", Credentials.basic(email, password), id)
                .subscribeWith(new DisposableObserver<List<Motif>>() {
                    // Each emitted list is appended, so the adapter built in onComplete sees every
                    // batch.
                    @Override
                    public void onNext(List<Motif> symptomsList) {

                        // Store the response data
                        SymptomsFragment.this.symptomsList.addAll(symptomsList);

                    }

                    @Override
                    public void onError(Throwable e) {

                        CheckRequestError.checkError(e, getActivity(), binding.progressBarSympt);

                    }

                    // Close the stream
                    @Override
                    public void onComplete() {
                        Log.e("Test", "Patient récupéré chargées");
                        // configureSearchBar runs once all data is in; if it fails, the error is
                        // logged, and the visit still gets the association id and the spinner is
                        // hidden.
                        try {
                            configureSearchBar();
                        } catch (Exception e) {
                            Log.e(SymptomsFragment.class.getName(), e.getMessage() != null ? e.getMessage() : "");
                        }
                        visit.setIdAssociationMain((long) id);
                        binding.progressBarSympt.setVisibility(View.GONE);
                    }
                });
    }

    // Execute our Stream
    private void executeHttpRequestToMotifsTele(String password) {
        // Same flow as executeHttpRequestToSymptoms; only the endpoint differs, fetching the
        // teleconsultation motifs instead.
        binding.progressBarSympt.setVisibility(View.VISIBLE);
        int id = Prefs.get(getActivity()).getAsso().getIdAssociation();
        this.disposable = SOSMedecinsStream.streamFetchApiGetMotifsTele("application/json", Credentials.basic(email, password), id)
                .subscribeWith(new DisposableObserver<List<Motif>>() {
                    @Override
                    public void onNext(List<Motif> symptomsList) {

                        // Store the response data
                        SymptomsFragment.this.symptomsList.addAll(symptomsList);

                    }

                    @Override
                    public void onError(Throwable e) {
                        CheckRequestError.checkError(e, getActivity(), binding.progressBarSympt);
                    }

                    // Close the stream
                    @Override
                    public void onComplete() {
                        Log.e("Test", "Patient récupéré chargées");
                        try {
                            configureSearchBar();
                        } catch (Exception e) {
                            Log.e(SymptomsFragment.class.getName(), e.getMessage() != null ? e.getMessage() : "");
                        }
                        visit.setIdAssociationMain((long) id);
                        binding.progressBarSympt.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * configure search bar for the user to find symptoms easily
     */
    private void configureSearchBar() {
        // If the list is null or the fragment is detached, adapter keeps its previous value, which
        // may be null.
        if (symptomsList != null) {
            if (getActivity() != null) {
                adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, symptomsList);
            }
        }
        binding.listViewSymptoms.setAdapter(adapter);
        binding.searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ArrayAdapter's filter keeps items whose toString starts with the typed text, or
                // has a word starting with it, ignoring case; an empty text restores the full
                // list.
                SymptomsFragment.this.adapter.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * configure the click of the symptoms
     */
    private void configureSymptomsClick() {

        binding.listViewSymptoms.setOnItemClickListener((parent, view, position, id) -> {

            // position indexes the filtered list, so getItem returns the Motif the user saw, not
            // the one at that index in symptomsList.
            symptom = adapter.getItem(position);
            // The label is the Motif's toString, and duplicates are detected by label, so two
            // motifs with the same text count as one.
            String item = symptom + "";
            if (gridArray.contains(item)) {
                Log.d("SymptomFragment ", "Motif already selected");
            } else if (gridArray.size() < 3) {

                // A fourth pick is ignored: with A, B and C chosen, tapping D adds nothing but
                // still clears the search and enables the button.
                gridArray.add(item);
                // A new grid adapter is built on each addition; onResume and the grid click notify
                // this latest one.
                customGridViewAdapter = new CustomGridViewAdapter(SobekPatientAndroid.getContext(), gridArray);
                binding.gridView.setAdapter(customGridViewAdapter);
                choiceSymptomsList.add(symptom);

            }


            // Re-registered on every list tap; the last registration replaces the earlier ones, so
            // there is one handler.
            binding.gridView.setOnItemClickListener((parent1, view1, position1, id1) -> {
                try {
                    if (!gridArray.isEmpty() && !choiceSymptomsList.isEmpty()) {
                        // Removing the same position from both lists keeps them aligned: labels
                        // [A, B, C] and a tap on cell 1 leave [A, C] in each.
                        gridArray.remove(position1);
                        choiceSymptomsList.remove(position1);
                        customGridViewAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e(SymptomsFragment.class.getName(), e.getMessage() != null ? e.getMessage() : "");
                }

            });

            // Clearing the search text triggers onTextChanged with an empty string, which resets
            // the filter to the full list.
            binding.searchBar.getText().clear();
            adapter.notifyDataSetChanged();
            // The button is enabled even when the tap added nothing; the validate click checks
            // choiceSymptomsList for emptiness itself.
            binding.buttonValidSymptoms.setEnabled(true);
            binding.buttonValidSymptoms.setBackgroundColor(binding.buttonValidSymptoms.getContext().getResources().getColor(R.color.colorButton));
        });
    }

    /**
     * Saved selected symptoms in the visit
     */
    private void configureValidClick() {
        binding.buttonValidSymptoms.setOnClickListener(v -> {
            if (!choiceSymptomsList.isEmpty()) {
                // The symptoms are written into the visit before it is handed to the host; when
                // they find no detail entry, the error dialog alone answers.
                if (!setSymptomsInVisit()) return;

                binding.progressBarSympt.setVisibility(View.VISIBLE);
                // callbackSymptoms runs first and callbackSymptomsRdv second, both with the same
                // updated visit.
                mlistener.callbackSymptoms(visit);
                mlistener.callbackSymptomsRdv(visit, association);
                Log.e("test", String.valueOf(choiceSymptomsList));

            } else {
                // With no motif chosen, only a toast appears and the visit is left untouched.
                Toast.makeText(SobekPatientAndroid.getContext(), "Vous devez selectionner au moins un symptôme", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Puts the chosen motifs on the detail entry of the patient being described. With typeRdv 1 or
     * a single patient it is the first entry. With several patients, the first entry is used while
     * its motifs are empty, otherwise a later one. Returns false when it shows the error dialog.
     */
    private boolean setSymptomsInVisit() {
        // A getNbPatient value other than 1, 2 or 3 (with typeRdv not 1) matches neither inner
        // branch and returns true without writing any motif.
        if (typeRdv != 1 && visit.getNbPatient() != 1) {
            if (visit.getNbPatient() == 2) {
                // With two patients, an empty detail list leads to the error dialog.
                if (!visit.getListeDetailAppel().isEmpty()) {
                    if (visit.getListeDetailAppel().get(0).getListMotif() == null || visit.getListeDetailAppel().get(0).getListMotif().isEmpty()) {
                        // When the visit also has an AppelDetailDTO, it receives the same motif
                        // list as entry 0.
                        if (visit.getAppelDetailDTO() != null) {
                            visit.getAppelDetailDTO().setListMotif(choiceSymptomsList);
                        }
                        visit.getListeDetailAppel().get(0).setListMotif(choiceSymptomsList);
                    } else {
                        // Second patient: entry 1 must exist, otherwise the dialog is shown and
                        // false is returned.
                        if (visit.getListeDetailAppel() != null && visit.getListeDetailAppel().size() > 1 && visit.getListeDetailAppel().get(1) != null) {
                            visit.getListeDetailAppel().get(1).setListMotif(choiceSymptomsList);
                        } else {
                            showAlertDialogError();
                            return false;
                        }
                    }
                } else {
                    showAlertDialogError();
                    return false;
                }
            } else if (visit.getNbPatient() == 3) {
                if (visit.getListeDetailAppel().get(0).getListMotif() == null || visit.getListeDetailAppel().get(0).getListMotif().isEmpty()) {
                    if (visit.getAppelDetailDTO() != null) {
                        visit.getAppelDetailDTO().setListMotif(choiceSymptomsList);
                    }
                    visit.getListeDetailAppel().get(0).setListMotif(choiceSymptomsList);
                } else {
                    // The later entry is picked by list size: size 2 writes index 1 and size 3
                    // writes index 2; any other size, or a null entry, writes nothing yet still
                    // returns true.
                    if (visit.getListeDetailAppel().size() == 2) {
                        if (visit.getListeDetailAppel().get(1) != null) {
                            visit.getListeDetailAppel().get(1).setListMotif(choiceSymptomsList);
                        }
                    } else if (visit.getListeDetailAppel().size() == 3) {
                        if (visit.getListeDetailAppel().get(2) != null) {
                            visit.getListeDetailAppel().get(2).setListMotif(choiceSymptomsList);
                        }
                    }
                }
            }
        } else {
            // Single-patient or typeRdv 1 path; only a null detail list leads to the dialog.
            if (visit.getListeDetailAppel() != null) {
                if (visit.getAppelDetailDTO() != null) {
                    visit.getAppelDetailDTO().setListMotif(choiceSymptomsList);
                }
                visit.getListeDetailAppel().get(0).setListMotif(choiceSymptomsList);
            } else {
                showAlertDialogError();
                return false;
            }
        }
        return true;
    }

    private void showAlertDialogError() {
        // Confirming the dialog calls callbackSymptoms with null instead of a visit.
        new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(R.string.error_symptoms)
                .setMessage(R.string.error_symptoms_txt)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> mlistener.callbackSymptoms(null))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * interface for communication between activity(parent) and Fragment
     */
    public interface SymptomsFragmentListener {
        /**
         * Receives the visit after its motifs are stored, or null when the error dialog is
         * confirmed.
         */
        void callbackSymptoms(AppelDtoV2 visit);

        /**
         * Receives the same visit along with the association resolved in getTheBundle.
         */
        void callbackSymptomsRdv(AppelDtoV2 appelDtoV2, Association association);

    }
}

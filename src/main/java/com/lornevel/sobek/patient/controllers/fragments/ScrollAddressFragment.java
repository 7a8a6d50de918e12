/*
 * Lets the user build one address by choosing a city, then a street address in that city, then
 * typing optional details, and posts it to the server as a new address. Cities load in onCreate,
 * choosing a city fetches its addresses, and choosing an address enables the detail fields. The
 * Done button or menu item then validates and saves. Spinner listeners and text watchers all write
 * into the shared objAddress as the user edits. The address and save requests dispose whatever the
 * shared disposable held before them, onDestroy disposes the last one, and a completed save hands
 * the address list to the host activity through ScrollAddressFragmentListener.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.databinding.FragmentScrollAddressBinding;
import com.lornevel.sobek.patient.models.Address;
import com.lornevel.sobek.patient.models.ModelAdrress;
import com.lornevel.sobek.patient.models.Ville;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Credentials;

public class ScrollAddressFragment extends Fragment {

    /**
     * Sent as the accept argument of each of the three requests in this class.
     */
    private static final String ACCEPT_HEADER_JSON = "application/json";
    // Placeholder entries shown first in the city and address spinners
    private static final String ALERTNAME = "Veuillez s\u00e9lectionner une ville";
    /**
     * Both placeholder texts also act as markers: the selection handlers and executeActivityDone
     * compare against them to tell the prompt row from a real city or address.
     */
    private static final String ALERTNAMEADRESS = "Veuillez s\u00e9lectionner une adresse";

    /**
     * Cities in spinner order, with the placeholder at index 0 and then the server's list, so a
     * spinner position indexes straight into this list.
     */
    private List<Ville> city;
    private FragmentScrollAddressBinding binding;
    /**
     * Text of the selected address row; it holds the placeholder text while the prompt row is
     * selected.
     */
    private String rue;
    /**
     * These detail strings mirror their EditText fields, and each watcher below copies its field
     * here and into objAddress after every edit.
     */
    private String porte;
    private String etage;
    private String escalier;
    private String interphone;
    private String digicode;
    private String entree;
    private String batiment;
    private String nomAdress;
    private String numeroRue;
    /**
     * Addresses of the selected city, with the placeholder first; it stays null until the first
     * address list arrives, and the city listener checks that before clearing it.
     */
    private List<ModelAdrress> modelAdrresses;
    /**
     * Holds a single subscription at a time, shared by the city, address and save requests.
     */
    private Disposable disposable;
    private Prefs prefs;
    private String cplAdresse;
    private String codePostal;
    private String nom;

    private int idAdress;

    /**
     * The address being built; it is created in onCreateView before the watchers are attached,
     * because every watcher and selection handler writes into it.
     */
    private Address objAddress;
    /**
     * List handed to the listener after a save; executeActivityDone removes objAddress before
     * adding it, so the list keeps at most one copy.
     */
    private List<Address> adresses;

    /**
     * City chosen in the spinner, which may be the placeholder row; saveAssociation reads it.
     */
    private Ville apiVille;

    /**
     * Stays null when the host does not implement the interface, because onAttach only logs in
     * that case.
     */
    private ScrollAddressFragmentListener mListener;

    public interface ScrollAddressFragmentListener {
        /**
         * Receives the address list once a save request completes.
         */
        void callbackScroll(List<Address> adresses);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ScrollAddressFragmentListener) {
            mListener = (ScrollAddressFragmentListener) context;
        } else {
            Log.d(TAG, "onAttach: parent Activity must implement MainFragmentListener");
        }
    }


    // LifeCycle -----------------------------------------------------------------------------------

    public ScrollAddressFragment() {
        // The detail strings start empty rather than null, so they hold a value before any watcher
        // fires; codePostal and nom stay null until a city is chosen.
        numeroRue = "";
        batiment = "";
        entree = "";
        digicode = "";
        interphone = "";
        escalier = "";
        etage = "";
        porte = "";
        nomAdress = "";
        rue = "";
        cplAdresse = "";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs must be set before the request below, because that request reads the login and
        // password from it.
        this.prefs = Prefs.get(SobekPatientAndroid.getContext());
        // The city request starts before onCreateView builds binding, and configureSpinners
        // handles its result.
        this.executeHttpRequestToGetTowns();
        SobekPatientAndroid.getInstance().setActivityInClassApplication(getActivity());
    }


    // HTTP Request- -------------------------------------------------------------------------------


    private void executeHttpRequestToGetTowns() {
        // The stored login and password go out as an HTTP Basic credential, and each emitted list
        // fills the city spinner.
        disposable = SOSMedecinsStream.streamFetchApi(ACCEPT_HEADER_JSON, Credentials.basic(prefs.getLogin(), prefs.getPassword())).subscribeWith(new DisposableObserver<List<Ville>>() {
            @Override
            public void onNext(List<Ville> villes) {
                // Exceptions thrown while building the spinner are logged here and do not reach
                // onError.
                try {
                    configureSpinners(villes);
                } catch (Exception e) {
                    Log.e(ScrollAddressFragment.class.getName(), e.getMessage() != null ? e.getMessage() : "");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                CheckRequestError.checkError(e, getActivity(), null);
            }

            @Override
            public void onComplete() {
                Log.e("Test", "Villes charg\u00e9es");
            }
        });
    }

    // Main Menu - ---------------------------------------------------------------------------------

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu, menu);
    }

    // UI - ----------------------------------------------------------------------------------------

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The detail fields start disabled; observeIfRueIsOk enables them once a real address has
        // been picked.
        this.binding = FragmentScrollAddressBinding.inflate(inflater, container, false);
        this.setHasOptionsMenu(true);
        binding.porte.setEnabled(false);
        binding.etage.setEnabled(false);
        binding.escalier.setEnabled(false);
        binding.nameIntercom.setEnabled(false);
        binding.digitalCode.setEnabled(false);
        binding.entree.setEnabled(false);
        binding.batiment.setEnabled(false);
        binding.numeroRue.setEnabled(false);
        binding.cplAdresse.setEnabled(false);
        // objAddress and adresses must exist before defautRadioBtnDom and the watchers below, all
        // of which write into objAddress.
        objAddress = new Address();
        adresses = new ArrayList<>();
        // Home is the default, so a saved address is labelled Domicile unless another name button
        // is clicked.
        this.defautRadioBtnDom();
        this.configureToolbar();
        this.configureClicks();
        this.configureComplementTextWatcher();
        this.configureBuildingTextWatcher();
        this.configureEntranceTextWatcher();
        this.configureDigitTextWatcher();
        this.configureInterTextWatcher();
        this.configureStepTextWatcher();
        this.configureFloorTextWatcher();
        this.configureDoorTextWatcher();
        this.configureCplAdresseTextWatcher();
        this.configureButton();
        return binding.getRoot();
    }

    /**
     * Checks the home button, unchecks the other two and stores the Domicile label on objAddress.
     */
    private void defautRadioBtnDom() {
        binding.radioButtonHome.setChecked(true);
        binding.radioButtonOther.setChecked(false);
        binding.radioButtonWork.setChecked(false);
        nomAdress = "Domicile";
        objAddress.setNomAdress(nomAdress);
    }

    private void configureButton() {
        // The button and the done menu item both run the same validation in executeActivityDone.
        binding.buttonAddress.setOnClickListener(v -> {
            this.executeActivityDone();
        });
    }

    private void configureSpinners(final List<Ville> villes) {
        try {
            // Inserting the prompt at index 0 shifts every server city down by one; for three
            // cities the spinner shows four rows, and position 2 is the server's second city.
            Ville ville = new Ville();
            ville.setNom(ALERTNAME);
            villes.add(0, ville);
            this.city = new ArrayList<>();
            if (!villes.isEmpty()) {
                this.city.addAll(villes);
            }
            this.binding.searchableVille.setTitle("S\u00e9lectionnez une ville");
            this.binding.searchableVille.setPositiveButton("OK");
            if (city != null) {
                ArrayAdapter<Ville> villeAdapter = new ArrayAdapter<>(Objects.requireNonNull(SobekPatientAndroid.getContext()), android.R.layout.simple_spinner_item, city);
                villeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                this.binding.searchableVille.setAdapter(villeAdapter);
                // The progress bar is hidden once the cities are shown and reappears for each
                // address fetch.
                this.binding.progressBarScroll.setVisibility((View.GONE));
                this.binding.searchableVille.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes city directly because the adapter was built on that
                        // same list.
                        apiVille = city.get(position);
                        nom = parent.getItemAtPosition(position).toString();
                        // For the prompt row, clearing modelAdrresses and rebuilding the address
                        // spinner from it leaves only the address prompt, and nomVille becomes the
                        // prompt text, which executeActivityDone rejects. Before any address list
                        // has loaded, this branch leaves objAddress unchanged.
                        if (apiVille.getNom().equals(ALERTNAME)) {
                            if (modelAdrresses != null) {
                                modelAdrresses.clear();
                                objAddress.setNomVille(nom);
                                configureSpinnersAddress(modelAdrresses);
                            }
                        } else {
                            // A real city fills in the name, the city object and the postal code,
                            // then fetches that city's addresses by its id.
                            objAddress.setNomVille(nom);
                            objAddress.setVille(apiVille);
                            codePostal = apiVille.getCodePostal();
                            objAddress.setCodePostal(codePostal);
                            executeHttpRequestToGetAddresses(apiVille.getIdVille());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        } catch (Exception e) {
            Log.e(ScrollAddressFragment.class.getName(), e.getMessage() != null ? e.getMessage() : "");
        }
    }


    private void executeHttpRequestToGetAddresses(int id_ville) {
        // The bar is hidden again in configureSpinnersAddress on success.
        this.binding.progressBarScroll.setVisibility((View.VISIBLE));
        // Only the latest subscription is kept in disposable; the one before it is disposed here,
        // so the addresses of a city picked earlier cannot arrive late.
        if (disposable != null) disposable.dispose();
        // Uses the same Basic credential as the city request, plus the city id, and each emitted
        // list rebuilds the address spinner.
        disposable = SOSMedecinsStream.streamFetchApiIdVille(ACCEPT_HEADER_JSON, Credentials.basic(prefs.getLogin(), prefs.getPassword()), id_ville).subscribeWith(new DisposableObserver<List<ModelAdrress>>() {
            @Override
            public void onNext(List<ModelAdrress> ville) {
                configureSpinnersAddress(ville);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                CheckRequestError.checkError(e, getActivity(), binding.progressBarScroll);
            }

            @Override
            public void onComplete() {
                Log.e("Test", "Villes charg\u00e9es");
            }
        });
    }

    private void configureSpinnersAddress(final List<ModelAdrress> adresses) {
        try {
            // The address prompt also goes to index 0; for two server addresses the spinner holds
            // three rows, and position 1 is the first server address.
            ModelAdrress adresssAutre = new ModelAdrress();
            adresssAutre.setLibelle(ALERTNAMEADRESS);
            adresses.add(0, adresssAutre);
            // A fresh list is made on each call, so positions in the listener below match the
            // adapter built from it.
            modelAdrresses = new ArrayList<>();
            if (!adresses.isEmpty()) {
                modelAdrresses.addAll(adresses);
            }
            this.binding.searchableAdresse.setTitle("S\u00e9lectionnez une adresse");
            this.binding.searchableAdresse.setPositiveButton("ok");
            this.binding.progressBarScroll.setVisibility((View.GONE));
            if (modelAdrresses != null) {
                ArrayAdapter<ModelAdrress> adressAdapter = new ArrayAdapter<>(Objects.requireNonNull(SobekPatientAndroid.getContext()), android.R.layout.simple_spinner_item, modelAdrresses);
                adressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                this.binding.searchableAdresse.setAdapter(adressAdapter);
            }
            // The listener is attached on every rebuild, replacing the one set by an earlier call.
            this.binding.searchableAdresse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    ModelAdrress apiAdrresse = modelAdrresses.get(position);
                    rue = parent.getItemAtPosition(position).toString();
                    // Choosing the prompt sets rue to null, which executeActivityDone rejects with
                    // the address toast; valide and the server id from an earlier choice stay on
                    // objAddress.
                    if (rue.equals(ALERTNAMEADRESS)) {
                        if (objAddress.getRue() != null) {
                            objAddress.setRue(null);
                        }
                    } else {
                        // A real address sets rue, marks the address valid and stores its server
                        // id, then unlocks the detail fields.
                        objAddress.setRue(rue);
                        objAddress.setValide(true);
                        // getIdAdresse is cast to int before it is stored in idAdress and
                        // objAddress.
                        idAdress = (int) apiAdrresse.getIdAdresse();
                        objAddress.setIdAdresseSobek(idAdress);
                        observeIfRueIsOk();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            Log.e(ScrollAddressFragment.class.getName(), e.getMessage() != null ? e.getMessage() : "");
        }
    }

    private void configureClicks() {
        // Each handler unchecks the other two buttons and stores its own label in nomAdress and on
        // objAddress.
        binding.radioButtonHome.setOnClickListener(v -> {
            this.binding.radioButtonHome.setChecked(true);
            this.binding.radioButtonOther.setChecked(false);
            this.binding.radioButtonWork.setChecked(false);
            if (this.binding.radioButtonWork.isChecked() || this.binding.radioButtonOther.isChecked()) {
                clearEditText();
            }
            // executeActivityDone compares nomAdress against these three labels to match the
            // checked button.
            nomAdress = "Domicile";
            this.objAddress.setNomAdress(nomAdress);
        });

        binding.radioButtonWork.setOnClickListener(v -> {
            this.binding.radioButtonWork.setChecked(true);
            this.binding.radioButtonHome.setChecked(false);
            this.binding.radioButtonOther.setChecked(false);
            if (this.binding.radioButtonHome.isChecked() || this.binding.radioButtonOther.isChecked()) {
                clearEditText();
            }
            nomAdress = "Travail";
            this.objAddress.setNomAdress(nomAdress);
        });

        binding.radioButtonOther.setOnClickListener(v -> {
            this.binding.radioButtonWork.setChecked(false);
            this.binding.radioButtonHome.setChecked(false);
            if (this.binding.radioButtonHome.isChecked() || this.binding.radioButtonWork.isChecked()) {
                clearEditText();

            }
            nomAdress = "Autres";
            this.objAddress.setNomAdress(nomAdress);
        });
    }

    /**
     * Empties eight of the detail fields but not cplAdresse; each clear fires that field's
     * watcher, which writes the empty text into objAddress.
     */
    private void clearEditText() {
        this.binding.porte.getText().clear();
        this.binding.etage.getText().clear();
        this.binding.escalier.getText().clear();
        this.binding.nameIntercom.getText().clear();
        this.binding.digitalCode.getText().clear();
        this.binding.entree.getText().clear();
        this.binding.batiment.getText().clear();
        this.binding.numeroRue.getText().clear();
    }

    private void observeIfRueIsOk() {
        // Runs after rue is set; when rue is non-empty it enables all nine detail fields,
        // otherwise it asks for an address with a toast.
        if (objAddress != null && objAddress.getRue() != null && !objAddress.getRue().isEmpty()) {
            binding.cplAdresse.setEnabled(true);
            binding.porte.setEnabled(true);
            binding.etage.setEnabled(true);
            binding.escalier.setEnabled(true);
            binding.nameIntercom.setEnabled(true);
            binding.digitalCode.setEnabled(true);
            binding.entree.setEnabled(true);
            binding.batiment.setEnabled(true);
            binding.numeroRue.setEnabled(true);
        } else {
            Toast.makeText(SobekPatientAndroid.getContext(), "S'il vous pla\u00eet, s\u00e9lectionnez une adresse \u00e0 enregistrer", Toast.LENGTH_LONG).show();
        }
    }

    private void configureToolbar() {
        // The toolbar is looked up in the activity's layout rather than the fragment's, and the
        // cast requires the host to be an AppCompatActivity.
        Toolbar toolbar = requireActivity().findViewById(R.id.toolbar_address);
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);

    }

    // Navigation - -----------------------------------------------------------------------------------


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The done item runs the same checks as the button; any other item goes to the superclass.
        if (item.getItemId() == R.id.menu_activity_done) {
            executeActivityDone();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Helpers - ----------------------------------------------------------------------------------


    private void executeActivityDone() {
        // The checks run in order: a city is set and is not the prompt, then rue is set, then a
        // name button is checked. For example, a chosen city with the address prompt still
        // selected stops at the address toast.
        if (objAddress == null) {
            Toast.makeText(SobekPatientAndroid.getContext(), "Veuillez s\u00e9lectionner une ville", Toast.LENGTH_LONG).show();
        } else if (objAddress.getNomVille() == null) {
            Toast.makeText(SobekPatientAndroid.getContext(), "Veuillez s\u00e9lectionner une ville", Toast.LENGTH_LONG).show();
        } else {
            if (this.objAddress.getNomVille().equals(ALERTNAME)) {
                Toast.makeText(SobekPatientAndroid.getContext(), "Veuillez s\u00e9lectionner une ville", Toast.LENGTH_LONG).show();
            } else if (this.objAddress.getRue() == null) {
                Toast.makeText(SobekPatientAndroid.getContext(), "Veuillez s\u00e9lectionner une adresse", Toast.LENGTH_LONG).show();
            } else {
                // objAddress is appended to adresses before the save request is sent, once the
                // copy left by an earlier failed attempt is removed. The list reaches the listener
                // only when the save completes.
                this.adresses.remove(objAddress);
                // Each block adds only when its button is checked and nomAdress holds its label,
                // so at most one copy is added per call.
                if (binding.radioButtonHome.isChecked()) {
                    if (this.nomAdress.equals("Domicile")) {
                        this.adresses.add(objAddress);
                    }
                }
                if (binding.radioButtonWork.isChecked()) {
                    if (this.nomAdress.equals("Travail")) {
                        this.adresses.add(objAddress);
                    }
                }
                if (binding.radioButtonOther.isChecked()) {
                    if (this.nomAdress.equals("Autres")) {
                        this.adresses.add(objAddress);
                    }
                }

                // With no button checked, nothing was added above and the save is skipped with a
                // toast.
                if (binding.radioButtonHome.isChecked() == false && binding.radioButtonWork.isChecked() == false && binding.radioButtonOther.isChecked() == false) {
                    Toast.makeText(SobekPatientAndroid.getContext(), "S'il vous pla\u00eet, s\u00e9lectionnez un nom d'adresse", Toast.LENGTH_LONG).show();
                } else {
                    this.ExecuteRequestToSaveAddress();
                }
            }
        }
    }

    /**
     * Disables the button while the save runs; a failure enables it again. The Address returned
     * in onNext is ignored, and success is signalled by onComplete.
     */
    private void ExecuteRequestToSaveAddress() {
        binding.buttonAddress.setClickable(false);
        binding.progressBarScroll.setVisibility((View.VISIBLE));
        // This disposes any address request still running, because the field holds only one
        // subscription.
        if (disposable != null) disposable.dispose();
        // Posts objAddress with the values the watchers and spinners have written into it so far.
        disposable = SOSMedecinsStream.streamFetchApiAddAddress(ACCEPT_HEADER_JSON, Credentials.basic(prefs.getLogin(), prefs.getPassword()), this.objAddress).subscribeWith(new DisposableObserver<Address>() {
            @Override
            public void onNext(Address objAdresse) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
                checkResponse();
            }

            @Override
            public void onComplete() {
                Log.e("Test", "Adresse ajout\u00e9e!");
                binding.progressBarScroll.setVisibility((View.GONE));
                // Hands the list built in executeActivityDone to the host.
                mListener.callbackScroll(adresses);
            }
        });
    }


    /**
     * Hides the progress bar, makes the button clickable again for a retry and shows the failure
     * toast on the UI thread. requireActivity throws if the fragment is no longer attached.
     */
    private void checkResponse() {
        // The thread only passes the work to the UI thread, where the views may be changed.
        new Thread() {
            @Override
            public void run() {
                requireActivity().runOnUiThread(() -> {
                    binding.progressBarScroll.setVisibility((View.GONE));
                    binding.buttonAddress.setClickable(true);
                    Toast.makeText(SobekPatientAndroid.getContext(), "Un probl\u00e8me est survenue et l'adresse n'a pas \u00e9t\u00e9 enregistr\u00e9e. Veuillez r\u00e9essayer.", Toast.LENGTH_LONG).show();
                });
            }
        }.start();
    }


    private void saveAssociation() {
        // Reads apiVille, so a city must have been selected first; it stores that city's
        // association in prefs.
        prefs.storeAsso(apiVille.getAssociation());
    }

    /**
     * Each watcher in this group does its work in afterTextChanged, so objAddress follows every
     * keystroke as well as the clears made by clearEditText.
     */
    private void configureCplAdresseTextWatcher() {
        binding.cplAdresse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                cplAdresse = binding.cplAdresse.getText().toString();
                objAddress.setcplAdressee(cplAdresse);
            }
        });

    }

    /**
     * Copies the door field into porte and onto objAddress.
     */
    private void configureDoorTextWatcher() {
        binding.porte.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                porte = binding.porte.getText().toString();
                objAddress.setPorte(porte);
            }
        });

    }

    /**
     * Copies the floor field into etage and onto objAddress.
     */
    private void configureFloorTextWatcher() {
        binding.etage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                etage = binding.etage.getText().toString();
                objAddress.setEtage(etage);

            }
        });

    }

    /**
     * Copies the staircase field into escalier and onto objAddress.
     */
    private void configureStepTextWatcher() {
        binding.escalier.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                escalier = binding.escalier.getText().toString();
                objAddress.setEscalier(escalier);

            }
        });
    }

    /**
     * Copies the intercom field into interphone and onto objAddress.
     */
    private void configureInterTextWatcher() {
        binding.nameIntercom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                interphone = binding.nameIntercom.getText().toString();
                objAddress.setInterphone(interphone);
            }
        });

    }

    /**
     * Copies the digital code field into digicode and onto objAddress.
     */
    private void configureDigitTextWatcher() {
        binding.digitalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                digicode = binding.digitalCode.getText().toString();
                objAddress.setDigicode(digicode);
            }
        });
    }

    /**
     * Copies the entrance field into entree and onto objAddress.
     */
    private void configureEntranceTextWatcher() {
        binding.entree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                entree = binding.entree.getText().toString();
                objAddress.setEntree(entree);
            }
        });

    }

    /**
     * Copies the building field into batiment and onto objAddress, logging each value under the
     * tag Test.
     */
    private void configureBuildingTextWatcher() {
        binding.batiment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                batiment = binding.batiment.getText().toString();
                objAddress.setBatiment(batiment);
                Log.e("Test", batiment);
            }
        });

    }

    /**
     * Watches the numeroRue field; cplAdresse has its own watcher in
     * configureCplAdresseTextWatcher.
     */
    private void configureComplementTextWatcher() {
        binding.numeroRue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                numeroRue = binding.numeroRue.getText().toString();
                objAddress.setNumeroRue(numeroRue);
                Log.e("Test", numeroRue);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Disposing stops the callbacks of the request still tracked in the field, whichever of
        // the three it is.
        if (this.disposable != null) this.disposable.dispose();
        super.onDestroy();
    }
}

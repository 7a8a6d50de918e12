/*
 * Lets the user edit an existing address, passed in the arguments under the key "adresse", and
 * sends the edited copy to the server. onCreateView keeps the original in objAddress and starts a
 * second Address, addressModded, that collects changes. The configure methods fill the fields from
 * the original, then the text watchers and radio buttons write each edit into addressModded. A
 * save starts from the button or from any menu item: unedited fields are copied from the original,
 * the label is taken from the checked radio button, and after a confirmation dialog the address is
 * posted with the stored login and password. On success the host is asked to scroll; on failure
 * the button is re-enabled and a toast is shown.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.databinding.FragmentModAddressBinding;
import com.lornevel.sobek.patient.models.Address;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Objects;

import okhttp3.Credentials;

public class ModAddressFragment extends Fragment {

    /** GLOBALE */
    private ModAddressFragmentListener mListener;

    /** VARIABLES*/
    private Disposable disposable;
    private FragmentModAddressBinding binding;
    /**
     * objAddress is the address from the arguments and is only read after that. addressModded
     * starts with just the city and ids and then takes each edit, so a field that is still null at
     * save time was never edited.
     */
    private Address objAddress, addressModded;
    /**
     * Loaded in onCreate and read only when a save is sent, to get the login and password for the
     * Basic header.
     */
    private Prefs prefs;

    /** VARIABLES STRING*/
    private String nomAdress, numeroRue, batiment, entree, digicode, interphone, escalier, etage,
            porte, cplAdresse;

    /*************************************************************************************
     * CONSTRUCTOR
     ************************************************************************************/

    public ModAddressFragment() {
        // Required empty public constructor
        numeroRue = "";
        // Every mirror string starts empty, so the log line in executeActivityDone prints blanks
        // rather than "null" for fields the user has not edited.
        batiment = "";
        entree = "";
        digicode = "";
        interphone = "";
        escalier = "";
        etage = "";
        porte = "";
        nomAdress = "";
        cplAdresse = "";
    }

    /*************************************************************************************
     * REQUIRED INTERFACE
     ************************************************************************************/

    public interface ModAddressFragmentListener {
        /**
         * Invoked from onComplete once the server has accepted the modified address.
         */
        void callbackScroll();
    }

    /*************************************************************************************
     * FRAGMENT METHODS
     ************************************************************************************/

    // on regarde si le parent qui intègre le fragment à implémenter l'interface
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a host that implements the interface is kept; for any other host the mismatch is
        // logged and mListener stays null.
        if (context instanceof ModAddressFragmentListener) {
            mListener = (ModAddressFragmentListener) context;
        } else {
            Log.d("ContentValues", "onAttach: parent Activity must implement MainFragmentListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefs is fetched with the application context from SobekPatientAndroid, not the
        // fragment's own context.
        prefs = Prefs.get(SobekPatientAndroid.getContext());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates R.menu.menu; selecting any of its items starts a save through
        // onOptionsItemSelected.
        inflater.inflate(R.menu.menu, menu);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentModAddressBinding.inflate(inflater, container, false);
        setHasOptionsMenu(true); //On indique que notre fragment a besoin d'accéder au menu
        objAddress = new Address();
        addressModded = new Address();
        // The fragment must be created with an arguments bundle holding the "adresse" parcelable;
        // the Address built just above is replaced here, and a missing value makes requireNonNull
        // throw on the next line.
        objAddress = getArguments().getParcelable("adresse");
        // The city object is carried over unchanged because no field on this screen edits it;
        // executeRequestToModsAddress later reads its postal code.
        addressModded.setVille(Objects.requireNonNull(objAddress).getVille());
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every setText pre-fill runs before any text watcher is added, so filling the fields does
        // not copy the original values into addressModded; checkEditTexts adds those values at
        // save time.
        configureToolbar();
        configureIdAddressSobek(objAddress);
        configureVille(objAddress);
        configureAdresse(objAddress);
        configureRadioB(objAddress);
        configureBuilding(objAddress);
        configureEntrance(objAddress);
        configureDigit(objAddress);
        configureInter(objAddress);
        configureStep(objAddress);
        configureFloor(objAddress);
        configureDoor(objAddress);
        configureCplAdresse(objAddress);
        configureNumRue(objAddress);
        configureBuildingTextWatcher();
        configureEntranceTextWatcher();
        configureDigitTextWatcher();
        configureInterTextWatcher();
        configureStepTextWatcher();
        configureFloorTextWatcher();
        configureDoorTextWatcher();
        configureCplAdresseTextWatcher();
        // Despite its name, this watcher tracks the street-number field numeroRue; cplAdresse has
        // its own watcher just above.
        configureComplementTextWatcher();
        configureButton();
    }

    /*************************************************************************************
     * CONFIGURATION VIEWS
     ************************************************************************************/

    private void configureIdAddressSobek(final Address objAddress) {
        // The id is copied only when the original has one; otherwise addressModded keeps its
        // default.
        if (objAddress.getIdAdresseSobek() != null) {
            addressModded.setIdAdresseSobek(objAddress.getIdAdresseSobek());
        }
    }

    // on initialise les EditText existant
    @SuppressLint("SetTextI18n")
    private void configureAdresse(final Address objAddress) {
       // The field shows the street with a leading space, but addressModded receives the raw
       // value, so that space is never sent.
       if (objAddress.getRue() != null) {
           binding.searchableAdresse.setText(" " + objAddress.getRue());
           addressModded.setRue(objAddress.getRue());
       }
    }

    @SuppressLint("SetTextI18n")
    private void configureVille(final Address objAddress) {
        if (objAddress.getNomVille() != null) {
            binding.searchableVille.setText(" " + objAddress.getNomVille());
            addressModded.setNomVille(objAddress.getNomVille());
        }
    }

    private void configureRadioB(final Address objAddress) {
        // The incoming address must carry a non-null label, because isEmpty is called on it. An
        // empty label, or one that is not Domicile, Travail or Autres, leaves all three buttons
        // unchecked, and a save is then refused until one is clicked.
        String nomAd = objAddress.getNomAdress();
        if (!nomAd.isEmpty()) {
            if (nomAd.equals("Domicile")) {
                binding.radioButtonHome.setChecked(true);
            }
            if (nomAd.equals("Travail")) {
                binding.radioButtonWork.setChecked(true);
            }
            if (nomAd.equals("Autres")) {
                binding.radioButtonOther.setChecked(true);
            }
        }
        // Each click handler unchecks the other buttons and records the label. Only a click sets
        // the label in addressModded, so a button that was pre-checked leaves the label null until
        // setNomAdresseIfIsNull fills it in.
        binding.radioButtonHome.setOnClickListener(v -> {
            binding.radioButtonHome.setChecked(true);
            binding.radioButtonOther.setChecked(false);
            binding.radioButtonWork.setChecked(false);
            nomAdress = "Domicile";
            addressModded.setNomAdress("Domicile");
        });
        binding.radioButtonWork.setOnClickListener(v -> {
            binding.radioButtonWork.setChecked(true);
            binding.radioButtonHome.setChecked(false);
            binding.radioButtonOther.setChecked(false);
            nomAdress = "Travail";
            addressModded.setNomAdress("Travail");
        });
        binding.radioButtonOther.setOnClickListener(v -> {
            binding.radioButtonWork.setChecked(false);
            binding.radioButtonHome.setChecked(false);
            nomAdress = "Autres";
            addressModded.setNomAdress("Autres");
        });
    }

    /**
     * Each pre-fill helper sets a field only when the original has a value and leaves the layout's
     * default text otherwise; none of these helpers writes to addressModded.
     */
    private void configureNumRue(final Address objAddress) {
        if (objAddress.getNumeroRue() != null) {
            binding.numeroRue.setText(objAddress.getNumeroRue());
        }
    }

    private void configureBuilding(final Address objAddress) {
        if (objAddress.getBatiment() != null) {
            binding.batiment.setText(objAddress.getBatiment());
        }
    }

    private void configureEntrance(final Address objAddress) {
        if (objAddress.getEntree() != null) {
            binding.entree.setText(objAddress.getEntree());
        }
    }

    private void configureDigit(final Address objAddress) {
        if (objAddress.getDigicode() != null) {
            binding.digitalCode.setText(objAddress.getDigicode());
        }
    }

    private void configureInter(final Address objAddress) {
        if (objAddress.getInterphone() != null) {
            binding.nameIntercom.setText(objAddress.getInterphone());
        }
    }

    private void configureStep(final Address objAddress) {
        if (objAddress.getEscalier() != null) {
            binding.escalier.setText(objAddress.getEscalier());
        }
    }

    private void configureFloor(final Address objAddress) {
        if (objAddress.getEtage() != null) {
            binding.etage.setText(objAddress.getEtage());
        }
    }

    private void configureDoor(final Address objAddress) {
        if (objAddress.getPorte() != null) {
            binding.porte.setText(objAddress.getPorte());
        }
    }

    private void configureCplAdresse(final Address objAddress) {
        if (objAddress.getcplAdresse() != null) {
            // requireNonNull throws at once if the binding holds no cplAdresse view.
            Objects.requireNonNull(binding.cplAdresse).setText(objAddress.getcplAdresse());
        }
    }

    private void configureToolbar() {
        // The toolbar is looked up in the host activity's layout, not the fragment's. The host
        // must contain R.id.toolbar_address and be an AppCompatActivity, or the cast below throws.
        Toolbar toolbar = requireActivity().findViewById(R.id.toolbar_address);
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
    }

    private void configureButton() {
        binding.buttonAddress.setOnClickListener(v -> executeActivityDone());
    }

    // menu avec ok
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item starts the same save. Returning false lets normal menu processing
        // continue for that item.
        executeActivityDone();
        return false;
    }

    private void executeActivityDone() {
        // A save goes ahead only when one of the three labels is checked; otherwise a toast asks
        // the user to choose one and nothing is sent.
        if (binding.radioButtonHome.isChecked() || binding.radioButtonWork.isChecked()
                || binding.radioButtonOther.isChecked()) {
            Log.e("test", nomAdress + "   " + numeroRue
                    + " " + batiment + " " + entree + " "
                    + interphone + " " + escalier + " " + etage + " " + porte
                    + " ");
            // The label and the unedited fields are resolved before the id is set and the dialog
            // is built, so both the dialog title and the request see the complete address.
            setNomAdresseIfIsNull();
            checkEditTexts();
            // The original's idAdress is copied so that the address sent keeps the identity of the
            // one being edited.
            int idAdress = objAddress.getIdAdress();
            addressModded.setIdAdress(idAdress);
            executeAlertDialogue(addressModded);
        } else {
            Toast.makeText(SobekPatientAndroid.getContext(),
                    "S'il vous plaît, sélectionnez une adresse à enregistrer",
                    Toast.LENGTH_LONG).show();
        }
    }

    private void checkEditTexts() {
        // A field is copied from the original only while addressModded still holds null, meaning
        // its watcher never fired. A field the user erased holds "" and stays empty. Example: the
        // original floor is "3"; if the user never touches it, etage is null and "3" is copied,
        // but if the user erases it, "" is sent.
        if (addressModded.getEscalier() == null && objAddress.getEscalier() != null) {
            addressModded.setEscalier(objAddress.getEscalier());
        }
        if (addressModded.getEntree() == null && objAddress.getEntree() != null) {
            addressModded.setEntree(objAddress.getEntree());
        }
        if (addressModded.getEtage() == null && objAddress.getEtage() != null) {
            addressModded.setEtage(objAddress.getEtage());
        }
        if (addressModded.getNumeroRue() == null && objAddress.getNumeroRue() != null) {
            addressModded.setNumeroRue(objAddress.getNumeroRue());
        }
        if (addressModded.getBatiment() == null && objAddress.getBatiment() != null) {
            addressModded.setBatiment(objAddress.getBatiment());
        }
        if (addressModded.getDigicode() == null && objAddress.getDigicode() != null) {
            addressModded.setDigicode(objAddress.getDigicode());
        }
        if (addressModded.getInterphone() == null && objAddress.getInterphone() != null) {
            addressModded.setInterphone(objAddress.getInterphone());
        }
        if (addressModded.getPorte() == null && objAddress.getPorte() != null) {
            addressModded.setPorte(objAddress.getPorte());
        }
        if (addressModded.getcplAdresse() == null && objAddress.getcplAdresse() != null) {
            addressModded.setcplAdressee(objAddress.getcplAdresse());
        }
    }

    private void setNomAdresseIfIsNull() {
        // This runs only when no radio click set a label, which happens when the user kept the
        // pre-checked button; the label is then taken from whichever button is checked.
        if (addressModded.getNomAdress() == null) {
            if (binding.radioButtonHome.isChecked()) {
                addressModded.setNomAdress("Domicile");
            }
            if (binding.radioButtonWork.isChecked()) {
                addressModded.setNomAdress("Travail");
            }
            if (binding.radioButtonOther.isChecked()) {
                addressModded.setNomAdress("Autres");
            }
        }
    }

    private void executeAlertDialogue(Address addressMod) {
        // Yes sends the request. No returns to AppointmentActivity with the same clear-top flags
        // used elsewhere and discards the edits without sending anything.
        new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Modification de votre adresse "
                        + addressMod.getNomAdress())
                .setMessage("Êtes vous sûr de vouloir modifier votre adresse?")
                .setPositiveButton(android.R.string.yes, (dialog, which) ->
                        executeRequestToModsAddress(addressMod))
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    Intent intent = new Intent(getActivity(), AppointmentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /*************************************************************************************
     * REQUETE POST FOR MODIFY ADDRESS
     ************************************************************************************/

    // on associe l'adresse à l'utilisateur connecté
    private void executeRequestToModsAddress(Address addressMod) {
        // Disabling the button blocks repeated taps while the request runs; checkError re-enables
        // it after a failure, and after a success it stays disabled.
        binding.buttonAddress.setClickable(false);
        binding.progressBarScroll.setVisibility(View.VISIBLE);
        // Every saved address is marked valid, and its postal code comes from the city object
        // carried over in onCreateView, so getVille must return a city here.
        addressMod.setValide(true);
        addressMod.setCodePostal(addressMod.getVille().getCodePostal());
        // Credentials.basic builds the "Basic" Authorization header from login:password. A save
        // sent again from the menu replaces the one still running.
        if (disposable != null) disposable.dispose();
        // subscribeWith returns the observer itself, which is the Disposable stored in the field.
        disposable = SOSMedecinsStream.streamFetchApiAddAddress("application/json",
                 Credentials.basic(prefs.getLogin(), prefs.getPassword()),
                addressMod).subscribeWith(new DisposableObserver<Address>() {
            @Override
            public void onNext(@NonNull Address address) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The host activity is captured here so that checkError can post its UI updates to
                // that activity's main thread.
                checkError(e, getActivity());
            }

            @Override
            public void onComplete() {
                // A successful save needs a host that implements ModAddressFragmentListener,
                // because onAttach leaves mListener null for any other host.
                Log.e("Test", "Adresse modifiée!");
                // scroll sur curseurs
                mListener.callbackScroll();
                // visibility
                binding.progressBarScroll.setVisibility(View.GONE);
            }
        });
    }

    private void checkError(Throwable err, Activity host) {
        // The UI work is posted back through runOnUiThread from a new thread, so the spinner, the
        // button and the toast are always changed on the main thread, whichever thread delivered
        // onError.
        Thread t = new Thread() {

            @Override
            public void run() {
                Objects.requireNonNull(host).runOnUiThread(() -> {
                    // visibility; the button works again so that the user can retry
                    binding.progressBarScroll.setVisibility(View.GONE);
                    binding.buttonAddress.setClickable(true);
                    Toast.makeText(host, "Un problème est survenue et l'adresse "
                                    + "n'a pas été enregistrée. Veuillez réessayer ulterieurement.",
                            Toast.LENGTH_LONG).show();
                });
            }
        };
        t.start();
    }

    /*************************************************************************************
     * TEXTWATCHER
     ************************************************************************************/

    private void configureCplAdresseTextWatcher() {
        // Each watcher acts only in afterTextChanged. It copies the whole field text into its
        // mirror string and into addressModded on every change, so the last value typed wins and
        // an erased field becomes "" rather than null.
        binding.cplAdresse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                cplAdresse = binding.cplAdresse.getText().toString();
                addressModded.setcplAdressee(cplAdresse);
            }
        });

    }

    private void configureComplementTextWatcher() {
        // Once anything is typed here, this value takes precedence over the original street number
        // in checkEditTexts.
        binding.numeroRue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                numeroRue = binding.numeroRue.getText().toString();
                addressModded.setNumeroRue(numeroRue);
            }
        });
    }

    private void configureDoorTextWatcher() {
        binding.porte.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                porte = binding.porte.getText().toString();
                addressModded.setPorte(porte);
            }
        });
    }

    private void configureFloorTextWatcher() {
        binding.etage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                etage = binding.etage.getText().toString();
                addressModded.setEtage(etage);
            }
        });
    }

    private void configureStepTextWatcher() {
        binding.escalier.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                escalier = binding.escalier.getText().toString();
                addressModded.setEscalier(escalier);
            }
        });
    }

    private void configureInterTextWatcher() {
        binding.nameIntercom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                interphone = binding.nameIntercom.getText().toString();
                addressModded.setInterphone(interphone);
            }
        });
    }

    private void configureDigitTextWatcher() {
        binding.digitalCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                digicode = binding.digitalCode.getText().toString();
                addressModded.setDigicode(digicode);
            }
        });
    }

    private void configureEntranceTextWatcher() {
        binding.entree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                entree = binding.entree.getText().toString();
                addressModded.setEntree(entree);
            }
        });
    }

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
                addressModded.setBatiment(batiment);
            }
        });
    }

    /*************************************************************************************
     * DESTRUCTOR
     ************************************************************************************/

    @Override
    public void onDestroyView() {
        // Disposing of the request before the view is destroyed stops a pending save from calling
        // back into the binding of a destroyed view.
        if (disposable != null) disposable.dispose();
        super.onDestroyView();
    }

}

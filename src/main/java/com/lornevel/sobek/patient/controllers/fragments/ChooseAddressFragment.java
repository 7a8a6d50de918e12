/*
 * Lists the user's addresses and, when one is tapped, either hands it straight to the host
 * activity or runs a chain of server checks before a visit request is started. The host activity
 * is expected to implement VisitAskFragmentListener, and every outcome is reported through its
 * callbacks. In mode 0 the list comes from the fragment arguments; in mode 1 it is fetched from
 * the server with Basic credentials read from Prefs. A tap in mode 0 runs three requests in
 * sequence (report check, maximum-call check, town-open check), each started from the previous
 * result, and callbackVisit fires only when all three come back false. Each request overwrites the
 * single disposable field, so onDestroy disposes only the most recent one.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.databinding.FragmentChooseAddressBinding;
import com.lornevel.sobek.patient.models.Address;
import com.lornevel.sobek.patient.models.AppelDtoV2;
import com.lornevel.sobek.patient.utils.ItemClickSupport;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;
import com.lornevel.sobek.patient.views.adapters.RecyclerViewAdapter;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Credentials;

/**
 * Implements the adapter's Listener so it can be passed to RecyclerViewAdapter; row taps are
 * handled through ItemClickSupport in configureOnClickRecyclerView instead.
 */
public class ChooseAddressFragment extends Fragment  implements RecyclerViewAdapter.Listener{

    /***************************************
     * CHOOSE ADDRESS FRAGMENT
     *********************************************/
    FragmentChooseAddressBinding binding;
    public static final String MYPREFSADDRESSOBJECT = "myPrefsAddressObject";
    private Disposable disposable;
    private RecyclerViewAdapter adapter;
    /**
     * Backing list for the adapter; replaced by the arguments list, by each server fetch, or by
     * configureRecyclerView.
     */
    private List<Address> adresses;
    /**
     * Address from the last tap; the later requests in the check chain read its id and town.
     */
    private Address address;
    /**
     * Visit taken from the arguments; in mode 0 it receives type "V" and the chosen address before
     * being passed to callbackVisit.
     */
    private AppelDtoV2 visit;
    private VisitAskFragmentListener mlistener;
    private String password;
    private String email;
    /**
     * Stays 0 when no arguments are given; 0 starts the visit checks on tap, 1 fetches addresses
     * from the server and passes the tapped one to callbackToCompte.
     */
    private int mode;
    /**
     * Written in onNext of the report request and read in its onComplete; if no value is emitted
     * it keeps whatever it held before.
     */
    boolean hasSignalement;

    public interface VisitAskFragmentListener {
        void callbackVisit(Address adress, AppelDtoV2 visit);
        void callbackToAddAdress();
        void callbackMedecinOccupes();
        void callbackToCompte(Address address);
        void callbackNoVisit();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Otherwise only logs, leaving mlistener null for every later callback.
        if (context instanceof VisitAskFragmentListener) {
            mlistener = (ChooseAddressFragment.VisitAskFragmentListener) context;
        } else {
            Log.d("ContentValues", "onAttach: parent Activity must implement MainFragementListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the spinner that a tap leaves visible, so it is not still showing when the user
        // comes back to this screen.
        binding.progressBarChooseAddress.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentChooseAddressBinding.inflate(inflater, container, false);
        // Stays visible until configureRecyclerView or onResume hides it.
        binding.progressBarChooseAddress.setVisibility(View.VISIBLE);


        //recuperation des preferences
        Prefs prefs = Prefs.get(SobekPatientAndroid.getContext());
        // These credentials build the Basic authorization header for every request, so they must
        // be set before executeRequestToGetAddress runs below.
        password = prefs.getPassword();
        email = prefs.getLogin();

        adresses = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getParcelableArrayList returns null when the key is absent, which the null checks
            // further down guard against.
            adresses = bundle.getParcelableArrayList("list_adresses");
            visit = bundle.getParcelable("visit");
            mode = bundle.getInt("mode");
            // Mode 1 discards any passed list and fetches it instead; the fetch is asynchronous,
            // so the recycler is first configured with the cleared list and rebuilt when onNext
            // arrives.
            if (mode == 1) {
                if (adresses != null) adresses.clear();

                executeRequestToGetAddress();
            }
        }

        // In mode 0 the list is already known, so the heading is set now; in mode 1 it is set in
        // the fetch's onComplete.
        if (mode==0) {
            if (adresses.isEmpty()){
                binding.tv1.setText(R.string.no_address_registrate);
                binding.tv1.setTextSize(20);
            } else {
                binding.tv1.setText(R.string.select_adresse);
            }
        }

            requestSharedPreferences();
            //configuration de l'interface
            if (adresses != null) configureRecyclerView(adresses);
            configureOnClickRecyclerView();
            configureClickFloating();
            return binding.getRoot();

    }

    @Override
    public void onDestroy() {
        // Stops the pending request so its callbacks no longer touch the binding after the
        // fragment is gone.
        if (this.disposable != null) this.disposable.dispose();
        super.onDestroy();
    }

    private void executeRequestToGetAddress() {
        // Credentials.basic encodes "email:password" in Base64 behind the "Basic " prefix.
        this.disposable = SOSMedecinsStream.streamFetchApiGetAddress("application/json",
                        Credentials.basic(email, password))
                .subscribeWith(new DisposableObserver<List<Address>>() {
                    @Override
                    public void onNext(List<Address> addresses) {
                        // A fresh list on each emission means a later emission replaces the shown
                        // addresses instead of appending to them.
                        adresses = new ArrayList<>();
                        adresses.addAll(addresses);
                        configureRecyclerView(adresses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        runOnUIThreadFonction();
                        checkResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.e("Test_Request_Address", "Adresses" + adresses + "chargées");
                        // An empty result shows the no-address message at text size 20; otherwise
                        // the select prompt.
                        if (adresses.isEmpty()) {
                            binding.tv1.setText(R.string.no_address_registrate);
                            binding.tv1.setTextSize(20);
                        } else {
                            binding.tv1.setText(R.string.select_adresse);
                        }
                    }
                });
    }

    private void checkResponse(Throwable e) {
        // Only a message containing "Failed to connect" or "404" produces the toast; any other
        // error just hides the spinner in the caller.
        if (e != null && e.getLocalizedMessage() != null && (e.getLocalizedMessage().contains("Failed to connect") || e.getLocalizedMessage().contains("404"))) {
            // The toast is posted to the UI thread, and skipped when the fragment has no activity.
            new Thread() {
                @Override
                public void run() {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(() -> {
                            try {
                                Toast.makeText(SobekPatientAndroid.getContext(),
                                        "Le serveur est momentanément indisponible", Toast.LENGTH_LONG).show();
                            } catch (Exception exception) {
                                Log.e(ChooseAddressFragment.class.getName(),
                                        exception.getMessage() != null ? exception.getMessage() : "");
                            }
                        });
                }
            }.start();
        }
    }

    private void requestSharedPreferences() {
        Prefs prefs = Prefs.get(SobekPatientAndroid.getContext());
        password= prefs.getPassword();
        email = prefs.getLogin();
    }

    /**
     * Builds a new adapter on every call, so the list passed in fully replaces what was shown,
     * then hides the spinner.
     */
    private void configureRecyclerView(List<Address> adresses) {
        this.adresses = adresses;
        this.binding.askRecyclerView.setLayoutManager(new LinearLayoutManager(SobekPatientAndroid.getContext()));
        this.adapter = new RecyclerViewAdapter(this.adresses, Glide.with(this), this);
        this.binding.askRecyclerView.setAdapter(this.adapter);
        binding.progressBarChooseAddress.setVisibility(View.GONE);

    }

    @Override
    public void onClickItem(int position) {

    }

    private void configureOnClickRecyclerView() {
        // POS is the tapped row's position in the adapter.
        ItemClickSupport.addTo(this.binding.askRecyclerView, R.layout.fragment_choose_address_item)
                .setOnItemClickListener((recyclerView, POS, views) -> {
                    address = adapter.getAddress(POS);
                    binding.progressBarChooseAddress.setVisibility(View.VISIBLE);

                    // The association is stored in Prefs before any request because
                    // executeRequestToGetSignalement and executeRequestToGetMaxAppel read its id
                    // back from Prefs.
                    if (address != null) {
                        Prefs.get(getActivity()).storeSaisieNSecu(address.getVille().getAssociation().isSaisieNumSecuObligatoire());
                        Prefs.get(getActivity()).storeAsso(address.getVille().getAssociation());
                    }
                    // Mode 0 starts the chain: report check, then max-call check, then town-open
                    // check.
                    if (mode == 0) {
                        visit.setTypeAppel("V");
                        executeRequestToGetSignalement();
                    }

                    if (mode == 1) {
                        mlistener.callbackToCompte(address);
                    }
                });
    }

    private void executeRequestToGetSignalement() {
        binding.progressBarChooseAddress.setVisibility(View.VISIBLE);

        String basic = Credentials.basic(email, password);
        // intValue() keeps only the low 32 bits, so an id outside the int range changes before
        // being widened to long.
        long idAddresse = address.getIdAdresseSobek().intValue();

        this.disposable = SOSMedecinsStream.streamFetchApiToGetSignalementAdresse("application/json",
                        basic,
                        Prefs.get(getActivity()).getAsso().getIdAssociation().intValue(),
                        idAddresse)
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean clear) {
                        hasSignalement = clear;
                    }

                    @Override
                    public void onError(Throwable e) {
                        runOnUIThreadFonction();
                        checkResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        runOnUIThreadFonction();

                        // A report on the address shows the phone dialog and stops the chain;
                        // otherwise the max-call check runs.
                        if (hasSignalement) {
                            showAlertDialog();
                        } else {
                            executeRequestToGetMaxAppel();
                        }
                    }
                });
    }

    /**
     * Posts the hide through the activity so it runs on the UI thread whichever thread calls it.
     */
    public void runOnUIThreadFonction() {
        if (getActivity() != null) getActivity().runOnUiThread(() ->
                binding.progressBarChooseAddress.setVisibility(View.GONE));
    }

    private void showAlertDialog() {
        new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Attention!")
                .setMessage("La prise d'appel est impossible par internet, veuillez appeler SOS Médecins par téléphone au 3624. Merci de votre compréhension.")
                .setPositiveButton("Appeler", (dialog, which) -> {
                    // ACTION_DIAL opens the dialer with the number filled in, without placing the
                    // call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:3624")));
                })
                .setNegativeButton("Abandonner", (dialog, which) -> {
                    Intent i = new Intent(getActivity(), AppointmentActivity.class);

                    // Starts AppointmentActivity in a new task without a transition animation.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);

                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void executeRequestToGetMaxAppel() {
        binding.progressBarChooseAddress.setVisibility(View.VISIBLE);

        String basic = Credentials.basic(email, password);

        this.disposable = SOSMedecinsStream.streamFetchApiIdToGetMaxAppel("application/json",
                        basic,
                        Prefs.get(getActivity()).getAsso().getIdAssociation())
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean clear) {
                        // True reports doctors busy; false moves on to the town check.
                        checkAppelMax(clear);
                    }

                    @Override
                    public void onError(Throwable e) {
                        runOnUIThreadFonction();
                        checkResponse(e);
                        // After the toast check, the HTTP code in the message decides which host
                        // callback runs.
                        checkMedecinOccupe(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.e("Test", "Villes chargées");
                    }
                });
    }

    private void checkMedecinOccupe(Throwable e) {
        new Thread() {
            @Override
            public void run() {
                if (getActivity() != null) getActivity().runOnUiThread(() -> {
                    // Objects.toString turns a null message into "", so the checks cannot throw;
                    // 401 and 403 are tested separately and map to callbackNoVisit and
                    // callbackMedecinOccupes.
                    if (Objects.toString(e.getLocalizedMessage(), "").contains("401"))
                        mlistener.callbackNoVisit();
                    if (Objects.toString(e.getLocalizedMessage(), "").contains("403"))
                        mlistener.callbackMedecinOccupes();
                });
            }
        }.start();

    }

    private void checkAppelMax(Boolean clear) {
        // Unboxes the Boolean; true ends the chain with the busy callback.
        if (clear) {
            binding.progressBarChooseAddress.setVisibility(View.GONE);

            mlistener.callbackMedecinOccupes();

        } else {
            executeRequestToGetOpenVille();
        }
    }

    private void executeRequestToGetOpenVille() {
        binding.progressBarChooseAddress.setVisibility(View.VISIBLE);

        // Town of the tapped address, used as the path id for the open check.
        int idVille = address.getVille().getIdVille();

        this.disposable = SOSMedecinsStream.streamFetchApiIdToOpenVille("application/json",
                        Credentials.basic(email, password),
                        idVille)
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean clear) {
                        checkVilleBloque(clear);
                    }

                    @Override
                    public void onError(Throwable e) {
                        runOnUIThreadFonction();
                        checkResponse(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.e("Test", "Villes chargées");

                        // Hides the spinner after the result, including after callbackVisit has
                        // been sent.
                        runOnUIThreadFonction();
                    }
                });
    }

    private void checkVilleBloque(Boolean clear) {
        // True means the town is closed and reports busy; false attaches the address to the visit
        // and hands both to the host.
        if (clear) {
            binding.progressBarChooseAddress.setVisibility(View.GONE);

            mlistener.callbackMedecinOccupes();

        } else {
            visit.setAdress(address);
            mlistener.callbackVisit(address, visit);
        }
    }

    private void configureClickFloating() {
        // The floating button only asks the host to open the add-address flow.
        this.binding.floatingButtonToAddAdresse.setOnClickListener(view -> mlistener.callbackToAddAdress());
    }
}

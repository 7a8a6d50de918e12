/*
 * Fetches the user's associations and shows them in a list, using the login and password stored in
 * Prefs as basic-auth credentials. When the "type" argument is 1, only associations with
 * teleconsultation active are kept. Tapping an item saves the association's social-security-number
 * flag, then checks the choice against the addresses passed in "list_adresses". If the choice is
 * accepted, the association is saved and a prepared AppelDtoV2 is handed to the host through
 * SelectAssoFragmentListener; otherwise a warning dialog is shown. The host activity must
 * implement the listener, because goToNextFragment calls it without a null check.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.databinding.FragmentSelectAssoBinding;
import com.lornevel.sobek.patient.models.Address;
import com.lornevel.sobek.patient.models.AppelDtoV2;
import com.lornevel.sobek.patient.models.Association;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Credentials;

public class SelectAssoFragment extends Fragment {

    private FragmentSelectAssoBinding binding;
    /**
     * Gets each list the stream emits; the teleconsultation filter later rewrites it in place.
     */
    private List<Association> associationsList;
    /**
     * Read from the "type" argument and 0 when absent; 1 turns on the teleconsultation filter,
     * puts the matched address into the visit, and picks the teleconsultation alert text.
     */
    private int typeRdv;
    /**
     * Stays null when there are no arguments or the key is missing, which the item click handles
     * as "no addresses".
     */
    private List<Address> adresses;
    private Prefs prefs;
    private Disposable disposable;
    /**
     * The last tapped item, which checkIdAssociationInAdress and goToNextFragment both read.
     */
    private Association association;
    private ArrayAdapter<Association> adapter;
    private AppelDtoV2 visit;
    private SelectAssoFragmentListener mListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SelectAssoFragmentListener) {
            mListener = (SelectAssoFragmentListener) context;
        } else {
            Log.d("ContentValues", "onAttach: parent Activity must implement MainFragmentListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSelectAssoBinding.inflate(inflater,container,false);
        binding.progressBarSelectAsso.setVisibility(View.GONE);
        // The arguments and prefs must be read before the request starts, because onComplete reads
        // typeRdv and the credentials come from prefs.
        requestBundle();
        visit = new AppelDtoV2();
        associationsList = new ArrayList<>();
        requestSharedPreferences();
        executeRequestToGetAssociation();
        return binding.getRoot();
    }

    private void requestBundle() {
        Bundle bundles = this.getArguments();

        if(bundles != null) {
            adresses = bundles.getParcelableArrayList("list_adresses");
            typeRdv = bundles.getInt("type", 0);
        }
    }

    private void requestSharedPreferences() {
        prefs = Prefs.get(SobekPatientAndroid.getContext());
    }

    private void executeRequestToGetAssociation() {
        binding.progressBarSelectAsso.setVisibility(View.VISIBLE);
        // onNext may run more than once; each emitted list is appended, and the list is only shown
        // once onComplete runs.
        disposable = SOSMedecinsStream.streamFetchApiToGetAssociation("application/json", Credentials.basic(prefs.getLogin(), prefs.getPassword())).subscribeWith(new DisposableObserver<List<Association>>() {
            @Override
            public void onNext(@NonNull List<Association> associations) {
                associationsList.addAll(associations);
            }
            @Override
            public void onError(@NonNull Throwable e) {
                Log.e("Test","requête en erreur");
                // On error the list is never configured; the progress bar is handed to
                // CheckRequestError along with the error.
                CheckRequestError.checkError(e, getActivity(),binding.progressBarSelectAsso);
            }
            @Override
            public void onComplete() {
                Log.e("Test","list Associations chargée");
                if (typeRdv == 1) {
                    checkParamsTeleconsActive();
                } else {
                    configureListView();
                }
            }
        });
    }

    /**
     * Rebuilds the list through a temporary copy so the same list instance holds only the matches,
     * e.g. [A(true), B(false), C(true)] becomes [A, C].
     */
    private void checkParamsTeleconsActive() {
        List<Association> tempList = new ArrayList<>();
        for(Association r : associationsList) {
            if(r.getTeleconsultationActive() == true) {
                tempList.add(r);
            }
        }
        associationsList.clear();
        associationsList.addAll(tempList);
        configureListView();
    }

    private void configureListView() {
        
        // With an empty list no adapter is set and the progress bar, shown when the request
        // started, stays visible.
        if (associationsList != null && !associationsList.isEmpty()) {
            adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, associationsList);
            binding.listViewAsso.setAdapter(adapter);
            binding.progressBarSelectAsso.setVisibility(View.GONE);
            binding.listViewAsso.setOnItemClickListener((parent, view, position, id) -> {
                association = adapter.getItem(position);
                // The social-security flag is stored before the address check, so it is saved even
                // when the dialog then blocks the choice.
                if (association != null) {
                    prefs.storeSaisieNSecu(association.isSaisieNumSecuObligatoire());
                }

                // With addresses, the association must match one of them; without addresses, it is
                // accepted only if it does not require a consultation address.
                if(adresses != null && !adresses.isEmpty()) {
                    if(checkIdAssociationInAdress()) {
                        goToNextFragment();
                    } else {
                        showAlertDialog();
                    }
                } else {
                    // requireNonNull throws if the adapter returned no item for the tapped
                    // position.
                    boolean adresseConsultationObligatoire = Objects.requireNonNull(association).isAdresseConsultationObligatoire();
                    Log.e("test_Adresse_Oblig", String.valueOf(adresseConsultationObligatoire));
                    if(adresseConsultationObligatoire) {
                        showAlertDialog();
                    } else {
                        goToNextFragment();
                    }
                }
            });
        }
    }

    /**
     * Returns true straight away when the association does not require a consultation address;
     * otherwise it looks for the first address whose city's association id equals the chosen one.
     * For example, with chosen id 7 and addresses whose cities belong to 3 and 7, the second
     * address matches. In that case, and only when typeRdv is 1, that address is stored in the
     * visit.
     */
    private boolean checkIdAssociationInAdress() {
        boolean isOwnAdresse = false;
        if(association.isAdresseConsultationObligatoire()) {
            for(Address a : adresses) {
                if (a.getVille().getAssociation().getIdAssociation().equals(association.getIdAssociation())) {
                    isOwnAdresse = true;
                    if(typeRdv == 1) {
                        visit.setAdress(a);
                    }
                    break;
                }
            }
        } else {
            isOwnAdresse = true;
        }
        return isOwnAdresse;
    }

    /**
     * Stores the association in Prefs, fills the visit with fixed call type and state codes and
     * the association id, then passes both to the host.
     */
    private void goToNextFragment() {
        saveAssociation(association);
        visit.setTypeAppel("C");
        visit.setEtatAppel("AV");
        visit.setIdAssociationMain(Long.valueOf(association.getIdAssociation()));
        mListener.calbackToSelectCab(visit, association);
    }


    /**
     * typeRdv 0 uses the consultation message and any other value uses the teleconsultation one;
     * the positive button only closes the dialog.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
        if(typeRdv == 0) {
            builder.setTitle("Attention!")
                    .setMessage(R.string.no_address_registrate_to_consult)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else {
            builder.setTitle("Attention!")
                    .setMessage(R.string.no_address_registrate_to_teleconsult)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    private void saveAssociation(Association association) {
        Prefs prefs = Prefs.get(SobekPatientAndroid.getContext());
        prefs.storeAsso(association);
    }

    /**
     * Disposing stops the request's callbacks from touching the binding after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(disposable != null)
            disposable.dispose();
    }

    public interface SelectAssoFragmentListener {
        void calbackToSelectCab(AppelDtoV2 visit, Association association);
    }
}

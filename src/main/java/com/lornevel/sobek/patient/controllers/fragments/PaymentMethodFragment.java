/*
 * Fetches the payment methods of the user's association over HTTP and shows them in a list the
 * patient picks from. onCreateView inflates the layout, shows the progress bar and calls
 * getTheBundle. getTheBundle reads the visit, association and request type from the arguments and
 * starts one of two requests, using the stored login and password as Basic credentials. Each
 * emitted list is appended to paymentList, and on completion configureListPayment binds the list
 * to the ListView and hides the progress bar. A tap on an item stores the chosen payment's mode id
 * on the visit and passes the visit to the parent activity through both listener callbacks.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.databinding.FragmentPaymentMethodBinding;
import com.lornevel.sobek.patient.models.AppelDtoV2;
import com.lornevel.sobek.patient.models.Association;
import com.lornevel.sobek.patient.models.Payment;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;

/**
 * Displays the payment methods available for the visit
 */

public class PaymentMethodFragment extends Fragment {

    //This is our view
    private FragmentPaymentMethodBinding binding;
    /**
     * Visit read from the arguments; a tap on a payment writes the chosen mode id into it before
     * it is handed back.
     */
    private AppelDtoV2 visit;
    /**
     * Taken from the arguments, or from the visit's address city when that argument is absent.
     */
    private Association association;
    /**
     * Filled by the request's onNext callbacks and used to back the adapter.
     */
    private List<Payment> paymentList;
    private ArrayAdapter<Payment> adapter;
    private Payment payment;
    /**
     * Parent activity, set only when it implements PaymentMethodFragmentListener; otherwise it
     * stays null.
     */
    private PaymentMethodFragmentListener mlistener;
    /**
     * Login from Prefs, used as the user name of the Basic credentials.
     */
    private String email;
    /**
     * Handle on the running payment request, disposed in onDestroy.
     */
    private Disposable disposable;

    public PaymentMethodFragment() {
    }

    @Override
    public void onDestroy() {
        // Disposing the payment request stops its callbacks once the fragment is gone.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PaymentMethodFragmentListener) {
            mlistener = (PaymentMethodFragmentListener) context;
        } else {
            Log.d("ContentValues", "onAttach: parent Activity must implement MainFragementListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment comes back, including after a tap in the list has made the
        // progress bar visible.
        binding.progressBarPaymt.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentPaymentMethodBinding.inflate(inflater, container, false);

        binding.progressBarPaymt.setVisibility(View.VISIBLE);

        final View view = binding.getRoot();

        // Starts the payment request, so binding must already be inflated because the callbacks
        // use its progress bar.
        this.getTheBundle();

        paymentList = new ArrayList<>();

        return view;
    }


    /**
     * Gets list of payment in Http Request
     * @param token token
     */
    private void executeHttpRequestToPayment(String token) {

        // The association id comes from the stored preferences, not from the association argument.
        int idAsso = Prefs.get(getActivity()).getAsso().getIdAssociation();

        // Credentials.basic builds a Basic Authorization header value from the login and the
        // stored password.
        disposable = SOSMedecinsStream.streamFetchApiGetPayment("application/json",
                Credentials.basic(email, token),
                idAsso).subscribeWith(new DisposableObserver<List<Payment>>() {
            @Override
            public void onNext(List<Payment> list) {
                // Update listView
                paymentList.addAll(list);
            }

            @Override
            public void onError(Throwable e) {
                // Hands the error to CheckRequestError together with the activity and the progress
                // bar.
                CheckRequestError.checkError(e, getActivity(), binding.progressBarPaymt);
            }

            @Override
            public void onComplete() {
                Log.e("Test", "Patient récupéré chargées");
                // A failure while building the list is only logged, so the progress bar below is
                // still hidden.
                try {
                    //Display payment list
                    configureListPayment();
                } catch (Exception e) {
                    Log.e(PaymentMethodFragment.class.getName(), e.getMessage() != null ? e.getMessage() : "");
                }
                binding.progressBarPaymt.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Gets list of payment in Http Request for teleconsultation
     * @param token token
     */
    private void executeHttpRequestToPaymentTele(String token) {

        // Same flow as executeHttpRequestToPayment, but calls the teleconsultation endpoint;
        // getTheBundle chooses it when type is not 0.
        int idAsso = Prefs.get(getActivity()).getAsso().getIdAssociation();

        disposable = SOSMedecinsStream.streamFetchApiGetPaymentTele("application/json",
                Credentials.basic(email, token),
                idAsso).subscribeWith(new DisposableObserver<List<Payment>>() {
            @Override
            public void onNext(List<Payment> list) {
                // Update listView
                paymentList.addAll(list);
            }

            @Override
            public void onError(Throwable e) {
                CheckRequestError.checkError(e, getActivity(), binding.progressBarPaymt);
            }

            @Override
            public void onComplete() {
                Log.e("Test", "Patient récupéré chargées");

                try {
                    //Display payment list
                    configureListPayment();
                } catch (Exception e) {
                    Log.e(PaymentMethodFragment.class.getName(), e.getMessage() != null ? e.getMessage() : "");
                }
                binding.progressBarPaymt.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Add datas of List<Payment> in a ListView
     */
    private void configureListPayment() {
        // The adapter is created only when at least one payment arrived and the fragment is still
        // attached to an activity.
        if (paymentList != null && !paymentList.isEmpty() && getActivity() != null) {
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, paymentList);
            binding.listViewPayment.setAdapter(adapter);
        }
        binding.listViewPayment.setOnItemClickListener((parent, view, position, id) -> {
            //Select the payment <> visit RDV
            payment = adapter.getItem(position);
            visit.setIdModePaiement(payment.getIdModePaiementSobek());
            binding.progressBarPaymt.setVisibility(View.VISIBLE);

            // Each tap fires both callbacks in this order: first with the payment, then with the
            // association.
            mlistener.callbackPayment(visit, payment);
            mlistener.callbackPaymentRdv(visit, association);
        });

    }


    /**
     * Listener implemented by the parent Activity
     */
    public interface PaymentMethodFragmentListener {
        void callbackPayment(AppelDtoV2 visit, Payment payment);

        void callbackPaymentRdv(AppelDtoV2 visit, Association association);
    }

    //bundle method
    private void getTheBundle() {

        Bundle bundle = getArguments();
        // The visit is needed here because the association fallback below reads it.
        visit = bundle.getParcelable("visit");
        association = bundle.getParcelable("association");
        // Type defaults to 0 when it is absent, which selects the standard payment list.
        int type = bundle.getInt("type", 0);

        if (association == null) {
            association = visit.getAdress().getVille().getAssociation();
        }

        // The credentials are read through the app-wide context, not through the fragment's
        // activity.
        Prefs prefs = Prefs.get(SobekPatientAndroid.getContext());
        String token = prefs.getPassword();
        email = prefs.getLogin();

        /**
         * Http Request to fetch the payment methods
         */
        if (type == 0) {
            this.executeHttpRequestToPayment(token);
        } else {
            this.executeHttpRequestToPaymentTele(token);
        }
    }
}

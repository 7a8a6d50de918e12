/*
 * Lets the user pick how many patients (one, two or three) a visit is for, then hands the visit
 * and the account's patient list to the host activity. onCreateView reads the visit from the
 * "visit" argument, starts the patient-list request and wires the three buttons. The request sends
 * a Basic Authorization header built from Prefs and shows the progress bar until it completes. A
 * tap recolours the buttons, writes the count onto the visit and calls the host through
 * NbrPatientFragmentListener. The host activity must implement that interface for the taps to
 * reach it.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.databinding.FragmentNbrPatientBinding;
import com.lornevel.sobek.patient.models.AppelDtoV2;
import com.lornevel.sobek.patient.models.Patient;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;

public class NbrPatientFragment extends Fragment {

   private FragmentNbrPatientBinding binding;
   /**
    * Set only in onAttach, when the host context implements the listener; it stays null otherwise.
    */
   private NbrPatientFragmentListener mlistener;
   /**
    * Visit received through the arguments; the button handlers change it in place with
    * setNbPatient before it goes back to the host.
    */
   private AppelDtoV2 appel;
   /**
    * Null until the first onNext; after that it holds a fresh copy of the latest response.
    */
   private List<Patient> patientList;
   /**
    * Current request subscription, kept so it can be disposed when the fragment is destroyed.
    */
   private Disposable disposable;

   public NbrPatientFragment() {
      // Required empty public constructor
   }

   public interface NbrPatientFragmentListener {
      void callbackToReturnNbrPatient(AppelDtoV2 appel, List<Patient> patientList);
   }

   @Override
   public void onAttach(@NonNull Context context) {
      super.onAttach(context);
      if (context instanceof NbrPatientFragmentListener) {
         mlistener = (NbrPatientFragmentListener) context;
      } else
         Log.d(TAG, "onAttach: parent Activity must implement MainFragementListener");
   }

   @Override
   public void onDestroy() {
      // Disposing stops the observer from touching binding or the activity once the fragment is
      // gone.
      if (this.disposable != null) this.disposable.dispose();
      super.onDestroy();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflate the layout for this fragment
      binding = FragmentNbrPatientBinding.inflate(inflater, container, false);

      // Get the appel passed by argument
      appel = getArguments().getParcelable("visit");

      // Fetch the patient list
      executeHttpRequestToGetPatientList();

      // Set onClickListener on the buttons (nbr of patient to choose)
      configureButtonSListener();

      return binding.getRoot();
   }

   // ------------------------------------------
   // Execute http request with rxjava
   // ------------------------------------------

   private void executeHttpRequestToGetPatientList() {

      Prefs prefs = Prefs.get(SobekPatientAndroid.getContext());

      // Hidden again only in onComplete; on error the bar goes to CheckRequestError instead.
      binding.progressB.setVisibility(View.VISIBLE);

      // Credentials.basic builds a Basic Authorization header value from the stored login and
      // password. The subscription is kept so onDestroy can dispose it; the one of an earlier view
      // is disposed first.
      if (disposable != null) disposable.dispose();
      disposable = SOSMedecinsStream.streamFetchApiToGetPatient("application/json", Credentials.basic(prefs.getLogin(), prefs.getPassword()))
            .subscribeWith(new DisposableObserver<List<Patient>>() {
               @Override
               public void onNext(@NonNull List<Patient> responses) {
                  // A new list per emission, so each onNext replaces the data instead of appending
                  // to it.
                  patientList = new ArrayList<>();
                  patientList.addAll(responses);
               }

               @Override
               public void onError(@NonNull Throwable e) {
                  // RxJava does not call onComplete after onError, so the progress bar is handled
                  // only through CheckRequestError on this path.
                  CheckRequestError.checkError(e, getActivity(), binding.progressB);
               }

               @Override
               public void onComplete() {

                  binding.progressB.setVisibility(View.GONE);
                  // setOnClickListener replaces the earlier listener, so calling this a second
                  // time leaves one handler per button.
                  configureButtonSListener();
               }
            });
   }

   // ---------------------------------------------------
   // Configure listener onclick on buttons
   // ---------------------------------------------------

   private void configureButtonSListener() {

      binding.button1Pat.setOnClickListener(v -> setColorWhenBtn1WasSelected());

      binding.button2Pat.setOnClickListener(v -> setColorWhenBtn2WasSelected());

      binding.button3Pat.setOnClickListener(v -> setColorWhenBtn3WasSelected());

   }

   // ---------------------------------------------------
   // Set color different on buttons when onClick
   // ---------------------------------------------------

   private void setColorWhenBtn1WasSelected() {
      // The chosen button gets the primary background with white text; the other two go grey with
      // dark text. The other two handlers follow the same pattern.
      binding.button1Pat.setBackgroundColor(binding.button1Pat.getContext().getResources().getColor(R.color.colorPrimary));
      binding.button1Pat.setTextColor(binding.button1Pat.getContext().getResources().getColor(R.color.colorWhite));
      binding.button2Pat.setBackgroundColor(binding.button2Pat.getContext().getResources().getColor(R.color.colorGrey));
      binding.button2Pat.setTextColor(binding.button2Pat.getContext().getResources().getColor(R.color.colorPrimaryDark));
      binding.button3Pat.setBackgroundColor(binding.button3Pat.getContext().getResources().getColor(R.color.colorGrey));
      binding.button3Pat.setTextColor(binding.button3Pat.getContext().getResources().getColor(R.color.colorPrimaryDark));

      // The count is written before the callback, so the host receives the visit already updated;
      // button 2 stores 2, button 3 stores 3.
      appel.setNbPatient(1);

      returnNbrPatient();
   }

   private void setColorWhenBtn2WasSelected() {
      binding.button1Pat.setBackgroundColor(binding.button1Pat.getContext().getResources().getColor(R.color.colorGrey));
      binding.button1Pat.setTextColor(binding.button1Pat.getContext().getResources().getColor(R.color.colorPrimaryDark));
      binding.button2Pat.setBackgroundColor(binding.button2Pat.getContext().getResources().getColor(R.color.colorPrimary));
      binding.button2Pat.setTextColor(binding.button2Pat.getContext().getResources().getColor(R.color.colorWhite));
      binding.button3Pat.setBackgroundColor(binding.button3Pat.getContext().getResources().getColor(R.color.colorGrey));
      binding.button3Pat.setTextColor(binding.button3Pat.getContext().getResources().getColor(R.color.colorPrimaryDark));

      appel.setNbPatient(2);

      returnNbrPatient();
   }

   private void setColorWhenBtn3WasSelected() {
      binding.button1Pat.setBackgroundColor(binding.button1Pat.getContext().getResources().getColor(R.color.colorGrey));
      binding.button1Pat.setTextColor(binding.button1Pat.getContext().getResources().getColor(R.color.colorPrimaryDark));
      binding.button2Pat.setBackgroundColor(binding.button2Pat.getContext().getResources().getColor(R.color.colorGrey));
      binding.button2Pat.setTextColor(binding.button2Pat.getContext().getResources().getColor(R.color.colorPrimaryDark));
      binding.button3Pat.setBackgroundColor(binding.button3Pat.getContext().getResources().getColor(R.color.colorPrimary));
      binding.button3Pat.setTextColor(binding.button3Pat.getContext().getResources().getColor(R.color.colorWhite));

      appel.setNbPatient(3);

      returnNbrPatient();
   }

   private void returnNbrPatient() {
      // Passes the same visit instance and whatever list onNext last stored.
      mlistener.callbackToReturnNbrPatient(appel, patientList);
   }

}

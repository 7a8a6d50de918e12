/*
 * Shows the summary of a visit or consultation request that arrives in the fragment arguments and
 * sends it once the user confirms. The "visit" and "association" parcelables fill up to three
 * patient blocks with names, birth dates and symptoms. The request's date is formatted for display
 * and then shifted before sending. Checking the switch enables OK, which posts the request through
 * SOSMedecinsStream with basic credentials from Prefs. Success and user choices go back to the
 * host activity through SummaryFragmentListener. A 501 error offers a new time slot, and any other
 * error shows a toast.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.databinding.FragmentSummaryBinding;
import com.lornevel.sobek.patient.models.AppelDtoV2;
import com.lornevel.sobek.patient.models.Association;
import com.lornevel.sobek.patient.models.Motif;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Credentials;

public class SummaryFragment extends Fragment {

    /**
     * Supplies the login and password for the basic credentials of the send request.
     */
    private Prefs prefs;
    /**
     * Display text of the appointment date; null means it has not been computed yet, which is what
     * keeps the date shift from running twice.
     */
    private String convertDateHRdv;
    /**
     * The request shown and sent; this fragment changes it in place (call state and appointment
     * date) before sending.
     */
    private AppelDtoV2 visit;
    private Association association;
    /**
     * Subscription of the latest send request, disposed in onDestroy.
     */
    private Disposable disposable;
    /**
     * Host activity callback; stays null when the host does not implement SummaryFragmentListener.
     */
    private SummaryFragmentListener mlistener;
    /**
     * Kept so the dialogs can be built with the attached activity as their context.
     */
    private Activity activity;

    private FragmentSummaryBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The activity is captured here, before onCreateView, so the dialogs built later have a
        // context.
        if (context instanceof Activity) this.activity = (Activity) context;
        if (context instanceof SummaryFragmentListener) {
            mlistener = (SummaryFragmentListener) context;
        } else {
            // Only logs; mlistener is left null, so the callbacks below reach nothing in that
            // case.
            Log.d("ContentValues", "onAttach: parent Activity must implement MainFragementListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the progress bar whenever the fragment comes back to the foreground, for instance
        // after the host handled a successful send.
        binding.progressBarSum.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSummaryBinding.inflate(inflater, container, false);
        binding.progressBarSum.setVisibility(View.GONE);
        //Get AppelDtoV2 object from the fragment arguments
        Bundle args = getArguments();
        // The fragment must be created with arguments holding a "visit" parcelable; args and visit
        // are used without a null check.
        visit =args.getParcelable("visit");
        association = args.getParcelable("association");

        // Sets the call state on the request object that is later sent.
        visit.setEtatAppel("AV");
        // OK starts disabled and grey, so nothing can be sent until the confirmation switch is
        // checked.
        binding.buttonOk.setEnabled(false);
        binding.buttonOk.setBackgroundColor(Color.parseColor("#CCCCCC"));
        // If no association was passed, the one from the visit address's city is used; it is read
        // only in the consultation branch of configureTextView.
        if (association == null){
            association=visit.getAdress().getVille().getAssociation();
        }
        prefs = Prefs.get(SobekPatientAndroid.getContext());
        // Keeps OK's enabled state and colour in step with the switch: on gives the theme button
        // colour, off gives grey and disabled.
        binding.switchOk.setOnCheckedChangeListener((compoundButton, b) -> {
            if (binding.switchOk.isChecked()) {
                binding.buttonOk.setEnabled(true);
                binding.buttonOk.setBackgroundColor(requireActivity().getResources().
                        getColor(R.color.colorButton));

            }
            else {
                binding.buttonOk.setEnabled(false);
                binding.buttonOk.setBackgroundColor(Color.parseColor("#CCCCCC"));
            }

        });
        // The date of the visit from the arguments is shifted once: not again when the view comes
        // back from the back stack (the text is kept) or from a saved state (the text is saved).
        if (savedInstanceState != null && convertDateHRdv == null) convertDateHRdv = savedInstanceState.getString("date_rdv");
        if (visit.getDhRDV()!=null && convertDateHRdv == null) convertToDisplayDate();
        // The extra patient blocks are set up before the first block's texts.
        configureConstraintLayoutVisibility();
        configureTextView();
        configureButtons();

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the display text so a recreated fragment reuses it instead of shifting the already
        // shifted date again.
        outState.putString("date_rdv", convertDateHRdv);
    }

    @Override
    public void onDestroy() {
        // Disposing the pending request stops its callbacks from reaching a destroyed fragment.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }

    //__________________________________BUSINESS_____________________________________________


    /**
     *  Make visible the ConstraintPatient2 (ConstraintLayout) and
     *  the ConstraintPatient3 (ConstraintLayout) if there is.
     */
    private void configureConstraintLayoutVisibility() {
        // Null-safe unboxing of the patient count; a count of 2 shows block two, a count of 3
        // shows blocks two and three, and any other value or null shows only the first block.
        if (visit.getNbPatient() != null && visit.getNbPatient()==2){ // 2 patient
            binding.constraintPatient2.setVisibility(View.VISIBLE);
            configureTextView2();
        }
        if (visit.getNbPatient() != null && visit.getNbPatient()==3){ // 3 patient
            binding.constraintPatient2.setVisibility(View.VISIBLE);
            configureTextView2();
            binding.constraintPatient3.setVisibility(View.VISIBLE);
            configureTextView3();
        }
    }

    /**
     * Reinterpret the appointment date's UTC wall-clock time as local time
     * before it is sent to create the visit
     */
    private void convertToLaunchDate() {
        // Formats the instant as UTC wall-clock digits and parses those digits in the device's
        // time zone. For example, with the device at UTC+2, 10:00 UTC becomes "…1000", which is
        // read back as 10:00 local, that is 08:00 UTC. The instant moves by the zone offset.
        Date LaunchDate = visit.getDhRDV();
        SimpleDateFormat sdfSource = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        sdfSource.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat sdfDest = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        String dateSourceString = sdfSource.format(LaunchDate);
        try {
            Date date = sdfDest.parse(dateSourceString);
            // On a parse failure this line is skipped and the date stays unchanged; the error is
            // only logged.
            visit.setDhRDV(date);
        } catch (ParseException pe) {
            Log.e(SummaryFragment.class.getName(),pe.getMessage() !=null ? pe.getMessage() : "");
        }
    }

    /**
     * Format the appointment date for display,
     * then convert it for sending
     */
    private void convertToDisplayDate() {
        // The display text is built from the original date before convertToLaunchDate replaces it;
        // swapping the two calls would show the shifted time.
        SimpleDateFormat sdfDest = new SimpleDateFormat("EEE, d MMM yyyy HH:mm", Locale.getDefault());
        convertDateHRdv =sdfDest.format(visit.getDhRDV());
        convertToLaunchDate();
    }

    /**
     * Set text to the TextView in ConstraintPatient1 (ConstraintLayout)
     */
    private void configureTextView() {
        // A call type of "V" means a home visit, which shows the patient's address and, if there
        // is one, the digicode in the date field. Any other type is treated as a consultation,
        // which shows the association, the practice address and the appointment date.
        if (visit.getTypeAppel().equals("V")) { // Visite
            binding.textDomCab.setText(visit.getAdress().getNomAdress()); // name of address
            // check for numero de rue
            if (visit.getAdress().getNumeroRue()!=null){
                binding.textNumRue.setText(visit.getAdress().getNumeroRue()+" "+visit.getAdress().getRue());
            }else{
                binding.textNumRue.setText(visit.getAdress().getRue());
            }
            binding.textVille.setText(visit.getAdress().getNomVille());
            if (visit.getAdress().getDigicode() != null) binding.
                    textDate.setText("Digicode: " + visit.getAdress().getDigicode());
            if (visit.getAppelDetailDTO()!=null)
                binding.textNomPrenom.setText(visit.getAppelDetailDTO().getPatient().getPrenom()+" "+visit.getAppelDetailDTO().getPatient().getNom());
            configureSympToGridView();
            // The icon depends on the exact address name; a name other than these three keeps the
            // layout's default image.
            if (visit.getAdress().getNomAdress().equals("Domicile")){
                binding.imageViewRecap.setImageResource(R.drawable.ic_home_white_18dp);
                binding.imageViewRecap.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorPrimary));
            }
            if (visit.getAdress().getNomAdress().equals("Travail")){
                binding.imageViewRecap.setImageResource(R.drawable.ic_work_white_18dp);
                binding.imageViewRecap.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorPrimary));
            }
            if (visit.getAdress().getNomAdress().equals("Autres")){
                binding.imageViewRecap.setImageResource(R.drawable.ic_my_location_white_18dp);
                binding.imageViewRecap.setBackgroundColor(requireActivity().getResources().getColor(R.color.colorPrimary));
            }
        } else { // Consultation
            // Street text needs the practice and a street: number plus street when both exist, the
            // street alone otherwise; with no practice or street the field keeps its layout text.
            binding.textDomCab.setText(association.getNom()); // name of association
            // check for numero de rue
            if (visit.getCabinetMedical()!=null && visit.getCabinetMedical().getNumRue() != null && visit.getCabinetMedical().getRue() != null) {
                binding.textNumRue.setText(visit.getCabinetMedical().getNumRue()+" "+visit.getCabinetMedical().getRue());
            }else if (visit.getCabinetMedical() !=null && visit.getCabinetMedical().getRue() != null)
                binding.textNumRue.setText(visit.getCabinetMedical().getRue());
            if (visit.getCabinetMedical() !=null && visit.getCabinetMedical().getVille() != null)
                binding.textVille.setText(visit.getCabinetMedical().getVille());
            binding.textDate.setText(convertDateHRdv);
            if (visit.getAppelDetailDTO()!=null)
                binding.textNomPrenom.setText(visit.getAppelDetailDTO().getPatient().getPrenom()+" "+visit.getAppelDetailDTO().getPatient().getNom());
            configureSympToGridView();
            binding.imageViewRecap.setImageResource(R.drawable.ic_intro_1);
        }
        // Each part of the chain is checked, so the first patient's birth date appears only when
        // the detail, the patient and the date all exist.
        if (visit.getAppelDetailDTO()!=null && visit.getAppelDetailDTO().getPatient() !=null && visit.getAppelDetailDTO().getPatient().getDateNaissance() !=null)
            binding.textAge.setText("Date de naissance: "+ visit.getAppelDetailDTO().getPatient().getDateNaissance());
    }

    /**
     * Set text to the TextView in ConstraintPatient2 (ConstraintLayout)
     */
    private void configureTextView2() {
        // Patient two is index 1 of the detail list; with fewer than two entries the block stays
        // empty and the count check runs.
        if (visit.getListeDetailAppel()!=null && visit.getListeDetailAppel().size()>=2){
        binding.textNomPrenom2.setText(visit.getListeDetailAppel().get(1).getPatient().getPrenom()+" "+visit.
                getListeDetailAppel().get(1).getPatient().getNom());
        binding.textAge2.setText("Date de naissance: "+ visit.getListeDetailAppel().get(1).getPatient().getDateNaissance());
            configureSympToGridView2();
        }else {
            checkNbrPat();
        }
    }
    private void checkNbrPat(){
        if (visit != null){
            // The Integer count is unboxed and compared with the list size. Example: 3 requested
            // and 2 entered shows block two, then configureTextView3 finds size 2, and this test
            // sees 3 ≠ 2 and shows the error dialog.
            if (visit.getListeDetailAppel()!=null && visit.getNbPatient() != visit.getListeDetailAppel().size()){
                showAlertDialogError();
            }
        }
    }


    /**
     * Set text to the TextView in ConstraintPatient3 (ConstraintLayout)
     */
    private void configureTextView3() {
        if (visit.getListeDetailAppel()!=null && visit.getListeDetailAppel().size()==3){
            binding.textNomPrenom3.setText(visit.getListeDetailAppel().get(2).getPatient().getPrenom()+" "+visit.
                    getListeDetailAppel().get(2).getPatient().getNom());
            binding.textAge3.setText("Date de naissance: "+ visit.getListeDetailAppel().get(2).getPatient().getDateNaissance());
            configureSympToGridView3();
        }else {
            checkNbrPat();
        }
    }

    /**
     *
     * Display AlertDialog when the number of entered patients differs from the requested number
     */

    private void showAlertDialogError(){
        // Maps the call type code to a word for the message; any other code is shown as it is.
        String typevisite = visit.getTypeAppel();
        if (typevisite.equals("V")) typevisite = "Visite";
        if (typevisite.equals("C")) typevisite = "Consultation";
        // The dialog has only a positive button, which hands null to callbackSummary so the host
        // can reopen the request for editing.
        new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(R.string.error_symptoms)
                .setMessage("Vous avez demander une "+typevisite+" pour "+ visit.getNbPatient()+" patients. \n"+visit.getListeDetailAppel().size()+" patient ont été saisis " +
                        "\nVoulez vous modifier votre demande ? ")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> mlistener.callbackSummary(null))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    /**
     * Set text to the Gridview in ConstraintPatient1 (ConstraintLayout)
     */
    private void configureSympToGridView() {
        // Assumes a non-empty detail list, because get(0) is called before the null test on the
        // entry.
        if (visit != null && visit.getListeDetailAppel()!=null && visit.getListeDetailAppel().get(0)!=null && visit.getListeDetailAppel().get(0).getListMotif()!=null){
            List<Motif> list=visit.getListeDetailAppel().get(0).getListMotif();
            List<String> motifLabels=new ArrayList<>(list.size());
            for(Motif val: list){
                motifLabels.add(val.toString());
            }
            // The list's toString gives "[a, b]"; replacing "[" with a space and dropping "]"
            // yields " a, b". For example, motifs Fièvre and Toux give "Symptômes:  Fièvre, Toux".
            String motifLabelsText = motifLabels.toString();
            binding.gridViewSummary.setText("Symptômes: "+motifLabelsText.replace("["," ").replace("]", ""));
        }

    }

    /**
     * Set text to the Gridview in ConstraintPatient2 (ConstraintLayout)
     */

    private void configureSympToGridView2() {
        // Same formatting as the first patient's, applied to detail entry 1; the caller has
        // already checked that the list holds at least two entries.
        if (visit != null && visit.getListeDetailAppel()!=null &&  visit.getListeDetailAppel().get(1)!=null && visit.getListeDetailAppel().get(1).getListMotif()!=null) {
            List<Motif> list = visit.getListeDetailAppel().get(1).getListMotif();
            List<String> motifLabels = new ArrayList<>(list.size());
            for (Motif val : list) {
                motifLabels.add(val.toString());
            }
            String motifLabelsText = motifLabels.toString();
            binding.gridViewSummary2.setText("Symptômes: "+motifLabelsText.replace("[", " ").replace("]", ""));
        }
    }


    /**
     * Set text to the Gridview in ConstraintPatient3 (ConstraintLayout)
     */
    private void configureSympToGridView3() {
        // Same formatting for detail entry 3 at index 2; the caller has checked that the list size
        // is exactly 3.
        if (visit != null && visit.getListeDetailAppel()!=null && visit.getListeDetailAppel().get(2)!=null &&  visit.getListeDetailAppel().get(2).getListMotif()!=null){
        List<Motif> list=visit.getListeDetailAppel().get(2).getListMotif();

        List<String> motifLabels=new ArrayList<>(list.size());
        for(Motif val: list){
            motifLabels.add(val.toString());
        }
        String motifLabelsText = motifLabels.toString();

        binding.gridViewSummary3.setText("Symptômes: "+motifLabelsText.replace("[", " ").replace("]", ""));
        }
    }


    /**
     * Define buttons click
     */
    private void configureButtons() {

        binding.buttonOk.setOnClickListener(v -> {
            // OK stays disabled until the answer, so a second tap sends no second demand.
            binding.buttonOk.setEnabled(false);
            binding.progressBarSum.setVisibility(View.VISIBLE);
            executeHttpRequestToRecordingDemand(); // to call API
        });

        // Cancelling needs a confirmation; yes goes back to AppointmentActivity with CLEAR_TOP and
        // SINGLE_TOP, so an existing instance is reused and the screens above it are closed.
        binding.buttonNot.setOnClickListener(v -> new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Annulation de votre demande")
                .setMessage("Êtes vous sûr de vouloir annuler votre demande?")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    Intent intent = new Intent(getActivity(), AppointmentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {// Do Nothing
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show());
    }

    /**
     * Send the visit request and keep the subscription in "disposable"
     * so it can be disposed with the fragment.
     */

    private void executeHttpRequestToRecordingDemand() {
        // OK is disabled while a send runs, so one subscription at a time is kept for onDestroy.
        disposable = SOSMedecinsStream.streamFetchApiToSendVisit("application/json", Credentials.basic(prefs.getLogin(),prefs.getPassword()),visit).subscribeWith(new DisposableObserver<String>() {
            // The server's reply string goes to the host; the progress bar is not hidden here but
            // by onResume.
            @Override
            public void onNext(String s) {
                mlistener.callbackSummary(s);

            }
            @Override
            public void onError(Throwable e) {
                // Errors are sent to showAlertDialog, which moves the UI work onto the main thread
                // whatever thread delivers the error.
                showAlertDialog(e);
            }
            @Override
            public void onComplete() {
                // A completed request only logs; all the handling happens in onNext.
                Log.e("Test","visit acceptée");
            }
        });
    }

    /**
     * Show AlertDialog for an HTTP error
     * @param e error returned by the request
     */
    private void showAlertDialog(Throwable e) {
        // The worker thread only posts a block to the UI thread, so dialogs and views are touched
        // on the main thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                // If the fragment is no longer attached, nothing is shown and the progress bar and
                // OK button stay as they are.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // Any error whose text contains "501" counts as a slot that is no longer
                        // free. Yes hands the visit, with its date already shifted, to
                        // callBackToFreeSchedule. No restarts AppointmentActivity with NEW_TASK
                        // and CLEAR_TOP.
                        if (e.toString().contains("501")) {
                            new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert)
                                    .setTitle("Information")
                                    .setMessage("Le créneau horaire sélectionné n'est plus libre. Veuillez sélectionner un nouveau créneau (ok) ou revenir à l'accueil")
                                    .setPositiveButton(android.R.string.yes, (dialog, which) -> mlistener.callBackToFreeSchedule(visit))
                                    .setNegativeButton(android.R.string.no, (dialog, which) -> {
                                        Intent intent = new Intent(getActivity(), AppointmentActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                        } else {
                            // Falls back to a fixed server-unavailable text when the exception has
                            // no message.
                            String messageToShow = null;
                            try {
                                messageToShow = e.getMessage();
                            } catch (Exception x) {
                                Log.e(SummaryFragment.class.getName(),e.getMessage() !=null ? e.getMessage() : "");
                            }
                            if (messageToShow == null)
                                messageToShow = "le serveur est momentanément indisponible";
                            // Uses the application context, so the toast does not depend on the
                            // fragment still being attached.
                            Toast.makeText(SobekPatientAndroid.getContext(), messageToShow, Toast.LENGTH_LONG).show();
                        }
                        // The progress bar is hidden and OK enabled again (with the switch on) on
                        // both branches, so the user can press OK again after any error.
                        binding.progressBarSum.setVisibility(View.GONE);
                        binding.buttonOk.setEnabled(binding.switchOk.isChecked());
                    });
                }
            }
        };
        thread.start();
    }


    //__________________________________LISTENERS_____________________________________________

    /**
     * Interface callback to send data to the parent activity
     */
    public interface SummaryFragmentListener {
        /**
         * Receives the server reply after a successful send, or null when the user chooses to
         * change a request whose patient count does not match.
         */
        void callbackSummary(String string);

        /**
         * Receives the unsent request after a 501 error, so that another free time slot can be
         * chosen.
         */
        void callBackToFreeSchedule(AppelDtoV2 requestDTO);
    }
}

/*
 * Lists the free appointment slots of the visit's cabinet and passes the picked one to the host.
 * onCreateView reads the visit, association, type and mode from the arguments.
 * checkHeureOuverturePlage then either fetches the slots or, when the association's opening-hour
 * rule applies and it is still too early, shows a dialog that restarts AppointmentActivity. The
 * server answers with yyyyMMddHHmm strings read as CET, which convertListPlages turns into
 * CreneauHoraire items for the list. Tapping a slot stores its date on the visit and calls
 * callbackSlot with the mode and the number of slots.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.controllers.activities.AppointmentActivity;
import com.lornevel.sobek.patient.databinding.FragmentTimeSlotBinding;
import com.lornevel.sobek.patient.models.AppelDtoV2;
import com.lornevel.sobek.patient.models.Association;
import com.lornevel.sobek.patient.models.CreneauHoraire;
import com.lornevel.sobek.patient.utils.CheckRequestError;
import com.lornevel.sobek.patient.utils.Prefs;
import com.lornevel.sobek.patient.utils.SOSMedecinsStream;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import okhttp3.Credentials;

/**
 * Fragment that display the available slots of a cabinet.
 */
public class TimeSlotFragment extends Fragment {

    private AppelDtoV2 visit;
    private Association association;
    private TimeSlotFragmentListener mListener;
    private List<CreneauHoraire> timeSlotList;
    /**
     * Stays 0 when the visit has no cabinet, and is sent as is in the slot request.
     */
    private int idCabinet;
    private Prefs prefs;
    private Disposable disposable;
    /**
     * 1 reads the teleconsultation opening settings and any other value the consultation ones.
     */
    private int typeRDV;
    private FragmentTimeSlotBinding binding;
    /**
     * Forwarded to callbackSlot; only 0 and 1 trigger it on a tap.
     */
    private int mode;
    /**
     * Opening time formatted for the dialog; it is set only when the configured time parses.
     */
    private String time;

    public TimeSlotFragment() {
        // Overwritten in onCreateView by the "mode" argument, which also defaults to 0.
        mode = 0;
    }

    // Get parent Activity reference & cast into our listener
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TimeSlotFragment.TimeSlotFragmentListener) {
            mListener = (TimeSlotFragment.TimeSlotFragmentListener) context;
        } else {
            Log.d("ContentValues", "onAttach: parent Activity must implement MainFragementListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Disposing the slot request stops its callbacks once the fragment is gone.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentTimeSlotBinding.inflate(inflater, container, false);
        binding.progressBarTime.setVisibility(View.VISIBLE);
        Bundle bundle = this.getArguments();
        // The bundle, visit and association are used here without a null check, so the arguments
        // must carry them.
        visit = bundle.getParcelable("visit");
        association = bundle.getParcelable("association");
        typeRDV = bundle.getInt("type", 0);
        if (visit.getCabinetMedical() != null) {
            idCabinet = visit.getCabinetMedical().getIdCabinetMedical();
        }
        mode = bundle.getInt("mode");
        timeSlotList = new ArrayList<>();
        // Prefs must be loaded before checkHeureOuverturePlage, whose request reads the login and
        // password from it.
        this.requestSharedPreferences();
        checkHeureOuverturePlage();
        // Binds the still empty list at once and hides the progress bar; the stream binds the list
        // again when slots arrive.
        this.configureListView(timeSlotList);
        return binding.getRoot();
    }


    /**
     * When the opening-hour rule is active, slots are fetched only once the current time is at or
     * past the opening time; before that a dialog is shown. typeRDV 1 reads the teleconsultation
     * settings, any other value the consultation ones.
     */
    private void checkHeureOuverturePlage() {
        if (typeRDV == 1) {
            if (association.getTeleconsultationConfigOuverturePlageActif()) {

                String tlcHeureOuverture = association.getTeleconsultationConfigHeureOuverture();
                Date d = Calendar.getInstance().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                // Only the hour and minute of the current time are kept for the comparison.
                String timeToCompare = sdf.format(d);
                // checkTimings returns true while now is before the opening time, so false means
                // the slots may be fetched.
                if (!checkTimings(timeToCompare, tlcHeureOuverture)) {
                    executeRequestToGetPlagesLibres();
                } else {
                    showDailogToRetryLater(tlcHeureOuverture);
                }

            } else {

                executeRequestToGetPlagesLibres();
            }

        } else {
            if (association.isConsultationConfigOuverturePlageActif()) {

                String consuHeureOuverture = association.getConsultationConfigHeureOuverture();
                Date d = Calendar.getInstance().getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String timeToCompare = sdf.format(d);
                if (!checkTimings(timeToCompare, consuHeureOuverture)) {
                    executeRequestToGetPlagesLibres();
                } else {
                    showDailogToRetryLater(consuHeureOuverture);
                }

            } else {

                executeRequestToGetPlagesLibres();
            }
        }

    }

    /**
     * Returns true when the current time is before the opening time. Both strings parse to the
     * same epoch day, so only the time of day is compared: "09:15" against "1000" gives true, and
     * "10:00" against "1000" gives false. The opening value must be four digits with no colon; on
     * a parse error the result stays false and the slots are fetched.
     */
    private boolean checkTimings(String timeToCompare, String tlcHeureOuverture) {
        boolean isTimeToRetry = false;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat ssdf = new SimpleDateFormat("HHmm", Locale.getDefault());

        Date openingTime;
        Date currentTime;
        try {
            currentTime = sdf.parse(timeToCompare);
            openingTime = ssdf.parse(tlcHeureOuverture);
            isTimeToRetry = Objects.requireNonNull(currentTime).before(openingTime);
        } catch (ParseException e) {
            Log.e(TimeSlotFragment.class.getName(), e.getMessage() != null ? e.getMessage() : "");
        }

        return isTimeToRetry;
    }

    private void showDailogToRetryLater(String tlcHeureOuverture) {
        SimpleDateFormat fsdf = new SimpleDateFormat("HHmm", Locale.getDefault());
        try {
            // The configured HHmm value becomes a locale short time; "1000" shows as 10:00 in a
            // 24-hour locale.
            Date d = fsdf.parse(tlcHeureOuverture);
            if (d != null) {
                time = DateFormat.getTimeInstance(DateFormat.SHORT).format(d);
            }
        } catch (ParseException e) {
            Log.e(TimeSlotFragment.class.getName(), e.getMessage() != null ? e.getMessage() : "");
        }

        new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Disponibilité des plages Horaires")
                .setMessage("Les plages horaires disponibles pour la journée ne seront visible qu'à partir de " + time + ". \n" +
                        "Veuillez réessayer ultérieurement.")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    Intent intent = new Intent(getActivity(), AppointmentActivity.class);
                    // NEW_TASK with CLEAR_TASK drops the current task, so AppointmentActivity
                    // starts as the only activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    // Execute our Stream to retrieve a list of time slot from the server
    private void executeRequestToGetPlagesLibres() {
        // The association id comes from Prefs; the cabinet id and patient count come from the
        // visit.
        int id = Prefs.get(getActivity()).getAsso().getIdAssociation();
        disposable = SOSMedecinsStream.streamFetchApiToGetPlagesLibresV2("application/json", Credentials.basic(prefs.getLogin(), prefs.getPassword()),
                id, idCabinet, visit.getNbPatient())
                .subscribeWith(new DisposableObserver<List<String>>() {
                    @Override
                    public void onNext(List<String> response) {
                        // An empty answer shows the no-slot message and disposes the subscription;
                        // the list below is still rebound, empty.
                        if (response.isEmpty()) {
                            runOnUIThreadFonction();
                        }
                        try {
                            // If any string fails to parse, convertListPlages throws and none of
                            // this batch is added.
                            timeSlotList.addAll(convertListPlages(response));
                        } catch (ParseException e) {
                            Log.e(TimeSlotFragment.class.getName(), e.getMessage() != null ? e.getMessage() : "");
                        }
                        // A new adapter is built for each batch over the accumulated list.
                        configureListView(timeSlotList);
                    }


                    @Override
                    public void onError(Throwable e) {
                        CheckRequestError.checkError(e, getActivity(), binding.progressBarTime);
                    }

                    @Override
                    public void onComplete() {
                        Log.e("Test", "list Associations chargée");
                        binding.progressBarTime.setVisibility(View.GONE);
                    }
                });
    }

    public void runOnUIThreadFonction() {
        try {
            if (getActivity() != null) {
                // Disposal and the text update run on the main thread because they touch a view.
                getActivity().runOnUiThread(() -> {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    binding.textIfListIsEmpty.setText(getActivity().getResources().getString(R.string.plus_de_crenaux));
                });
            }
        } catch (Exception e) {
            Log.e(TimeSlotFragment.class.getName(), e.getMessage() != null ? e.getMessage() : "");
        }
    }

    private List<CreneauHoraire> convertListPlages(List<String> response) throws ParseException {
        List<CreneauHoraire> timeSlots = new ArrayList<>(response.size());
        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        // Slot strings are read as CET, so "202403151430" becomes 14:30 CET on that day, whatever
        // the device zone.
        format.setTimeZone(TimeZone.getTimeZone("CET"));
        for (String dateString : response) {
            CreneauHoraire creneauHoraire = new CreneauHoraire();
            creneauHoraire.setDate(format.parse(dateString));
            timeSlots.add(creneauHoraire);

        }
        return timeSlots;
    }

    /**
     * Configure the list view to display CreneauHoraire class
     *
     * @param timeSlotList contains list of slot
     */
    private void configureListView(List<CreneauHoraire> timeSlotList) {
        binding.progressBarTime.setVisibility(View.GONE);
        if (timeSlotList != null) {
            if (getActivity() != null) {
                // The adapter shows each CreneauHoraire through its toString.
                ArrayAdapter<CreneauHoraire> adapter = new ArrayAdapter<>(requireActivity(), android
                        .R.layout.simple_list_item_1, timeSlotList);
                binding.listView.setAdapter(adapter);
                binding.listView.setOnItemClickListener((parent, view, position, id) -> {
                    CreneauHoraire item = adapter.getItem(position);
                    Date date = item.getDate();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
                    SimpleDateFormat simpleDateFormatSaveDB = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
                    // Formatting and parsing with the same pattern in the device zone drops
                    // seconds and milliseconds, so the visit gets the slot time cut to the minute.
                    String stringDate = simpleDateFormat.format(date);
                    try {
                        visit.setDhRDV(simpleDateFormatSaveDB.parse(stringDate));
                    } catch (ParseException e) {
                        Log.e(TimeSlotFragment.class.getName(), e.getMessage() != null ? e.getMessage() : "");
                    }
                    // Modes 0 and 1 send the same callback; any other mode leaves the tap without
                    // effect.
                    if (mode == 0) {
                        // sizeListSlots is the number of slots currently listed.
                        mListener.callbackSlot(visit, association, mode, timeSlotList.size());
                    }
                    if (mode == 1) {
                        mListener.callbackSlot(visit, association, mode, timeSlotList.size());
                    }
                });
            }
        }
    }

    /**
     * Get the user connection informations to login
     */
    private void requestSharedPreferences() {
        // Loaded once; executeRequestToGetPlagesLibres takes the login and password from it for
        // the Basic credentials.
        prefs = Prefs.get(SobekPatientAndroid.getContext());
    }


    /**
     * interface for communication between activity(parent) and Fragment
     */
    public interface TimeSlotFragmentListener {

        /**
         * Receives the visit with its date set, the association from the arguments, the mode and
         * the slot count.
         */
        void callbackSlot(AppelDtoV2 visit, Association association, int mode, int sizeListSlots);
    }
}

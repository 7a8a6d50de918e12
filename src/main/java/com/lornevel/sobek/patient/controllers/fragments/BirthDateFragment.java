/*
 * Lets the user pick a birth date and passes a Patient carrying it to the host activity. The
 * arguments supply the Patient to fill ("obj"), an existing patient ("patient") and a mode. In
 * mode 0 the date is new and Next stays disabled until a date is picked. In mode 1 the existing
 * date is preloaded and Next sends a modification instead. The chosen date is kept as dd-MM-yyyy
 * text, and getDateNaissance reorders it to compare with getCurrentDate before Next calls back.
 */
package com.lornevel.sobek.patient.controllers.fragments;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.SobekPatientAndroid;
import com.lornevel.sobek.patient.databinding.FragmentBirthDateBinding;
import com.lornevel.sobek.patient.models.Patient;

import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class BirthDateFragment extends Fragment {

    private FragmentBirthDateBinding binding;
    /**
     * Birth date as "dd-MM-yyyy"; it is null until picked in mode 0, while in mode 1 it starts as
     * the existing patient's date.
     */
    private String dateNaissance;
    private int dayDate;
    private Patient patient;
    private int mode = 0;
    private Patient mPatientMod;
    private Disposable disposable;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BirthDateFragmentListener) {
            mListener = (BirthDateFragmentListener) context;
        } else {
            Log.d(TAG, "onAttach: parent Activity must implement MainFragmentListener");
        }
    }

    public interface BirthDateFragmentListener {
        void callbackDate(Patient patient);

        void callToModDate(Patient patient);
    }

    private BirthDateFragmentListener mListener;

    public BirthDateFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentBirthDateBinding.inflate(inflater, container, false);

        patient = new Patient();
        mPatientMod = new Patient();
        Bundle bundle = getArguments();
        // These overwrite the empty Patients created just above, and a missing key makes the field
        // null.
        patient = bundle.getParcelable("obj");
        mPatientMod = bundle.getParcelable("patient");
        mode = bundle.getInt("mode");
        showBirthDate();
        configureButtonBirth();
        configureButtonModify();
        return binding.getRoot();
    }

    private void configureButtonModify() {
        binding.buttonchangedate.setOnClickListener(b -> showPicker());
    }

    private void showBirthDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        // The label shows the existing date when there is one, else today's date formatted as
        // dd-MM-yyyy.
        if (mPatientMod == null || mPatientMod.getDateNaissance() == null) {
            binding.textviewDate.setText(sdf.format(new Date()));
        } else {
            binding.textviewDate.setText(mPatientMod.getDateNaissance());
        }
        if (mode == 0) {
            binding.buttonBirthNext.setEnabled(false);
            binding.buttonBirthNext.setBackgroundColor(Color.parseColor("#CCCCCC"));
        }

        // In mode 1 the existing date is copied into the outgoing Patient at once, so Next works
        // without opening the picker.
        if (mode == 1) {
            if (dateNaissance == null) {
                dateNaissance = mPatientMod.getDateNaissance();
            }
            patient.setDateNaissance(dateNaissance);
        }
    }

    private void showPicker() {
        Calendar dateCalendar = Calendar.getInstance(Locale.FRANCE);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // In mode 1 the picker opens on the stored date, parsed as dd-MM-yyyy in UTC. A parse
        // failure is logged and the picker falls back to today.
        if (mode == 1) {
            if (mPatientMod.getDateNaissance() != null) {

                String dateOfBirth = mPatientMod.getDateNaissance();
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                if (dateOfBirth != null) {
                    try {
                        Date date = simpleDateFormat.parse(dateOfBirth);
                        if (date != null) {
                            dateCalendar.setTime(date);
                        }
                    } catch (Exception e) {
                        Log.d("birthDateFrag", e.toString());
                    }
                }
            }
        }

        int day = dateCalendar.get(Calendar.DAY_OF_MONTH);
        int month = dateCalendar.get(Calendar.MONTH);
        int year = dateCalendar.get(Calendar.YEAR);

        DatePickerDialog datePickerDialog = new DatePickerDialog(requireActivity(),
                R.style.MyDatePickerStyle, (view, year1, monthOfYear, dayOfMonth) -> {
            Calendar c = Calendar.getInstance();
            c.set(year1, monthOfYear, dayOfMonth);
            dayDate = dayOfMonth;
            String mon = "";
            String day2 = "";
            // The picker's month is zero-based, so one is added, and single digits are
            // zero-padded: monthOfYear 2 becomes "03" and dayOfMonth 5 becomes "05".
            if (monthOfYear + 1 >= 1 && monthOfYear + 1 <= 9) {
                mon = "0" + (monthOfYear + 1);
            } else {
                mon = String.valueOf((monthOfYear + 1));
            }

            if (dayOfMonth >= 1 && dayOfMonth <= 9) {
                day2 = "0" + dayOfMonth;
            } else {
                day2 = String.valueOf(dayOfMonth);
            }

            String dateToCompare =
                    year1 + "/" + mon + "/" + day2;
            // The pick is stored only if its year is before the current year. A date in the
            // current or a later year leaves the label and dateNaissance unchanged.
            if (!(dateToCompare.equals(getCurrentDate())) & year1 < getCurentYear()) {
                dateNaissance = day2 + "-" + mon + "-" + year1;
                patient.setDateNaissance(dateNaissance);
                binding.textviewDate.setText(dateNaissance);
            }
            // In mode 0 Next is enabled after any pick, even one rejected above. The click handler
            // still refuses while dateNaissance is null.
            if (mode == 0) {
                binding.buttonBirthNext.setEnabled(true);
                binding.buttonBirthNext.setBackgroundColor(binding.buttonBirthNext.getContext().getResources().getColor(R.color.colorButton));
            }
        }, year, month, day);
        //updating background of picker
        Objects.
                requireNonNull(datePickerDialog.getWindow()).
                setBackgroundDrawable(AppCompatResources.getDrawable(requireActivity(), R.drawable.picker_box));
        datePickerDialog.show();
    }

    public int getCurentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Spaces around the slashes match the string getDateNaissance builds, so the two can be
        // compared with equals.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formater = new SimpleDateFormat("yyyy / MM / dd");
        return formater.format(calendar.getTime());
    }

    /**
     * @return date de naissance au format "aaaa / mm / jj"
     */
    public String getDateNaissance() {
        // Characters 0-1 are the day, 3-4 the month and 6 onward the year. A dd-MM-yyyy value
        // therefore becomes yyyy / MM / dd, with the same spacing getCurrentDate produces.
        String jj = dateNaissance.substring(0, 2);
        String mm = dateNaissance.substring(3, 5);
        String aaaa = dateNaissance.substring(6);
        return aaaa + " / " + mm + " / " + jj;
    }

    private void configureButtonBirth() {
        binding.buttonBirthNext.setOnClickListener(l -> {
            String current = getCurrentDate();
            // Null means no date was chosen yet in mode 0; it gets the same toast as a same-day
            // date.
            if (dateNaissance != null) {
                String birth = getDateNaissance();
                if (birth.equals(current)) {
                    Toast.makeText(SobekPatientAndroid.getContext(), "La date de naissance ne peut pas être la même que la date courante", Toast.LENGTH_LONG).show();
                } else {
                    Log.e("testValidDate", birth + "    " + current);
                    if (mode == 0) {
                        // Made unclickable before calling back, so a second tap cannot send the
                        // Patient again.
                        binding.buttonBirthNext.setClickable(false);
                        mListener.callbackDate(patient);
                    }
                    if (mode == 1) {
                        binding.buttonBirthNext.setClickable(false);
                        // The Patient sent to callToModDate carries the id of the patient being
                        // modified.
                        long idPatient = mPatientMod.getIdPatient();
                        patient.setIdPatient(idPatient);
                        mListener.callToModDate(patient);
                    }
                }
            } else {
                Toast.makeText(SobekPatientAndroid.getContext(), "La date de naissance ne peut pas être la même que la date courante", Toast.LENGTH_LONG).show();
            }
        });
    }

}

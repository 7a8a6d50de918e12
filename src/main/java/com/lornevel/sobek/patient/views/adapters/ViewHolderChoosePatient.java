/*
 * Binds one Patient to a row of the patient chooser. updateWithPatientList stores the patient,
 * writes the name and keeps the listener weakly. onClick later hands that stored patient to the
 * listener if the listener is still reachable.
 */
package com.lornevel.sobek.patient.views.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.lornevel.sobek.patient.databinding.FragmentChoosePatientItemBinding;
import com.lornevel.sobek.patient.models.Patient;

import java.lang.ref.WeakReference;

public class ViewHolderChoosePatient extends RecyclerView.ViewHolder implements View.OnClickListener {

    private WeakReference<RecyclerViewPatientAdapter.Listener> callbackWeakRef;
    private final FragmentChoosePatientItemBinding binding;
    /**
     * Kept so a click reports the Patient bound to this row rather than an index.
     */
    private Patient patientReturn;

    public ViewHolderChoosePatient(View view) {
        super(view);
        binding = FragmentChoosePatientItemBinding.bind(view);
    }

    public void updateWithPatientList(Patient patient, RequestManager glide, RecyclerViewPatientAdapter.Listener callback) {

        this.patientReturn = patient;
        // Shows last name first, so "A" and "B" give " A  B", with a leading space and two spaces
        // between.
        this.binding.tvFirstName.setText(" "+patient.getNom() + "  "+  patient.getPrenom());

        this.callbackWeakRef = new WeakReference<>(callback);

    }

    @Override
    public void onClick(View view) {
        RecyclerViewPatientAdapter.Listener callback = callbackWeakRef.get();
        if (callback != null) callback.onClickItem(patientReturn);
    }
}

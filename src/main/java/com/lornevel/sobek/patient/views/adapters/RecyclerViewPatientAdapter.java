/*
 * Feeds the patient list to a RecyclerView. onCreateViewHolder inflates a row and wraps it in a
 * ViewHolderChoosePatient. onBindViewHolder gives that holder the patient at the position together
 * with the Glide manager and listener, and getPatient returns an entry by index. Unlike the
 * address adapter, the listener here receives the Patient itself rather than a position.
 */
package com.lornevel.sobek.patient.views.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.lornevel.sobek.patient.controllers.fragments.ChoosePatientFragment;
import com.lornevel.sobek.patient.databinding.FragmentChoosePatientItemBinding;
import com.lornevel.sobek.patient.models.Patient;

import java.util.List;

public class RecyclerViewPatientAdapter extends RecyclerView.Adapter<ViewHolderChoosePatient> {

    public interface Listener{
        void onClickItem(Patient patient);
    }
    private final RequestManager glide;
    private final List<Patient> patientList;
    private final Listener callback;

    /**
     * ChoosePatientFragment is stored as the Listener, so it must implement Listener for this
     * assignment to compile.
     */
    public RecyclerViewPatientAdapter(List<Patient> patientList, RequestManager glide, ChoosePatientFragment chooseFragment) {

        this.patientList = patientList;
        this.glide = glide;
        this.callback = chooseFragment;

    }

    @Override
    public ViewHolderChoosePatient onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        FragmentChoosePatientItemBinding binding = FragmentChoosePatientItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolderChoosePatient(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolderChoosePatient viewHolder, int position) {
        viewHolder.updateWithPatientList(this.patientList.get(position), this.glide, this.callback);
    }

    @Override
    public int getItemCount() {
        return patientList.size();
    }

    public Patient getPatient(int pos){
        return patientList.get(pos);
    }

}

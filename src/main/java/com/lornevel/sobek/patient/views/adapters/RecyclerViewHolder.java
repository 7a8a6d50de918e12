/*
 * Binds one Address to a row of the address chooser and reports clicks on it. updateWithAddresses
 * sets the icon and labels and stores the listener; onClick later reads that listener back to pass
 * the row's current adapter position. The listener is held through a WeakReference, so the holder
 * does not keep it alive.
 */
package com.lornevel.sobek.patient.views.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.lornevel.sobek.patient.R;
import com.lornevel.sobek.patient.databinding.FragmentChooseAddressItemBinding;
import com.lornevel.sobek.patient.models.Address;

import java.lang.ref.WeakReference;

public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Set only in updateWithAddresses, so onClick depends on a bind having happened first.
     */
    private WeakReference<RecyclerViewAdapter.Listener> callbackWeakRef;
    private final FragmentChooseAddressItemBinding binding;

    RecyclerViewHolder(View itemView) {
        super(itemView);
        binding = FragmentChooseAddressItemBinding.bind(itemView);
    }

    void updateWithAddresses(Address address, RequestManager glide, RecyclerViewAdapter.Listener callback) {

        // The address name picks the icon, loaded through Glide with a circle crop on the primary
        // colour; a name other than "Domicile", "Travail" or "Autres" leaves the image as it was.
        if(address.getNomAdress().equals("Domicile")){
            glide.load(binding.imageViewType.getResources().getDrawable(R.drawable.ic_home_white_18dp)).apply(RequestOptions.circleCropTransform()).into(binding.imageViewType);
            binding.imageViewType.setBackgroundResource(R.color.colorPrimary);
        }

        if(address.getNomAdress().equals("Travail")){
        glide.load(binding.imageViewType.getResources().getDrawable(R.drawable.ic_work_white_18dp)).apply(RequestOptions.circleCropTransform()).into(binding.imageViewType);
        binding.imageViewType.setBackgroundResource(R.color.colorPrimary);}

        if(address.getNomAdress().equals("Autres")){
            glide.load(binding.imageViewType.getResources().getDrawable(R.drawable.ic_my_location_white_18dp)).apply(RequestOptions.circleCropTransform()).into(binding.imageViewType);
            binding.imageViewType.setBackgroundResource(R.color.colorPrimary);}

        binding.textViewType.setText(address.getNomAdress());

        // With a number, say "12" and street "X", the line reads "12 X"; without one, only the
        // street is shown.
        if(address.getNumeroRue() != null) binding.tvToShowRue.setText(address.getNumeroRue()+" "+address.getRue());
        else binding.tvToShowRue.setText(address.getRue());

        binding.tvToShowVille.setText(address.getNomVille());

        // Without a digicode the field is emptied, since a recycled row may show another address's.
        if(address.getDigicode() != null) binding.textViewDigit.setText(address.getDigicode());
        else binding.textViewDigit.setText("");

        this.callbackWeakRef = new WeakReference<>(callback);

    }

    @Override
    public void onClick(View v) {
        RecyclerViewAdapter.Listener callback = callbackWeakRef.get();
        // If the listener has been garbage-collected, the click is dropped. getAdapterPosition
        // gives the position at click time, which can be RecyclerView.NO_POSITION while the
        // adapter is updating.
        if (callback != null) callback.onClickItem(getAdapterPosition());
    }
}

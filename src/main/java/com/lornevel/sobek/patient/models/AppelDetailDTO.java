/*
 * Pairs a patient and a patient id with a list of Motif entries and carries them across Android
 * components as a Parcelable. Patient, motif list and id are written in that order and read back
 * in the same order.
 */
package com.lornevel.sobek.patient.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AppelDetailDTO implements Parcelable
{
    private Patient patient;

    private List<Motif> listMotif;

    private Long idPatient;

    public AppelDetailDTO() {
        this.patient = null;
        this.listMotif = null;
        this.idPatient = null;
    }

    private AppelDetailDTO(Parcel in) {
        patient = in.readParcelable(Patient.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given a null list, so an unset
        // listMotif stays null instead of becoming an empty list.
        listMotif = in.createTypedArrayList(Motif.CREATOR);
        // A marker byte of 0 means the id was null and no long follows; otherwise the next long
        // read is the id.
        if (in.readByte() == 0) {
            idPatient = null;
        } else {
            idPatient = in.readLong();
        }
    }

    public static final Creator<AppelDetailDTO> CREATOR = new Creator<AppelDetailDTO>() {
        @Override
        public AppelDetailDTO createFromParcel(Parcel in) {
            return new AppelDetailDTO(in);
        }

        @Override
        public AppelDetailDTO[] newArray(int size) {
            return new AppelDetailDTO[size];
        }
    };

    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public List<Motif> getListMotif() {
        return listMotif;
    }

    public void setListMotif(List<Motif> listMotif) {
        this.listMotif = listMotif;
    }

    public Long getIdPatient() {
        return idPatient;
    }

    public void setIdPatient(Long idPatient) {
        this.idPatient = idPatient;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(patient, flags);
        dest.writeTypedList(listMotif);
        if (idPatient == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(idPatient);
        }
    }
}

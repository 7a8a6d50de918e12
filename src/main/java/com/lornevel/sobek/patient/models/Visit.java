/*
 * Groups the ids, address, patient, call type and state, motif list, payment mode id and
 * appointment time of a visit into one mutable object that passes between Android components as a
 * Parcelable. Every field starts null, and each one has a plain getter and setter. The parcel form
 * holds only the three leading Long ids, the address, the patient, typeAppel, the Motif list,
 * etatAppel and idModePaiement. The constructor and writeToParcel must keep those fields in one
 * matching order.
 */
package com.lornevel.sobek.patient.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.List;

public class Visit implements Parcelable {

    /**
     * Nullable Long ids go into the parcel behind a presence byte, so null survives the round
     * trip.
     */
    private Long idCabinetMedicalSobek = null;
    private Cabinet cabinetMedical = null;
    private Long idPatient = null;
    private Long idAssociationMain = null;
    private Address adress = null;
    private Patient patient = null;
    private String typeAppel = null;
    private List<Motif> listMotif = null;
    private String etatAppel = null;
    private List<Integer> idMOtifsTab = null;
    private Long idModePaiement = null;
    /**
     * The appointment time is held both as a Date and as a String, each set on its own; nothing in
     * this class keeps the two in step.
     */
    private Date dhRDV = null;
    private String dhRdvStr = null;

    /**
     * Android finds this field by name, and createFromParcel passes the parcel to the protected
     * constructor.
     */
    public static final Creator<Visit> CREATOR = new Creator<Visit>() {
        @Override
        public Visit createFromParcel(Parcel in) {
            return new Visit(in);
        }

        @Override
        public Visit[] newArray(int size) {
            return new Visit[size];
        }
    };

    public Visit() {
    }

    /**
     * Mirrors writeToParcel in this order: three presence-framed Longs, address, patient,
     * typeAppel, the motif list, etatAppel, then the presence-framed payment id.
     */
    protected Visit(Parcel parcel)  {
        // Example: bytes 1 then the long 42 give idCabinetMedicalSobek 42, while a lone byte 0
        // leaves it null and the next read is idPatient's presence byte.
        if (parcel.readByte() == 0) {
            this.idCabinetMedicalSobek = null;
        } else {
            this.idCabinetMedicalSobek = parcel.readLong();
        }
        if (parcel.readByte() == 0) {
            this.idPatient = null;
        } else {
            this.idPatient = parcel.readLong();
        }
        if (parcel.readByte() == 0) {
            this.idAssociationMain = null;
        } else {
            this.idAssociationMain = parcel.readLong();
        }
        // Each nested object needs its own class loader to find its creator; a null written here
        // reads back as null.
        this.adress = parcel.readParcelable(Address.class.getClassLoader());
        this.patient = parcel.readParcelable(Patient.class.getClassLoader());
        this.typeAppel = parcel.readString();
        // Each element is rebuilt through Motif.CREATOR, and a list written as null comes back
        // null rather than empty.
        this.listMotif = parcel.createTypedArrayList(Motif.CREATOR);
        this.etatAppel = parcel.readString();
        if (parcel.readByte() == 0) {
            this.idModePaiement = null;
        } else {
            this.idModePaiement = parcel.readLong();
        }

    }

    public Long getIdCabinetMedicalSobek() {
        return idCabinetMedicalSobek;
    }

    public void setIdCabinetMedicalSobek(Long idCabinetMedicalSobek) {
        this.idCabinetMedicalSobek = idCabinetMedicalSobek;
    }

    public Cabinet getCabinetMedical() {
        return cabinetMedical;
    }

    public void setCabinetMedical(Cabinet cabinetMedical) {
        this.cabinetMedical = cabinetMedical;
    }

    public Long getIdPatient() {
        return idPatient;
    }

    public void setIdPatient(Long idPatient) {
        this.idPatient = idPatient;
    }

    public Long getIdAssociationMain() {
        return idAssociationMain;
    }

    public void setIdAssociationMain(Long idAssociationMain) {
        this.idAssociationMain = idAssociationMain;
    }

    public Address getAdress() {
        return adress;
    }

    public void setAdress(Address adress) {
        this.adress = adress;
    }

    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public String getTypeAppel() {
        return typeAppel;
    }

    public void setTypeAppel(String typeAppel) {
        this.typeAppel = typeAppel;
    }

    /**
     * Returns the stored list itself, so a caller who changes it changes this Visit.
     */
    public List<Motif> getListMotif() {
        return listMotif;
    }

    public void setListMotif(List<Motif> listMotif) {
        this.listMotif = listMotif;
    }

    public String getEtatAppel() {
        return etatAppel;
    }

    public void setEtatAppel(String etatAppel) {
        this.etatAppel = etatAppel;
    }

    public List<Integer> getIdMOtifsTab() {
        return idMOtifsTab;
    }

    public void setIdMOtifsTab(List<Integer> idMOtifsTab) {
        this.idMOtifsTab = idMOtifsTab;
    }

    public Long getIdModePaiement() {
        return idModePaiement;
    }

    public void setIdModePaiement(Long idModePaiement) {
        this.idModePaiement = idModePaiement;
    }

    public Date getDhRDV() {
        return dhRDV;
    }

    public void setDhRDV(Date dhRDV) {
        this.dhRDV = dhRDV;
    }

    public String getDhRdvStr() {
        return dhRdvStr;
    }

    public void setDhRdvStr(String dhRdvStr) {
        this.dhRdvStr = dhRdvStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor step for step.
     */
    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        if (idCabinetMedicalSobek == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(idCabinetMedicalSobek);
        }

        if (idPatient == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(idPatient);
        }

        if (idAssociationMain == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(idAssociationMain);
        }

        // writeParcelable records the class name so that readParcelable can find the matching
        // creator.
        parcel.writeParcelable(adress, i);
        parcel.writeParcelable(patient, i);
        parcel.writeString(typeAppel);
        // Writes the size and then each element without its class name, which is why the reading
        // side must name Motif.CREATOR.
        parcel.writeTypedList(listMotif);
        parcel.writeString(etatAppel);

        // The payment id is written last; a new field must go at the same position in both this
        // method and the constructor.
        if (idModePaiement == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(idModePaiement);
        }
    }
}

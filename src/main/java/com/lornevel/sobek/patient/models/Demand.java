/*
 * Holds one record decoded by Gson, where each @SerializedName names the JSON key for its field
 * and @Expose marks it for Gson's expose-only mode. The record also travels between Android
 * components as a Parcelable. writeToParcel writes a fixed sequence, and the Parcel constructor,
 * called through CREATOR, reads it back in the same order. Only part of the fields are in that
 * sequence, so the rest are null on a Demand rebuilt from a Parcel.
 */
package com.lornevel.sobek.patient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Demand implements Parcelable {

    @SerializedName("idAppel")
    @Expose
    private Integer idAppel;
    @SerializedName("dateHeureAppel")
    @Expose
    private String dateHeureAppel;
    /**
     * Set only from JSON or setDateHeureRdv. writeToParcel leaves it out, so a Demand rebuilt from
     * a Parcel has it null.
     */
    @SerializedName("dateHeureRdv")
    @Expose
    private String dateHeureRdv;
    @SerializedName("typeAppel")
    @Expose
    private String typeAppel;
    @SerializedName("etatAppel")
    @Expose
    private String etatAppel;
    /**
     * This id, idMedecinSobek and idCabinetMedicalSobek are not in the parcel sequence, so each is
     * null after a parcel round trip.
     */
    @SerializedName("idPatientSobek")
    @Expose
    private Integer idPatientSobek;
    @SerializedName("idMedecinSobek")
    @Expose
    private Integer idMedecinSobek;
    @SerializedName("idCabinetMedicalSobek")
    @Expose
    private Integer idCabinetMedicalSobek;
    @SerializedName("idAssociationSobek")
    @Expose
    private Integer idAssociationSobek;
    /**
     * Not parceled either; among the Sobek ids, only idAssociationSobek is written to a Parcel.
     */
    @SerializedName("idAppelSobek")
    @Expose
    private Integer idAppelSobek;
    @SerializedName("idCompte")
    @Expose
    private Integer idCompte;
    @SerializedName("idPatient")
    @Expose
    private Integer idPatient;
    @SerializedName("codeAppelSobek")
    @Expose
    private Integer codeAppelSobek;
    /**
     * Address and Patient are written with writeParcelable, so both must implement Parcelable for
     * writeToParcel to compile.
     */
    @SerializedName("adress")
    @Expose
    private Address adress;
    @SerializedName("patient")
    @Expose
    private Patient patient;
    @SerializedName("nomCabinet")
    @Expose
    private String nomCabinet;
    @SerializedName("dhRdvFormat")
    @Expose
    private String dhRdvFormat;
    @SerializedName("dhAppelFormat")
    @Expose
    private String dhAppelFormat;

    /**
     * Must read in exactly the order writeToParcel writes, because a Parcel has no field names: a
     * skipped or swapped read shifts every later value. Each nullable Integer starts with a flag
     * byte, and 0 means null with no int after it. So a null idAppel reads one byte, while idAppel
     * 42 reads byte 1 and then int 42.
     */
    public Demand(Parcel in) {
        if (in.readByte() == 0) {
            idAppel = null;
        } else {
            idAppel = in.readInt();
        }
        dateHeureAppel = in.readString();
        typeAppel = in.readString();
        etatAppel = in.readString();
        if (in.readByte() == 0) {
            idAssociationSobek = null;
        } else {
            idAssociationSobek = in.readInt();
        }
        if (in.readByte() == 0) {
            idCompte = null;
        } else {
            idCompte = in.readInt();
        }
        if (in.readByte() == 0) {
            idPatient = null;
        } else {
            idPatient = in.readInt();
        }
        // The Address class loader lets readParcelable find that class's CREATOR; a null written
        // by writeParcelable reads back as null.
        adress = in.readParcelable(Address.class.getClassLoader());
        patient = in.readParcelable(Patient.class.getClassLoader());
        nomCabinet = in.readString();
        dhRdvFormat = in.readString();
        dhAppelFormat = in.readString();
    }

    /**
     * Android looks up this static field to rebuild Demand objects, and createFromParcel hands the
     * parcel to the Parcel constructor.
     */
    public static final Creator<Demand> CREATOR = new Creator<Demand>() {
        @Override
        public Demand createFromParcel(Parcel in) {
            return new Demand(in);
        }

        @Override
        public Demand[] newArray(int size) {
            return new Demand[size];
        }
    };

    /**
     * Leaves every field null so that Gson or callers can fill it through the setters.
     */
    public Demand() {
    }

    /**
     * Writes twelve values in the order the Parcel constructor reads them. A null Integer becomes
     * only byte 0, and a non-null one becomes byte 1 plus the int; for example, idCompte 7 gives
     * 1, 7. Strings go through writeString, which carries null itself, and flags is passed on to
     * the nested writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (idAppel == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idAppel);
        }
        dest.writeString(dateHeureAppel);
        dest.writeString(typeAppel);
        dest.writeString(etatAppel);
        if (idAssociationSobek == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idAssociationSobek);
        }
        if (idCompte == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idCompte);
        }
        if (idPatient == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idPatient);
        }
        dest.writeParcelable(adress, flags);
        dest.writeParcelable(patient, flags);
        dest.writeString(nomCabinet);
        dest.writeString(dhRdvFormat);
        dest.writeString(dhAppelFormat);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getIdAppel() {
        return idAppel;
    }

    public void setIdAppel(Integer idAppel) {
        this.idAppel = idAppel;
    }

    public String getDateHeureAppel() {
        return dateHeureAppel;
    }

    public void setDateHeureAppel(String dateHeureAppel) {
        this.dateHeureAppel = dateHeureAppel;
    }

    /**
     * Declared as Object although the field is a String, so callers cast it to use it as text.
     */
    public Object getDateHeureRdv() {
        return dateHeureRdv;
    }

    public void setDateHeureRdv(String dateHeureRdv) {
        this.dateHeureRdv = dateHeureRdv;
    }

    public String getTypeAppel() {
        return typeAppel;
    }

    public void setTypeAppel(String typeAppel) {
        this.typeAppel = typeAppel;
    }

    public String getEtatAppel() {
        return etatAppel;
    }

    public void setEtatAppel(String etatAppel) {
        this.etatAppel = etatAppel;
    }

    /**
     * Returns Object while the field is an Integer, as do the getters for idMedecinSobek,
     * idCabinetMedicalSobek, idAppelSobek and codeAppelSobek; callers cast back to Integer.
     */
    public Object getIdPatientSobek() {
        return idPatientSobek;
    }

    public void setIdPatientSobek(Integer idPatientSobek) {
        this.idPatientSobek = idPatientSobek;
    }

    public Object getIdMedecinSobek() {
        return idMedecinSobek;
    }

    public void setIdMedecinSobek(Integer idMedecinSobek) {
        this.idMedecinSobek = idMedecinSobek;
    }

    public Object getIdCabinetMedicalSobek() {
        return idCabinetMedicalSobek;
    }

    public void setIdCabinetMedicalSobek(Integer idCabinetMedicalSobek) {
        this.idCabinetMedicalSobek = idCabinetMedicalSobek;
    }

    public Integer getIdAssociationSobek() {
        return idAssociationSobek;
    }

    public void setIdAssociationSobek(Integer idAssociationSobek) {
        this.idAssociationSobek = idAssociationSobek;
    }

    public Object getIdAppelSobek() {
        return idAppelSobek;
    }

    public void setIdAppelSobek(Integer idAppelSobek) {
        this.idAppelSobek = idAppelSobek;
    }

    public Integer getIdCompte() {
        return idCompte;
    }

    public void setIdCompte(Integer idCompte) {
        this.idCompte = idCompte;
    }

    public Integer getIdPatient() {
        return idPatient;
    }

    public void setIdPatient(Integer idPatient) {
        this.idPatient = idPatient;
    }

    public Object getCodeAppelSobek() {
        return codeAppelSobek;
    }

    public void setCodeAppelSobek(Integer codeAppelSobek) {
        this.codeAppelSobek = codeAppelSobek;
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

    /**
     * Returns the String field typed as Object.
     */
    public Object getNomCabinet() {
        return nomCabinet;
    }

    public void setNomCabinet(String nomCabinet) {
        this.nomCabinet = nomCabinet;
    }

    public String getDhRdvFormat() {
        return dhRdvFormat;
    }

    public void setDhRdvFormat(String dhRdvFormat) {
        this.dhRdvFormat = dhRdvFormat;
    }

    public String getDhAppelFormat() {
        return dhAppelFormat;
    }

    /**
     * Like every setter here, it stores the value as given, with no checks or formatting.
     */
    public void setDhAppelFormat(String dhAppelFormat) {
        this.dhAppelFormat = dhAppelFormat;
    }

}

/*
 * Holds two nullable Long ids, libelle and a nullable Boolean valide, and moves between Android
 * components as a Parcelable, with toString giving libelle. writeToParcel writes idModePaiement,
 * libelle, idModePaiementSobek and valide. The protected Parcel constructor, reached through
 * CREATOR, reads them in that same order.
 */
package com.lornevel.sobek.patient.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Payment implements Parcelable {

    /**
     * Each Long follows a flag byte, where 0 means null with no value after it. valide is one
     * byte: 0 is null, 1 is true, anything else is false.
     */
    protected Payment(Parcel in) {
        if (in.readByte() == 0) {
            idModePaiement = null;
        } else {
            idModePaiement = in.readLong();
        }
        libelle = in.readString();
        if (in.readByte() == 0) {
            idModePaiementSobek = null;
        } else {
            idModePaiementSobek = in.readLong();
        }
        byte tmpValide = in.readByte();
        valide = tmpValide == 0 ? null : tmpValide == 1;
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    /**
     * Declared after CREATOR; the source order of fields does not affect the parcel, only the
     * order of reads and writes does.
     */
    private Long idModePaiement;
    private String libelle;
    private Long idModePaiementSobek;
    private Boolean valide;


    public Long getIdModePaiement() {
        return idModePaiement;
    }

    public void setIdModePaiement(Long idModePaiement) {
        this.idModePaiement = idModePaiement;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public Long getIdModePaiementSobek() {
        return idModePaiementSobek;
    }

    public void setIdModePaiementSobek(Long idModePaiementSobek) {
        this.idModePaiementSobek = idModePaiementSobek;
    }

    public Boolean getValide() {
        return valide;
    }

    public void setValide(Boolean valide) {
        this.valide = valide;
    }

    @Override
    public String toString() {
        return this.libelle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (idModePaiement == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(idModePaiement);
        }
        dest.writeString(libelle);
        if (idModePaiementSobek == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(idModePaiementSobek);
        }
        // For example, valide false writes 2 and reads back as false, while null writes 0 and
        // reads back as null.
        dest.writeByte((byte) (valide == null ? 0 : valide ? 1 : 2));
    }
}

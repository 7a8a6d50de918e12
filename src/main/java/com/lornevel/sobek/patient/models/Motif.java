/*
 * Holds five fields decoded by Gson under snake_case JSON keys, plus idMotif and libelle, and
 * moves between Android components as a Parcelable. writeToParcel writes seven values, and the
 * protected Parcel constructor, reached through CREATOR, reads them in the same order. Nullable
 * numbers carry a presence byte before the value, and each nullable Boolean is a single
 * three-state byte. toString gives libelle.
 */
package com.lornevel.sobek.patient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Motif implements Parcelable {

    @SerializedName("id_motif_sobek")
    @Expose
    private Long idMotifSobek;
    @SerializedName("motif_grave")
    @Expose
    private Boolean motifGrave;
    @SerializedName("motif_frequent")
    @Expose
    private Boolean motifFrequent;
    @SerializedName("ordre_priorite")
    @Expose
    private Integer ordrePriorite;
    @SerializedName("valide")
    @Expose
    private Boolean valide;
    private Long idMotif;
    private String libelle;

    /**
     * This is the only constructor and it is protected, so code outside the package and subclasses
     * cannot call new Motif directly.
     */
    protected Motif(Parcel in) {
        if (in.readByte() == 0) {
            idMotif = null;
        } else {
            idMotif = in.readLong();
        }
        libelle = in.readString();
        byte tmpMotifGrave = in.readByte();
        // Byte 0 decodes to null, 1 to true, and any other value (2 as written) to false.
        motifGrave = tmpMotifGrave == 0 ? null : tmpMotifGrave == 1;
        byte tmpMotifFrequent = in.readByte();
        motifFrequent = tmpMotifFrequent == 0 ? null : tmpMotifFrequent == 1;
        if (in.readByte() == 0) {
            ordrePriorite = null;
        } else {
            ordrePriorite = in.readInt();
        }
        if (in.readByte() == 0) {
            idMotifSobek = null;
        } else {
            idMotifSobek = in.readLong();
        }
        byte tmpValide = in.readByte();
        valide = tmpValide == 0 ? null : tmpValide == 1;
    }

    public static final Creator<Motif> CREATOR = new Creator<Motif>() {
        @Override
        public Motif createFromParcel(Parcel in) {
            return new Motif(in);
        }

        @Override
        public Motif[] newArray(int size) {
            return new Motif[size];
        }
    };

    public Long getIdMotif() {
        return idMotif;
    }

    public void setIdMotif(Long idMotif) {
        this.idMotif = idMotif;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public Boolean getMotifGrave() {
        return motifGrave;
    }

    public void setMotifGrave(Boolean motifGrave) {
        this.motifGrave = motifGrave;
    }

    public Boolean getMotifFrequent() {
        return motifFrequent;
    }

    public void setMotifFrequent(Boolean motifFrequent) {
        this.motifFrequent = motifFrequent;
    }

    public Integer getOrdrePriorite() {
        return ordrePriorite;
    }

    public void setOrdrePriorite(Integer ordrePriorite) {
        this.ordrePriorite = ordrePriorite;
    }

    public Long getIdMotifSobek() {
        return idMotifSobek;
    }

    public void setIdMotifSobek(Long idMotifSobek) {
        this.idMotifSobek = idMotifSobek;
    }

    public Boolean getValide() {
        return valide;
    }

    public void setValide(Boolean valide) {
        this.valide = valide;
    }

    /**
     * Returns null while libelle is unset.
     */
    @Override
    public String toString() {
        return this.libelle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The constructor reads in this same order: idMotif, libelle, motifGrave, motifFrequent,
     * ordrePriorite, idMotifSobek, valide.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (idMotif == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(idMotif);
        }
        dest.writeString(libelle);
        // Packs a nullable Boolean into one byte: null is 0, true is 1, false is 2. For example,
        // motifGrave false writes 2, and the constructor reads it back as false because 2 is not
        // 1.
        dest.writeByte((byte) (motifGrave == null ? 0 : motifGrave ? 1 : 2));
        dest.writeByte((byte) (motifFrequent == null ? 0 : motifFrequent ? 1 : 2));
        if (ordrePriorite == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(ordrePriorite);
        }
        if (idMotifSobek == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(idMotifSobek);
        }
        dest.writeByte((byte) (valide == null ? 0 : valide ? 1 : 2));
    }


}

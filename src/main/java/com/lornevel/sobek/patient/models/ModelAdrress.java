/*
 * Holds idAdresse, libelle and idSecteur decoded by Gson, and toString returns libelle, so views
 * that show objects through toString display that text. Only idAdresse and libelle are parceled,
 * in the same order on both sides, so idSecteur is null on a copy rebuilt from a Parcel.
 */
package com.lornevel.sobek.patient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelAdrress implements Parcelable {

    @SerializedName("idAdresse")
    @Expose
    private long idAdresse;
    @SerializedName("libelle")
    @Expose
    private String libelle;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape it meets, such as a Double, a
     * String or a map.
     */
    @SerializedName("idSecteur")
    @Expose
    private Object idSecteur;

    public ModelAdrress() {
    }

    public ModelAdrress(Parcel source) {
        idAdresse = source.readLong();
        libelle = source.readString();
    }

    public long getIdAdresse() {
        return idAdresse;
    }

    public void setIdAdresse(long idAdresse) {
        this.idAdresse = idAdresse;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public Object getIdSecteur() {
        return idSecteur;
    }

    public void setIdSecteur(Object idSecteur) {
        this.idSecteur = idSecteur;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(idAdresse);
        dest.writeString(libelle);
    }

    public static final Creator<ModelAdrress> CREATOR = new Creator<ModelAdrress>() {
        @Override
        public ModelAdrress createFromParcel(Parcel source) {
            return new ModelAdrress(source);
        }

        @Override
        public ModelAdrress[] newArray(int size) {
            return new ModelAdrress[size];
        }
    };
}

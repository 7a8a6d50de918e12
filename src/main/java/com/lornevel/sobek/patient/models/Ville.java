/*
 * Holds one town as read from JSON by Gson, where each exposed field maps to the key named in its
 * SerializedName annotation, and lets the town travel between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel must handle the same fields in the same order. The two
 * nullable Integer ids are framed by a presence byte, and the nested Association is handled by its
 * own Parcelable code. toString returns only the name, so any display that relies on it shows the
 * town's name.
 */
package com.lornevel.sobek.patient.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Ville implements Parcelable {
    /**
     * Kept as a nullable Integer so an id missing from the JSON stays null instead of becoming 0.
     */
    @SerializedName("idVille")
    @Expose
    private Integer idVille;
    @SerializedName("nom")
    @Expose
    private String nom;
    @SerializedName("codeCommune")
    @Expose
    private String codeCommune;
    @SerializedName("codePostal")
    @Expose
    private String codePostal;
    /**
     * A primitive double, so a coordinate missing from the JSON reads as 0.0, and it goes into the
     * parcel with no presence byte.
     */
    @SerializedName("longitude")
    @Expose
    private double longitude;
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("idVilleSobek")
    @Expose
    private Integer idVilleSobek;
    @SerializedName("association")
    @Expose
    private Association association;



    /**
     * Android finds this field by name to rebuild a Ville, and createFromParcel hands the parcel
     * to the Parcel constructor.
     */
    public static final Creator<Ville> CREATOR = new Creator<Ville>() {
        @Override
        public Ville createFromParcel(Parcel in) {
            return new Ville(in);
        }

        @Override
        public Ville[] newArray(int size) {
            return new Ville[size];
        }
    };

    public Ville() {
    }

    /**
     * Reads in the exact order writeToParcel writes: idVille, the three strings, longitude,
     * latitude, idVilleSobek, then association. Moving one read shifts every read after it.
     */
    public Ville(Parcel parcel) {
        // A byte of 0 means idVille was null and no int follows, so the next read is the name; a
        // byte of 1 is followed by the int itself.
        if (parcel.readByte() == 0) {
            this.idVille = null;
        } else {
            this.idVille = parcel.readInt();
        }
        this.nom = parcel.readString();
        this.codeCommune = parcel.readString();
        this.codePostal = parcel.readString();
        this.longitude = parcel.readDouble();
        this.latitude = parcel.readDouble();
        if (parcel.readByte() == 0) {
            this.idVilleSobek = null;
        } else {
            this.idVilleSobek = parcel.readInt();
        }
        // The Association class loader is needed to find its creator, and an association written
        // as null comes back null.
        this.association = parcel.readParcelable(Association.class.getClassLoader());

    }

    public Integer getIdVille() {
        return idVille;
    }

    public void setIdVille(Integer idVille) {
        this.idVille = idVille;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getCodeCommune() {
        return codeCommune;
    }

    public void setCodeCommune(String codeCommune) {
        this.codeCommune = codeCommune;
    }

    public String getCodePostal() {
        return codePostal;
    }

    public void setCodePostal(String codePostal) {
        this.codePostal = codePostal;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Integer getIdVilleSobek() {
        return idVilleSobek;
    }

    public void setIdVilleSobek(Integer idVilleSobek) {
        this.idVilleSobek = idVilleSobek;
    }

    public Association getAssociation() {
        return association;
    }

    public void setAssociation(Association association) {
        this.association = association;
    }

    @NonNull
    @Override
    public String toString() {
        return nom;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // Marks whether an int follows, since a Parcel cannot hold a null Integer directly.
        if (idVille == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(idVille);
        }
        parcel.writeString(nom);
        parcel.writeString(codeCommune);
        parcel.writeString(codePostal);
        parcel.writeDouble(longitude);
        parcel.writeDouble(latitude);
        if (idVilleSobek == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(idVilleSobek);
        }
        // The flags passed in are handed on to the nested object.
        parcel.writeParcelable(association, i);

    }
}

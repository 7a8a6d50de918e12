/*
 * Holds a user account exchanged with the server through Gson, with @SerializedName binding each
 * field to its JSON key, and makes it Parcelable so Android components can pass it around. The
 * Parcel constructor reads back exactly the sequence writeToParcel writes: a presence byte plus
 * int for the id, strings in a fixed order, and tri-state bytes for the two Boolean flags. gsmId
 * takes no part in that sequence, so after a parcel round trip it is null.
 */
package com.lornevel.sobek.patient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Compte implements Parcelable {

    @Expose
    @SerializedName("idCompte")
    private Integer idCompte;
    @Expose
    @SerializedName("nom")
    private String nom;
    @Expose
    @SerializedName("prenom")
    private String prenom;
    @Expose
    @SerializedName("numeroMobile")
    private String numeroMobile;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("dateNaissance")
    private String dateNaissance;
    @Expose
    @SerializedName("sexe")
    private String sexe;
    @Expose
    @SerializedName("numeroSecurite")
    private String numeroSecurite;
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("active")
    private Boolean active;
    @Expose
    @SerializedName("codeActivation")
    private String codeActivation;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a string,
     * number, map or list.
     */
    @Expose
    @SerializedName("gsmId")
    private Object gsmId;
    /**
     * Named isAndroid in JSON. getAndroid and getIsAndroid both read this one field, and
     * setAndroid and setIsAndroid both write it.
     */
    @Expose
    @SerializedName("isAndroid")
    private Boolean isAndroid;


    /**
     * Reads in writeToParcel's order. gsmId is not read, so it keeps its default null.
     */
    protected Compte(Parcel in) {
        // Byte 0 means the id was null and no int follows; otherwise a 4-byte int comes next.
        if (in.readByte() == 0) {
            idCompte = null;
        } else {
            idCompte = in.readInt();
        }
        nom = in.readString();
        prenom = in.readString();
        numeroMobile = in.readString();
        email = in.readString();
        dateNaissance = in.readString();
        sexe = in.readString();
        numeroSecurite = in.readString();
        password = in.readString();
        // 0 restores null, 1 restores true, and any other byte restores false; writeToParcel uses
        // 2 for false.
        byte tmpActive = in.readByte();
        active = tmpActive == 0 ? null : tmpActive == 1;
        codeActivation = in.readString();
        byte tmpIsAndroid = in.readByte();
        isAndroid = tmpIsAndroid == 0 ? null : tmpIsAndroid == 1;
    }

    /**
     * Parcelable requires this static field, which the platform uses to rebuild a Compte from a
     * Parcel.
     */
    public static final Creator<Compte> CREATOR = new Creator<Compte>() {
        @Override
        public Compte createFromParcel(Parcel in) {
            return new Compte(in);
        }

        @Override
        public Compte[] newArray(int size) {
            return new Compte[size];
        }
    };

    public Integer getIdCompte() {
        return idCompte;
    }

    public void setIdCompte(Integer idCompte) {
        this.idCompte = idCompte;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public String getNumeroMobile() {
        return numeroMobile;
    }

    public void setNumeroMobile(String numeroMobile) {
        this.numeroMobile = numeroMobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDateNaissance() {
        return dateNaissance;
    }

    public void setDateNaissance(String dateNaissance) {
        this.dateNaissance = dateNaissance;
    }

    public String getSexe() {
        return sexe;
    }

    public void setSexe(String sexe) {
        this.sexe = sexe;
    }

    public Boolean getAndroid() {
        return isAndroid;
    }

    public void setAndroid(Boolean android) {
        isAndroid = android;
    }

    public String getNumeroSecurite() {
        return numeroSecurite;
    }

    public void setNumeroSecurite(String numeroSecurite) {
        this.numeroSecurite = numeroSecurite;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getCodeActivation() {
        return codeActivation;
    }

    public void setCodeActivation(String codeActivation) {
        this.codeActivation = codeActivation;
    }

    public Object getGsmId() {
        return gsmId;
    }

    public void setGsmId(Object gsmId) {
        this.gsmId = gsmId;
    }

    public Boolean getIsAndroid() {
        return isAndroid;
    }

    public void setIsAndroid(Boolean isAndroid) {
        this.isAndroid = isAndroid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fixes the parcel layout: the nullable id, eight strings in declaration order from nom to
     * password, then active, codeActivation and isAndroid.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes only the 0 byte; otherwise byte 1 is followed by the int.
        if (idCompte == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idCompte);
        }
        dest.writeString(nom);
        dest.writeString(prenom);
        dest.writeString(numeroMobile);
        dest.writeString(email);
        dest.writeString(dateNaissance);
        dest.writeString(sexe);
        dest.writeString(numeroSecurite);
        dest.writeString(password);
        // Three states need more than a 0/1 byte, so null writes 0, true writes 1 and false writes
        // 2.
        dest.writeByte((byte) (active == null ? 0 : active ? 1 : 2));
        dest.writeString(codeActivation);
        dest.writeByte((byte) (isAndroid == null ? 0 : isAndroid ? 1 : 2));
    }
}

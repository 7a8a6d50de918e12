/*
 * Represents a patient account both as a Gson-mapped JSON object and as a Parcelable, so it can be
 * read from JSON and passed between Android components. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order: id,
 * strings, the coverage flag, more strings, then the active state. CREATOR is the entry point
 * Android uses to rebuild instances from a parcel.
 */
package com.lornevel.sobek.patient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Patient implements Parcelable {

    @Expose
    @SerializedName("idPatient")
    private Long idPatient;
    @Expose
    @SerializedName("nom")
    private String nom;
    @Expose
    @SerializedName("prenom")
    private String prenom;
    @Expose
    @SerializedName("sexe")
    private String sexe;
    @Expose
    @SerializedName("numeroSecu")
    private String numeroSecu;
    @Expose
    @SerializedName("couvertureSocialeEtrangere")
    private boolean couvertureSocialeEtrangere;
    @Expose
    @SerializedName("dateNaissance")
    private String dateNaissance;
    @Expose
    @SerializedName("numeroMobile")
    private String numeroMobile;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("active")
    private Boolean active;

    public Patient() {
    }

    /**
     * Mirrors writeToParcel field by field; reading one value out of order would shift every later
     * value. A leading byte of 0 means idPatient was null, so no long follows it.
     */
    protected Patient(Parcel in) {
        if (in.readByte() == 0) {
            idPatient = null;
        } else {
            idPatient = in.readLong();
        }
        nom = in.readString();
        prenom = in.readString();
        sexe = in.readString();
        numeroSecu = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0 here.
        couvertureSocialeEtrangere = in.readByte() != 0;
        dateNaissance = in.readString();
        numeroMobile = in.readString();
        email = in.readString();
        password = in.readString();
        // 0 = null, 1 = true, 2 = false
        byte tmpActive = in.readByte();
        // Any byte other than 0 or 1 also reads as false, because only 1 passes the second test.
        active = tmpActive == 0 ? null : tmpActive == 1;
    }

    public static final Creator<Patient> CREATOR = new Creator<Patient>() {
        @Override
        public Patient createFromParcel(Parcel in) {
            return new Patient(in);
        }

        @Override
        public Patient[] newArray(int size) {
            return new Patient[size];
        }
    };

    public Long getIdPatient() {
        return idPatient;
    }

    public void setIdPatient(Long idPatient) {
        this.idPatient = idPatient;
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

    public void setprenom(String prenom) {
        this.prenom = prenom;
    }

    public String getSexe() {
        return sexe;
    }

    public void setSexe(String sexe) {
        this.sexe = sexe;
    }

    public String getNumeroSecu() {
        return numeroSecu;
    }

    public void setNumeroSecu(String numeroSecu) {
        this.numeroSecu = numeroSecu;
    }

    public boolean isCouvertureSocialeEtrangere() {
        return couvertureSocialeEtrangere;
    }

    public void setCouvertureSocialeEtrangere(boolean couvertureSocialeEtrangere) {
        this.couvertureSocialeEtrangere = couvertureSocialeEtrangere;
    }

    public String getDateNaissance() {
        return dateNaissance;
    }

    public void setDateNaissance(String dateNaissance) {
        this.dateNaissance = dateNaissance;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Takes a primitive, so once set through this method active can no longer be null; only an
     * instance that never had active set holds null.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte precedes the long because writeLong cannot represent null; the
        // constructor reads this byte first to know whether a long follows.
        if (idPatient == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(idPatient);
        }
        dest.writeString(nom);
        dest.writeString(prenom);
        dest.writeString(sexe);
        dest.writeString(numeroSecu);
        dest.writeByte((byte) (couvertureSocialeEtrangere ? 1 : 0));
        dest.writeString(dateNaissance);
        dest.writeString(numeroMobile);
        dest.writeString(email);
        dest.writeString(password);
        // The three-way encoding keeps the null state of active, which a single true/false byte
        // would lose.
        dest.writeByte((byte) (active == null ? 0 : active ? 1 : 2));
    }
}

/*
 * Holds one association's settings as Gson reads them from JSON, with @SerializedName binding each
 * field to its JSON key, and makes them Parcelable so Android can pass the object between
 * components. The Parcel constructor reads fields back in exactly the order and widths that
 * writeToParcel writes them, so the two must always change together. Nullable Integer and Double
 * fields travel as a presence byte followed by the value. Nullable Boolean fields travel as one
 * tri-state byte, and primitive booleans as 0 or 1. Getters and setters read and write each field
 * directly, with no checks.
 */
package com.lornevel.sobek.patient.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Association implements Parcelable {

    /**
     * Boxed types such as this Integer stay null when the JSON key is missing, and the parcel code
     * keeps that null through a presence byte.
     */
    @Expose
    @SerializedName("idAssociation")
    private Integer idAssociation;
    @Expose
    @SerializedName("urlWS")
    private String urlWS;
    @Expose
    @SerializedName("nom")
    private String nom;
    @Expose
    @SerializedName("idAssociationSobek")
    private Integer idAssociationSobek;
    @Expose
    @SerializedName("visiteActive")
    private Boolean visiteActive;
    @Expose
    @SerializedName("consultationActive")
    private Boolean consultationActive;
    @Expose
    @SerializedName("consultationSansRdv")
    private Boolean consultationSansRdv;
    /**
     * Unlike the Boolean fields around it, this is a primitive. A missing or null JSON value
     * leaves it false, and the parcel stores it as a plain 0 or 1 with no null state.
     */
    @Expose
    @SerializedName("adresseConsultationObligatoire")
    private boolean adresseConsultationObligatoire;
    @Expose
    @SerializedName("consultationConfigOuverturePlageActif")
    private boolean consultationConfigOuverturePlageActif;
    /**
     * Kept as a raw string; nothing in this class parses or checks its format.
     */
    @Expose
    @SerializedName("consultationConfigHeureOuverture")
    private String consultationConfigHeureOuverture;
    @Expose
    @SerializedName("teleconsultationConfigOuverturePlageActif")
    private Boolean teleconsultationConfigOuverturePlageActif;
    @Expose
    @SerializedName("teleconsultationConfigHeureOuverture")
    private String teleconsultationConfigHeureOuverture;
    @Expose
    @SerializedName("teleconsultationActive")
    private Boolean teleconsultationActive;
    @Expose
    @SerializedName("vaccinationConfigOuverturePlageActif")
    private Boolean vaccinationConfigOuverturePlageActif;
    @Expose
    @SerializedName("vaccinationConfigHeureOuverture")
    private String vaccinationConfigHeureOuverture;
    @Expose
    @SerializedName("vaccinationActive")
    private Boolean vaccinationActive;
    @Expose
    @SerializedName("ordre")
    private Integer ordre;
    @Expose
    @SerializedName("valide")
    private Boolean valide;
    /**
     * Latitude and longitude are separate nullable Doubles, so one can be set while the other is
     * null.
     */
    @Expose
    @SerializedName("latitude")
    private Double latitude;
    @Expose
    @SerializedName("longitude")
    private Double longitude;
    @Expose
    @SerializedName("saisieNumSecuObligatoire")
    private boolean saisieNumSecuObligatoire;


    /**
     * Must consume bytes in the same order and widths as writeToParcel. Reading one field out of
     * step misreads every field after it.
     */
    protected Association(Parcel in) {
        // A zero presence byte means writeToParcel saw null, so no int follows; any other value
        // means a 4-byte int comes next.
        if (in.readByte() == 0) {
            idAssociation = null;
        } else {
            idAssociation = in.readInt();
        }
        urlWS = in.readString();
        nom = in.readString();
        if (in.readByte() == 0) {
            idAssociationSobek = null;
        } else {
            idAssociationSobek = in.readInt();
        }
        // Tri-state decode: 0 restores null, 1 restores true, and any other byte, normally 2,
        // restores false. Example: a false field was written as 2, which is neither 0 nor 1, so it
        // reads back as false.
        byte tmpVisiteActive = in.readByte();
        visiteActive = tmpVisiteActive == 0 ? null : tmpVisiteActive == 1;
        byte tmpConsultationActive = in.readByte();
        consultationActive = tmpConsultationActive == 0 ? null : tmpConsultationActive == 1;
        byte tmpConsultationSansRdv = in.readByte();
        consultationSansRdv = tmpConsultationSansRdv == 0 ? null : tmpConsultationSansRdv == 1;
        // Primitive flags carry no null state, so any nonzero byte reads as true.
        adresseConsultationObligatoire = in.readByte() != 0;
        consultationConfigOuverturePlageActif = in.readByte() != 0;
        consultationConfigHeureOuverture = in.readString();
        byte tmpTeleconsultationConfigOuverturePlageActif = in.readByte();
        teleconsultationConfigOuverturePlageActif = tmpTeleconsultationConfigOuverturePlageActif == 0 ? null : tmpTeleconsultationConfigOuverturePlageActif == 1;
        teleconsultationConfigHeureOuverture = in.readString();
        byte tmpTeleconsultationActive = in.readByte();
        teleconsultationActive = tmpTeleconsultationActive == 0 ? null : tmpTeleconsultationActive == 1;
        byte tmpVaccinationConfigOuverturePlageActif = in.readByte();
        vaccinationConfigOuverturePlageActif = tmpVaccinationConfigOuverturePlageActif == 0 ? null : tmpVaccinationConfigOuverturePlageActif == 1;
        vaccinationConfigHeureOuverture = in.readString();
        byte tmpVaccinationActive = in.readByte();
        vaccinationActive = tmpVaccinationActive == 0 ? null : tmpVaccinationActive == 1;
        if (in.readByte() == 0) {
            ordre = null;
        } else {
            ordre = in.readInt();
        }
        byte tmpValide = in.readByte();
        valide = tmpValide == 0 ? null : tmpValide == 1;
        // Doubles use the same presence-byte scheme as the Integer fields, followed by an 8-byte
        // double.
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readDouble();
        }
        saisieNumSecuObligatoire = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR field, which the platform uses to rebuild instances
     * from a Parcel. newArray only allocates an array of nulls.
     */
    public static final Creator<Association> CREATOR = new Creator<Association>() {
        @Override
        public Association createFromParcel(Parcel in) {
            return new Association(in);
        }

        @Override
        public Association[] newArray(int size) {
            return new Association[size];
        }
    };

    public Integer getIdAssociation() {
        return idAssociation;
    }

    public boolean isAdresseConsultationObligatoire() {
        return adresseConsultationObligatoire;
    }

    public boolean isConsultationConfigOuverturePlageActif() {
        return consultationConfigOuverturePlageActif;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setIdAssociation(Integer idAssociation) {
        this.idAssociation = idAssociation;
    }

    public String getUrlWS() {
        return urlWS;
    }

    public void setUrlWS(String urlWS) {
        this.urlWS = urlWS;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public Integer getIdAssociationSobek() {
        return idAssociationSobek;
    }

    public void setIdAssociationSobek(Integer idAssociationSobek) {
        this.idAssociationSobek = idAssociationSobek;
    }

    public Boolean getVisiteActive() {
        return visiteActive;
    }

    public void setVisiteActive(Boolean visiteActive) {
        this.visiteActive = visiteActive;
    }

    public Boolean getConsultationActive() {
        return consultationActive;
    }

    public void setConsultationActive(Boolean consultationActive) {
        this.consultationActive = consultationActive;
    }

    public Boolean getConsultationSansRdv() {
        return consultationSansRdv;
    }

    public void setConsultationSansRdv(Boolean consultationSansRdv) {
        this.consultationSansRdv = consultationSansRdv;
    }

    public String getConsultationConfigHeureOuverture() {
        return consultationConfigHeureOuverture;
    }

    public void setAdresseConsultationObligatoire(boolean adresseConsultationObligatoire) {
        this.adresseConsultationObligatoire = adresseConsultationObligatoire;
    }

    public void setConsultationConfigOuverturePlageActif(boolean consultationConfigOuverturePlageActif) {
        this.consultationConfigOuverturePlageActif = consultationConfigOuverturePlageActif;
    }

    public void setConsultationConfigHeureOuverture(String consultationConfigHeureOuverture) {
        this.consultationConfigHeureOuverture = consultationConfigHeureOuverture;
    }

    public Boolean getTeleconsultationConfigOuverturePlageActif() {
        return teleconsultationConfigOuverturePlageActif;
    }

    public void setTeleconsultationConfigOuverturePlageActif(Boolean teleconsultationConfigOuverturePlageActif) {
        this.teleconsultationConfigOuverturePlageActif = teleconsultationConfigOuverturePlageActif;
    }

    public String getTeleconsultationConfigHeureOuverture() {
        return teleconsultationConfigHeureOuverture;
    }

    public void setTeleconsultationConfigHeureOuverture(String teleconsultationConfigHeureOuverture) {
        this.teleconsultationConfigHeureOuverture = teleconsultationConfigHeureOuverture;
    }

    public Boolean getTeleconsultationActive() {
        return teleconsultationActive;
    }

    public void setTeleconsultationActive(Boolean teleconsultationActive) {
        this.teleconsultationActive = teleconsultationActive;
    }

    public Boolean getVaccinationConfigOuverturePlageActif() {
        return vaccinationConfigOuverturePlageActif;
    }

    public void setVaccinationConfigOuverturePlageActif(Boolean vaccinationConfigOuverturePlageActif) {
        this.vaccinationConfigOuverturePlageActif = vaccinationConfigOuverturePlageActif;
    }

    public String getVaccinationConfigHeureOuverture() {
        return vaccinationConfigHeureOuverture;
    }

    public void setVaccinationConfigHeureOuverture(String vaccinationConfigHeureOuverture) {
        this.vaccinationConfigHeureOuverture = vaccinationConfigHeureOuverture;
    }

    public Boolean getVaccinationActive() {
        return vaccinationActive;
    }

    public void setVaccinationActive(Boolean vaccinationActive) {
        this.vaccinationActive = vaccinationActive;
    }

    public Integer getOrdre() {
        return ordre;
    }

    public void setOrdre(Integer ordre) {
        this.ordre = ordre;
    }

    public Boolean getValide() {
        return valide;
    }

    public void setValide(Boolean valide) {
        this.valide = valide;
    }

    public boolean isSaisieNumSecuObligatoire() {
        return saisieNumSecuObligatoire;
    }

    public void setSaisieNumSecuObligatoire(boolean saisieNumSecuObligatoire) {
        this.saisieNumSecuObligatoire = saisieNumSecuObligatoire;
    }

    /**
     * Returns the raw name, so the result is null when nom was never set.
     */
    @Override
    public String toString() {
        return nom;
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel layout that the Parcel constructor reads back; flags
     * is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence byte 1 is followed by the value and byte 0 by nothing, so a null id costs one
        // byte.
        if (idAssociation == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idAssociation);
        }
        dest.writeString(urlWS);
        dest.writeString(nom);
        if (idAssociationSobek == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(idAssociationSobek);
        }
        // A single 0/1 byte could not tell false from null, so null writes 0, true writes 1 and
        // false writes 2. Example: visiteActive = Boolean.FALSE writes 2.
        dest.writeByte((byte) (visiteActive == null ? 0 : visiteActive ? 1 : 2));
        dest.writeByte((byte) (consultationActive == null ? 0 : consultationActive ? 1 : 2));
        dest.writeByte((byte) (consultationSansRdv == null ? 0 : consultationSansRdv ? 1 : 2));
        // Primitive flags are never null, so they need only 1 or 0.
        dest.writeByte((byte) (adresseConsultationObligatoire ? 1 : 0));
        dest.writeByte((byte) (consultationConfigOuverturePlageActif ? 1 : 0));
        dest.writeString(consultationConfigHeureOuverture);
        dest.writeByte((byte) (teleconsultationConfigOuverturePlageActif == null ? 0 : teleconsultationConfigOuverturePlageActif ? 1 : 2));
        dest.writeString(teleconsultationConfigHeureOuverture);
        dest.writeByte((byte) (teleconsultationActive == null ? 0 : teleconsultationActive ? 1 : 2));
        dest.writeByte((byte) (vaccinationConfigOuverturePlageActif == null ? 0 : vaccinationConfigOuverturePlageActif ? 1 : 2));
        dest.writeString(vaccinationConfigHeureOuverture);
        dest.writeByte((byte) (vaccinationActive == null ? 0 : vaccinationActive ? 1 : 2));
        if (ordre == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(ordre);
        }
        dest.writeByte((byte) (valide == null ? 0 : valide ? 1 : 2));
        if (latitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(longitude);
        }
        // The last field written, matching the final read in the Parcel constructor.
        dest.writeByte((byte) (saisieNumSecuObligatoire ? 1 : 0));
    }
}

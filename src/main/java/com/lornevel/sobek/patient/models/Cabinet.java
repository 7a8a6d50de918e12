/*
 * Holds a medical practice record filled from JSON by Gson through the @SerializedName keys and
 * read through getters only. When the JSON omits them, the primitive fields idCabinetMedical and
 * telemedecine read as 0 and false, while the boxed ids and coordinates stay null.
 */
package com.lornevel.sobek.patient.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Serializable so that AppelDtoV2 can carry it through a parcel. */
public class Cabinet implements Serializable {

    /**
     * Primitive int, unlike the Long ids below, so a missing value reads as 0 rather than null.
     */
    @Expose
    @SerializedName("idCabinetMedical")
    private int idCabinetMedical;
    @Expose
    @SerializedName("idCabinetSobek")
    private Long idCabinetSobek;
    @Expose
    @SerializedName("idAssociation")
    private Long idAssociation;
    @Expose
    @SerializedName("nom")
    private String nom;
    @Expose
    @SerializedName("numRue")
    private String numRue;
    @Expose
    @SerializedName("rue")
    private String rue;
    @Expose
    @SerializedName("ville")
    private String ville;
    @Expose
    @SerializedName("commentaire")
    private String commentaire;
    /**
     * Boxed coordinates can be null; code that places the practice on a map must check both before
     * unboxing.
     */
    @Expose
    @SerializedName("latitude")
    private Double latitude;
    @Expose
    @SerializedName("longitude")
    private Double longitude;
    /**
     * Primitive boolean, so getTelemedecine never returns null and a missing key reads as false.
     */
    @Expose
    @SerializedName("telemedecine")
    private boolean telemedecine;

    public int getIdCabinetMedical() {
        return idCabinetMedical;
    }

    public Long getIdCabinetSobek() {
        return idCabinetSobek;
    }

    public Long getIdAssociation() {
        return idAssociation;
    }

    public String getNom() {
        return nom;
    }

    public String getNumRue() {
        return numRue;
    }

    public String getRue() {
        return rue;
    }

    public String getVille() {
        return ville;
    }

    public String getCommentaire() {
        return commentaire;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public boolean getTelemedecine() {
        return telemedecine;
    }
}

/*
 * Holds one association record read through Gson: each @Expose field is filled from the JSON key
 * named by @SerializedName, and the no-argument constructor lets Gson create the instance. Only
 * nom has a setter.
 */
package com.lornevel.sobek.patient.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssociationFrance {

    @Expose
    @SerializedName("idAssociation")
    private Long idAssociation;
    @Expose
    @SerializedName("nom")
    private String nom;
    /**
     * Boxed Double, so latitude stays null when the JSON has no such key; unboxing it into a
     * double would then throw a NullPointerException.
     */
    @Expose
    @SerializedName("latitude")
    private Double latitude;
    @Expose
    @SerializedName("longitude")
    private Double longitude;
    /**
     * Boxed Boolean, so getValide can return null as well as true or false.
     */
    @Expose
    @SerializedName("valide")
    private Boolean valide;
    @Expose
    @SerializedName("urlAndroid")
    private String urlAndroid;
    @Expose
    @SerializedName("urlWeb")
    private String urlWeb;
    @Expose
    @SerializedName("adresse")
    private String adresse;
    @Expose
    @SerializedName("commentaire")
    private String commentaire;

    public AssociationFrance() {
    }

    public Long getIdAssociation() {
        return idAssociation;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Boolean getValide() {
        return valide;
    }

    public String getUrlAndroid() {
        return urlAndroid;
    }

    public String getUrlWeb() {
        return urlWeb;
    }

    public String getAdresse() {
        return adresse;
    }

    public String getCommentaire() {
        return commentaire;
    }

    /**
     * The spinner of OSMActivity shows this text.
     */
    @Override
    public String toString() {
        // Returns nom unchanged, so an association without a name yields null here.
        return nom;
    }
}

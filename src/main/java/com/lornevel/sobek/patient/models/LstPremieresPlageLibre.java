/*
 * Gson maps the JSON keys dhPlageHoraire and nbDispo onto a String and a nullable Integer. The
 * class has no logic beyond accessors, and nbDispo stays null when its key is absent.
 */
package com.lornevel.sobek.patient.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LstPremieresPlageLibre {

    @SerializedName("dhPlageHoraire")
    @Expose
    private String dhPlageHoraire;
    @SerializedName("nbDispo")
    @Expose
    private Integer nbDispo;

    public String getDhPlageHoraire() {
        return dhPlageHoraire;
    }

    public void setDhPlageHoraire(String dhPlageHoraire) {
        this.dhPlageHoraire = dhPlageHoraire;
    }

    public Integer getNbDispo() {
        return nbDispo;
    }

    public void setNbDispo(Integer nbDispo) {
        this.nbDispo = nbDispo;
    }
}

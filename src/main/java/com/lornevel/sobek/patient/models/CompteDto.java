/*
 * Request body filled only through setters; Gson serializes the values under numeroMobile and
 * email, and a field never set stays null.
 */
package com.lornevel.sobek.patient.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompteDto {

    @Expose
    @SerializedName("numeroMobile")
    private String numeroMobile;
    @Expose
    @SerializedName("email")
    private String email;

    public void setNumeroMobile(String numeroMobile) {
        this.numeroMobile = numeroMobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

/*
 * Wraps one String field, tel, which Gson maps to the JSON key numtel and which the NewTel
 * accessors read and set.
 */
package com.lornevel.sobek.patient.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TelephoneUpdateDto {

    @SerializedName("numtel")
    @Expose
    private String tel;

    public String getNewTel() {
        return tel;
    }

    public void setNewTel(String newTel) {
        this.tel = newTel;
    }

}

/*
 * Pairs an email with an activation code for Gson to write as JSON; having no getters, it is only
 * built and serialized.
 */
package com.lornevel.sobek.patient.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CodeActivationclass {

    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("code")
    private String code;

    public CodeActivationclass(String email, String code) {
        this.email = email;
        this.code = code;
    }
}

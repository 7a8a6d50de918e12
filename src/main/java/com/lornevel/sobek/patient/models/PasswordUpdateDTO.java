/*
 * Wraps a single new password value that Gson maps to and from the newPassword JSON key.
 */
package com.lornevel.sobek.patient.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PasswordUpdateDTO {

    @Expose
    @SerializedName("newPassword")
    private String newPassword;

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}

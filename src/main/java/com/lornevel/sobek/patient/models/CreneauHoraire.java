package com.lornevel.sobek.patient.models;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A free slot. toString is the text shown in the slot list, e.g. "samedi 15 juin 2024 à 14:30".
 */
public class CreneauHoraire {

    private Date date;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return new SimpleDateFormat("EEEE d MMMM yyyy 'à' HH:mm", Locale.FRANCE).format(date);
    }
}

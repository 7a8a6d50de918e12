/*
 * Carries one int id, which is zero when built with the empty constructor.
 */
package com.lornevel.sobek.patient.utils;

public class PostEvent {
    private int id;

    public PostEvent(){}

    public PostEvent(int id){
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

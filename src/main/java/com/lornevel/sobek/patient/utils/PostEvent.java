package com.lornevel.sobek.patient.utils;

public class PostEvent {
    private int i;

    public PostEvent(){}

    public PostEvent(int i){
        this.i = i;
    }

    public int getId() {
        return i;
    }
}

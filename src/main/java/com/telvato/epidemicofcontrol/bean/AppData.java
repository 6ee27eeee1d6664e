package com.telvato.epidemicofcontrol.bean;

/** An answer whose data is one message or value. */
public class AppData {
    private String error_code;
    private String data;

    public String getError_code() {
        return error_code;
    }

    public String getData() {
        return data;
    }
}

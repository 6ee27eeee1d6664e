package com.telvato.epidemicofcontrol.bean;

/** An answer whose data is one message or value; a saved user's info also carries the picture's address. */
public class AppData {
    private String error_code;
    private String data;
    private String url;

    public String getError_code() {
        return error_code;
    }

    public String getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }
}

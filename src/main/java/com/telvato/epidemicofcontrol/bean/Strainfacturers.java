/*
 * Wraps a single strainfacturer string with a setter and getter; the value is null until set.
 */
package com.telvato.epidemicofcontrol.bean;

public class Strainfacturers {

    private String strainfacturer;

    public void setStrainfacturer(String strainfacturer) {
        this.strainfacturer = strainfacturer;
    }

    public String getStrainfacturer() {
        return strainfacturer;
    }
}

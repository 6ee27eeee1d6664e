/*
 * Pairs an immune object and vaccine names with a list of Strainfacturers entries. The list starts
 * empty, and both list accessors pass the same reference through without copying.
 */
package com.telvato.epidemicofcontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class Vaccinesituations {

    private String immuneobject;
    private String vaccinenames;
    /**
     * Passing null to setStrainfacturers replaces this empty default, after which the getter
     * returns null.
     */
    private List<Strainfacturers> strainfacturers = new ArrayList<>();

    public String getImmuneobject() {
        return immuneobject;
    }

    public void setImmuneobject(String immuneobject) {
        this.immuneobject = immuneobject;
    }

    public void setStrainfacturers(List<Strainfacturers> strainfacturers) {
        this.strainfacturers = strainfacturers;
    }

    public List<Strainfacturers> getStrainfacturers() {
        return strainfacturers;
    }

    public void setVaccinenames(String vaccinenames) {
        this.vaccinenames = vaccinenames;
    }

    public String getVaccinenames() {
        return vaccinenames;
    }

}

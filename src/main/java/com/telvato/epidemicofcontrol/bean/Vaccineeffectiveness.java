/*
 * Holds six string fields, each with a setter and getter and no checks or conversions, so every
 * value, counts included, is null until set and stays text.
 */
package com.telvato.epidemicofcontrol.bean;

public class Vaccineeffectiveness {

    private String animalclassification;
    private String manufacturer;
    /**
     * Stored as text, so any count here must be parsed by the caller.
     */
    private String animalimmunizationtimes;
    /**
     * animalmorbiditytime and animalmorbiditytimes are separate fields that differ only by the
     * trailing s. Each has its own accessors, and setting one leaves the other unchanged.
     */
    private String animalmorbiditytime;
    private String animalmorbiditytimes;
    private String animaldeathtimes;

    public void setAnimalclassification(String animalclassification) {
        this.animalclassification = animalclassification;
    }

    public String getAnimalclassification() {
        return animalclassification;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setAnimalimmunizationtimes(String animalimmunizationtimes) {
        this.animalimmunizationtimes = animalimmunizationtimes;
    }

    public String getAnimalimmunizationtimes() {
        return animalimmunizationtimes;
    }

    public void setAnimalmorbiditytime(String animalmorbiditytime) {
        this.animalmorbiditytime = animalmorbiditytime;
    }

    public String getAnimalmorbiditytime() {
        return animalmorbiditytime;
    }

    public void setAnimalmorbiditytimes(String animalmorbiditytimes) {
        this.animalmorbiditytimes = animalmorbiditytimes;
    }

    public String getAnimalmorbiditytimes() {
        return animalmorbiditytimes;
    }

    public void setAnimaldeathtimes(String animaldeathtimes) {
        this.animaldeathtimes = animaldeathtimes;
    }

    public String getAnimaldeathtimes() {
        return animaldeathtimes;
    }
}

/*
 * Holds one vaccine's figures as seven independent text fields with paired setters and getters,
 * and serves as the element type of JudgeData's immunization list.
 */
package com.telvato.epidemicofcontrol.bean;

public class Immunization{

    private String vaccinename;
    private String facturer;
    /**
     * Every field ending in times is a string, so nothing stops non-numeric text, and the caller
     * must parse before computing any totals.
     */
    private String immunizationtimes;
    private String reactiontimes;
    private String morbiditytimes;
    private String deathtimes;
    private String abortiontimes;

    public void setVaccinename(String vaccinename) {
        this.vaccinename = vaccinename;
    }

    public String getVaccinename() {
        return vaccinename;
    }

    public void setFacturer(String facturer) {
        this.facturer = facturer;
    }

    public String getFacturer() {
        return facturer;
    }

    public void setImmunizationtimes(String immunizationtimes) {
        this.immunizationtimes = immunizationtimes;
    }

    public String getImmunizationtimes() {
        return immunizationtimes;
    }

    public void setReactiontimes(String reactiontimes) {
        this.reactiontimes = reactiontimes;
    }

    public String getReactiontimes() {
        return reactiontimes;
    }

    public void setMorbiditytimes(String morbiditytimes) {
        this.morbiditytimes = morbiditytimes;
    }

    public String getMorbiditytimes() {
        return morbiditytimes;
    }

    public void setDeathtimes(String deathtimes) {
        this.deathtimes = deathtimes;
    }

    public String getDeathtimes() {
        return deathtimes;
    }

    public void setAbortiontimes(String abortiontimes) {
        this.abortiontimes = abortiontimes;
    }

    public String getAbortiontimes() {
        return abortiontimes;
    }
}

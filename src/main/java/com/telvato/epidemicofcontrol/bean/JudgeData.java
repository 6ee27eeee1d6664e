/*
 * Models one farm evaluation record as twenty string fields plus three child lists of
 * Vaccinesituations, Immunization and Vaccineeffectiveness entries. The lists start as empty
 * ArrayLists, so a new object can be filled by adding to what the getters return. Each setter
 * replaces a list with the caller's reference. No accessor converts or checks its value, so dates,
 * volumes and counts pass through as raw text.
 */
package com.telvato.epidemicofcontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class JudgeData {

    private String address;
    private String animaltype;
    /**
     * annualcolumnvolume, like storage further down, is text, so any arithmetic needs parsing
     * first.
     */
    private String annualcolumnvolume;
    private String breedanimal;
    private String cityandcounty;
    private String customerunitcode;
    private String enabletime;
    private String evaluate;
    private String farmname;
    private String fid;
    private String immunizationprogram;
    private String lastvaccinetime;
    private String livestockhand;
    private String telephone;
    private String userid;
    private String vaccinetype;
    private String createtime;
    private String storage;
    /**
     * aftereggstimes and befereggstimes are two separate strings. Nothing here relates them or
     * checks that both are set.
     */
    private String aftereggstimes;
    private String befereggstimes;

    public String getCityandcounty() {
        return cityandcounty;
    }

    public void setCityandcounty(String cityandcounty) {
        this.cityandcounty = cityandcounty;
    }

    public String getEnabletime() {
        return enabletime;
    }

    public void setEnabletime(String enabletime) {
        this.enabletime = enabletime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Declared after some accessors, but field initializers still run during construction, before
     * any method can be called. So all three lists are non-null on every new object.
     */
    private List<Vaccinesituations> vaccinesituations = new ArrayList<>();
    /**
     * Holds Immunization entries, each with seven text fields.
     */
    private List<Immunization> immunization = new ArrayList<>();
    private List<Vaccineeffectiveness> vaccineeffectiveness = new ArrayList<>();



    public void setVaccinetype(String vaccinetype) {
        this.vaccinetype = vaccinetype;
    }

    public String getVaccinetype() {
        return vaccinetype;
    }

    public void setAnimaltype(String animaltype) {
        this.animaltype = animaltype;
    }

    public String getAnimaltype() {
        return animaltype;
    }

    public void setFarmname(String farmname) {
        this.farmname = farmname;
    }

    public String getFarmname() {
        return farmname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setBreedanimal(String breedanimal) {
        this.breedanimal = breedanimal;
    }

    public String getBreedanimal() {
        return breedanimal;
    }

    public void setLivestockhand(String livestockhand) {
        this.livestockhand = livestockhand;
    }

    public String getLivestockhand() {
        return livestockhand;
    }

    public void setCustomerunitcode(String customerunitcode) {
        this.customerunitcode = customerunitcode;
    }

    public String getCustomerunitcode() {
        return customerunitcode;
    }


    /**
     * Stores the caller's list reference. Passing null makes getVaccinesituations return null from
     * then on.
     */
    public void setVaccinesituations(List<Vaccinesituations> vaccinesituations) {
        this.vaccinesituations = vaccinesituations;
    }

    public List<Vaccinesituations> getVaccinesituations() {
        return vaccinesituations;
    }

    public void setVaccineeffectiveness(List<Vaccineeffectiveness> vaccineeffectiveness) {
        this.vaccineeffectiveness = vaccineeffectiveness;
    }

    public List<Vaccineeffectiveness> getVaccineeffectiveness() {
        return vaccineeffectiveness;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setImmunizationprogram(String immunizationprogram) {
        this.immunizationprogram = immunizationprogram;
    }

    public String getImmunizationprogram() {
        return immunizationprogram;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Returns the live list, so callers can append entries directly.
     */
    public List<Immunization> getImmunization() {
        return immunization;
    }

    public void setImmunization(List<Immunization> immunization) {
        this.immunization = immunization;
    }

    public String getAftereggstimes() {
        return aftereggstimes;
    }

    public void setAftereggstimes(String aftereggstimes) {
        this.aftereggstimes = aftereggstimes;
    }

    public String getAnnualcolumnvolume() {
        return annualcolumnvolume;
    }

    public void setAnnualcolumnvolume(String annualcolumnvolume) {
        this.annualcolumnvolume = annualcolumnvolume;
    }

    public String getBefereggstimes() {
        return befereggstimes;
    }

    public void setBefereggstimes(String befereggstimes) {
        this.befereggstimes = befereggstimes;
    }

    public String getLastvaccinetime() {
        return lastvaccinetime;
    }

    public void setLastvaccinetime(String lastvaccinetime) {
        this.lastvaccinetime = lastvaccinetime;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }
}

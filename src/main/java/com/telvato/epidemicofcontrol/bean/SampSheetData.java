/*
 * Holds one sheet of data in three levels: the sheet's own string fields, a list of Sample
 * entries, and for each Sample a list of Vaccine entries. Every value, counts and times included,
 * is kept as a String, so nothing here parses, range-checks or validates input; callers convert.
 * Both lists start empty rather than null, but the setters store whatever reference they are
 * given, null included, and the getters return the live list, so changes made through a returned
 * list change this object.
 */
package com.telvato.epidemicofcontrol.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no constructor, so it is built with the default one and filled through setters; no
 * setter checks its argument, so any field stays null until it is set.
 */
public class SampSheetData {

    private String customerunitcode;//送检单位id

    private String sampid;
    private String fid;
    private String animaltype;
    private String samplename;
    private String state;
    private String inspectionunit;
    private String category;
    private String samplepostion;
    private String bcydwlinkman;
    private String bcydwlinkphone;
    private String youbian;
    /**
     * Set independently of samplist, and nothing here keeps it equal to samplist.size(), so a
     * sheet whose allnum is "3" may still hold two Sample entries.
     */
    private String allnum;
    private String sampletime;
    private String bcydwlcbz;
    private String jcxiangmu;
    private String bkblbhms;
    private String cydw;
    private String cydwlinkman;
    private String cydwlinkphone;
    private String remarks;

    /**
     * Starts as an empty mutable ArrayList, so a new sheet reports zero samples instead of null.
     */
    private List<Sample> samplist = new ArrayList<>();

    public String getCustomerunitcode() {
        return customerunitcode;
    }

    public void setCustomerunitcode(String customerunitcode) {
        this.customerunitcode = customerunitcode;
    }

    public String getSampid() {
        return sampid;
    }

    public void setSampid(String sampid) {
        this.sampid = sampid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getAnimaltype() {
        return animaltype;
    }

    public void setAnimaltype(String animaltype) {
        this.animaltype = animaltype;
    }

    public String getSamplename() {
        return samplename;
    }

    public void setSamplename(String samplename) {
        this.samplename = samplename;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getInspectionunit() {
        return inspectionunit;
    }

    public void setInspectionunit(String inspectionunit) {
        this.inspectionunit = inspectionunit;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSamplepostion() {
        return samplepostion;
    }

    public void setSamplepostion(String samplepostion) {
        this.samplepostion = samplepostion;
    }

    public String getBcydwlinkman() {
        return bcydwlinkman;
    }

    public void setBcydwlinkman(String bcydwlinkman) {
        this.bcydwlinkman = bcydwlinkman;
    }

    public String getBcydwlinkphone() {
        return bcydwlinkphone;
    }

    public void setBcydwlinkphone(String bcydwlinkphone) {
        this.bcydwlinkphone = bcydwlinkphone;
    }

    public String getYoubian() {
        return youbian;
    }

    public void setYoubian(String youbian) {
        this.youbian = youbian;
    }

    public String getAllnum() {
        return allnum;
    }

    public void setAllnum(String allnum) {
        this.allnum = allnum;
    }

    public String getSampletime() {
        return sampletime;
    }

    public void setSampletime(String sampletime) {
        this.sampletime = sampletime;
    }

    public String getBcydwlcbz() {
        return bcydwlcbz;
    }

    public void setBcydwlcbz(String bcydwlcbz) {
        this.bcydwlcbz = bcydwlcbz;
    }

    public String getJcxiangmu() {
        return jcxiangmu;
    }

    public void setJcxiangmu(String jcxiangmu) {
        this.jcxiangmu = jcxiangmu;
    }

    public String getBkblbhms() {
        return bkblbhms;
    }

    public void setBkblbhms(String bkblbhms) {
        this.bkblbhms = bkblbhms;
    }

    public String getCydw() {
        return cydw;
    }

    public void setCydw(String cydw) {
        this.cydw = cydw;
    }

    public String getCydwlinkman() {
        return cydwlinkman;
    }

    public void setCydwlinkman(String cydwlinkman) {
        this.cydwlinkman = cydwlinkman;
    }

    public String getCydwlinkphone() {
        return cydwlinkphone;
    }

    public void setCydwlinkphone(String cydwlinkphone) {
        this.cydwlinkphone = cydwlinkphone;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns the field itself, not a copy, so callers that add or remove Sample entries through
     * it edit this sheet directly.
     */
    public List<Sample> getSamplist() {
        return samplist;
    }

    /**
     * Replaces the list reference outright; passing null makes later getSamplist() calls return
     * null and drops the empty-list default.
     */
    public void setSamplist(List<Sample> samplist) {
        this.samplist = samplist;
    }

    /**
     * One sampled entry of the sheet. It is static, so it can be built on its own and attached to
     * any sheet's samplist. Its animaltype and samplename are separate from the sheet-level fields
     * of the same names, and nothing copies one into the other.
     */
    public static class Sample {
        private String animaltype;
        private String animalid;
        private String samplename;
        private String samplestate;
        /**
         * Age, head count and sample count are all strings, so any arithmetic on them needs
         * parsing by the caller, which must also handle empty or non-numeric text.
         */
        private String ageindays;
        private String animalsnum;
        private String samplenum;
        private String samplecode;
        private String sampletype;
        /**
         * Held apart from vaccinelist: setting it does not resize the list, and adding vaccines
         * does not update it. With vaccinecount "2" and one Vaccine in the list, both values are
         * returned exactly as stored.
         */
        private String vaccinecount;

        public String getVaccinecount() {
            return vaccinecount;
        }

        public void setVaccinecount(String vaccinecount) {
            this.vaccinecount = vaccinecount;
        }

        /**
         * Initialised like samplist, as an empty mutable ArrayList. setVaccinelist replaces it
         * wholesale, and getVaccinelist exposes it directly.
         */
        private List<Vaccine> vaccinelist = new ArrayList<>();

        public String getAnimaltype() {
            return animaltype;
        }

        public void setAnimaltype(String animaltype) {
            this.animaltype = animaltype;
        }

        public String getAnimalid() {
            return animalid;
        }

        public void setAnimalid(String animalid) {
            this.animalid = animalid;
        }

        public String getSamplename() {
            return samplename;
        }

        public void setSamplename(String samplename) {
            this.samplename = samplename;
        }

        public String getSamplestate() {
            return samplestate;
        }

        public void setSamplestate(String samplestate) {
            this.samplestate = samplestate;
        }

        public String getAgeindays() {
            return ageindays;
        }

        public void setAgeindays(String ageindays) {
            this.ageindays = ageindays;
        }

        public String getAnimalsnum() {
            return animalsnum;
        }

        public void setAnimalsnum(String animalsnum) {
            this.animalsnum = animalsnum;
        }

        public String getSamplenum() {
            return samplenum;
        }

        public void setSamplenum(String samplenum) {
            this.samplenum = samplenum;
        }

        public String getSamplecode() {
            return samplecode;
        }

        public void setSamplecode(String samplecode) {
            this.samplecode = samplecode;
        }

        public String getSampletype() {
            return sampletype;
        }

        public void setSampletype(String sampletype) {
            this.sampletype = sampletype;
        }

        /**
         * Hands back the live list, so an added Vaccine becomes part of this Sample at once.
         */
        public List<Vaccine> getVaccinelist() {
            return vaccinelist;
        }

        public void setVaccinelist(List<Vaccine> vaccinelist) {
            this.vaccinelist = vaccinelist;
        }
    }

    /**
     * One vaccination record attached to a Sample through its vaccinelist. It is static and holds
     * no link back to the Sample that contains it.
     */
    public static class Vaccine {
        private String immunediseases;
        private String vaccinetype;
        private String factory;
        private String batchnumber;
        private String strain;
        /**
         * A free-form string like the other fields here; no date or count format is enforced, so
         * lastimmunization and immunizationtimes are only as valid as what the caller sets.
         */
        private String lastimmunization;
        private String immunizationtimes;

        public String getImmunediseases() {
            return immunediseases;
        }

        public void setImmunediseases(String immunediseases) {
            this.immunediseases = immunediseases;
        }

        public String getVaccinetype() {
            return vaccinetype;
        }

        public void setVaccinetype(String vaccinetype) {
            this.vaccinetype = vaccinetype;
        }

        public String getFactory() {
            return factory;
        }

        public void setFactory(String factory) {
            this.factory = factory;
        }

        public String getBatchnumber() {
            return batchnumber;
        }

        public void setBatchnumber(String batchnumber) {
            this.batchnumber = batchnumber;
        }

        public String getStrain() {
            return strain;
        }

        public void setStrain(String strain) {
            this.strain = strain;
        }

        public String getLastimmunization() {
            return lastimmunization;
        }

        public void setLastimmunization(String lastimmunization) {
            this.lastimmunization = lastimmunization;
        }

        public String getImmunizationtimes() {
            return immunizationtimes;
        }

        public void setImmunizationtimes(String immunizationtimes) {
            this.immunizationtimes = immunizationtimes;
        }
    }
}

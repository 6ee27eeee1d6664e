/*
 * Carries a sample type, name and state, an error code, and a list of Content rows, each holding
 * identifying and contact strings for one animal entry. The whole graph is Serializable. Because
 * Content is an inner class, each row keeps a reference to the TypeData that created it, and that
 * reference is serialized along with the row.
 */
package com.telvato.epidemicofcontrol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 动物详情收集数据
 */
public class TypeData implements Serializable {
    private String sampletype;
    private String sampname;
    private String sampstate;
    /**
     * Unlike the list fields in the other beans, this one is left uninitialised, so getData()
     * returns null until setData is called, and callers must check for null before iterating.
     */
    private List<Content> data;

    /**
     * Kept as a string, so any check against a code has to compare text, for example with equals,
     * rather than numbers.
     */
    private String error_code;

    public String getSampletype() {
        return sampletype;
    }

    public void setSampletype(String sampletype) {
        this.sampletype = sampletype;
    }

    public String getSampname() {
        return sampname;
    }

    public void setSampname(String sampname) {
        this.sampname = sampname;
    }

    public String getSampstate() {
        return sampstate;
    }

    public void setSampstate(String sampstate) {
        this.sampstate = sampstate;
    }

    public List<Content> getData() {
        return data;
    }

    public void setData(List<Content> data) {
        this.data = data;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    /**
     * Non-static, so creating a row outside TypeData needs an existing instance, as in
     * typeData.new Content(). Its fields are plain strings with no checks.
     */
    public class Content implements Serializable {

        private String typename;
        private String animalid;
        private String animalname;
        private String address;
        private String fcode;
        private String mobilephone;
        private String sampleunit;
        private String username;

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getAnimalid() {
            return animalid;
        }

        public void setAnimalid(String animalid) {
            this.animalid = animalid;
        }

        public String getAnimalname() {
            return animalname;
        }

        public void setAnimalname(String animalname) {
            this.animalname = animalname;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getFcode() {
            return fcode;
        }

        public void setFcode(String fcode) {
            this.fcode = fcode;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public String getSampleunit() {
            return sampleunit;
        }

        public void setSampleunit(String sampleunit) {
            this.sampleunit = sampleunit;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}

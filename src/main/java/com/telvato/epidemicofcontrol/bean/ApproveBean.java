/*
 * Holds a response made of a text error code and a list of records, each record a flat set of text
 * fields about a report and a sample. The outer object owns the list, and each record is an inner
 * instance tied to an outer one. Nothing here parses, checks or converts a value, so times, counts
 * and states stay exactly as the strings that were set.
 */
package com.telvato.epidemicofcontrol.bean;

import java.util.List;

public class ApproveBean {

    private String error_code;
    /**
     * Has no initializer, so getData returns null until setData is called, and callers must check
     * before iterating. The setter keeps the caller's list reference, so later changes to that
     * list show through here.
     */
    private List<Bean> data;

    /**
     * The underscore in error_code carries into the accessor names getError_code and
     * setError_code, so anything matching by property name sees error_code.
     */
    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public List<Bean> getData() {
        return data;
    }

    public void setData(List<Bean> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each Bean holds a hidden reference to an ApproveBean. Code
     * outside must write outer.new Bean() and cannot build one on its own.
     */
    public class Bean{

        private String ce_name;
        private String fid;
        private String isshouqun;
        private String reportcheckman;
        private String reportcode;
        private String reportmanname;
        private String samplename;
        /**
         * samplenum, sjtime and testtime are plain strings, so any sorting, comparison or
         * arithmetic on them needs parsing elsewhere first.
         */
        private String samplenum;
        private String sjtime;
        private String state;
        private String testtime;
        private String unitman;

        public String getReportmanname() {
            return reportmanname;
        }

        public void setReportmanname(String reportmanname) {
            this.reportmanname = reportmanname;
        }

        public String getCe_name() {
            return ce_name;
        }

        public void setCe_name(String ce_name) {
            this.ce_name = ce_name;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getIsshouqun() {
            return isshouqun;
        }

        public void setIsshouqun(String isshouqun) {
            this.isshouqun = isshouqun;
        }

        public String getReportcheckman() {
            return reportcheckman;
        }

        public void setReportcheckman(String reportcheckman) {
            this.reportcheckman = reportcheckman;
        }

        public String getReportcode() {
            return reportcode;
        }

        public void setReportcode(String reportcode) {
            this.reportcode = reportcode;
        }

        public String getSamplename() {
            return samplename;
        }

        public void setSamplename(String samplename) {
            this.samplename = samplename;
        }

        public String getSamplenum() {
            return samplenum;
        }

        public void setSamplenum(String samplenum) {
            this.samplenum = samplenum;
        }

        public String getSjtime() {
            return sjtime;
        }

        public void setSjtime(String sjtime) {
            this.sjtime = sjtime;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTesttime() {
            return testtime;
        }

        public void setTesttime(String testtime) {
            this.testtime = testtime;
        }

        public String getUnitman() {
            return unitman;
        }

        public void setUnitman(String unitman) {
            this.unitman = unitman;
        }
    }


}

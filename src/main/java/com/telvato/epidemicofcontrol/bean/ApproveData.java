/*
 * Models one record as a three-level tree: top-level text fields, a list of Sample entries, and
 * inside each Sample a list of Result entries. Both lists start as empty ArrayLists, so a fresh
 * object can be filled with getSamplist().add(...) and then getResultlist().add(...) on each
 * sample, without calling a setter. Sample and Result are static nested classes, so they are built
 * on their own and then placed into the lists. Result is declared beside Sample rather than inside
 * it. All scalar values are stored as unparsed strings.
 */
package com.telvato.epidemicofcontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class ApproveData {

    private String unitname;
    private String unitmanname;
    /**
     * inspectiontime, endtime, reportmantime and reportchecktime are kept as strings, and no
     * format is enforced here.
     */
    private String inspectiontime;
    private String samplename;
    private String samplenum;
    private String samplestate;
    private String endtime;
    private String testresult;
    private String reportcode;
    private String remark;
    private String reportmanname;
    private String reportmantime;
    private String reportcheckman;
    private String reportchecktime;
    /**
     * Starts empty rather than null, so getSamplist is non-null unless setSamplist(null) is
     * called. setSamplist swaps in the caller's own list, and any samples already added to the old
     * list are dropped.
     */
    private List<Sample> samplist = new ArrayList<>();

    public String getReportcode() {
        return reportcode;
    }

    public void setReportcode(String reportcode) {
        this.reportcode = reportcode;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getUnitmanname() {
        return unitmanname;
    }

    public void setUnitmanname(String unitmanname) {
        this.unitmanname = unitmanname;
    }

    public String getInspectiontime() {
        return inspectiontime;
    }

    public void setInspectiontime(String inspectiontime) {
        this.inspectiontime = inspectiontime;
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

    public String getSamplestate() {
        return samplestate;
    }

    public void setSamplestate(String samplestate) {
        this.samplestate = samplestate;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getTestresult() {
        return testresult;
    }

    public void setTestresult(String testresult) {
        this.testresult = testresult;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReportmanname() {
        return reportmanname;
    }

    public void setReportmanname(String reportmanname) {
        this.reportmanname = reportmanname;
    }

    public String getReportmantime() {
        return reportmantime;
    }

    public void setReportmantime(String reportmantime) {
        this.reportmantime = reportmantime;
    }

    public String getReportcheckman() {
        return reportcheckman;
    }

    public void setReportcheckman(String reportcheckman) {
        this.reportcheckman = reportcheckman;
    }

    public String getReportchecktime() {
        return reportchecktime;
    }

    public void setReportchecktime(String reportchecktime) {
        this.reportchecktime = reportchecktime;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through it changes this object.
     */
    public List<Sample> getSamplist() {
        return samplist;
    }

    public void setSamplist(List<Sample> samplist) {
        this.samplist = samplist;
    }

    /**
     * Static, so new ApproveData.Sample() needs no enclosing ApproveData.
     */
    public static class Sample{

        private String xmname;
        private String mename;
        private String stname;
        private String result;
        /**
         * Starts empty, the same as samplist, so a sample with no results has an empty list rather
         * than null.
         */
        private List<Result> resultlist = new ArrayList<>();

        public String getXmname() {
            return xmname;
        }

        public void setXmname(String xmname) {
            this.xmname = xmname;
        }

        public String getMename() {
            return mename;
        }

        public void setMename(String mename) {
            this.mename = mename;
        }

        public String getStname() {
            return stname;
        }

        public void setStname(String stname) {
            this.stname = stname;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public List<Result> getResultlist() {
            return resultlist;
        }

        public void setResultlist(List<Result> resultlist) {
            this.resultlist = resultlist;
        }

    }
    /**
     * Declared at the outer level, not inside Sample. Within this class it appears only as the
     * element type of Sample.resultlist.
     */
    public static class Result{

        private String pdjg;
        private String orginalcode;
        private String testcode;
        private String syjg;

        public String getOrginalcode() {
            return orginalcode;
        }

        public void setOrginalcode(String orginalcode) {
            this.orginalcode = orginalcode;
        }

        public String getPdjg() {
            return pdjg;
        }

        public void setPdjg(String pdjg) {
            this.pdjg = pdjg;
        }

        public String getSyjg() {
            return syjg;
        }

        public void setSyjg(String syjg) {
            this.syjg = syjg;
        }

        public String getTestcode() {
            return testcode;
        }

        public void setTestcode(String testcode) {
            this.testcode = testcode;
        }
    }
}

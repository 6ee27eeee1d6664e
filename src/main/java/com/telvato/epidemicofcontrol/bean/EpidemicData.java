/*
 * Models one filled-in form as flat text fields plus two child lists: situationlist of Epidemic
 * entries and vaccinesituations of Vaccinesituations entries. Both lists start as empty
 * ArrayLists, so callers can append through the getters without a null check. Their setters swap
 * in the caller's list as a whole. The scalar fields, including times, quantities and yes/no
 * answers, are all strings, so nothing here validates or converts them. Epidemic is a static
 * nested class, so entries are created independently and then added to situationlist.
 */
package com.telvato.epidemicofcontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class EpidemicData {
    private String fid;//id
    private String diseasespecies;//活动疫病
    private String flowtype;//流行病毒及血清型
    private String cityandcounty;//地市县
    private String filltime;//填表时间
    private String farmname;//养殖场名称
    private String telephone;//电话
    private String starttime;//养殖场建立时间
    private String raisetype;//饲养方式
    private String breeds;//品种
    /**
     * Kept as text like every other field, so a stock count goes in and comes out unparsed. Code
     * that sums or compares it must convert it first.
     */
    private String storage;//家禽存栏量
    private String source;//家禽来源
    /**
     * Stored as a string rather than a boolean, so the accepted answers are whatever the writer
     * supplies.
     */
    private String certificate;//是否有合格证
    private String harmless;//无害化处理情况
    private String epidemic;//防控措施情况
    private String userid;//动检身份证号码
    private String usertel;//动检电话
    private String createtime;//使用创建时间
    /**
     * The only scalar field without an inline note. A field of the same name also exists on
     * EpidemicDetailData, and nothing here keeps the two in step.
     */
    private String customerunitcode;

    /**
     * Initialized empty, so getSituationlist is non-null on a new object. A later
     * setSituationlist(null) undoes that.
     */
    private List<Epidemic> situationlist = new ArrayList<>();//疫病情况列表
    /**
     * Starts empty like situationlist. The element type Vaccinesituations is not nested in this
     * class.
     */
    private List<Vaccinesituations> vaccinesituations = new ArrayList<>();

    /**
     * Returns the live list, so adding to the result changes this object. The matching setter
     * stores the given reference, not a copy.
     */
    public List<Vaccinesituations> getVaccinesituations() {
        return vaccinesituations;
    }

    public void setVaccinesituations(List<Vaccinesituations> vaccinesituations) {
        this.vaccinesituations = vaccinesituations;
    }

    public List<Epidemic> getSituationlist() {
        return situationlist;
    }

    public void setSituationlist(List<Epidemic> situationlist) {
        this.situationlist = situationlist;
    }

    public String getDiseasespecies() {
        return diseasespecies;
    }

    public void setDiseasespecies(String diseasespecies) {
        this.diseasespecies = diseasespecies;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFlowtype() {
        return flowtype;
    }

    public void setFlowtype(String flowtype) {
        this.flowtype = flowtype;
    }

    public String getCityandcounty() {
        return cityandcounty;
    }

    public void setCityandcounty(String cityandcounty) {
        this.cityandcounty = cityandcounty;
    }

    public String getFilltime() {
        return filltime;
    }

    public void setFilltime(String filltime) {
        this.filltime = filltime;
    }

    public String getFarmname() {
        return farmname;
    }

    public void setFarmname(String farmname) {
        this.farmname = farmname;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getRaisetype() {
        return raisetype;
    }

    public void setRaisetype(String raisetype) {
        this.raisetype = raisetype;
    }

    public String getBreeds() {
        return breeds;
    }

    public void setBreeds(String breeds) {
        this.breeds = breeds;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getHarmless() {
        return harmless;
    }

    public void setHarmless(String harmless) {
        this.harmless = harmless;
    }

    public String getEpidemic() {
        return epidemic;
    }

    public void setEpidemic(String epidemic) {
        this.epidemic = epidemic;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsertel() {
        return usertel;
    }

    public void setUsertel(String usertel) {
        this.usertel = usertel;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCustomerunitcode() {
        return customerunitcode;
    }

    public void setCustomerunitcode(String customerunitcode) {
        this.customerunitcode = customerunitcode;
    }

    /**
     * Static nested, so new EpidemicData.Epidemic() works without an EpidemicData. Each instance
     * is one row of situationlist holding four text values.
     */
    public static class Epidemic{

        private String situation_disease;
        private String situation_symptoms;
        private String situation_onset;
        /**
         * Held as text like the other three, so a count here is not checked to be numeric.
         */
        private String situation_deaths;

        public String getSituation_disease() {
            return situation_disease;
        }

        public void setSituation_disease(String situation_disease) {
            this.situation_disease = situation_disease;
        }

        public String getSituation_symptoms() {
            return situation_symptoms;
        }

        public void setSituation_symptoms(String situation_symptoms) {
            this.situation_symptoms = situation_symptoms;
        }

        public String getSituation_onset() {
            return situation_onset;
        }

        public void setSituation_onset(String situation_onset) {
            this.situation_onset = situation_onset;
        }

        public String getSituation_deaths() {
            return situation_deaths;
        }

        public void setSituation_deaths(String situation_deaths) {
            this.situation_deaths = situation_deaths;
        }
    }
}

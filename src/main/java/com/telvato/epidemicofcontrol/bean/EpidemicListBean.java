/*
 * Holds a response of an error code and a list of EpidemicBean entries. Each entry names a vaccine
 * and lists EpidemicNameBean options, and each option carries a text value and a boolean flag.
 * Both nested types are non-static inner classes, so every instance is tied to an enclosing
 * EpidemicListBean.
 */
package com.telvato.epidemicofcontrol.bean;

import java.io.Serializable;
import java.util.List;

public class EpidemicListBean implements Serializable{

    private String error_code;
    /**
     * No initializer, so getData returns null until setData is called.
     */
    private List<EpidemicBean> data;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public List<EpidemicBean> getData() {
        return data;
    }

    public void setData(List<EpidemicBean> data) {
        this.data = data;
    }

    /**
     * This inner class is Serializable and holds a hidden reference to its outer EpidemicListBean.
     * Serializing one entry therefore also writes the whole enclosing object.
     */
    public class EpidemicBean implements Serializable {

        private String immuneobject;
        private String vaccinename;
        private List<EpidemicNameBean> flowvaccine;

        public String getImmuneobject() {
            return immuneobject;
        }

        public void setImmuneobject(String immuneobject) {
            this.immuneobject = immuneobject;
        }

        public String getVaccinename() {
            return vaccinename;
        }

        public void setVaccinename(String vaccinename) {
            this.vaccinename = vaccinename;
        }

        public List<EpidemicNameBean> getFlowvaccine() {
            return flowvaccine;
        }

        public void setFlowvaccine(List<EpidemicNameBean> flowvaccine) {
            this.flowvaccine = flowvaccine;
        }
    }
    public class EpidemicNameBean implements Serializable{
        private String strainandfacturer;

        /**
         * The only non-string state in the file, and it starts false. Under JavaBeans naming the
         * isCheck/setCheck pair exposes a property named check, not isCheck.
         */
        private boolean isCheck = false;

        public String getStrainandfacturer() {
            return strainandfacturer;
        }

        public void setStrainandfacturer(String strainandfacturer) {
            this.strainandfacturer = strainandfacturer;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

}

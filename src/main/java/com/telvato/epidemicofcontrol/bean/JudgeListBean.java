/*
 * Holds a response of an error code, an animals string and a list of JudgeBean entries. Each entry
 * pairs a vaccine name with JudgeNameBean options, and each option carries a text value and a
 * boolean flag. Its shape matches EpidemicListBean except for the animals field and the name of
 * the vaccinesituation list.
 */
package com.telvato.epidemicofcontrol.bean;

import java.io.Serializable;
import java.util.List;

public class JudgeListBean implements Serializable{

    private String animals;
    private String error_code;
    /**
     * No initializer, so getData returns null until setData is called.
     */
    private List<JudgeBean> data;

    public String getAnimals() {
        return animals;
    }

    public void setAnimals(String animals) {
        this.animals = animals;
    }

    public List<JudgeBean> getData() {
        return data;
    }

    public void setData(List<JudgeBean> data) {
        this.data = data;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    /**
     * Non-static inner and Serializable. An instance needs outer.new JudgeBean(), and serializing
     * it also writes the enclosing JudgeListBean.
     */
    public class JudgeBean implements Serializable{

        private String vaccinename;
        private List<JudgeNameBean> vaccinesituation;

        public String getVaccinename() {
            return vaccinename;
        }

        public void setVaccinename(String vaccinename) {
            this.vaccinename = vaccinename;
        }

        public List<JudgeNameBean> getVaccinesituation() {
            return vaccinesituation;
        }

        public void setVaccinesituation(List<JudgeNameBean> vaccinesituation) {
            this.vaccinesituation = vaccinesituation;
        }
    }


    public class JudgeNameBean implements Serializable{

        private String strainandfacturer;

        /**
         * Starts false on every new option. The isCheck/setCheck pair names the bean property
         * check.
         */
        private boolean isCheck = false;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getStrainandfacturer() {
            return strainandfacturer;
        }

        public void setStrainandfacturer(String strainandfacturer) {
            this.strainandfacturer = strainandfacturer;
        }
    }



}

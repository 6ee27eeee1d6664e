/*
 * Gson shape of the login answer: error_code and error_message beside a list of Content records.
 * Each record gives the user's id and name, the unit's code and name, a flag and a picture
 * address.
 */
package com.telvato.epidemicofcontrol.bean;

import java.io.Serializable;
import java.util.List;

/** The login answer: the user, or the reason it was refused. */
public class UserData {
    private String error_code;
    private String error_message;
    private List<Content> data;

    public String getError_code() {
        return error_code;
    }

    public String getError_message() {
        return error_message;
    }

    public List<Content> getData() {
        return data;
    }

    /**
     * Implements Serializable, so a record can be put into an Intent or Bundle as it is. Every
     * field is a String, flag included, so callers compare it as text.
     */
    public static class Content implements Serializable {
        private String userid;
        private String customerunitcode;
        private String flag;
        private String username;
        private String customerunitname;
        private String url;

        public String getUserid() {
            return userid;
        }

        public String getCustomerunitcode() {
            return customerunitcode;
        }

        public String getFlag() {
            return flag;
        }

        public String getUsername() {
            return username;
        }

        public String getCustomerunitname() {
            return customerunitname;
        }

        public String getUrl() {
            return url;
        }
    }
}

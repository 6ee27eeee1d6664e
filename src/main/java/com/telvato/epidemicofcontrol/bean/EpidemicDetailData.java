/*
 * Wraps a response as an error code, a unit code and a list of EpidemicData records.
 */
package com.telvato.epidemicofcontrol.bean;

import java.util.List;

public class EpidemicDetailData {

    private String customerunitcode;
    private String error_code;
    /**
     * No initializer, so getData returns null until setData is called. The customerunitcode above
     * is separate from the one each record holds.
     */
    private List<EpidemicData> data;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getCustomerunitcode() {
        return customerunitcode;
    }

    public void setCustomerunitcode(String customerunitcode) {
        this.customerunitcode = customerunitcode;
    }

    public List<EpidemicData> getData() {
        return data;
    }

    public void setData(List<EpidemicData> data) {
        this.data = data;
    }


}

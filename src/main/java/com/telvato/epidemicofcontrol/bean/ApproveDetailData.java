/*
 * Parsed answer holding an error code and a single approval record.
 */
package com.telvato.epidemicofcontrol.bean;

public class ApproveDetailData {
    private String error_code;
    private ApproveData data;

    public String getError_code() {
        return error_code;
    }

    public ApproveData getData() {
        return data;
    }
}

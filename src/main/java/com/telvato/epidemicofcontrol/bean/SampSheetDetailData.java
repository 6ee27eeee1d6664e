/*
 * Parsed answer carrying an error code and a single sample-sheet record.
 */
package com.telvato.epidemicofcontrol.bean;

public class SampSheetDetailData {
    private String error_code;
    private SampSheetData data;

    public String getError_code() {
        return error_code;
    }

    public SampSheetData getData() {
        return data;
    }
}

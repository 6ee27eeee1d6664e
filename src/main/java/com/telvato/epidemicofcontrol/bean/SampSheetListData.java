/*
 * Parsed answer carrying an error code and a list of sample-sheet records.
 */
package com.telvato.epidemicofcontrol.bean;

import java.util.List;

public class SampSheetListData {
    private String error_code;
    private List<SampSheetData> data;

    public String getError_code() {
        return error_code;
    }

    public List<SampSheetData> getData() {
        return data;
    }
}

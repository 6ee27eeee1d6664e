package com.telvato.epidemicofcontrol.bean;

import java.util.List;

/** The judgement list, or one judgement as the only element. */
public class JudgeDetailData {
    private String error_code;
    private List<JudgeData> data;

    public String getError_code() {
        return error_code;
    }

    public List<JudgeData> getData() {
        return data;
    }
}

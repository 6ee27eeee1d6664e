/*
 * Wraps a list of UmengBean.Bean entries as body. The list starts empty, and the setter replaces
 * the list reference.
 */
package com.telvato.epidemicofcontrol.bean;

import java.util.ArrayList;
import java.util.List;

public class UmengListBean {

    private List<UmengBean.Bean> body = new ArrayList<>();
    public List<UmengBean.Bean> getBody() {
        return body;
    }
    public void setBody(List<UmengBean.Bean> body) {
        this.body = body;
    }

}

/*
 * Gson target for the news answer: error_code beside a list of NoticeData items. Each item holds a
 * title, a creation time, a picture address and content, all kept as strings and read only through
 * getters.
 */
package com.telvato.epidemicofcontrol.bean;

import java.util.List;

/** The industry news list. */
public class NoticeListData {
    private String error_code;
    private List<NoticeData> data;

    public String getError_code() {
        return error_code;
    }

    public List<NoticeData> getData() {
        return data;
    }

    public static class NoticeData {
        private String title;
        private String createtime;
        private String headportrait;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getHeadportrait() {
            return headportrait;
        }

        public String getContent() {
            return content;
        }
    }
}

/*
 * Gson shape of a pushed message: a body whose ticker, title and text are read through getters.
 * body stays null when the JSON has no body.
 */
package com.telvato.epidemicofcontrol.bean;

/** A pushed message; the ticker tells its kind. */
public class UmengBean {
    private Bean body;

    public Bean getBody() {
        return body;
    }

    public static class Bean {
        private String ticker;
        private String title;
        private String text;

        public String getTicker() {
            return ticker;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }
}

/*
 * Gson shape of the version answer: error_code plus a list of Bean entries. Each entry holds a
 * version string, the text describing the update and the address of the file to download.
 */
package com.telvato.epidemicofcontrol.bean;

import java.util.List;

/** The newest version of the app and where to download it. */
public class VersionBean {
    private String error_code;
    private List<Bean> data;

    public String getError_code() {
        return error_code;
    }

    public List<Bean> getData() {
        return data;
    }

    public static class Bean {
        private String version;
        private String updateContent;
        private String fileURL;

        public String getVersion() {
            return version;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public String getFileURL() {
            return fileURL;
        }
    }
}

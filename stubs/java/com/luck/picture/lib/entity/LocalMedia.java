/* Stand-in for PictureSelector's LocalMedia (see PictureSelector.java): no crop, so the cut path is the file itself. */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return path;
    }
}

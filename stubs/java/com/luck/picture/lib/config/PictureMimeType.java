/* Stand-in for PictureSelector's mime types (see PictureSelector.java). */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}

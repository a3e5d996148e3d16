/*
 * One gallery image: a path fixed at construction and a checked flag that starts false and is
 * toggled for selection.
 */
package com.code.community.business.more.faceid.imagehelper;

/**
 * 相册中的一张图片
 */
public class ImageModel {
    private String path;
    private boolean isChecked;

    public ImageModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}

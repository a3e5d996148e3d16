/*
 * Holds one captured face: its id, a user name, a photo path and a registered flag. Here faceId
 * and photoPath can be read, and username, photoPath and isRegistered can be written.
 */
package com.code.community.business.more.faceid;

/**
 * 采集到的人脸用户
 */
public class PictureUserBean {
    private int faceId;
    private String username;
    private String photoPath;
    private boolean isRegistered;

    public int getFaceId() {
        return faceId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setIsRegistered(boolean isRegistered) {
        this.isRegistered = isRegistered;
    }
}

/*
 * Holds camera settings for face capture that cannot change: the camera id, the frame width and
 * height, and separate rotation angles for preview and for taken pictures. Each value is set once
 * in the constructor.
 */
package com.code.community.business.more.faceid.camera;

import java.io.Serializable;

/**
 * 人脸采集的相机设置，序列化保存在CameraConfig.dat
 */
public class CameraConfig implements Serializable {
    /**
     * Fixed so that data saved earlier still deserializes after the class is rebuilt. Changing it
     * makes older saved configs fail to load.
     */
    private static final long serialVersionUID = 1L;

    private final int cameraId;
    private final int width;
    private final int height;
    private final int previewAngle;
    private final int pictureAngle;

    public CameraConfig(int cameraId, int width, int height, int previewAngle, int pictureAngle) {
        this.cameraId = cameraId;
        this.width = width;
        this.height = height;
        this.previewAngle = previewAngle;
        this.pictureAngle = pictureAngle;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPreviewAngle() {
        return previewAngle;
    }

    public int getPictureAngle() {
        return pictureAngle;
    }
}

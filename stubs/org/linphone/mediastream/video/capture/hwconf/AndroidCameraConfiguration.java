// Stand-in for liblinphone's org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration: the
// device's cameras, one entry per android.hardware.Camera id.
package org.linphone.mediastream.video.capture.hwconf;

import android.hardware.Camera;

public class AndroidCameraConfiguration {
    public static class AndroidCamera {
        public final int id;

        AndroidCamera(int id) {
            this.id = id;
        }
    }

    public static AndroidCamera[] retrieveCameras() {
        AndroidCamera[] cameras = new AndroidCamera[Camera.getNumberOfCameras()];
        for (int i = 0; i < cameras.length; i++) {
            cameras[i] = new AndroidCamera(i);
        }
        return cameras;
    }
}

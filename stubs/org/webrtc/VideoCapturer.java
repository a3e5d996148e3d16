// Stand-in for WebRTC's org.webrtc.VideoCapturer: a video source feeding a CapturerObserver.
package org.webrtc;

import android.content.Context;

public interface VideoCapturer {
    interface CapturerObserver {
    }

    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();
}

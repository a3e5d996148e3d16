// Stand-in for the UCSDK vendor's org.webrtc.FakeVideoCapturer, the capturer VideoSession uses when the phone has
// no camera: it captures nothing.
package org.webrtc;

import android.content.Context;

public class FakeVideoCapturer implements VideoCapturer {
    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
    }

    @Override
    public void stopCapture() {
    }

    @Override
    public void dispose() {
    }
}

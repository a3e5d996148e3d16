// Stand-in for WebRTC's org.webrtc.Camera1Enumerator. This build has no camera capture engine (it lives in the
// vendor's native libucengine), so it lists no camera and VideoSession falls back to its FakeVideoCapturer.
package org.webrtc;

public class Camera1Enumerator implements CameraEnumerator {
    @Override
    public String[] getDeviceNames() {
        // This stub lists no camera, unlike WebRTC, which lists the device's cameras.
        return new String[0];
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return false;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return null;
    }
}

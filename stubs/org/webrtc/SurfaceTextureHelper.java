// Stand-in for WebRTC's org.webrtc.SurfaceTextureHelper: the texture a camera capturer draws into (none here).
package org.webrtc;

public class SurfaceTextureHelper {
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        // This stub starts no thread and makes no texture, unlike WebRTC.
        return new SurfaceTextureHelper();
    }

    public void dispose() {
    }
}

// Stand-in for WebRTC's org.webrtc.RendererCommon: the renderer's event callbacks and scaling types.
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    /**
     * Only FIT here; WebRTC also has FILL and BALANCED.
     */
    public enum ScalingType { SCALE_ASPECT_FIT }
}

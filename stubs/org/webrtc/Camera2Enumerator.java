// Stand-in for WebRTC's org.webrtc.Camera2Enumerator: no Camera2 capture engine here (see Camera1Enumerator).
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator extends Camera1Enumerator {
    public Camera2Enumerator(Context context) {
    }

    public static boolean isSupported(Context context) {
        return false;
    }
}

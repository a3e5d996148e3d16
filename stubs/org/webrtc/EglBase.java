// Stand-in for WebRTC's org.webrtc.EglBase: the EGL context the renderers share. There is no GL video pipeline
// here, so it holds nothing.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    /**
     * This stub makes no EGL context, unlike WebRTC.
     */
    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}

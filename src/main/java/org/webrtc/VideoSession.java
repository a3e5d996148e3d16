/*
 * Runs a native video session: a local camera feed and a remote stream, each drawn to an optional
 * SurfaceViewRenderer, with both sharing one EGL context. Every call on the native session handle
 * runs on a private HandlerThread. prepare() must therefore come first, because it creates that
 * thread's handler and, on that thread, the handle itself. start() and stop() build and tear down
 * the EGL and texture resources, and release() also deletes the native session. The capturer is
 * guarded by the instance monitor because both the caller's thread and the handler thread touch
 * it.
 */
package org.webrtc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;

public class VideoSession {
    private static final int captureFps = 30;

    private VideoCapturer videoCapturer;
    private SurfaceTextureHelper videoCapturerSurfaceTextureHelper;
    private EglBase eglBase;

    private int captureWidth = 640;
    private int captureHeight = 480;

    /**
     * Native session handle, where 0 means none. It is set and cleared only on the handler thread.
     */
    private long nativeSession;

    private HandlerThread thread;
    private Handler handler;
    /**
     * Read and written only inside posted tasks, so it follows the order in which those tasks run
     * on the handler thread.
     */
    private boolean connected;

    private SurfaceViewRenderer localRenderer;
    private SurfaceViewRenderer remoteRenderer;

    private native static long nativeCreate();

    private native static void nativeDelete(long session);

    private native static void nativeStart(long sessionId, VideoSink localSink, VideoSink remoteSink);

    private static native VideoCapturer.CapturerObserver nativeGetJavaVideoCapturerObserver(long sessionId);

    private native static void nativeConnect(long sessionId, int localPort, int remotePort, String remoteHost);

    private native static void nativeDisconnect(long sessionId);

    private native static void nativeStop(long sessionId);

    private native static void nativeSetVideoCodec(long sessionId, String codec, int payloadType, int bitrate);

    private native static void nativeSetVideoHwAccelerationOptions(long sessionId, Object localEGLContext, Object remoteEGLContext);

    public native static void setAuthInfo(String username, String password);

    /**
     * Uses Camera2 when the device supports it, otherwise Camera1. It returns the first
     * front-facing device whose capturer is created. For example, with devices "0" (back) and "1"
     * (front), it returns a capturer for "1". Without a usable front camera it falls back to the
     * first device. With no devices it throws, and start() then uses FakeVideoCapturer.
     */
    private static CameraVideoCapturer createVideoCapturer(Context context) {
        final CameraEnumerator enumerator;
        if (Camera2Enumerator.isSupported(context)) {
            enumerator = new Camera2Enumerator(context);
        } else {
            enumerator = new Camera1Enumerator();
        }
        final String[] deviceNames = enumerator.getDeviceNames();

        // prefer a front-facing camera, fall back to the first one
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        if (deviceNames.length > 0) {
            return enumerator.createCapturer(deviceNames[0], null);
        }

        throw new RuntimeException("no camera");
    }

    /**
     * Reads a string from this application's manifest meta-data. Any exception, including a
     * missing meta-data bundle, yields an empty string. An absent key gives null through
     * Bundle.getString.
     */
    public static String getMetaData(String key) {
        Context context = ContextUtils.getApplicationContext();
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return applicationInfo.metaData.getString(key);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Creates the EGL base on first use. On later starts it keeps the same base but releases the
     * renderers first, so init can run on them again. Only renderers set before this call are
     * initialised.
     */
    private void onStart() {
        if (eglBase == null) {
            eglBase = EglBase.create();
        } else {
            if (localRenderer != null) {
                localRenderer.release();
            }
            if (remoteRenderer != null) {
                remoteRenderer.release();
            }
        }

        if (localRenderer != null) {
            localRenderer.init(eglBase.getEglBaseContext(), null);
        }

        if (remoteRenderer != null) {
            remoteRenderer.init(eglBase.getEglBaseContext(), new RendererCommon.RendererEvents() {
                @Override
                public void onFirstFrameRendered() {
                    // When the fallback capturer is in use, capture stops as soon as the first
                    // remote frame is rendered.
                    if (videoCapturer instanceof FakeVideoCapturer) {
                        VideoSession.this.stopCapture();
                    }
                }

                @Override
                public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                }
            });
        }

        if (videoCapturerSurfaceTextureHelper == null) {
            videoCapturerSurfaceTextureHelper = SurfaceTextureHelper.create("VideoCapturer", eglBase.getEglBaseContext());
        }
    }

    private void onStop() {
        //release textureHelper as well
        if (videoCapturerSurfaceTextureHelper != null) {
            videoCapturerSurfaceTextureHelper.dispose();
            videoCapturerSurfaceTextureHelper = null;
        }

        if (eglBase != null) {
            if (localRenderer != null) {
                localRenderer.release();
            }
            if (remoteRenderer != null) {
                remoteRenderer.release();
            }
            eglBase.release();
            eglBase = null;
        }
    }

    private void stopCapture() {
        // Uses the same monitor as the capture setup in start() and as switchCamera(), so the
        // capturer can't be nulled while either is using it.
        synchronized (this) {
            if (videoCapturer != null) {
                try {
                    videoCapturer.stopCapture();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                videoCapturer.dispose();
                videoCapturer = null;
            }
        }
    }

    public void connect(int localPort, int remotePort, String remoteHost) {
        handler.post(() -> {
            // An existing connection is torn down first, so a repeated connect always disconnects
            // before it reconnects.
            if (connected) {
                nativeDisconnect(nativeSession);
                connected = false;
            }
            nativeConnect(nativeSession, localPort, remotePort, remoteHost);
            connected = true;
        });
    }

    public void disconnect() {
        handler.post(() -> {
            nativeDisconnect(nativeSession);
            connected = false;
        });
    }

    public void prepare() {
        // Quits any earlier handler thread after its queued tasks have run, then starts a fresh
        // one. The handle check lets a repeated prepare reuse an existing native session instead
        // of creating another.
        if (thread != null) {
            thread.quitSafely();
        }
        thread = new HandlerThread("VideoSession");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(() -> {
            if (nativeSession == 0) {
                nativeSession = nativeCreate();
            }
        });
    }

    public void release() {
        stopCapture();
        if (thread != null) {
            // The delete is posted before quitSafely, which still runs tasks already queued, so
            // the native session is freed on its own thread.
            handler.post(() -> {
                nativeDelete(nativeSession);
                nativeSession = 0;
            });
            thread.quitSafely();
        }
        onStop();
        localRenderer = null;
        remoteRenderer = null;
    }

    public void setLocalRenderer(SurfaceViewRenderer renderer) {
        if (localRenderer != renderer) {
            if (localRenderer != null) {
                localRenderer.release();
            }
            localRenderer = renderer;
        }
    }

    public void setRemoteRenderer(SurfaceViewRenderer renderer) {
        if (remoteRenderer != renderer) {
            if (remoteRenderer != null) {
                remoteRenderer.release();
            }
            remoteRenderer = renderer;
        }
    }

    public void setVideoCodec(String codec, int payloadType, int bitrate) {
        handler.post(() -> nativeSetVideoCodec(nativeSession, codec, payloadType, bitrate));
    }

    public void setVideoSize(int width, int height) {
        // These values take effect only at the next start(), whose posted task reads them when
        // capture begins.
        captureWidth = width;
        captureHeight = height;
    }

    public void start() {
        onStart();

        final Context context = ContextUtils.getApplicationContext();

        if (videoCapturer == null) {
            try {
                videoCapturer = createVideoCapturer(context);
            } catch (Exception e) {
                videoCapturer = new FakeVideoCapturer();
                e.printStackTrace();
            }
        }

        // Native start and capturer setup run on the handler thread, after any earlier posted
        // prepare or codec task. The capturer is initialised with the observer fetched from the
        // native session.
        handler.post(() -> {
            nativeStart(nativeSession, localRenderer, remoteRenderer);
            synchronized (this) {
                if (videoCapturer != null) {
                    videoCapturer.initialize(videoCapturerSurfaceTextureHelper, context, nativeGetJavaVideoCapturerObserver(nativeSession));
                    videoCapturer.startCapture(captureWidth, captureHeight, captureFps);
                }
            }
        });
    }

    public void stop() {
        // Capture stops at once on the calling thread. nativeStop is then queued, and onStop frees
        // the EGL and texture resources on this thread.
        stopCapture();
        handler.post(() -> nativeStop(nativeSession));
        onStop();
    }

    public void switchCamera() {
        synchronized (this) {
            // Only a camera capturer can switch cameras; the fallback capturer is left as it is.
            if (videoCapturer != null && videoCapturer instanceof CameraVideoCapturer) {
                ((CameraVideoCapturer) videoCapturer).switchCamera(null);
            }
        }
    }

}

/*
 * Shows the legacy Camera preview in a SurfaceView inside this FrameLayout and hands each frame to
 * a listener on a background thread. start() opens the camera, picks a size, attaches the surface
 * and one reused callback buffer, and starts the decode thread; surfaceChanged repeats the setup
 * while a camera is open. Each frame is copied onto a stack of at most three, and the decode
 * thread pops the newest one. It rotates that frame as NV21 by pictureAngle and passes it to the
 * Callback. stop() releases the camera, empties the stack and ends the decode loop.
 */
package com.code.community.business.more.faceid.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.List;
import java.util.Stack;

public class CameraView extends FrameLayout implements
        SurfaceHolder.Callback, Camera.PreviewCallback {

    private String TAG = getClass().getName();

    /**
     * The preview callback pushes and the decode thread pops, so the newest frame is handled first
     * and the oldest is dropped once three are waiting.
     */
    private Stack<byte[]> stack;
    private DecodeThreadHelper decodeThreadHelper;
    private Callback mCallback;

    /**
     * Read in adjustCameraParameters; the buffer size uses its preview format, so it must be read
     * before a buffer is allocated.
     */
    private Camera.Parameters parameters;

    // 0 后置  1 前置
    private int cameraId = 0;
    /**
     * Requested size only; adjustCameraParameters replaces it when the camera does not offer it
     * for both preview and picture.
     */
    private int previewWidth = 640, previewHeight = 480;
    private int pictureWidth = 640, pictureHeight = 480;
    /**
     * previewAngle only turns the on-screen display, while pictureAngle turns the frame bytes
     * given to the Callback.
     */
    private int previewAngle = 0, pictureAngle = 0;

    private Camera mCamera;
    /**
     * One buffer is reused for every frame; stop() sets it to null so the next start sizes it
     * again.
     */
    private byte[] cameraCallbackBuffer;

    SurfaceHolder holder;
    SurfaceView surfaceView;

    public CameraView(@NonNull Context context) {
        this(context, null);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stack = new Stack<>();

        surfaceView = new SurfaceView(context);
        addView(surfaceView);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        decodeThreadHelper = new DecodeThreadHelper();
    }

    public interface Callback {
        void onPreviewFrameTaken(CameraView cameraView, byte[] data, int w, int h);
    }

    public class Size {
        public int width, height;

        public Size(int w, int h) {
            width = w;
            height = h;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        // Without an open camera there is nothing to reattach; start() does the full setup later.
        if (mCamera != null) {
            mCamera.stopPreview();

            adjustCameraParameters();
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mCamera.setPreviewCallbackWithBuffer(null);
            if (cameraCallbackBuffer == null) {
                // For NV21 at 12 bits per pixel, 640x480 gives 640*480*12/8 = 460800 bytes.
                cameraCallbackBuffer = new byte[
                        pictureWidth * pictureHeight * ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8];
            }
            mCamera.setPreviewCallbackWithBuffer(this);
            mCamera.addCallbackBuffer(cameraCallbackBuffer);
            mCamera.startPreview();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The copy is needed because the same buffer is queued again on the next line and the
        // camera overwrites it with the next frame.
        pushStack(data.clone());
        camera.addCallbackBuffer(cameraCallbackBuffer);
    }

    /**
     * Releases any camera already held, so only one is open at a time. An exception from
     * Camera.open is logged and gives false.
     */
    private boolean safeCameraOpen(int id) {
        boolean qOpened = false;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        try {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
            mCamera = Camera.open(id);
            qOpened = (mCamera != null);
        } catch (Exception e) {
            Log.e(TAG, "failed to open Camera");
            e.printStackTrace();
        }
        return qOpened;
    }

    /**
     * Keeps the requested size only if it is both a picture size and a preview size; Camera.Size
     * equality compares width and height.
     */
    private void adjustCameraParameters() {

        if (mCamera != null) {
            parameters = mCamera.getParameters();

            List<Camera.Size> prevSizes = parameters.getSupportedPreviewSizes();

            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            boolean isSelectedSizeSupported = false;
            for (Camera.Size size : pictureSizes) {
                if (pictureWidth == size.width && pictureHeight == size.height) {
                    if (prevSizes.contains(size)) {
                        isSelectedSizeSupported = true;
                        break;
                    }
                }
            }
            if (!isSelectedSizeSupported) {
                // Falls back to the first picture size that is also a preview size, or else to the
                // first picture size. Example: picture list [4000x3000, 1920x1080] and preview
                // list [1920x1080, 1280x720] give 1920x1080 for both. An empty picture list throws
                // here.
                Camera.Size size = pictureSizes.get(0);
                for (Camera.Size both : pictureSizes) {
                    if (prevSizes.contains(both)) {
                        size = both;
                        break;
                    }
                }
                pictureWidth = size.width;
                pictureHeight = size.height;
                previewWidth = size.width;
                previewHeight = size.height;
            }

            parameters.setPreviewSize(previewWidth, previewHeight);
            parameters.setPictureSize(pictureWidth, pictureHeight);
            requestLayout();

            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(previewAngle);
        }
    }

    /**
     * Nothing runs if the camera fails to open, including the decode thread. Parameters are read
     * before the buffer is allocated because its size depends on them.
     */
    public void start() {
        if (safeCameraOpen(cameraId)) {
            adjustCameraParameters();
            try {
                mCamera.setPreviewDisplay(holder);

            } catch (IOException e) {
                e.printStackTrace();
            }

            if (cameraCallbackBuffer == null) {
                cameraCallbackBuffer = new byte[
                        pictureWidth * pictureHeight * ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) / 8];
            }
            mCamera.setPreviewCallbackWithBuffer(this);
            mCamera.addCallbackBuffer(cameraCallbackBuffer);
            mCamera.startPreview();

            if (decodeThreadHelper != null) {
                decodeThreadHelper.start();
            }
        }
    }

    public void stop() {
        if (mCamera != null) {
            // The frame callback is removed before release so no frame arrives during teardown.
            mCamera.setPreviewCallbackWithBuffer(null);
            cameraCallbackBuffer = null;
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        clearStack();

        if (decodeThreadHelper != null) {
            // This only clears the loop flag; the thread may still finish one frame in progress.
            decodeThreadHelper.stop();
        }
    }

    /**
     * Takes effect on the next start or surface change, and may be replaced there by a supported
     * size.
     */
    public void setSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        pictureWidth = previewWidth;
        pictureHeight = previewHeight;
    }

    /**
     * After adjustCameraParameters this is the size actually in use, before any rotation.
     */
    public Size getSize() {
        return new Size(pictureWidth, pictureHeight);
    }

    public void setPreviewRotate(int angle) {
        previewAngle = angle;
    }

    public void setPictureRotate(int angle) {
        pictureAngle = angle;
    }

    // 0后置 1前置
    public void setParameters(int cameraIdEx, int width, int height, int previewRotate, int pictureRotate) {
        cameraId = cameraIdEx;
        previewWidth = width;
        previewHeight = height;
        pictureWidth = width;
        pictureHeight = height;
        previewAngle = previewRotate;
        pictureAngle = pictureRotate;
    }

    /**
     * Holds at most one decode thread and the output array that is reused across frames.
     */
    private class DecodeThreadHelper {
        private DecodeThread decodeThread = null;
        /**
         * Volatile so the loop sees the flag that stop() writes from the caller's thread.
         */
        private volatile boolean on = false;
        private byte[] nv21 = null;

        public DecodeThreadHelper() {

        }

        public void start() {
            // A live thread is kept as it is; a finished one is replaced.
            if (decodeThread != null) {
                if (decodeThread.isAlive()) {
                    return;
                } else {
                    decodeThread = null;
                }
            }

            on = true;
            decodeThread = new DecodeThread();
            decodeThread.setName("CameraView-Decode");
            decodeThread.start();
        }

        public void stop() {
            on = false;
        }

        private class DecodeThread extends Thread {
            @Override
            public void run() {
                // An empty stack yields null and the loop polls again at once.
                while (on) {
                    byte[] data = popStack();
                    if (mCallback != null && data != null) {
                        // The array is reallocated only when the frame length changes. The
                        // listener gets the same array every time, so it must copy the data to
                        // keep it past the next frame.
                        if (nv21 == null || nv21.length != data.length) {
                            nv21 = new byte[data.length];
                        }
                        rotateNv21(data, nv21, pictureWidth, pictureHeight, pictureAngle);
                        int bmpWidth = pictureWidth;
                        int bmpHeight = pictureHeight;
                        // A quarter turn swaps the sides, so 640x480 is reported as 480x640.
                        if (pictureAngle == 90 || pictureAngle == 270) {
                            bmpWidth = pictureHeight;
                            bmpHeight = pictureWidth;
                        }
                        mCallback.onPreviewFrameTaken(CameraView.this, nv21, bmpWidth, bmpHeight);
                    }
                }
            }
        }
    }

    /**
     * Only 90, 180 and 270 rotate; any other angle copies the frame unchanged.
     */
    private void rotateNv21(byte[] srcNv21, byte[] dstNv21, int camera_width, int camera_height, int rotate) {
        switch (rotate) {
            case 90:
                rotateNv21To90(srcNv21, dstNv21, camera_width, camera_height);
                break;
            case 180:
                rotateNv21To180(srcNv21, dstNv21, camera_width, camera_height);
                break;
            case 270:
                rotateNv21To270(srcNv21, dstNv21, camera_width, camera_height);
                break;
            default:
                System.arraycopy(srcNv21, 0, dstNv21, 0, srcNv21.length);
        }
    }

    /**
     * Output row i is source column i read bottom to top, a clockwise turn. With width 4 and
     * height 2, dst[0]=src[4] and dst[1]=src[0]. The interleaved VU plane is walked the same way,
     * one byte pair per two source columns, keeping V before U.
     */
    private void rotateNv21To90(byte[] srcNv21, byte[] dstNv21, int camera_width, int camera_height) {
        int uv_offset = camera_width * camera_height;
        int k = 0;
        for (int i = 0; i < camera_width; i++) {
            for (int j = 0; j < camera_height; j++) {
                dstNv21[k++] = srcNv21[(camera_height - j - 1) * camera_width + i];
            }
        }
        for (int i = 0; i < camera_width; i += 2) {
            for (int j = 0; j < camera_height / 2; j++) {
                dstNv21[k] = srcNv21[uv_offset + (camera_height / 2 - j - 1) * camera_width + i];
                dstNv21[k + 1] = srcNv21[uv_offset + (camera_height / 2 - j - 1) * camera_width + i + 1];
                k += 2;
            }
        }
    }

    /**
     * The Y plane is read fully backwards, so dst[0] is the last Y byte. VU pairs are taken from
     * the end, but each pair keeps its V-then-U order.
     */
    private void rotateNv21To180(byte[] srcNv21, byte[] dstNv21, int camera_width, int camera_height) {
        int uv_offset = camera_width * camera_height;
        int k = 0;
        for (int i = 0; i < camera_height; i++) {
            for (int j = 0; j < camera_width; j++) {
                dstNv21[k++] = srcNv21[(camera_height - i - 1) * camera_width + camera_width - j - 1];
            }
        }
        for (int i = 0; i < camera_height / 2; i++) {
            for (int j = 0; j < camera_width; j += 2) {
                dstNv21[k] = srcNv21[uv_offset + (camera_height / 2 - i - 1) * camera_width + camera_width - j - 2];
                dstNv21[k + 1] = srcNv21[uv_offset + (camera_height / 2 - i - 1) * camera_width + camera_width - j - 1];
                k += 2;
            }
        }
    }

    /**
     * Output row i is source column width-1-i read top to bottom, a counterclockwise turn. With
     * width 4 and height 2, row 0 is src[3], src[7]. In the VU plane, nPos-i-1 is the V byte and
     * nPos-i the U byte of each pair.
     */
    private void rotateNv21To270(byte[] srcNv21, byte[] dstNv21, int camera_width, int camera_height) {
        int uv_offset = camera_width * camera_height;
        int k = 0;
        for (int i = 0; i < camera_width; i++) {
            int nPos = camera_width - 1;
            for (int j = 0; j < camera_height; j++) {
                dstNv21[k] = srcNv21[nPos - i];
                k++;
                nPos += camera_width;
            }
        }
        for (int i = 0; i < camera_width; i += 2) {
            int nPos = uv_offset + camera_width - 1;
            for (int j = 0; j < camera_height / 2; j++) {
                dstNv21[k + 1] = srcNv21[nPos - i];
                dstNv21[k] = srcNv21[nPos - i - 1];
                k += 2;
                nPos += camera_width;
            }
        }
    }

    /**
     * Returns the newest frame, or null when none is waiting.
     */
    private byte[] popStack() {
        if (stack.size() > 0) {
            return stack.pop();
        }
        return null;
    }

    private void pushStack(byte[] data) {
        // Index 0 is the oldest entry, so at most three frames are kept.
        if (stack.size() >= 3) {
            stack.remove(0);
        }
        stack.push(data);
    }

    private void clearStack() {
        stack.clear();
    }

    /**
     * Replaces any earlier listener. It is invoked on the decode thread, not the UI thread.
     */
    public void addCallback(Callback callback) {
        mCallback = callback;
    }
}

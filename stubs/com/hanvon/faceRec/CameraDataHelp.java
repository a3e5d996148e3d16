// Stands in for the Hanvon engine's colour helper (com.hanvon.faceRec.CameraDataHelp): the conversions are done here.
package com.hanvon.faceRec;

public class CameraDataHelp {

    /** NV21 转 ARGB 像素（BT.601） */
    public static void YUV2RGB(byte[] nv21, int width, int height, int[] pixels) {
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            int uv = frameSize + (j >> 1) * width;
            int u = 0, v = 0;
            for (int i = 0; i < width; i++) {
                int p = j * width + i;
                int y = Math.max((nv21[p] & 0xff) - 16, 0) * 1192;
                if ((i & 1) == 0) {
                    v = (nv21[uv++] & 0xff) - 128;
                    u = (nv21[uv++] & 0xff) - 128;
                }
                int r = clamp(y + 1634 * v);
                int g = clamp(y - 833 * v - 400 * u);
                int b = clamp(y + 2066 * u);
                pixels[p] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    /** ARGB 像素转灰度 */
    public static void RGB2GRAY(int[] pixels, int width, int height, byte[] gray) {
        for (int i = 0; i < width * height; i++) {
            int c = pixels[i];
            gray[i] = (byte) ((77 * ((c >> 16) & 0xff) + 150 * ((c >> 8) & 0xff) + 29 * (c & 0xff)) >> 8);
        }
    }

    private static int clamp(int value) {
        return Math.min(Math.max(value, 0), 262143) >> 10;
    }
}

// Stands in for the Hanvon engine's frame helper (com.hanvon.faceRec.UtilFunc): NV21 rotations, done here.
package com.hanvon.faceRec;

public class UtilFunc {

    /** NV21 顺时针旋转90度，结果宽高互换 */
    public static void rotateYUV240SP_Clockwise(byte[] src, byte[] dst, int width, int height) {
        int frameSize = width * height;
        for (int i = 0; i < width; i++)
            for (int j = 0; j < height; j++)
                dst[i * height + j] = src[(height - 1 - j) * width + i];
        for (int i = 0; i < width / 2; i++)
            for (int j = 0; j < height / 2; j++)
                System.arraycopy(src, frameSize + (height / 2 - 1 - j) * width + 2 * i, dst, frameSize + i * height + 2 * j, 2);
    }

    /** NV21 旋转180度 */
    public static void rotateYUV240SP_FlipY180(byte[] src, byte[] dst, int width, int height) {
        int frameSize = width * height;
        for (int k = 0; k < frameSize; k++)
            dst[k] = src[frameSize - 1 - k];
        int pairs = frameSize / 4;
        for (int k = 0; k < pairs; k++)
            System.arraycopy(src, frameSize + 2 * (pairs - 1 - k), dst, frameSize + 2 * k, 2);
    }

    /** NV21 逆时针旋转90度，结果宽高互换 */
    public static void rotateYUV240SP_AntiClockwise(byte[] src, byte[] dst, int width, int height) {
        int frameSize = width * height;
        for (int i = 0; i < width; i++)
            for (int j = 0; j < height; j++)
                dst[i * height + j] = src[j * width + (width - 1 - i)];
        for (int i = 0; i < width / 2; i++)
            for (int j = 0; j < height / 2; j++)
                System.arraycopy(src, frameSize + j * width + 2 * (width / 2 - 1 - i), dst, frameSize + i * height + 2 * j, 2);
    }
}

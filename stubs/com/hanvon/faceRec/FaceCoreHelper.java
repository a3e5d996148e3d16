// Stands in for the Hanvon face engine (com.hanvon.faceRec.FaceCoreHelper, a native library we don't rebuild).
// The engine is licensed: it only hands out the device's request code (sent to the licence server, whose
// stand-in, server.LicenceServer, refuses it); no licence key is made here and no key is accepted, so the engine
// never initialises and every detection or feature call on its handle fails. Only the NV21 to RGB conversion does
// real work.
package com.hanvon.faceRec;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;

public class FaceCoreHelper {
    private static final int HW_FAIL = -1;

    /** 设备申请码（序列号 + 设备标识），拿去向授权服务器申请密钥；密钥只由汉王服务端发放，这里不生成 */
    public static int HwGetKeyCode(byte[] keyCode, int[] keyLen, String sn, Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] code = (sn + ":" + deviceId).getBytes(StandardCharsets.UTF_8);
        keyLen[0] = Math.min(code.length, keyCode.length);
        System.arraycopy(code, 0, keyCode, 0, keyLen[0]);
        return 1;
    }

    /** 授权无法校验，不接受任何密钥 */
    public static int HwInitFace(byte[] handle, byte[] key, Context context) {
        return HW_FAIL;
    }

    public static void HwSetThreadNum(byte[] handle, int num) {
    }

    public static int HwInitialLib(int mode, byte[] lib, int len) {
        return HW_FAIL;
    }

    public static void HwEnableLibNewTplt() {
    }

    public static void HwGetTempletLibSize(int[] len) {
        len[0] = 0;
    }

    public static void HwGetTempletLib(byte[] lib, int[] len) {
        len[0] = 0;
    }

    public static void HwReleaseFace(byte[] handle) {
        java.util.Arrays.fill(handle, (byte) 0);
    }

    public static void HwSetPortrait(byte[] handle, int portrait) {
    }

    public static void HwGetFeatureSize(byte[] handle, int[] size) {
        size[0] = 0;
    }

    /** NV21 转 RGB（每像素 R、G、B 三个字节） */
    public static void HwNV21TORGB(int width, int height, byte[] nv21, byte[] rgb) {
        int[] pixels = new int[width * height];
        CameraDataHelp.YUV2RGB(nv21, width, height, pixels);
        for (int i = 0; i < pixels.length; i++) {
            rgb[i * 3] = (byte) (pixels[i] >> 16);
            rgb[i * 3 + 1] = (byte) (pixels[i] >> 8);
            rgb[i * 3 + 2] = (byte) pixels[i];
        }
    }

    public static int HwDetectMultiFaceByRGB(byte[] handle, byte[] nv21, byte[] rgb, int width, int height, int[] facePos, int[] faceNum) {
        return HW_FAIL;
    }

    public static int HwGetFaceFeatureEx(byte[] handle, byte[] rgb, int width, int height, int[] facePos, byte[] feature) {
        return HW_FAIL;
    }

    public static int HwDetectMultiFaceAndEyeEx(byte[] handle, byte[] gray, int width, int height, int[] facePos, int[] faceNum) {
        return HW_FAIL;
    }
}

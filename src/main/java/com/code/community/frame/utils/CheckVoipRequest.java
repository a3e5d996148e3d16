/*
 * Writes the result of a VoIP operation to the error log under the tag TAG. An int code is turned
 * into text by UCErrorCode, and a boolean result is printed as it is.
 */
package com.code.community.frame.utils;

import android.util.Log;

import com.zenridex.ucsdk.UCErrorCode;

/**
 * 记录VoIP请求的结果
 */
public class CheckVoipRequest {
    public static void checkRequestCode(int code, String action) {
        Log.e("TAG", action + ": " + UCErrorCode.getMessage(code));
    }

    public static void checkRequestCode(boolean result, String action) {
        Log.e("TAG", action + ": " + result);
    }
}

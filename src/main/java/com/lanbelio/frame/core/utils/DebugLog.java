package com.lanbelio.frame.core.utils;

import android.util.Log;

public class DebugLog {
    private static boolean debug = true;

    /**
     * The Log.
     *
     * @param tag the tag
     * @param msg the msg
     */
    public static void i(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if(debug){
            Log.i(tag, msg);
        }
    }

    /**
     * The Log.
     *
     * @param tag the tag
     * @param msg the msg
     */
    public static void w(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if(debug){
            Log.w(tag, msg);
        }
    }

    /**
     * The Log.
     *
     * @param tag the tag
     * @param msg the msg
     */
    public static void e(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if(debug){
            Log.e(tag, msg);
        }
    }

    /**
     * The Log.
     *
     * @param tag the tag
     * @param msg the msg
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (tag == null || msg == null) {
            return;
        }
        if(debug){
            Log.i(tag, msg, tr);
        }
    }

    /**
     * The Log.
     *
     * @param tag the tag
     * @param msg the msg
     */
    public static void w(String tag, String msg,  Throwable tr) {
        if (tag == null || msg == null) {
            return;
        }
        if(debug){
            Log.w(tag, msg, tr);
        }
    }

    /**
     * The Log.
     *
     * @param tag the tag
     * @param msg the msg
     */
    public static void e(String tag, String msg,  Throwable tr) {
        if (tag == null || msg == null) {
            return;
        }
        if(debug){
            Log.e(tag, msg,  tr);
        }
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        DebugLog.debug = debug;
    }
}

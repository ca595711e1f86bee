/*
 * Groups static calls that each take one message string, next to a shared tag constant.
 */
package com.zx.map.utils;

public class LogUtils {
    public final static String TAG = "LogUtils";


    public static void v(String msg) {
    }

    public static void w(String msg) {
    }

    public static void i(String msg) {
    }

    public static void d(String msg) {
    }

    public static void e(String msg) {
    }
}

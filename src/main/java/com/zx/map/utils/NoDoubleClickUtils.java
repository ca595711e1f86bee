/*
 * Reports whether a call comes within 500 ms of the previous call. Every call stores its own time,
 * so steady rapid taps keep counting as doubles.
 */
package com.zx.map.utils;

public class NoDoubleClickUtils {
    private static final int SPACE_TIME = 500;
    private static long lastClickTime;
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick;
        // A gap of exactly 500 ms still counts as a double click.
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick = false;
        } else {
            isClick = true;
        }
        lastClickTime = currentTime;
        return isClick;
    }
}

// Stands in for the Umeng analytics SDK's UMConfigure (com.umeng.commonsdk), which is not in the
// registries: it only records the settings it is given and logs them; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";
    private static boolean processEvent;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d(TAG, "init: appKey=" + appKey + ", channel=" + channel + ", deviceType=" + deviceType);
    }

    public static void setProcessEvent(boolean enable) {
        processEvent = enable;
    }
}

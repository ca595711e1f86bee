// Stands in for the crash-reporting SDK's CrashReporter, which is not in the registries: a plain
// stand-in that only logs that it was started; no report is sent anywhere.
package crash;

import android.content.Context;
import android.util.Log;

public class CrashReporter {
    public static void init(Context context, String appId, boolean debug) {
        Log.d("CrashReporter", "init: appId=" + appId + ", debug=" + debug);
    }
}

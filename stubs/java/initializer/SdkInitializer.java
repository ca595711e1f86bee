// Stands in for the ad SDK's starter (initializer.SdkInitializer), which cannot be had. The
// stand-in ad loaders (com.bytedance.sdk.openadsdk) need no set-up, so there is nothing to start.
package initializer;

import android.content.Context;

import options.SdkOptions;

public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init(Context context, SdkOptions options) {
    }
}

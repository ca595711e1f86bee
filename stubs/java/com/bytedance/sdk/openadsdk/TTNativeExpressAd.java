// Stands in for the ad SDK's banner (express) ad (com.bytedance.sdk.openadsdk.TTNativeExpressAd),
// which cannot be had: its view is a plain labelled box.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final TextView view;

    TTNativeExpressAd(Context context, int width) {
        view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (width * density), (int) (60 * density)));
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

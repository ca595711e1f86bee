/*
 * Holds the native ad slot ids and computes each slot's display width in dp from the current
 * screen width.
 */
package com.zx.map.ad.nativead

import com.common.base.util.DisplayUtil
import com.zx.map.base.BaseApplication

class NativeConst {
    enum class NativeAdEnum(val id: String) {
        NATIVE_DETAINMENT("YOUR_NATIVE_DETAINMENT_AD_ID") {
            // 90% of the screen width, in dp
            override fun getWidth(): Int {
                // For example, a 1080 px wide screen gives 972 px, which pxToDp then converts to
                // dp.
                return DisplayUtil.pxToDp(
                    BaseApplication.context,
                    DisplayUtil.screenWidth(BaseApplication.context) * 0.9f
                )
            }
        },
        /**
         * The banner and normal slots have no override, so they use the default width below.
         */
        NATIVE_BANNER("YOUR_NATIVE_BANNER_AD_ID"),
        NATIVE_NORMAL("YOUR_NATIVE_NORMAL_AD_ID")
        ;

        // Screen width minus a 40dp margin, in dp
        open fun getWidth(): Int {
            return DisplayUtil.pxToDp(
                BaseApplication.context,
                DisplayUtil.screenWidth(BaseApplication.context).toFloat() - DisplayUtil.dpToPx(BaseApplication.context, 40)
            )
        }
    }

}

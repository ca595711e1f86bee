/*
 * Builds two lookup tables once, on first use of the object. One maps a continent name to the
 * asset URL of its icon. The other is a list of rounded, left-to-right linear gradient drawables,
 * one for each colour set in ProvinceMapping.colors and in the same order.
 */
package com.zx.map.beans

import android.graphics.drawable.GradientDrawable

import com.zx.map.base.BaseApplication
import utils.DisplayUtils

object WorldMapping {

    // continent name -> icon asset
    val map: HashMap<String, String> = hashMapOf(
        "欧洲" to "file:///android_asset/world_icon/oz.png",
        "亚洲" to "file:///android_asset/world_icon/yz.png",
        "非洲" to "file:///android_asset/world_icon/fz.png",
        "北美洲" to "file:///android_asset/world_icon/bmz.png",
        "南美洲" to "file:///android_asset/world_icon/nmz.png",
        "大洋洲" to "file:///android_asset/world_icon/dyz.png",
        "南极洲" to "file:///android_asset/world_icon/njz.png",
    )

    /**
     * Index i here matches index i of ProvinceMapping.colors. The 5 dp radius is converted through
     * the application context, so that context must exist before this list is first read.
     */
    val gradients: List<GradientDrawable> = ArrayList<GradientDrawable>().apply {
        for (color in ProvinceMapping.colors) {
            GradientDrawable().apply {
                this.cornerRadius =
                    DisplayUtils.dp2px(BaseApplication.accessor.context, 5).toFloat()
                this.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                gradientType = GradientDrawable.LINEAR_GRADIENT
                // Each entry of ProvinceMapping.colors is an int array of gradient colour stops.
                this.colors = color
            }.let {
                add(it)
            }
        }
    }

}

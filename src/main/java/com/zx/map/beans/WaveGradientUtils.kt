package com.zx.map.beans

import com.zx.map.base.BaseApplication

object WaveGradientUtils {
    // asset urls of every file under assets/wave
    val waves: MutableList<String> = ArrayList<String>().apply {
        // If assets.list returns null, the list stays empty; otherwise each wave file becomes one
        // entry, in the order listed.
        BaseApplication.accessor.context.assets.list("wave")?.forEach {
            add("file:///android_asset/wave/$it")
        }
    }
}

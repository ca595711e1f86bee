/*
 * Holds static lookup data for showing provinces: a table from region names to bundled asset icon
 * URLs, and color pairs turned into rounded left-to-right linear gradients. As an object, all of
 * its properties are built together on first access, so touching map alone also builds the
 * gradients. That build reads BaseApplication.accessor.context, which must be ready by then. Each
 * gradient sits at the same index as its color pair.
 */
package com.zx.map.beans

import android.graphics.drawable.GradientDrawable
import com.zx.map.base.BaseApplication
import utils.DisplayUtils

object ProvinceMapping {

    /**
     * Lookup is by exact key, so a name that is not listed, or is spelled differently, yields null
     * from get.
     */
    val map = hashMapOf(
        "北京" to "file:///android_asset/province_icon/beijing.png",
        "天津" to "file:///android_asset/province_icon/tianjin.png",
        "上海" to "file:///android_asset/province_icon/shanghai.png",
        "重庆" to "file:///android_asset/province_icon/chongqing.png",

        "香港" to "file:///android_asset/province_icon/xianggang.png",
        "澳门" to "file:///android_asset/province_icon/aomen.png",
        "河北" to "file:///android_asset/province_icon/hebei.png",
        "河南" to "file:///android_asset/province_icon/henan.png",
        "山东" to "file:///android_asset/province_icon/shandong.png",
        "山西" to "file:///android_asset/province_icon/shanxisheng.png",
        "辽宁" to "file:///android_asset/province_icon/liaoning.png",
        "吉林" to "file:///android_asset/province_icon/jilin.png",
        "黑龙江" to "file:///android_asset/province_icon/heilongjiang.png",
        "江苏" to "file:///android_asset/province_icon/jiangsu.png",
        "安徽" to "file:///android_asset/province_icon/anhui.png",
        "浙江" to "file:///android_asset/province_icon/zhejiang.png",
        "湖北" to "file:///android_asset/province_icon/hubei.png",
        "湖南" to "file:///android_asset/province_icon/hunan.png",
        "江西" to "file:///android_asset/province_icon/jiangxi.png",
        "福建" to "file:///android_asset/province_icon/fujian.png",
        "广东" to "file:///android_asset/province_icon/guangdong.png",
        "广西" to "file:///android_asset/province_icon/guangxi.png",
        "海南" to "file:///android_asset/province_icon/hainan.png",
        "台湾" to "file:///android_asset/province_icon/taiwan.png",
        "内蒙古" to "file:///android_asset/province_icon/neimeng.png",
        "陕西" to "file:///android_asset/province_icon/shanxi.png",
        "宁夏" to "file:///android_asset/province_icon/ningxia.png",
        "贵州" to "file:///android_asset/province_icon/guizhou.png",
        "甘肃" to "file:///android_asset/province_icon/gansu.png",
        "青海" to "file:///android_asset/province_icon/qinghai.png",
        "四川" to "file:///android_asset/province_icon/sichuan.png",
        "云南" to "file:///android_asset/province_icon/yunnan.png",
        "新疆" to "file:///android_asset/province_icon/xinjiang.png",
        "西藏" to "file:///android_asset/province_icon/xizang.png"
    )

    /**
     * Each IntArray holds a start and an end color as packed signed Ints. The twelve pairs give
     * twelve gradients.
     */
    val colors = listOf(
        intArrayOf(-1865891, -22401),
        intArrayOf(-1942179, -1865592),
        intArrayOf(-1876576, -32833),
        intArrayOf(-6398493, -4358145),
        intArrayOf(-9937437, -7700481),
        intArrayOf(-13598488, -9132312),
        intArrayOf(-10629661, -8393985),
        intArrayOf(-10624060, -8388639),
        intArrayOf(-10624145, -8388720),
        intArrayOf(-1851555, -8833),
        intArrayOf(-1859491, -8833),
        intArrayOf(-1864099, -20865)
    )

    val gradients = ArrayList<GradientDrawable>().apply {
        // The lambda parameter colors shadows the outer list, so inside the lambda it refers to
        // one pair only.
        colors.forEach { colors ->
            add(GradientDrawable().also {
                // The value returned by DisplayUtils.dp2px for 5 becomes the corner radius of
                // every gradient, recomputed for each one.
                it.cornerRadius = DisplayUtils.dp2px(BaseApplication.accessor.context, 5).toFloat()
                it.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                it.gradientType = GradientDrawable.LINEAR_GRADIENT
                // The pair is used as the gradient's start and end colors. A GradientDrawable
                // needs at least two colors here.
                it.colors = colors
            })
        }
    }
}

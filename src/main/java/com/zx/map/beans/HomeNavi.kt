/*
 * Defines the bottom navigation tabs twice: as a fixed enum and as a title/drawable list whose
 * contents depend on the audit-channel check.
 */
package com.zx.map.beans

import com.zx.map.R
import com.zx.map.utils.AuditUtils

enum class HomeNavi(val title: String, val res: Int){
    MAIN("中国", R.drawable.selector_home_navi_main),
    AREA("世界", R.drawable.selector_home_navi_china),
    MINE("我的", R.drawable.selector_home_navi_mine)
}

/**
 * Evaluated once, when this file's top-level properties initialise, so isAuditChannel is read only
 * then; audit builds get two tabs, all others get three.
 */
val homeNaviList:List<Pair<String,Int>> = mutableListOf<Pair<String,Int>>().apply {
    if (AuditUtils.isAuditChannel()) {
        add(Pair("地图", R.drawable.selector_home_navi_main))
    } else {
        add(Pair("中国", R.drawable.selector_home_navi_main))
       add(Pair("世界",R.drawable.selector_home_navi_china))
    }
    // Appended after both branches, so this tab is last in every case.
    add(Pair("我的", R.drawable.selector_home_navi_mine))
}

package com.zx.map.beans

import com.zx.map.R

/**
 * res holds a drawable resource id, and declaration order sets each ordinal.
 */
enum class HomeNavi(val title: String, val res: Int){
    MAIN("中国", R.drawable.selector_home_navi_main),
    AREA("世界", R.drawable.selector_home_navi_china),
    MINE("我的", R.drawable.selector_home_navi_mine)
}

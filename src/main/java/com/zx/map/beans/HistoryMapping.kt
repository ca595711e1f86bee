package com.zx.map.beans

object HistoryMapping {
    /**
     * Keys must match exactly; get returns null for any label not listed, including a variant
     * spelling or extra whitespace.
     */
    val map: HashMap<String, String> = HashMap();

    /**
     * Runs once, when HistoryMapping is first accessed, so the table is complete before any caller
     * can read map.
     */
    init {
        // Put order carries no meaning: HashMap iteration does not follow this listing, so
        // chronological display needs its own ordering.
        map.put("朝代年表", "file:///android_asset/history_icon/cdnb.png");
        map.put("夏", "file:///android_asset/history_icon/xia.png");
        map.put("商", "file:///android_asset/history_icon/shang.png");
        map.put("周", "file:///android_asset/history_icon/zhou.png");
        map.put("春秋时期", "file:///android_asset/history_icon/chunqiu.png");
        map.put("战国时期", "file:///android_asset/history_icon/zhanguo.png");
        map.put("秦", "file:///android_asset/history_icon/qin.png");
        map.put("西汉", "file:///android_asset/history_icon/xihan.png");
        map.put("东汉", "file:///android_asset/history_icon/donghan.png");
        map.put("三国", "file:///android_asset/history_icon/sanguo.png");
        map.put("西晋", "file:///android_asset/history_icon/xijin.png");
        map.put("东晋", "file:///android_asset/history_icon/dongjin.png");
        map.put("南北朝", "file:///android_asset/history_icon/nanbeichao.png");
        map.put("隋", "file:///android_asset/history_icon/sui.png");
        map.put("唐", "file:///android_asset/history_icon/tang.png");
        map.put("五代十国", "file:///android_asset/history_icon/wudaishiguo.png");
        map.put("清", "file:///android_asset/history_icon/qing.png");
        map.put("明", "file:///android_asset/history_icon/ming.png");
        map.put("元", "file:///android_asset/history_icon/yuan.png");
        map.put("南宋", "file:///android_asset/history_icon/nansong.png");
        map.put("北宋", "file:///android_asset/history_icon/beisong.png");

    }
}

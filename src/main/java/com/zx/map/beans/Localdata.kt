/*
 * Enumerates the bundled map regions, pairing each Chinese display title with its asset folder
 * under mapData. Enum order is declaration order, so ordinal and values() follow this listing. HOT
 * comes first and uses mapData/hot instead of a number, while the remaining entries run from
 * region_1 to region_34.
 */
package com.zx.map.beans

/**
 * path is relative, with no asset URL scheme. Each region has its own path, numbered in the order
 * below.
 */
enum class Localdata(val title:String, val path:String) {
    /**
     * The only entry without a region number; because it sits at ordinal 0, every later entry's
     * ordinal equals its region number, e.g. SHANGHAI is ordinal 2 and region_2.
     */
    HOT("热门城市","mapData/hot"),
    BEIJING("北京地图","mapData/region_1"),
    SHANGHAI("上海地图","mapData/region_2"),
    TIANJIN("天津地图","mapData/region_3"),
    CHONGQING("重庆地图","mapData/region_4"),
    GUANGDONG("广东地图","mapData/region_5"),
    GUANGXI("广西地图","mapData/region_6"),
    HAINAN("海南地图","mapData/region_7"),
    HEILONGJIANG("黑龙江地图","mapData/region_8"),
    JILIN("吉林地图","mapData/region_9"),
    LIAONING("辽宁地图","mapData/region_10"),
    HEBEI("河北地图","mapData/region_11"),
    SHANXI("山西地图","mapData/region_12"),
    NEIMENGGU("内蒙古地图","mapData/region_13"),
    HENAN("河南地图","mapData/region_14"),
    HUBEI("湖北地图","mapData/region_15"),
    HUNAN("湖南地图","mapData/region_16"),
    JIANGXI("江西地图","mapData/region_17"),
    SHANDONG("山东地图","mapData/region_18"),
    JIANGSU("江苏地图","mapData/region_19"),
    ZHEJIANG("浙江地图","mapData/region_20"),
    ANHUI("安徽地图","mapData/region_21"),
    FUJIAN("福建地图","mapData/region_22"),
    SICHUAN("四川地图","mapData/region_23"),
    YUNNAN("云南地图","mapData/region_24"),
    GUIZHOU("贵州地图","mapData/region_25"),
    /**
     * SHAN_XI and SHANXI are separate constants with different titles and paths; valueOf needs the
     * exact name, underscore included.
     */
    SHAN_XI("陕西地图","mapData/region_26"),
    GANSU("甘肃地图","mapData/region_27"),
    XINJIANG("新疆地图","mapData/region_28"),
    QINHAI("青海地图","mapData/region_29"),
    XIZANG("西藏地图","mapData/region_30"),
    TAIWAN("台湾地图","mapData/region_31"),
    XIANGGANG("香港地图","mapData/region_32"),
    AOMEN("澳门地图","mapData/region_33"),
    /**
     * Holds the highest number, region_34; a region added after it keeps ordinals aligned with
     * region numbers only if it uses region_35.
     */
    NINXIA("宁夏地图","mapData/region_34")
}

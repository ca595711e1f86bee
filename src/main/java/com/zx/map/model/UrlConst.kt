package com.zx.map.model

object UrlConst {

    @JvmStatic
    fun privacy(): String {
        return "http://www.mapsite.example/map/privacy.html"
    }

    @JvmStatic
    fun userAgree(): String {
        return "http://www.mapsite.example/map/useragree.html"
    }
    @JvmStatic
    fun teenager(): String {
        return "http://www.mapsite.example/map/teenager.html"
    }


    // 指向新的cdn服务器
    fun path(path:String):String{
        // Only the two listed old hosts are rewritten; other URLs pass through unchanged.
        return path
            .replace("static.oldhost.example","cdn.newhost.example")
            .replace("www.oldhost.example","cdn.newhost.example")
    }



}

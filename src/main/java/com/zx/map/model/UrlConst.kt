/*
 * Supplies page addresses and the server base, and rewrites links from old hosts onto the
 * configured server.
 */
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


    // 应用服务器（接口与地图文件），系统属性 map.server 可改，须以 / 结尾
    @JvmStatic
    fun server(): String {
        return System.getProperty("map.server") ?: "http://localhost:8990/"
    }

    // 指向新的cdn服务器
    fun path(path:String):String{
        // Order matters: both old hosts first become the new CDN host, so the last replace can
        // swap that http prefix for server().
        return path
            .replace("static.oldhost.example","cdn.newhost.example")
            .replace("www.oldhost.example","cdn.newhost.example")
            .replace("http://cdn.newhost.example/", server())
    }



}

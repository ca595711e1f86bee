/*
 * Reads a path and a title from the launching intent, shows the title, and adds a
 * MapRegionFragment to map_container, passing the path under a "mapData/" prefix. Views are looked
 * up once and cached in viewCache.
 */
package com.zx.map.ui.activities

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zx.map.R
import com.zx.map.base.BaseActivty
import app.map.MapRegionFragment

class MapListActivity : BaseActivty(){

    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun initData() {


        // getStringExtra returns null for a missing key; string concatenation then turns a null
        // path into "mapData/null".
        val mapPath = intent.getStringExtra("path")
        val mapTitle = intent.getStringExtra("title")
        (findCachedView(R.id.tv_title) as TextView).text =  mapTitle
        // 加载地图区域选择Fragment
        val mapRegionFragment = MapRegionFragment().apply {
            arguments = MapRegionFragment.createArguments("mapData/" + mapPath, mapTitle)
        }

        // The fragment is added, not replaced, and commit schedules the transaction rather than
        // running it immediately.
        supportFragmentManager.beginTransaction().apply {
            add(R.id.map_container, mapRegionFragment)
            commit()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_map_list
    }

    override fun initView() {

    }

    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view == null) {
                return null
            }
            viewCache[id] = view
        }
        return view
    }

    companion object {

        /**
         * Stores the path and title under "path" and "title", the keys that initData reads.
         */
        fun startActivity(context: Context, path: String,  title: String) {
            val intent = Intent(context, MapListActivity::class.java)
            intent.putExtra("path", path)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows one continent: a header for the continent's own map and a five-column grid of the maps in
 * its matching sub group. initData takes the continent Map handed over through BaseApplication
 * under the key continent. It then fills the screen with bindHeader and loadSubGroupMaps. A header
 * tap goes to onItemClick, which either offers a download or opens MapActivity on the local file.
 */
package com.zx.map.ui.activities

import app.adapter.ContinentAdapter
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zx.map.R
import com.zx.map.base.BaseActivty
import com.zx.map.base.BaseApplication
import com.zx.map.beans.Map
import com.zx.map.beans.MapDetailBean
import com.zx.map.dialogs.DownloadDialog
import com.zx.map.utils.DataManager
import com.zx.map.utils.GridDecoration
import com.zx.map.utils.NoDoubleClickUtils

class ContinentActivity : BaseActivty() {

    /**
     * Created on the first showMaps call and reused afterwards.
     */
    private var adapter: ContinentAdapter? = null

    /**
     * Taps that NoDoubleClickUtils flags as repeats are ignored. A map whose path is not yet
     * downloaded opens DownloadDialog with its title and path; otherwise MapActivity starts on the
     * local copy. A null path or local path throws at the !! assertions.
     */
    fun onItemClick(map: Map, view: View) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return
        }
        if (!DataManager.isDownload(map.path())) {
            val title = map.title
            val path = map.path()
            showDownloadDialog(title, path!!)
        } else {
            val localPath = DataManager.getLocalPath(map.path())
            MapActivity.startActivity(this, localPath!!)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_continent
    }

    override fun initData() {
        val map = BaseApplication.get<Map>("continent")
        // The key is set back to null right after the read; with no map, the activity finishes
        // instead of showing an empty screen.
        BaseApplication.put("continent", null)
        if (null == map) {
            finish()
            return
        }
        bindHeader(map)
        loadSubGroupMaps(map)
    }

    override fun initView() {}

    /**
     * The first call builds the adapter, grid layout and spacing decoration. Later calls only swap
     * the list and refresh, so the decoration is added just once.
     */
    private fun showMaps(maps: List<Map>) {
        if (null == adapter) {
            adapter = ContinentAdapter(this, maps).apply {
                this@ContinentActivity.adapter = this
            }
            val layoutManager = GridLayoutManager(this, 5)
            findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(layoutManager)
            findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
            findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(GridDecoration(this, 10, 10))
        } else {
            adapter!!.setMaps(maps)
            adapter!!.notifyDataSetChanged()
        }
    }

    private fun showDownloadDialog(title: String, path: String) {
        DownloadDialog().apply {
            mapDetail = MapDetailBean(title, path)
        }.show(supportFragmentManager, "download")
    }

    // The continents are the sub groups of the last group
    private fun loadSubGroupMaps(map: Map) {
        // Nothing is shown in three cases: map data is not loaded, the group list is empty, or no
        // sub group's name equals the continent title.
        val data = DataManager.mapData.value ?: return
        val subGroup = data.groupList.getOrNull(data.groupList.size - 1)
            ?.subGroupList
            ?.find {
                it.groupName == map.title
            } ?: return
        // For this title, a copy of the list gets an extra China entry at index 0 with a bundled
        // flag image; the sub group's own mapList stays unchanged.
        if (map.title == "亚洲") {
            val maps = ArrayList<Map>()
            maps.addAll(subGroup.mapList)
            maps.add(
                0,
                Map(false, 0, "", 0, 0, "", "file:///android_asset/china_flag.jpg", "中国", "", null, null, false)
            )
            showMaps(maps)
        } else {
            showMaps(subGroup.mapList)
        }
    }

    companion object launcher {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ContinentActivity::class.java))
        }
    }

    /**
     * Fills in the title and thumbnail, and makes the header open the continent's own map through
     * onItemClick.
     */
    private fun bindHeader(map: Map?) {
        if (null == map) {
            return
        }
        findViewById<TextView>(R.id.tv_title).text = map.title
        Glide.with(this).load(map.thumbnail()).into(findViewById<ImageView>(R.id.iv_thumbnail))
        findViewById<RelativeLayout>(R.id.rl_header).setOnClickListener {
            onItemClick(map, it)
        }
    }
}

/*
 * Shows a grid of maps whose layout depends on a tag taken from the fragment arguments. On
 * initData it observes the view model's maps LiveData, stores the tag in mapTag, and starts a load
 * only when the tag is non-empty. Each result goes through onRestResult to showMapList, which
 * picks the adapter and column count from mapTag.
 */
package app.map

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HistoryMapAdapter
import app.adapter.MapNormalAdapter
import app.adapter.ProvinceAdapter
import app.adapter.TrafficAdapter
import com.zx.map.R
import com.zx.map.beans.Map
import com.zx.map.model.Rest
import com.zx.map.utils.GridDecoration
import com.zx.map.utils.logd
import com.zx.map.utils.showToast
import com.zx.map.viewmodel.MapListViewModel
import base.BaseFragment

/**
 * 地图列表页面
 */
class MapListFragment : BaseFragment() {

    /**
     * Set from the "tag" argument in loadMapData before any result arrives, and read by
     * showMapList to choose the layout; it may stay null.
     */
    @JvmField
    var mapTag: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_map_list

    override fun initView(view: View) {

    }

    override fun initData() {
        loadMapData()
    }


    private fun loadMapData() {
        val mapListViewModel = ViewModelProviders.of(this).get(MapListViewModel::class.java)
        mapListViewModel.apply {
            getMapsLiveData().observe(this@MapListFragment) {
                onRestResult(it)
            }
            // The apply stores the argument in mapTag even when it is null or empty.
            // TextUtils.isEmpty is true for both, so no load starts then, and a false result
            // proves mapTag is non-null for the !!.
            if (!TextUtils.isEmpty(arguments?.getString("tag").apply { mapTag = this })) {
                loadMapData(mapTag!!)
            }
            "mapTag:$mapTag".logd()
            mapListViewModel.observeFragment(this@MapListFragment)
        }
    }


    private fun onRestResult(rest: Rest<List<Map>>) {
        when {
            rest.isSuccess -> {
                // showMapList returns Unit, so the toast fires only when data is null; a failed
                // result is ignored.
                rest.data?.let { showMapList(it) } ?: requireActivity().showToast("数据为空")
            }
            else -> {

            }
        }
    }


    fun showMapList(maps: List<Map>) {
        // Each of the three literal tags gets its own adapter in three columns; any other tag,
        // null included, uses HistoryMapAdapter with five columns.
        when (mapTag) {
            "交通地图" -> {
                requireView().findViewById<RecyclerView>(R.id.map_list).apply {
                    adapter = TrafficAdapter(requireContext(), maps)
                    layoutManager = GridLayoutManager(requireContext(), 3)
                }
            }

            "常用地图" -> {
                requireView().findViewById<RecyclerView>(R.id.map_list).apply {
                    adapter = MapNormalAdapter(requireContext(), maps)
                    layoutManager = GridLayoutManager(requireContext(), 3)
                }
            }

            "各省地图" -> {
                requireView().findViewById<RecyclerView>(R.id.map_list).apply {
                    adapter = ProvinceAdapter(requireContext(), maps)
                    layoutManager = GridLayoutManager(requireContext(), 3)
                }
            }

            else -> {
                requireView().findViewById<RecyclerView>(R.id.map_list).apply {
                    adapter = HistoryMapAdapter(requireContext(), maps)
                    layoutManager = GridLayoutManager(requireContext(), 5)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.map_list).addItemDecoration(GridDecoration(requireContext(), 10, 10))
    }
}

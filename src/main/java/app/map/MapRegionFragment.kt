/*
 * Shows a three-column grid of regions for the data source named in the arguments. loadMapRegions
 * reads "dataSource", observes the view model's mapRegion LiveData, and then calls loadMaps. Each
 * emitted bean either fills region_list with a MapBeanAdapter or shows a toast when it holds no
 * data.
 */
package app.map

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MapBeanAdapter
import com.zx.map.R
import com.zx.map.beans.MapRegionBean
import com.zx.map.utils.GridDecoration
import com.zx.map.utils.showToast
import com.zx.map.viewmodel.LoadingViewmodel
import base.BaseFragment

/**
 * 地区列表页面
 */
class MapRegionFragment : BaseFragment(){


    companion object {
        /**
         * Builds the arguments this fragment reads; "dataSource" becomes the tag passed to
         * loadMaps.
         */
        fun createArguments(tag: String, title: String) = Bundle().apply {
            putString("dataSource", tag)
            putString("title", title)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_map

    override fun initView(view: View) {

    }

    override fun initData() {
        loadMapRegions()
    }


    fun loadMapRegions() {

        // Missing arguments or a missing key fall back to an empty string, which is still passed
        // to loadMaps.
        val tag = arguments?.getString("dataSource")?:""

        val viewModel = ViewModelProvider(this).get(LoadingViewmodel::class.java)
        viewModel.apply {
            mapRegion.observe(this@MapRegionFragment, object : Observer<MapRegionBean?> {
                public override fun onChanged(mapRegionBean: MapRegionBean?) {
                    if (mapRegionBean == null) return

                    val data = mapRegionBean.data
                    if (data == null || data.size == 0) {
                        requireActivity().showToast("暂无数据")
                    } else {
                        val mapBeanAdapter = MapBeanAdapter(context!!, data)

                        requireView().findViewById<RecyclerView>(R.id.region_list).apply {
                            layoutManager = GridLayoutManager(activity!!, 3)
                            // Added each time a non-empty bean arrives, along with a new layout
                            // manager and adapter.
                            addItemDecoration(GridDecoration(requireContext(), 10, 10))

                            adapter = mapBeanAdapter
                        }

                    }
                }
            })
            loadMaps(tag)
        }
    }
}

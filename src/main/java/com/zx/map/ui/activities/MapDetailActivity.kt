/*
 * Shows one map's preview image twice, blurred with a cross-fade as the background and sharp as
 * the preview, along with its title. It then asks the activity-scoped MapDetailViewmodel to load
 * details for that map and observes the resulting list. When a non-empty list arrives, it builds a
 * two-column grid with an adapter that shares a lifecycle-bound DownloadViewModel. Every view is
 * looked up through findCachedView, which stores each found view in viewCache.
 */
package com.zx.map.ui.activities

import config.AdConfig
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zx.map.R
import com.zx.map.base.BaseActivty
import com.zx.map.beans.MapBean
import com.zx.map.ui.adapters.MapDetailAdapter
import com.zx.map.utils.GridDecoration
import com.zx.map.viewmodel.DownloadViewModel
import com.zx.map.viewmodel.MapDetailViewmodel
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import jp.wasabeef.glide.transformations.BlurTransformation

class MapDetailActivity : BaseActivty() {

    /**
     * Maps view ids to views already found, so repeated lookups skip findViewById; it lives as
     * long as the activity.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun initData() {
        // The extra must be a MapBean stored under "data", as the launcher's startActivity puts
        // it; a missing or differently typed extra makes this cast throw.
        val map = intent.getSerializableExtra("data") as MapBean
        Glide.with(this).load(map.prePath())
            .apply(RequestOptions.bitmapTransform(BlurTransformation(5, 3)))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(findCachedView(R.id.iv_background) as ImageView)
        Glide.with(this).load(map.prePath()).into(findCachedView(R.id.iv_preview) as ImageView)
        (findCachedView(R.id.tv_title) as TextView).setText(map.title)
        // ViewModelProvider(this) returns the same MapDetailViewmodel for this activity across
        // configuration changes.
        ViewModelProvider(this).get(MapDetailViewmodel::class.java).let { viewmodel ->
            viewmodel.mapDetails.observe(this, Observer {
                // A null or empty list leaves the RecyclerView without an adapter, so nothing is
                // shown.
                if (it != null && it.size != 0) {
                    // Each non-empty emission creates a new DownloadViewModel and registers it
                    // with the activity lifecycle so it receives lifecycle events.
                    val mapDownloadViewModel = DownloadViewModel()
                    lifecycle.addObserver(mapDownloadViewModel)
                    val adapter = MapDetailAdapter(activity, it, mapDownloadViewModel, supportFragmentManager)
                    (findCachedView(R.id.recycler_view) as RecyclerView).adapter = adapter
                    (findCachedView(R.id.recycler_view) as RecyclerView).addItemDecoration(
                        GridDecoration(activity!!, 20, 10)
                    )
                    (findCachedView(R.id.recycler_view) as RecyclerView).layoutManager =
                        GridLayoutManager(activity, 2)
                }
            })
            // The observer is registered before loading starts, so the first result is delivered
            // to it.
            viewmodel.loadData(map)
        }
        initAds()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_map_detail
    }

    override fun initView() {

    }

    fun initAds() {
        AdConfig.isAdEnabled()
    }

    /**
     * On a cache miss the view is searched and stored; an id that is not found returns null and is
     * not cached, and callers that cast the result with "as" then throw.
     */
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

    companion object launcher {
        /**
         * Puts the map under "data", the key that initData reads back.
         */
        fun startActivity(context: Context, map: MapBean) {
            val intent = Intent(context, MapDetailActivity::class.java)
            intent.putExtra("data", map)
            context.startActivity(intent)
        }
    }
}

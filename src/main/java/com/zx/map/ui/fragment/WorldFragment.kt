/*
 * Builds the world tab, which has a header image, a two-column grid of maps and an optional banner
 * ad. initData first attaches observers to XorViewModel and WorldViewModel and then triggers both.
 * The result string from runXor on "hd/World.jpg" is loaded into image F with Glide. Each non-null
 * map list replaces the RecyclerView adapter. Tapping l0 opens MapActivity on the same asset path.
 */
package com.zx.map.ui.fragment

import app.adapter.WorldAdapter
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import banner.BannerAdDisplay
import banner.BannerAdLoader
import banner.BannerAdRequest
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.zx.map.R
import com.zx.map.ui.activities.MapActivity
import com.zx.map.utils.GridDecoration
import com.zx.map.viewmodel.WorldViewModel
import com.zx.map.viewmodel.XorViewModel
import config.AdConfig
import base.BaseFragment

class WorldFragment : BaseFragment() {

    private val worldViewModel by viewModels<WorldViewModel>()

    private val xorViewModel by viewModels<XorViewModel>()

    private val adViewModel by viewModels<BannerAdLoader>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_world
    }

    /**
     * Both observers are attached before loadData and runXor are called, and their callbacks use
     * requireView, so they rely on the view still existing.
     */
    override fun initData() {
        xorViewModel.resultLiveData.observe(this@WorldFragment){
            loadBanner(it)
        }

        worldViewModel.mapsLiveData.observe(this@WorldFragment) {
            if (it == null) {
                return@observe
            }

            // A new adapter and layout manager are built on every non-null emission; a null list
            // leaves the grid as it was.
            val worldAdapter = WorldAdapter(requireContext(), it)
            val gridLayoutManager = GridLayoutManager(requireContext(), 2)
            requireView().findViewById<RecyclerView>(R.id.e0).setLayoutManager(gridLayoutManager)
            requireView().findViewById<RecyclerView>(R.id.e0).setAdapter(worldAdapter)
            requireView().findViewById<RecyclerView>(R.id.e0).addItemDecoration(
                GridDecoration(requireContext(), 14, 14)
            )
        }
        worldViewModel.loadData()

        xorViewModel.runXor(requireContext(), "hd/World.jpg")

        loadAd()
    }

    override fun initView(view: View) {
        requireView().findViewById<RelativeLayout>(R.id.l0).setOnClickListener {
            openWorldMap()
        }
    }

    private fun loadBanner(uri: String?){
        Glide.with(requireContext()).load(uri).into(requireView().findViewById<ImageView>(R.id.F))
    }

    /**
     * The path here matches the one passed to runXor, so the header image and the opened map come
     * from the same asset.
     */
    private fun openWorldMap(){
        MapActivity.startActivity(requireActivity(), "hd/World.jpg")
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * When ads are disabled, the card g is hidden so that no empty ad area remains; when they are
     * enabled, the banner is shown in q.
     */
    fun loadAd() {
        if (AdConfig.isAdEnabled()) {
            // 加载广告
            val adInstance = adViewModel.load(
                requireActivity(),
                BannerAdRequest(
                    "YOUR_WORLD_AD_CODE_ID",
                    AdConfig.getWidth()
                )
            )

            adInstance.show(
                this, BannerAdDisplay(
                    requireActivity(),
                    requireView().findViewById<FrameLayout>(R.id.q)
                )
            )
        } else {
            requireView().findViewById<MaterialCardView>(R.id.g).visibility = (View.GONE)
        }
    }
}

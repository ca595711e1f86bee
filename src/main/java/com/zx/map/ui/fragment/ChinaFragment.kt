/*
 * Builds the map home screen: a banner image, a tab bar with one pager page per map group, an
 * optional ad card, a paid-feature icon and an update prompt. initData registers observers on
 * three view models and then starts each load, so each result arrives through LiveData into
 * loadBannerImage, handleGroupsResult or the update observer. The audit channel check from
 * AuditUtils runs in several places: it hides the banner, drops the first two groups, omits their
 * icons and changes when the update dialog appears. Tabs and pages are built in the same loop, so
 * tab index and page index always match.
 */
package com.zx.map.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import banner.BannerAdDisplay
import banner.BannerAdLoader
import banner.BannerAdRequest
import app.adapter.TabFragmentPagerAdapter
import base.BaseFragment
import config.AdConfig
import config.ConfigStore
import app.dialog.ToolsDialog
import app.dialog.UpdateDialog
import com.bumptech.glide.Glide
import app.map.MapListFragment

import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.zx.map.R
import com.zx.map.beans.SubGroup
import com.zx.map.beans.UpdateBean
import com.zx.map.model.Rest
import com.zx.map.ui.activities.MapActivity
import com.zx.map.utils.AuditUtils
import com.zx.map.utils.PackageUtils
import com.zx.map.utils.showToast
import com.zx.map.viewmodel.ChinaViewModel
import com.zx.map.viewmodel.UpdateViewmodel
import com.zx.map.viewmodel.XorViewModel


class ChinaFragment : BaseFragment() {
    val chinaViewModel by viewModels<ChinaViewModel>()
    val xorViewModel by viewModels<XorViewModel>()
    val updateViewModel by viewModels<UpdateViewmodel>()

    // Tab icons keyed by group name
    val groupIcons = HashMap<String, Int>().apply {
        if (!AuditUtils.isAuditChannel()) {
            put("常用地图", R.drawable.ic_tab_common)
            put("各省地图", R.drawable.ic_tab_province)
        }
        put("交通地图", R.drawable.ic_tab_traffic)
        put("历史地图", R.drawable.ic_tab_history)
    }

    val adViewModel by viewModels<BannerAdLoader>()

    override fun getLayoutId(): Int = R.layout.china_frag

    override fun initView(view: View) {
        // Audit builds hide the banner container, so the banner image and its click handler are
        // never visible.
        if (AuditUtils.isAuditChannel()){
            requireView().findViewById<RelativeLayout>(R.id.rl_fragment_china_map).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_fragment_china_title).text = "地图"
        }

        view.findViewById<ImageView>(R.id.iv_fragment_china_tools).setOnClickListener{
            showToolsDialog(it)
        }
    }

    override fun initData() {
        // The observer is attached before runXor starts, so the emitted path reaches
        // loadBannerImage.
        xorViewModel.resultLiveData.observe(this) { result ->
            loadBannerImage(result)
        }
        xorViewModel.runXor(requireContext(), "hd/618432587_hd.jpg")

        chinaViewModel.subGroupsLiveData.observe(this) { result ->
            handleGroupsResult(result)
        }
        chinaViewModel.getAllDatas()

        observeUpdate()
        loadAd()

        showProfessionalIcon()
    }

    fun showProfessionalIcon() {
        // The icon shows only on one channel and only while ConfigStore reports not professional;
        // otherwise the card keeps its layout visibility.
        if (PackageUtils.getChannel(activity).equals("zx_huawei") && !ConfigStore.getInstance().isProfessional()) {
            requireView().findViewById<CardView>(R.id.card_fragment_china_professional).visibility = View.VISIBLE
            Glide.with(this)
                .load("file:///android_asset/icon_professional.png")
                .into(requireView().findViewById<ImageView>(R.id.iv_fragment_china_professional))

            // A tap only triggers a check; any dialog comes from the observer set up in
            // observeUpdate.
            requireView().findViewById<ImageView>(R.id.iv_fragment_china_professional).setOnClickListener {
                checkUpdate()
            }
        }
    }

    fun checkUpdate() {
        updateViewModel.checkUpdate()
    }

    fun loadAd() {
        // When ads are off, the whole card is hidden rather than left as an empty frame.
        if (AdConfig.isAdEnabled()){
            val adInstance = adViewModel.load(requireActivity(), BannerAdRequest("YOUR_AD_SLOT_ID", AdConfig.getWidth()))
            val adParams = BannerAdDisplay(requireActivity(),requireView().findViewById<FrameLayout>(R.id.frame_fragment_china_ad))
            adInstance.show(this, adParams)
        }else{
            requireView().findViewById<MaterialCardView>(R.id.card_fragment_china_ad).visibility = View.GONE
        }
    }

    fun observeUpdate() {
        updateViewModel.updateResult.observe(this, object : Observer<UpdateBean?>{
            override fun onChanged(bean: UpdateBean?) {
                // A failed check (null) and any response whose ret is not "0" are ignored, so no dialog appears.
                if (bean == null || "0" != bean.ret) return

                val data = bean.data
                val sinceCode = data.sincevsCode
                val versionCode = data.versionCode
                val currentCode = PackageUtils.getVersionCode(activity)

                // Audit path: shows a dialog whose cancel finishes the activity even when the
                // installed code equals versionCode, then returns so the normal rules below are
                // skipped.
                if (AuditUtils.isAuditChannel() && !AuditUtils.isAuditVersion() && currentCode <= versionCode){
                    UpdateDialog(activity, data).apply {
                        setCancelListener { activity?.finish() }
                    }.show()
                    return
                }

                // Example: with currentCode 5, versionCode 7 and sinceCode 6, the dialog is
                // mandatory and cancelling closes the activity; with currentCode 6 it is optional;
                // with currentCode 7 nothing is shown.
                if (currentCode < versionCode) {
                    UpdateDialog(activity, data).run {
                        if (currentCode < sinceCode) {
                            setMandatory(true)
                            setCancelListener { activity?.finish() }
                        }
                        show()
                    }
                }
            }
        })
    }

    /**
     * The same path is loaded into the banner and passed to MapActivity when the banner is tapped.
     */
    private fun loadBannerImage(imagePath: String) {
        Glide.with(requireContext())
            .load(imagePath)
            .into(requireView().findViewById<ImageView>(R.id.iv_fragment_china_map))

        requireView().findViewById<RelativeLayout>(R.id.rl_fragment_china_map).setOnClickListener {
            openMapActivity(imagePath, it)
        }
    }

    private fun openMapActivity(imagePath: String, view: View) {
        MapActivity.startActivity(requireActivity(),imagePath)
    }

    private fun handleGroupsResult(result: Rest<List<SubGroup>>) {
        if (result.isSuccess) {
            setupGroups(result.data)
        } else {
            requireContext().showToast("数据异常")
        }
    }

    fun setupGroups(groups: List<SubGroup>?) {
        // A null list leaves the screen without tabs or pages.
        if (groups == null) return

        // Audit builds adjust the group list before the tabs are built
        if (AuditUtils.isAuditChannel()){
            (groups as MutableList<SubGroup>).removeAt(0)
            groups.removeAt(0)
        }

        // Each group appends one tab and one fragment, keeping tab position N paired with page N
        // in the adapter.
        val fragments = ArrayList<Fragment>()
        for ((index, group) in groups.withIndex()) {
            val tab = requireView().findViewById<TabLayout>(R.id.tab_fragment_china).newTab()
            val customView = layoutInflater.inflate(
                R.layout.tab_custom_view,
                requireView().findViewById<TabLayout>(R.id.tab_fragment_china),
                false
            )
            customView.findViewById<TextView>(R.id.tv_tab_name).text = group.groupName
            Glide.with(this)
                .load(groupIcons[group.groupName])
                .into(customView.findViewById<ImageView>(R.id.iv_tab_icon))

            tab.setCustomView(customView)
            requireView().findViewById<TabLayout>(R.id.tab_fragment_china).addTab(tab)

            val fragment = MapListFragment()
            val bundle = Bundle()
            // MapListFragment receives the group name under the "tag" key.
            bundle.putString("tag", group.groupName)
            fragment.arguments = bundle
            fragments.add(fragment)
        }

        val adapter = TabFragmentPagerAdapter(childFragmentManager, fragments)
        requireView().findViewById<ViewPager>(R.id.vp_fragment_china).adapter = adapter
        // Setting the limit to the group count keeps every page alive instead of recreating pages
        // that scroll out of range.
        requireView().findViewById<ViewPager>(R.id.vp_fragment_china).offscreenPageLimit = groups.size

        requireView().findViewById<ViewPager>(R.id.vp_fragment_china).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Swiping the pager selects the matching tab so the tab bar follows the page.
            override fun onPageSelected(position: Int) {
                requireView().findViewById<TabLayout>(R.id.tab_fragment_china).getTabAt(position)?.select()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        requireView().findViewById<TabLayout>(R.id.tab_fragment_china).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Tapping a tab jumps straight to its page without a scroll animation.
                    requireView().findViewById<ViewPager>(R.id.vp_fragment_china).setCurrentItem(it.position, false)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun showToolsDialog(view: View) {
        // The dialog lives in the child fragment manager under the "tools" tag.
        ToolsDialog().show(childFragmentManager, "tools")
    }
}

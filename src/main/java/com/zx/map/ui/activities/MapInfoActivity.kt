/*
 * Shows the details of one Map passed under "key_data" and closes immediately when that extra is
 * absent or is not a Map. For a valid map it loads a banner ad when ads are enabled, then binds
 * the title, thumbnail, summary, encyclopedia link and a button that either downloads the map or
 * opens the downloaded copy. A card leads to MapListActivity when the map has a relative path.
 * bindMapInfo stores the map in currentMap, and the download and intro handlers read it, so they
 * do nothing until that field is set.
 */
package com.zx.map.ui.activities

import banner.BannerAd
import banner.BannerAdDisplay
import banner.BannerAdLoader
import banner.BannerAdRequest
import config.AdConfig
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zx.map.R
import com.zx.map.base.BaseActivty
import com.zx.map.beans.Map
import com.zx.map.beans.MapDetailBean
import com.zx.map.dialogs.DownloadDialog
import com.zx.map.utils.DataManager
import com.zx.map.utils.GlideRoundTransform

class MapInfoActivity : BaseActivty() {

    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * An activity-scoped BannerAdLoader obtained through the viewModels delegate.
     */
    private val viewModel: BannerAdLoader by viewModels()
    /**
     * Stays null until bindMapInfo runs, and the click handlers return early while it is null.
     */
    private var currentMap: Map? = null

    override fun initData() {
        (intent.getSerializableExtra("key_data") as? Map)?.let { map ->
            loadAd()
            bindMapInfo(map)
            bindMapPathCard(map)
            // Returning here skips the finish call below, which runs only when there is no usable
            // map.
            return@initData
        }
        finish()
    }

    /**
     * 打开地图
     */
    fun openMapActivity(mapPath: String) {
        MapActivity.startActivity(this, mapPath)
    }

    override fun initView() {
        (findCachedView(R.id.tv_intro) as TextView).setOnClickListener { openBaiduIntro() }
        (findCachedView(R.id.tv_download) as TextView).setOnClickListener { showDownloadDialog() }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The card is visible only when relativeMapPath is neither null nor empty.
     */
    fun bindMapPathCard(map: Map) {
        val mapPath = map.relativeMapPath

        // 设置卡片显示/隐藏
        (findCachedView(R.id.card_map_list) as CardView).visibility =
            if (!mapPath.isNullOrEmpty()) View.VISIBLE else View.GONE

        // 设置点击事件（整个卡片可点击）
        (findCachedView(R.id.card_map_list) as CardView).setOnClickListener {
            // Because the card is hidden for a null path, toString is only reached with a real
            // path.
            MapListActivity.startActivity(activity, mapPath.toString(), map.title)
        }
    }

    private fun showDownloadDialog() {
        // With no bound map, no dialog is shown.
        val map = currentMap ?: return



        val dialog = DownloadDialog()
        dialog.mapDetail = MapDetailBean(map.title, map.path())

        // 传递回调来更新按钮状态
        dialog.downloadedCallback = {
            val mapPath = DataManager.getLocalPath(map.path())

            // 更新按钮状态
            (findCachedView(R.id.tv_download) as TextView).text = "打开地图"
            (findCachedView(R.id.tv_download) as TextView).setOnClickListener {
                currentMap?.let {
                    // If no local path was found, tapping the button does nothing.
                    if (!mapPath.isNullOrEmpty()) {
                        openMapActivity(mapPath)
                    }
                }
            }
        }

        dialog.show(supportFragmentManager, "download")
    }

    private fun openBaiduIntro() {
        currentMap?.let { map ->
            // 打开百度百科
            MapIntroActivity.startActivity(this, "https://baike.baidu.com/item/${map.title}")
        }
    }

    fun loadAd() {

        // When ads are disabled, nothing is requested and the container stays empty.
        if (AdConfig.isAdEnabled().not()) {
            return
        }

        val ad: BannerAd = viewModel.load(this, BannerAdRequest("YOUR_AD_SLOT_ID", AdConfig.getWidth()))
        // The banner loaded above is displayed inside the frame_activity_country_container layout.
        ad.show(this, BannerAdDisplay(this, findCachedView(R.id.frame_activity_country_container) as FrameLayout))

    }

    fun bindMapInfo(map: Map) {
        currentMap = map
        (findCachedView(R.id.tv_title) as TextView).text = map.title
        // 有百度百科才显示按钮
        (findCachedView(R.id.tv_intro) as TextView).visibility = if (map.hasBdIntro) View.VISIBLE else View.GONE

        // 检查是否已下载，更新按钮状态
        val mapPath = DataManager.getLocalPath(map.path())

        // The map counts as downloaded only when DataManager reports it as downloaded and also
        // returns a non-empty local path; otherwise the button offers a download.
        if (DataManager.isDownload(map.path()) && !TextUtils.isEmpty(mapPath)) {
            (findCachedView(R.id.tv_download) as TextView).text = "打开地图"
            (findCachedView(R.id.tv_download) as TextView).setOnClickListener {
                if (!mapPath.isNullOrEmpty()) {
                    openMapActivity(mapPath)
                }
            }
        } else {
            (findCachedView(R.id.tv_download) as TextView).text = "下载地图"
            (findCachedView(R.id.tv_download) as TextView).setOnClickListener { showDownloadDialog() }
        }

        (findCachedView(R.id.tv_summary_title) as TextView).setText("${map.title}简介")
        // The thumbnail is drawn with rounded corners through GlideRoundTransform.
        Glide.with(this)
            .load(map.thumbnail())
            .apply(
                RequestOptions().transform(GlideRoundTransform(this, 5))
            )
            .into((findCachedView(R.id.iv_thumbnail) as ImageView))
        (findCachedView(R.id.tv_summary) as TextView).setText(map.summary)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_map_info
    }

    /**
     * Found views are cached; a missing id returns null and is looked up again on the next call.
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
         * Puts the map under "key_data", the key that initData reads back.
         */
        fun startActivity(context: Context, map: Map) {
            val intent = Intent(context, MapInfoActivity::class.java)
            intent.putExtra("key_data", map)
            context.startActivity(intent)
        }
    }
}

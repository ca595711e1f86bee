/*
 * Offers to download a map, shows its progress, then offers to open the saved copy. Tapping the
 * confirm button plays a reward ad first when ads are enabled, then startDownload asks
 * DownloadViewModel to fetch the map. Progress and results come back through statusLiveData into
 * onDownloadStatusChanged. On the first completed status the dialog keeps that status, switches
 * the button to open, saves a download record and calls downloadedCallback. When ads are enabled a
 * banner is also shown inside the dialog.
 */
package com.zx.map.dialogs

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.viewModels

import config.AdConfig

import banner.BannerAdDisplay
import banner.BannerAdLoader
import banner.BannerAdRequest

import com.zx.map.R
import com.zx.map.base.BaseApplication
import com.zx.map.beans.DownloadStatusBean
import com.zx.map.beans.MapDetailBean
import com.zx.map.ui.activities.MapActivity
import com.zx.map.utils.LifecycleUtils
import com.zx.map.utils.NoDoubleClickUtils
import com.zx.map.utils.toast
import com.zx.map.viewmodel.DownloadViewModel

import ad.AdSettings
import app.reward.RewardDisplay
import app.reward.RewardLoader

import dialog.BaseDialog
import dialog.DialogOption
import utils.DisplayUtils
import download.DownloadManager
import com.umeng.analytics.MobclickAgent

/**
 * Width is 90% of the screen width, and the height wraps the content.
 */
class DownloadDialog(option: DialogOption = DialogOption(
    width = (DisplayUtils.screenWidth(BaseApplication.accessor.context) * 0.9f).toInt(),
    height = ViewGroup.LayoutParams.WRAP_CONTENT,
    dimAmount = 0.3f
)) : BaseDialog(option) {

    /**
     * All three come from viewModels(), so they are scoped to this dialog instance.
     */
    private val downloadViewModel: DownloadViewModel by viewModels()
    private val loadAdViewModel: RewardLoader by viewModels()
    private val showAdViewModel: BannerAdLoader by viewModels()
    /**
     * The caller sets this before the confirm button is tapped; if it is null, startDownload does
     * nothing.
     */
    var mapDetail: MapDetailBean? = null
    var downloadedCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null
    /**
     * Stays null until a completed status (2) arrives. It supplies the local path that the open
     * button uses, and it tells onDestroy whether to call cancelCallback.
     */
    private var downloadStatus: DownloadStatusBean? = null
    private val downloadManager = DownloadManager()

    override fun getLayoutId(): Int = R.layout.dialog_download

    /**
     * The dialog starts in the not-downloaded state, so the button reads download. It then
     * observes download status with this dialog as the lifecycle owner.
     */
    override fun initData() {
        updateDownloadState(false)
        downloadViewModel.statusLiveData.observe(this, ::onDownloadStatusChanged)
        showAdWhenActive()
    }

    override fun initView(view: View) {
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener(::onCloseClicked)
    }

    /**
     * Swaps the confirm button's handler. True hides the progress bar and makes the button open
     * the saved map. False makes it start a download and leaves the progress bar and content text
     * unchanged.
     */
    fun updateDownloadState(downloaded: Boolean) {
        if (downloaded) {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_content).text = "当前地图已下载，是否立即打开？"
            requireView().findViewById<TextView>(R.id.tv_confirm).text = "打开"
            requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener(openClickListener)
        } else {
            requireView().findViewById<TextView>(R.id.tv_confirm).text = "下载"
            requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener(downloadClickListener)
        }
    }

    fun setCancelCallback(callback: (() -> Unit)?) {
        this.cancelCallback = callback
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closed before a map was saved (a cancelled or failed download): the caller shows it as failed.
        if (downloadStatus == null) cancelCallback?.invoke()
    }

    /**
     * Shows the progress bar and passes the map name and its network path to the view model.
     * Progress and the result arrive later through onDownloadStatusChanged.
     */
    fun startDownload(bean: MapDetailBean?) {
        bean ?: return
        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        downloadViewModel.download(bean.name, bean.getNetPath())
    }

    /**
     * Runs action whatever the ad result is. On a false result it runs at once, with no lifecycle
     * check.
     */
    fun loadAd(action: () -> Unit) {
        val rewardAd = loadAdViewModel.load(requireActivity(), AdSettings.rewardOptions())
            .show(this, RewardDisplay(requireActivity()))
        rewardAd.observeResult(this) {
            if (it) {
                // continue a moment later, only while the dialog is still active
                requireView().postDelayed({
                    LifecycleUtils.safe(lifecycle) {
                        action()
                    }
                }, 1000)
            } else {
                action()
            }
        }
    }


    /**
     * Ignores rapid repeat taps, then downloads mapDetail, behind a reward ad when ads are
     * enabled.
     */
    private val downloadClickListener = View.OnClickListener {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return@OnClickListener
        }
        if (AdConfig.isAdEnabled()) {
            loadAd {
                startDownload(mapDetail)
            }
        } else {
            startDownload(mapDetail)
        }
    }

    /**
     * Opens the map only if a completed status with a local path was stored; the dialog is
     * dismissed either way.
     */
    private val openClickListener = View.OnClickListener {
        downloadStatus?.localPath?.let { path ->
            MapActivity.startActivity(requireContext(), path)
        }
        dismiss()
    }

    private fun showAdWhenActive() {
        LifecycleUtils.safe(lifecycle) {
            showAd()
        }
    }

    private fun showAd() {
        if (AdConfig.isAdEnabled() == false) {
            return
        }
        // The banner is requested at AdConfig.getWidth() and placed into frame_dialog_download
        // inside this dialog's layout.
        showAdViewModel.load(requireActivity(), BannerAdRequest("YOUR_BANNER_AD_ID", AdConfig.getWidth()))
            .show(this, BannerAdDisplay(requireActivity(), requireView().findViewById<FrameLayout>(R.id.frame_dialog_download)))
    }

    private fun onCloseClicked(view: View?) {
        dismiss()
    }

    /**
     * Status 1 updates the progress bar and 2 marks completion. Any code other than 0, 1 or 2
     * hides the progress bar and toasts msg when it is present.
     */
    private fun onDownloadStatusChanged(bean: DownloadStatusBean) {
        when (bean.status) {
            0 -> {

            }

            1 -> {
                view?.findViewById<ProgressBar>(R.id.progress_bar)?.progress = bean.progress
            }

            2 -> {
                // isEnable is cleared once a bean has been handled, so the same completed bean
                // delivered again does not save a second record or call downloadedCallback twice.
                if (!bean.isEnable) return
                downloadStatus = bean
                updateDownloadState(true)
                bean.isEnable = false
                MobclickAgent.onEvent(BaseApplication.accessor.context, "下载成功")
                // A completed bean must carry name, netPath and localPath. The record is saved
                // before downloadedCallback runs.
                downloadManager.saveRecord(bean.name!!, bean.netPath!!, bean.localPath!!)
                downloadedCallback?.invoke()
            }

            else -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                bean.msg?.toast()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

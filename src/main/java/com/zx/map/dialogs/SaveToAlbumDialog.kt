/*
 * Confirms saving the file named by the "path" argument into the album, with a rewarded ad first
 * when AdConfig.isAdEnabled() is true. initData reads the path, builds the same hint and
 * rate-button state as the reward dialog, and starts observing saveResult. A save click passes a
 * double-click guard and a path check. With ads on, a successful ad calls CouponManager.reward()
 * and then saveToAlbum. With ads off, it saves directly. Every save result shows a toast, consumes
 * a coupon when ads are on, and closes the dialog.
 */
package com.zx.map.dialogs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import ad.AdSettings
import config.AdConfig
import com.zx.map.R
import com.zx.map.base.BaseApplication
import com.zx.map.ui.activities.MainActivity
import com.zx.map.utils.CouponManager
import com.zx.map.utils.NoDoubleClickUtils
import com.zx.map.utils.toast
import com.zx.map.viewmodel.SaveToAlbumViewModel
import config.AppConfig
import dialog.BaseDialog
import dialog.DialogOption
import app.reward.RewardDisplay
import app.reward.RewardLoader
import prefs.PromptRecorder
import utils.DisplayUtils

class SaveToAlbumDialog(
    option: DialogOption = DialogOption(
        width = (DisplayUtils.screenWidth(BaseApplication.accessor.context) * 0.9f).toInt(),
        height = ViewGroup.LayoutParams.WRAP_CONTENT,
        dimAmount = 0.3f
    )
) : BaseDialog(option) {

    /**
     * Runs the actual save and publishes its outcome on saveResult.
     */
    private val saveViewModel by viewModels<SaveToAlbumViewModel>()
    /**
     * Scoped to this dialog, like the loader in the reward dialog.
     */
    private val adHelper by viewModels<RewardLoader>()

    /**
     * Null until initData reads it from the arguments.
     */
    private var path: String? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_save_to_album
    }

    override fun initData() {
        // A missing arguments bundle or key leaves this null. The save click then rejects it with
        // a toast.
        path = arguments?.getString("path")
        updateHint()
        observeViewModel()
    }

    private fun observeViewModel() {
        saveViewModel.observeDialog(this)
        saveViewModel.saveResult.observe(this, Observer<Boolean> {
            onSaveResult(it)
        })
    }

    /**
     * Reached once for each value published on saveResult.
     */
    private fun onSaveResult(success: Boolean) {
        if (success) {
            "保存成功".toast()
        } else {
            "保存失败".toast()
        }
        // The coupon is consumed whether the save succeeded or failed, but only while ads are
        // enabled.
        if (AdConfig.isAdEnabled()) {
            CouponManager.consume()
        }
        // The dialog closes after either outcome, so the user must reopen it to retry.
        dismiss()
    }

    private fun updateHint() {
        // The key and the default of 1 are the same ones the reward dialog uses.
        val lastReward = PromptRecorder.getInt(BaseApplication.accessor.context, AppConfig.getRewardSaveCountKey(), 1)
        val rated = PromptRecorder.getBoolean(requireContext(), AppConfig.ratedKey(), false)
        val hint = StringBuilder()
        // The rating entry is only offered until the user has rated the app
        if (rated) {
            hint.append("* 观看视频广告获取免广告保存次数,")
                .append("本次广告奖励").append(lastReward).append("次保存次数").append("\n")
            requireView().findViewById<TextView>(R.id.tv_save_hint).text = hint.toString()
            requireView().findViewById<TextView>(R.id.tv_save_rate).visibility = View.GONE

        } else {
            hint.append("* 前往应用市场好评获取免广告保存次数").append("\n")
            hint.append("* 观看视频广告获取免广告保存次数,")
                .append("本次广告奖励").append(lastReward).append("次保存次数").append("\n")
            requireView().findViewById<TextView>(R.id.tv_save_hint).text = hint.toString()
            requireView().findViewById<TextView>(R.id.tv_save_rate).visibility = View.VISIBLE
        }
    }

    override fun initView(view: View) {
        requireView().findViewById<TextView>(R.id.tv_save_close).setOnClickListener {
            onCloseClicked(it)
        }
        requireView().findViewById<TextView>(R.id.tv_save_rate).setOnClickListener {
            onOpenAppClicked(it)
        }
        requireView().findViewById<TextView>(R.id.tv_save_confirm).setOnClickListener {
            onSaveClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onOpenAppClicked(view: View) {
        openMainActivity()
    }

    fun openMainActivity() {
        val intent = Intent(requireContext(), MainActivity::class.java)
        intent.putExtra("type", 110)
        startActivity(intent)
        dismiss()
    }

    private fun onSaveClicked(view: View) {
        // Rapid repeat taps return here, so one tap cannot start two ads or two saves.
        if (NoDoubleClickUtils.isDoubleClick()) return
        // Copying the property into a local val lets Kotlin smart-cast it to non-null after the
        // check below.
        val path = this.path
        if (path.isNullOrEmpty()) {
            "数据异常".toast()
            return
        }
        // Saving is gated behind a rewarded ad when the policy requires it
        if (AdConfig.isAdEnabled()) {
            // The save runs only from the ad's success callback, so a skipped or failed ad saves
            // nothing.
            showRewardAd {
                saveViewModel.saveToAlbum(path)
            }
        } else {
            // With ads disabled, the save skips the ad, and onSaveResult then consumes nothing.
            saveViewModel.saveToAlbum(path)
        }
    }

    private fun showRewardAd(block: () -> Unit) {
        val rewardAd = adHelper
            .load(requireActivity(), AdSettings.rewardOptions())
            .show(requireActivity(), RewardDisplay(requireActivity()))
        // The observer is owned by the activity rather than this dialog.
        rewardAd.observeResult(requireActivity()) { success ->
            if (success) {
                // The reward is credited before the save starts, so the save's consume finds it.
                CouponManager.reward()
                // The block runs after reward(), so with ads on each save is preceded by one
                // reward and followed by one consume in onSaveResult.
                block()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a dialog that offers two ways to earn ad-free save counts: the rate button, which opens
 * MainActivity, or a rewarded video ad. initData watches CouponManager.couponData to keep the
 * remaining count on screen. It also builds the hint from the stored per-ad reward count and the
 * rated flag, and that flag decides whether the rate button shows. A successful ad calls
 * CouponManager.reward() and leaves the dialog open.
 */
package com.zx.map.dialogs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import ad.AdSettings
import com.zx.map.R
import com.zx.map.base.BaseApplication
import com.zx.map.beans.CouponBean
import com.zx.map.ui.activities.MainActivity
import com.zx.map.utils.CouponManager
import config.AppConfig
import dialog.BaseDialog
import dialog.DialogOption
import app.reward.RewardDisplay
import app.reward.RewardLoader
import prefs.PromptRecorder
import utils.DisplayUtils

class RewardDialog(
    dialogOption: DialogOption = DialogOption(
        width = (DisplayUtils.screenWidth(BaseApplication.accessor.context) * 0.9f).toInt(),
        height = ViewGroup.LayoutParams.WRAP_CONTENT,
        dimAmount = 0.3f
    )
) : BaseDialog(dialogOption) {

    /**
     * The loader is created through viewModels, so it is scoped to this dialog fragment and
     * survives recreation with it.
     */
    private val adViewModel by viewModels<RewardLoader>()

    override fun getLayoutId(): Int {
        return R.layout.dialog_reward
    }

    override fun initData() {
        CouponManager.couponData.observe(this) {
            updateFreeAdTimes(it)
        }
        // Falls back to 1 when nothing is stored under the key, so a fresh install shows a reward
        // of 1 in the hint.
        val lastReward = PromptRecorder.getInt(BaseApplication.accessor.context, AppConfig.getRewardSaveCountKey(), 1)
        val hint = StringBuilder()
        val rated = PromptRecorder.getBoolean(requireContext(), AppConfig.ratedKey(), false)
        // The rating entry is only offered until the user has rated the app
        if (rated) {
            // The rated branch builds the hint without the rating line and hides the rate button.
            hint.append("* 观看视频广告获取免广告保存次数（本次广告可获取").append(lastReward).append("次保存次数）")
            requireView().findViewById<TextView>(R.id.tv_reward_hint).text = hint.toString()
            requireView().findViewById<TextView>(R.id.tv_reward_rate).visibility = View.GONE
        } else {
            hint.append("* 前往应用市场好评获取免广告保存次数\n")
            hint.append("* 观看视频广告获取免广告保存次数（本次广告可获取").append(lastReward).append("次保存次数）")
            requireView().findViewById<TextView>(R.id.tv_reward_hint).text = hint.toString()
            requireView().findViewById<TextView>(R.id.tv_reward_rate).visibility = View.VISIBLE
        }
    }

    private fun updateFreeAdTimes(couponBean: CouponBean) {
        // Runs on every couponData update, so the count stays current after a reward granted while
        // the dialog is open.
        requireView().findViewById<TextView>(R.id.tv_reward_free_times).text = "当前免广告保存次数：${couponBean.free_ad_times}"
    }

    override fun initView(view: View) {
        requireView().findViewById<TextView>(R.id.tv_reward_close).setOnClickListener {
            onCloseClicked(it)
        }
        requireView().findViewById<TextView>(R.id.tv_reward_rate).setOnClickListener {
            onRateClicked(it)
        }
        requireView().findViewById<TextView>(R.id.tv_reward_watch_ad).setOnClickListener {
            onLoadAdClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onRateClicked(view: View) {
        openMainActivity()
    }

    private fun onLoadAdClicked(view: View) {
        loadAd()
    }

    /**
     * Public, and dismisses the dialog right after starting the activity with the "type" extra set
     * to 110.
     */
    fun openMainActivity() {
        val intent = Intent(requireContext(), MainActivity::class.java)
        intent.putExtra("type", 110)
        startActivity(intent)
        dismiss()
    }

    fun loadAd() {
        // Loading and showing are chained, and the returned result is observed with the activity,
        // not the dialog, as lifecycle owner.
        val result = adViewModel
            .load(requireActivity(), AdSettings.rewardOptions())
            .show(requireActivity(), RewardDisplay(requireActivity()))
        result.observeResult(requireActivity()) {
            // Only a true result credits the reward. A false result leaves the counts untouched.
            if (it) {
                CouponManager.reward()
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

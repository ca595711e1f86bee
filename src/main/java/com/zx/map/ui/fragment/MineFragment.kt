/*
 * Builds the profile tab: it wires a row of clickable views, shows a save-count or redeem-code
 * label, loads a banner ad and checks for app updates. Everything branches on
 * AdConfig.isAdEnabled(): with ads enabled, the label tracks CouponManager's free_ad_times, the ad
 * is shown and n0 opens a reward dialog. With ads disabled, the count is hidden, no ad loads and
 * n0 opens the coupon screen. onPause and onResume together grant the free-ad save count through
 * CouponManager.thumbup once the user has been away for more than 20 seconds. checkUpdate
 * registers its observer on the first call only.
 */
package com.zx.map.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import banner.BannerAdDisplay
import banner.BannerAdLoader
import banner.BannerAdRequest
import com.zx.map.R
import com.zx.map.beans.UpdateBean
import com.zx.map.dialogs.RewardDialog
import com.zx.map.ui.activities.CouponActivity
import com.zx.map.ui.activities.CustomServiceActivity
import com.zx.map.ui.activities.FeedbackActivity
import com.zx.map.ui.activities.ProtocolActivity
import com.zx.map.ui.activities.RecordActivity
import com.zx.map.ui.activities.SettingActivity
import com.zx.map.ui.activities.UserGroupActivity
import com.zx.map.utils.CouponManager
import com.zx.map.utils.PackageUtils
import com.zx.map.utils.toast
import com.zx.map.viewmodel.UpdateViewmodel
import app.dialog.UpdateDialog
import prefs.PromptRecorder
import config.AppConfig
import config.AdConfig
import base.BaseFragment

class MineFragment : BaseFragment(), View.OnClickListener {
    // 控制变量
    private var lastActiveTime = System.currentTimeMillis()
    /**
     * Must be true for saveAdTimesIfElapsed to grant anything. That method clears it on every
     * call; onPause sets it for a free-ad user who has not rated yet.
     */
    private var needCouponRefresh = false

    /**
     * Created through viewModels, so the loader is scoped to this fragment and loadAd reuses the
     * same instance.
     */
    private val adViewModel by viewModels<BannerAdLoader>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Every view registered here has a matching branch in onClick, which dispatches on the view
     * id.
     */
    override fun initView(view: View) {
        requireView().findViewById<RelativeLayout>(R.id.s0).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.p0).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.u0).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.m0).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.t0).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.o0).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.n0).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.E).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.v0).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.q0).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.r0).setOnClickListener(this)
    }

    /**
     * The coupon label is set up before the ad request, so the label does not depend on whether
     * the ad loads.
     */
    override fun initData() {
        updateCouponUi()
        loadAd()
    }

    /**
     * The observer is tied to this fragment's lifecycle, so updates to s1 stop once the fragment
     * is destroyed.
     */
    fun updateCouponUi() {
        if (AdConfig.isAdEnabled()) {
            requireView().findViewById<TextView>(R.id.r1).text = "剩余保存次数"
            // 观察数据变化并更新显示
            CouponManager.couponData.observe(this) { couponBean ->
                requireView().findViewById<TextView>(R.id.s1).text = couponBean.free_ad_times.toString()
            }
        } else {
            requireView().findViewById<TextView>(R.id.r1).text = "兑换码"
            requireView().findViewById<TextView>(R.id.s1).visibility = View.GONE
        }
    }

    // 生命周期监控
    override fun onResume() {
        super.onResume()
        saveAdTimesIfElapsed()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen (for the app store, say) starts the count that onResume checks.
        lastActiveTime = System.currentTimeMillis()
        // The flag is false when ads are disabled or the rated key is already true, so only a user
        // who has not rated yet can earn the grant.
        needCouponRefresh = AdConfig.isAdEnabled() && !PromptRecorder.getBoolean(requireContext(), AppConfig.ratedKey(), false)
    }

    /**
     * Example: leave at t=0 and return at t=25000 with the flag set; 25000 > 20000, so the count
     * is granted. Return at t=15000 instead and nothing is granted, and the flag is still cleared
     * below.
     */
    fun saveAdTimesIfElapsed() {
        // 超过20秒且标志已置位时更新保存次数
        if (System.currentTimeMillis() - lastActiveTime > 20000 && needCouponRefresh) {
            // 保存次数的代码
            PromptRecorder.putBoolean(requireContext(), AppConfig.ratedKey(), true)
            // The rated key is written before granting, so the next onPause computes a false flag;
            // the grant happens at most once while that key stays true.
            CouponManager.thumbup()
            "免广告保存次数已更新".toast()
        }
        // Clearing the flag even on a short absence means the grant needs a new pause followed by
        // a wait of more than 20 seconds.
        needCouponRefresh = false // 重置标志
    }

    // 广告加载方法
    fun loadAd() {
        // The ad is requested and placed in container p only when AdConfig.isAdEnabled() is true.
        if (AdConfig.isAdEnabled()) {
            // 加载广告
            val adInstance = adViewModel.load(
                requireActivity(),
                BannerAdRequest(
                    "YOUR_MINE_AD_CODE_ID",
                    AdConfig.getWidth()
                )
            )

            // The loaded instance is displayed with this fragment and the FrameLayout p from the
            // current view, so requireView must already be available here.
            adInstance.show(
                this, BannerAdDisplay(
                    requireActivity(),
                    requireView().findViewById<FrameLayout>(R.id.p)
                )
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.u0 -> checkUpdate()
            // The share text ends with whatever PromptRecorder holds under the share-address key.
            R.id.s0 -> shareText(
                "我发现了一个好用的地图软件:" + PackageUtils.getAppName(activity) + "，快来下载吧！" +
                        PromptRecorder.getString(requireActivity(), AppConfig.getShareAddressKey(), "")
            )

            // m0, p0 and t0 all open ProtocolActivity and differ only in the "type" extra, which
            // is 0, 1 and 2 respectively.
            R.id.m0 -> {
                val intent =
                    Intent(activity, ProtocolActivity::class.java)
                intent.putExtra("type", 0)
                startActivity(intent)
            }

            R.id.p0 -> {
                val intent = Intent(
                    activity,
                    ProtocolActivity::class.java
                )
                intent.putExtra("type", 1)
                startActivity(intent)
            }

            R.id.t0 -> {
                val intent = Intent(
                    activity,
                    ProtocolActivity::class.java
                )
                intent.putExtra("type", 2)
                startActivity(intent)
            }

            R.id.o0 -> startActivity(
                Intent(
                    activity,
                    FeedbackActivity::class.java
                )
            )

            R.id.q0 -> startActivity(
                Intent(
                    activity,
                    RecordActivity::class.java
                )
            )

            R.id.r0 -> startActivity(
                Intent(
                    activity,
                    SettingActivity::class.java
                )
            )

            R.id.E -> startActivity(
                Intent(
                    activity,
                    CustomServiceActivity::class.java
                )
            )

            R.id.v0 -> startActivity(
                Intent(
                    activity,
                    UserGroupActivity::class.java
                )
            )
            // Same AdConfig.isAdEnabled() split as updateCouponUi: those users get the reward dialog, the rest
            // get the coupon screen.
            R.id.n0 -> {
                if (AdConfig.isAdEnabled()) {
                    val rewardDialog = RewardDialog()
                    rewardDialog.show(childFragmentManager, "dialog_reward")
                } else {
                    startActivity(Intent(activity, CouponActivity::class.java))
                }
            }
        }
    }

    private var updateViewModel: UpdateViewmodel? = null
    /**
     * The view model and its observer are created only on the first call, so repeated taps do not
     * stack observers that would each show a dialog.
     */
    fun checkUpdate() {
        if (updateViewModel == null) {
            updateViewModel = ViewModelProvider(this)[UpdateViewmodel::class.java]

            updateViewModel?.updateResult?.observe(/* owner = */ this, /* observer = */ Observer<UpdateBean?> { bean: UpdateBean? ->
                if (bean == null) {
                    return@Observer
                }
                // Only a response whose ret is the string "0" is acted on; any other value is
                // ignored without a message.
                if ("0" != bean.ret) {
                    return@Observer
                }
                val data = bean.data
                val sincevsCode: Int = data.sincevsCode
                val versionCode: Int = data.versionCode
                // Example: installed 5, versionCode 8, sincevsCode 6 gives a mandatory dialog.
                // Installed 7 gives an optional dialog. Installed 8 gives the "latest version"
                // toast.
                if (PackageUtils.getVersionCode(activity) < versionCode) {
                    val updateDialog = UpdateDialog(activity, data)
                    if (PackageUtils.getVersionCode(activity) < sincevsCode) {
                        updateDialog.setMandatory(true)

                        // In mandatory mode, cancelling the dialog closes the host activity
                        // instead of letting the user keep the old version.
                        updateDialog.setCancelListener { finishHostActivity() }
                    }
                    updateDialog.show()
                } else {
                    Toast.makeText(activity, "已经是最新版本了", Toast.LENGTH_SHORT).show()
                }
            })
        }

        // This runs on every call, including the first; the result arrives through the observer
        // registered above.
        updateViewModel?.checkUpdate()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    fun shareText(shareContent: String) {
        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent)
        shareIntent.setType("text/plain")
        // Wrapping the intent in a chooser makes the system show the app picker with the given
        // title each time.
        startActivity(Intent.createChooser(shareIntent, "分享到"))
    }


    private fun finishHostActivity() {
        // 获取宿主Activity
        val hostActivity = activity
        // activity is null once the fragment is detached, so the null check keeps a late cancel
        // from throwing.
        if (hostActivity != null) {
            hostActivity.finish()
        }
    }
}

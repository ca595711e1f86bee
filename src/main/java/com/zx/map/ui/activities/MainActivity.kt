/*
 * Builds the app's main tabbed screen, where a TabLayout filled from homeNaviList and a ViewPager
 * of fragments keep each other in step through their listeners. At start it may show an
 * interstitial ad and starts an update check. The update observer then picks between an optional
 * update dialog, a mandatory one, or a prompt to uninstall an older package. While ads are enabled
 * it pulses a reward badge, whose animator is shared by the close button and onDestroy. Back
 * presses first return to page 0, then open DetainmentActivity with request code 110, and a
 * RESULT_OK reply to that code finishes this screen.
 */
package com.zx.map.ui.activities

import app.adapter.TabFragmentPagerAdapter
import app.ads.InterstitialAdLoader
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zx.map.R
import com.zx.map.base.BaseActivty
import com.zx.map.beans.UpdateBean
import com.zx.map.beans.homeNaviList
import com.zx.map.dialogs.RewardDialog
import com.zx.map.ui.fragment.ChinaFragment
import com.zx.map.ui.fragment.MineFragment
import com.zx.map.ui.fragment.WorldFragment
import com.zx.map.utils.AuditUtils
import com.zx.map.utils.PackageUtils
import com.zx.map.utils.TeenUtils
import com.zx.map.utils.toast
import com.zx.map.viewmodel.UpdateViewmodel
import config.AppConfig
import app.dialog.MessageDialog
import app.dialog.UpdateDialog
import prefs.PromptRecorder
import config.AdConfig
import config.ConfigStore

class MainActivity : BaseActivty() {

    private val updateViewModelLazy by viewModels<UpdateViewmodel>()
    private val adViewModelLazy by viewModels<InterstitialAdLoader>()

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initData() {
        checkAdStatus()
        checkUpdate()
        startBannerAnimation()
    }

    override fun initView() {
        initTabs()
        initPager()

        findViewById<ImageView>(R.id.iv_reward).setOnClickListener {
            showRewardDialog()
        }

        findViewById<ImageView>(R.id.iv_reward_close).setOnClickListener {
            hideTipLayout()
        }

    }

    /**
     * Called from onResume, so the night-time rule is checked again every time the screen returns.
     * Outside the window, or with teen mode off, any dialog already showing is cancelled.
     */
    private fun checkTeenMode(){
        if (TeenUtils.teenModel && TeenUtils.isBetweenTenPM2SixAM()) {
            TeenUtils.showTeenModelDialog(this)
        }else{
            TeenUtils.cancelDialog()
        }
    }

    private fun showRewardDialog() {
        val dialog = RewardDialog()
        dialog.show(supportFragmentManager, "dialog_reward")
    }

    private fun hideTipLayout() {
        findViewById<RelativeLayout>(R.id.rl_reward).visibility = View.GONE
        // Stays null when ads are disabled, because no animator was started in that case; the safe
        // call covers it.
        bannerAnimator?.cancel()

    }

    private fun checkUpdate() {
        getUpdateViewModel().updateResult.observe(this, Observer<UpdateBean?> { it ->
            // A failed check (null) is dropped like a reply whose ret is not "0".
            if (it == null || "0" != it.ret) {
                return@Observer
            }

            val data = it.data
            // sincevsCode is the lowest installed version that may skip the update. Below it, the
            // dialog becomes mandatory.
            val sinceVC = data.sincevsCode
            val vc = data.versionCode
            val oldVC = PackageUtils.getVersionCode(activity)

            // On the zx_huawei channel with ConfigStore off, the dialog shows even when the
            // versions are equal, because the test is <=. Cancelling it closes the activity.
            if (PackageUtils.getChannel(activity) == "zx_huawei" && (oldVC <= vc) && !ConfigStore.getInstance().isEnabled()) {
                UpdateDialog(activity, data).apply {
                    setCancelListener { this@MainActivity.activity?.finish() }
                    show()
                }
                return@Observer
            }

            // Example: installed 5, remote 8, since 6 gives a mandatory dialog whose cancel
            // finishes the activity. Installed 7 with since 6 gives an optional dialog. Installed
            // 8 skips the dialog and goes on to the old-version check.
            if (oldVC < vc) {
                val updateDialog = UpdateDialog(activity, data)
                if (oldVC < sinceVC) {
                    updateDialog.setMandatory(true)
                    updateDialog.setCancelListener {
                        activity?.finish()
                    }
                }
                updateDialog.show()
            } else {
                clearOldVersion()
            }
        })
        getUpdateViewModel().checkUpdate()
    }

    /**
     * Runs only when no newer version exists. It prompts only if ads are enabled, the channel is
     * zx_update, the stored count is under 2 and com.ysj.map is installed.
     */
    private fun clearOldVersion() {
        if (!AdConfig.isAdEnabled()) {//没有广告开关则不再提示
            return
        }

        val oldVersionKey = AppConfig.getOldVersionPromptKey()

        var oldVersionPrompt = PromptRecorder.getInt(this, oldVersionKey, 0)
        if (oldVersionPrompt >= 2) {//结束提示
            return
        }

        if (PackageUtils.getChannel(this) != "zx_update") {
            return
        }

        if (!PackageUtils.isAppInstalled(this, "com.ysj.map")){
            return
        }

        val dialog = MessageDialog()
        dialog.setTitle("提示")
        dialog.setMessage("检测到您安装了旧版本，是否卸载旧版本？")
        dialog.setLeftButton("取消", true, null)
        dialog.setRightButton("卸载", true, null) {
            PackageUtils.uninstallApp(this, "com.ysj.map")
            false
        }
        dialog.show(supportFragmentManager, "version_clear")
        // The count rises each time the dialog is shown, whichever button is pressed. For example,
        // 0 becomes 1 and then 2, after which the early return at the count check stops further
        // prompts.
        PromptRecorder.putInt(this, oldVersionKey, ++oldVersionPrompt)
    }

    private fun getUpdateViewModel(): UpdateViewmodel {
        return updateViewModelLazy
    }

    private fun getAdViewModel(): InterstitialAdLoader {
        return adViewModelLazy
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 110 matches the DetainmentActivity launch in onBackPressed.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onBackPressed() {
        // From any other page, back only switches to the first page. Leaving the screen needs a
        // back press from page 0.
        if (findViewById<ViewPager>(R.id.vp_activity_main).currentItem != 0) {
            findViewById<ViewPager>(R.id.vp_activity_main).currentItem = 0
            return
        }
        startActivityForResult(
            Intent(this, DetainmentActivity::class.java), 110
        )
    }


    override fun onResume() {
        super.onResume()
        checkTeenMode()
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerAnimator?.cancel()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        // Type 110 shows a toast and moves to page index 2. Type 120 returns to page 0. Any other
        // value, including the default 0, changes nothing.
        val type = intent.getIntExtra("type", 0)
        if (type == 110) {
            "点击给个好评前往应用商店".toast()
            findViewById<ViewPager>(R.id.vp_activity_main).currentItem = 2
        }
        if (type == 120) {
            findViewById<ViewPager>(R.id.vp_activity_main).currentItem = 0
        }
    }

    private fun initTabs() {
        // Each entry's first value becomes the tab title and its second is used as the drawable
        // resource for the icon.
        for (bean in homeNaviList) {
            val tabView =
                layoutInflater.inflate(R.layout.include_tab_item, findViewById<TabLayout>(R.id.tab_activity_main), false)
            val tab = findViewById<TabLayout>(R.id.tab_activity_main).newTab().apply {
                customView = tabView
            }
            tabView.findViewById<TextView>(R.id.tv_tab_title).text = bean.first
            tabView.findViewById<ImageView>(R.id.iv_tab_icon).setImageResource(bean.second)
            findViewById<TabLayout>(R.id.tab_activity_main).addTab(tab)
        }

        findViewById<TabLayout>(R.id.tab_activity_main).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // false switches pages without a smooth scroll. A null tab falls back to page 0.
                findViewById<ViewPager>(R.id.vp_activity_main).setCurrentItem(tab?.position ?: 0, false)
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

        })
    }

    private fun initPager() {
        val fragments = ArrayList<Fragment>().apply {
            add(
                ChinaFragment()
            )
            // On audit channels WorldFragment is left out, so MineFragment moves from index 2 to
            // index 1.
            if (!AuditUtils.isAuditChannel()) {
                add(WorldFragment())
            }
            add(MineFragment())
        }

        val adapter = TabFragmentPagerAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.vp_activity_main).adapter = adapter
        // A limit equal to the page count keeps every fragment alive instead of recreating pages
        // on swipe.
        findViewById<ViewPager>(R.id.vp_activity_main).offscreenPageLimit = fragments.size
        findViewById<ViewPager>(R.id.vp_activity_main).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Mirrors swipes back to the tab strip, the reverse of the tab listener in
                // initTabs. Together they keep both widgets showing the same index.
                findViewById<TabLayout>(R.id.tab_activity_main).getTabAt(position)?.select()
            }

        })
    }

    private fun checkAdStatus() {
        val hasAd = AdConfig.isAdEnabled()
        // Skips the interstitial when ads are off, or once the boolean stored under ratedKey is
        // true.
        val hasRewarded = PromptRecorder.getBoolean(this, AppConfig.ratedKey(), false)
        if (!hasAd || hasRewarded) {
            return
        }
        getAdViewModel().loadInterstitial(this, "YOUR_AD_UNIT_ID").show()
    }

    /**
     * Set only by startBannerAnimation. It is cancelled both when the tip is closed and when the
     * screen is destroyed.
     */
    private var bannerAnimator: AnimatorSet? = null

    private fun startBannerAnimation() {
        if (AdConfig.isAdEnabled()) {
            findViewById<RelativeLayout>(R.id.rl_reward).visibility = View.VISIBLE
            val tipPortrait: ImageView = findViewById(R.id.iv_reward)
            // The values 0.8, 1.2, 0.8 make each cycle grow and shrink back to its starting scale.
            // This keeps the restart seamless.
            val scaleXAnim: ObjectAnimator = ObjectAnimator.ofFloat(tipPortrait, "scaleX", 0.8f, 1.2f, 0.8f)
            val scaleYAnim: ObjectAnimator = ObjectAnimator.ofFloat(tipPortrait, "scaleY", 0.8f, 1.2f, 0.8f)

            // Each 500 ms cycle scales from 0.8 up to 1.2 and back, repeating until the tip is
            // closed or the screen is destroyed.
            scaleXAnim.repeatCount = ObjectAnimator.INFINITE
            scaleYAnim.repeatCount = ObjectAnimator.INFINITE
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(scaleXAnim, scaleYAnim)
            // The set's duration is applied to both child animators, so X and Y stay in lockstep.
            animatorSet.duration = 500.toLong()
            animatorSet.start()
            bannerAnimator = animatorSet
        } else {
            // With ads off, the reward badge is hidden and no animator is created.
            findViewById<RelativeLayout>(R.id.rl_reward).visibility = View.GONE
        }
    }
}

/*
 * Runs the launch sequence: privacy consent, a network check with a forced time sync, a config
 * load, an optional splash ad, and then the main screen. checkPrivacyPolicy starts the chain, and
 * each step's success calls the next one. checkNetworkAndSync leads to retryLoad, and the
 * configResult observer passes the outcome to checkAndNavigate. That method may go through the
 * one-time permission request before showSplashAd. Whenever an ad is loaded, the splash ad view
 * model's finish signal is what reaches navigateToMain. Each failure point shows a blocking dialog
 * whose buttons either retry that step or finish the activity.
 */
package com.zx.map.ui.activities

import android.app.AlertDialog
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.brivaza.base.utils.openAppSettings
import com.zx.map.R
import com.zx.map.base.BaseActivty
import com.zx.map.base.BaseApplication
import com.zx.map.utils.LifecycleUtils
import com.zx.map.utils.PackageUtils
import com.zx.map.utils.TimeValidManager
import com.zx.map.viewmodel.SplashViewmodel
import splash.SplashAdViewModel
import java.util.Random
import network.NetworkUtils
import prefs.PromptRecorder
import config.AppConfig
import config.AdConfig
import splash.AdViewHelper
import com.permissionx.guolindev.PermissionX
import app.dialog.MessageDialog
import app.dialog.PrivacyDialog

class SplashActivity : BaseActivty() {
    private val splashViewModel: SplashViewmodel by viewModels()
    private val splashAdViewModel: SplashAdViewModel by viewModels()
    /**
     * When the caller passes false for key_start_main, navigateToMain closes the splash without
     * starting MainActivity, and an enabled ad skips the random draw.
     */
    private var startMain = true
    // Set when 重试 sends the user to the network settings; the check runs again on return.
    private var recheckNetwork = false

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun needsLightStatusBar(): Boolean = true

    override fun initData() {
        startMain = intent.getBooleanExtra("key_start_main", true)
        checkPrivacyPolicy()
        // configResult is fed by loadConfig, which runs only after the time sync succeeds. A false
        // result shows the data error dialog instead of moving on.
        splashViewModel.configResult.observe(this) { loaded ->
            if (loaded) checkAndNavigate() else showDataErrorDialog()
        }
        splashAdViewModel.adFinished().observe(this) { finished ->
            if (finished) navigateToMain()
        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.M0).text = PackageUtils.getAppName(this)
    }

    /**
     * Back presses are swallowed, so the splash can only be left through the flow or a dialog
     * button.
     */
    override fun onBackPressed() {}

    override fun onStart() {
        super.onStart()
        // The ad view model is told whether the activity is visible, mirrored by onStop.
        splashAdViewModel.setForeground(true)
    }

    override fun onStop() {
        super.onStop()
        splashAdViewModel.setForeground(false)
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart fires when the user returns from the network settings opened by the retry
        // button. The flag makes sure the check reruns only in that case.
        if (recheckNetwork) {
            recheckNetwork = false
            checkNetworkAndSync()
        }
    }

    // ---------- 流程 ----------

    fun checkAndNavigate() {
        if (AdConfig.isAdEnabled()) {
            if (startMain) {
                // When startMain is true, each launch draws the ad decision at random and stores
                // it. For example, false goes straight to the main screen with no ad.
                val enableAd = Random().nextBoolean()
                PromptRecorder.putBoolean(this, AppConfig.enableAdKey(), enableAd)
                if (enableAd) checkPermissions() else navigateToMain()
            } else {
                checkPermissions()
            }
        } else {
            navigateToMain()
        }
    }

    fun checkPermissions() {
        // The requested flag is written before the dialog appears, so the permission is asked at
        // most once. Later launches go straight to the ad.
        if (!PromptRecorder.getBoolean(this, AppConfig.permissionRequestedKey(), false)) {
            requestPermissions()
        } else {
            showSplashAd()
        }
    }

    fun checkPrivacyPolicy() {
        if (PromptRecorder.getBoolean(this, AppConfig.privacyAgreedKey(), false)) {
            checkNetworkAndSync()
        } else {
            PrivacyDialog(this).apply {
                show()
                setListener(object : PrivacyDialog.PrivacyActionListener {
                    override fun onAccept() {
                        // The consent is saved before the app-level callback runs, so the next
                        // launch skips the dialog.
                        PromptRecorder.putBoolean(this@SplashActivity, AppConfig.privacyAgreedKey(), true)
                        BaseApplication.accessor.onPrivacyAgreed()
                        checkNetworkAndSync()
                    }
                    override fun onReject() {
                        finish()
                    }
                })
            }
        }
    }

    fun requestPermissions() {
        PromptRecorder.putBoolean(this, AppConfig.permissionRequestedKey(), true)
        PermissionX.init(this)
            .permissions("android.permission.READ_PHONE_STATE")
            .request { _, _, _ -> showSplashAd() }
    }

    fun navigateToMain() {
        if (startMain) startActivity(Intent(this, MainActivity::class.java))
        // The ad container is emptied before finishing, and the zero transition avoids an
        // animation on exit.
        findViewById<FrameLayout>(R.id.m).removeAllViews()
        overridePendingTransition(0, 0)
        finish()
    }

    fun retryLoad() {
        splashViewModel.loadConfig()
    }

    // ---------- 网络 / 时间 ----------

    fun checkNetworkAndSync() {
        // A network type of 0 is treated as no connection.
        if (NetworkUtils.getNetworkType(this) == 0) {
            showNetErrorDialog()
            return
        }
        // The result is handled on the UI thread because it touches view models and dialogs. A
        // null time means the device is connected but the sync failed, which shows the offline
        // dialog rather than the no-network one.
        TimeValidManager.get().forceSync { time ->
            runOnUiThread {
                if (time != null) {
                    splashAdViewModel.setTimeSynced(true)
                    AdConfig.updateTime(time)
                    retryLoad()
                } else {
                    showNetOfflineDialog()
                }
            }
        }
    }

    fun showSplashAd() {
        splashAdViewModel.loadSplashAd(this, AdViewHelper.createSplashParams(findViewById(R.id.m)))
    }

    // ---------- 对话框 ----------

    fun showDataErrorDialog() {
        // The dialog can't be cancelled. Its retry reloads only the config, without redoing the
        // network check or the time sync.
        AlertDialog.Builder(this)
            .setTitle("数据异常")
            .setMessage("数据获取异常将影响您的使用，请重新获取配置后再试！")
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss(); finish() }
            .setPositiveButton("获取") { dialog, _ -> dialog.dismiss(); retryLoad() }
            .setCancelable(false)
            .create()
            .apply { setCanceledOnTouchOutside(false); show() }
    }

    fun showNetErrorDialog() {
        AlertDialog.Builder(this)
            .setTitle("网络异常")
            .setMessage("网络连接异常将影响您的使用，请检查网络后再次重试！")
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss(); finish() }
            .setPositiveButton("重试") { dialog, _ -> dialog.dismiss(); recheckNetwork = true; NetworkUtils.openNetworkSettings(this) }
            .setCancelable(false)
            .create()
            .apply { setCanceledOnTouchOutside(false); show() }
    }

    fun showNetOfflineDialog() {
        MessageDialog().apply {
            setTitle("网络不可用")
            setMessage("当前网络已连接，但是无法访问网络。" +
                    " 请检查网络是否正常 或 在联网控制里检查是否允许本APP联网。")
            // The buttons finish the activity, open this app's settings, or rerun the whole
            // network and sync check.
            setMiddleButton("取消", true, null) { finish(); false }
            setLeftButton("设置", true, null) { openAppSettings(this@SplashActivity); true }
            setRightButton("重试", true, null) { checkNetworkAndSync(); false }
            option.apply { setCancelable(false); setCanceledOnTouchOutside(false) }
            LifecycleUtils.safe(this@SplashActivity.lifecycle) { show(supportFragmentManager, "net_online_dialog") }
        }
    }
}

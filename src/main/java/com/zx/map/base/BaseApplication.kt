/*
 * Application entry point that publishes itself and its context through the companion and holds
 * back third-party SDK startup until privacy consent is stored. onCreate registers an activity
 * tracker, starts the SDKs only when the saved consent flag is true, and initialises DataManager
 * in either case; on first launch onPrivacyAgreed starts them later.
 */
package com.zx.map.base

import android.app.Application
import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.zx.map.utils.DataManager
import com.zx.map.utils.FileUtils
import com.zx.map.utils.PackageUtils
import config.AppConfig
import com.tencent.bugly.crashreport.CrashReport
import initializer.SdkInitializer
import options.SdkOptions
import org.litepal.LitePal
import prefs.PromptRecorder
import tracker.ActivityTracker

class BaseApplication : Application() {
    companion object accessor {
        lateinit var context: Context
        lateinit var app: BaseApplication

        /**
         * Process-wide in-memory map, so its values are lost when the process dies.
         */
        private val sharedData = hashMapOf<String, Any?>()

        val fileProviderAuthority: String
            get() = PackageUtils.getPackageName(context) + ".fileprovider"

        /**
         * Unchecked cast: a wrong T fails only where the result is used, and a missing key yields
         * null.
         */
        fun <T> get(key: String) = sharedData[key] as T
        fun put(key: String, value: Any?) {
            sharedData[key] = value
        }

        /** The folder that downloaded APKs go to. */
        fun getDownloadDir(): String = FileUtils.getFilePath(context, "download")

        /** Consent given on the first launch: start the SDKs that onCreate skipped. */
        fun onPrivacyAgreed() {
            // Relies on onCreate having set app, which happens before any activity starts.
            app.initSdks()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set first because fileProviderAuthority and getDownloadDir read context.
        context = applicationContext
        app = this
        registerActivityLifecycleCallbacks(ActivityTracker())
        if (PromptRecorder.getBoolean(this, AppConfig.privacyAgreedKey(), false)) {
            initSdks()
        }
        DataManager.init()
    }

    fun initSdks() {
        LitePal.initialize(this)
        UMConfigure.init(
            this,
            "YOUR_UMENG_APPKEY",
            PackageUtils.getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            null
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)//支持多进程打点

        SdkInitializer.init(context, SdkOptions())
        CrashReport.initCrashReport(applicationContext, "YOUR_CRASH_APP_ID", false)

    }
}

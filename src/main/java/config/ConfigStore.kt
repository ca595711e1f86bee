package config

import com.zx.map.base.BaseApplication
import com.zx.map.beans.AuditConfig
import com.zx.map.utils.GsonUtils
import com.zx.map.utils.PackageUtils
import prefs.PromptRecorder

/**
 * The server's "audit_info" config: which channel and version builds are under review
 * (audit) and which versions are normal full versions (normalVersion). It is stored, so a later
 * launch reads the last value received.
 */
class ConfigStore private constructor() {
    private var config: AuditConfig? = null

    fun update(value: String?) {
        PromptRecorder.putString(BaseApplication.accessor.context, KEY, value)
        config = null
    }

    private fun config(): AuditConfig? {
        if (config == null) {
            config = GsonUtils.toBean(
                PromptRecorder.getString(BaseApplication.accessor.context, KEY, ""),
                AuditConfig::class.java
            )
        }
        return config
    }

    /**
     * True when this build's channel and version code are in the audit list.
     */
    fun isAudit(): Boolean {
        val context = BaseApplication.accessor.context
        val channel = PackageUtils.getChannel(context)
        val versionCode = PackageUtils.getVersionCode(context)
        return config()?.audit?.any { it.isAudit(channel, versionCode) } == true
    }

    /**
     * True when this version code is one of the normal versions.
     */
    fun isEnabled(): Boolean {
        val versionCode = PackageUtils.getVersionCode(BaseApplication.accessor.context)
        return config()?.normalVersion?.contains(versionCode.toString()) == true
    }

    /**
     * A normal version is the professional one.
     */
    fun isProfessional(): Boolean = isEnabled()

    companion object {
        private const val KEY = "audit_info"
        private val instance = ConfigStore()

        @JvmStatic
        fun getInstance(): ConfigStore = instance
    }
}

/*
 * Answers two review-gating checks: whether the packaging channel equals one fixed name, and
 * whether ConfigStore reports an audit build.
 */
package com.zx.map.utils

import com.zx.map.base.BaseApplication
import config.ConfigStore

/**
 * 是否是华为渠道（审核用）
 */
object AuditUtils {
    fun isAuditChannel(): Boolean {
        return PackageUtils.getChannel(BaseApplication.accessor.context) == "zx_huawei"
    }

    /**
     * 是否是审核版本
     */
    fun isAuditVersion(): Boolean {
        return ConfigStore.getInstance().isAudit()
    }

}

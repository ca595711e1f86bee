package com.zx.map.utils

import android.app.Activity
import android.app.AlertDialog
import com.brivaza.base.utils.openAppSettings

object PermissionDialogUtil {

    /** Explains why a permission is needed; its button goes on to [onConfirm]. */
    @JvmStatic
    fun showPermissionTipDialog(activity: Activity, message: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle("权限说明")
            .setMessage(message)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> onConfirm() }
            .show()
    }

    /** Says a permission is missing and offers this app's system settings page. */
    @JvmStatic
    fun showPermissionDialog(activity: Activity, message: String) {
        AlertDialog.Builder(activity)
            .setTitle("权限申请")
            .setMessage(message)
            .setNegativeButton("取消", null)
            .setPositiveButton("去设置") { _, _ -> openAppSettings(activity) }
            .show()
    }
}

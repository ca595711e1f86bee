/*
 * Keeps the teen-mode flag and its password in PromptRecorder under fixed keys, tests whether the
 * current hour falls in the restricted night window, and drives two dialogs. updateTeenModel
 * changes the flag only after the password dialog reports success, while showTeenModelDialog and
 * cancelDialog share one MessageDialog held in the companion.
 */
package com.zx.map.utils

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.zx.map.base.BaseApplication
import com.zx.map.ui.activities.SettingActivity
import app.dialog.MessageDialog
import app.dialog.TeenPasswordDialog
import prefs.PromptRecorder
import java.util.Calendar

class TeenUtils {
    companion object {

        val dialog = MessageDialog()
        /**
         * Read and written through PromptRecorder on every access with nothing cached, and false
         * when the key is absent.
         */
        var teenModel: Boolean
            get() = PromptRecorder.getBoolean(
                BaseApplication.accessor.context,
                "state_teen_mode",
                false
            )
            set(value) {
                PromptRecorder.putBoolean(
                    BaseApplication.accessor.context,
                    "state_teen_mode",
                    value
                )
            }

        /**
         * Empty when no password has been saved; saveTeenPsw writes this same key.
         */
        val teenPsw: String
            get() = PromptRecorder.getString(BaseApplication.accessor.context, "teen_psw", "")

        fun saveTeenPsw(psw: String) {
            PromptRecorder.putString(BaseApplication.accessor.context, "teen_psw", psw)
        }

        /**
         * Uses the device's default time zone; for example, hour 22 or 5 gives true, while hour 6
         * or 21 gives false.
         */
        fun isBetweenTenPM2SixAM(): Boolean {
            val calendar = Calendar.getInstance()
            val hour = calendar[Calendar.HOUR_OF_DAY]
            //22点到6点 是青少年模式的
            return hour >= 22 || hour < 6
        }

        fun updateTeenModel(
            context: AppCompatActivity,
            switchTeenModel: Boolean, callBack: ((Boolean?) -> Unit)? = null,
            cancelCallBack: (() -> Unit)? = null
        ) {
            val teenPasswordDialog = TeenPasswordDialog()
            // On failure the flag stays unchanged and callBack gets null, so callers can tell a
            // rejected password from a successful switch.
            teenPasswordDialog.setOnResult {
                if (it) {
                    teenModel = switchTeenModel
                    callBack?.invoke(switchTeenModel)
                } else {
                    callBack?.invoke(null)
                }
            }
            teenPasswordDialog.setOnCancel {
                cancelCallBack?.invoke()
            }
            LifecycleUtils.safe(context.lifecycle) {
                teenPasswordDialog.show(context.supportFragmentManager, "updateTeenModel")
            }
        }

        fun showTeenModelDialog(context: AppCompatActivity) {
            // The dialog instance is shared, so a call while it is showing returns early instead
            // of showing it twice.
            if (dialog.isVisible) {
                return
            }
            dialog.setTitle("提示")
            dialog.setMessage("该时段为青少年模式限制使用时段，如果您是家长，请在关闭青少年模式后继续使用，如果您是青少年/儿童，请合理在规定时间（22：00 - 06：00）内使用")
            dialog.setMiddleButton("退出APP", true, null) {
                    System.exit(0)
                    return@setMiddleButton false
                }.setRightButton("前往关闭", true, null) {
                    context.startActivity(Intent(context, SettingActivity::class.java))
                    return@setRightButton true
                }
            val option = dialog.option
            // Back and outside touches cannot close it, so the user must press one of the two
            // buttons.
            option.setCancelable(false)
            option.setCanceledOnTouchOutside(false)
            LifecycleUtils.safe(context.lifecycle) {
                dialog.show(context.supportFragmentManager, "teen_model_dialog")
            }
        }

        fun cancelDialog() {
            if (dialog.isVisible) {
                dialog.dismiss()
            }
        }

    }
}

package app.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zx.map.R
import com.zx.map.utils.TeenUtils
import com.zx.map.utils.toast
import dialog.BaseDialog

/**
 * Asks for the teen-mode password. With none stored yet, the entry becomes the password and the
 * result is true; after that the result says whether the entry matches. Cancel, Back and an
 * outside touch report through setOnCancel instead.
 */
class TeenPasswordDialog : BaseDialog() {

    private var resultCallback: ((Boolean) -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null

    fun setOnResult(callback: (Boolean) -> Unit) {
        resultCallback = callback
    }

    fun setOnCancel(callback: () -> Unit) {
        cancelCallback = callback
    }

    override fun getLayoutId(): Int = R.layout.dialog_teen_password

    override fun initView(view: View) {
        val firstTime = TeenUtils.teenPsw.isEmpty()
        view.findViewById<TextView>(R.id.tv_teen_psw_title).text =
            if (firstTime) "设置青少年模式密码" else "请输入青少年模式密码"
        view.findViewById<TextView>(R.id.tv_teen_psw_cancel).setOnClickListener {
            dismiss()
            cancelCallback?.invoke()
        }
        view.findViewById<TextView>(R.id.tv_teen_psw_confirm).setOnClickListener {
            onConfirm(view.findViewById<EditText>(R.id.et_teen_psw).text.toString())
        }
    }

    override fun initData() {
    }

    private fun onConfirm(password: String) {
        if (password.isEmpty()) {
            "请输入密码".toast()
            return
        }
        val stored = TeenUtils.teenPsw
        val success = if (stored.isEmpty()) {
            TeenUtils.saveTeenPsw(password)
            true
        } else {
            password == stored
        }
        dismiss()
        resultCallback?.invoke(success)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelCallback?.invoke()
    }
}

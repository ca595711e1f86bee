package app.dialog

import android.view.View
import android.widget.TextView
import com.zx.map.R
import dialog.BaseDialog

/**
 * A title, a message and up to three buttons (left, middle, right); a button that is not set is
 * hidden. Each button's callback returns true to keep the dialog open (for example while the user
 * visits the settings), false to let the button's dismiss flag close it.
 */
class MessageDialog : BaseDialog() {

    private class Button(val text: String, val dismiss: Boolean, val color: Int?, val callback: (() -> Boolean)?)

    private var title: String? = null
    private var message: String? = null
    private var leftButton: Button? = null
    private var middleButton: Button? = null
    private var rightButton: Button? = null

    override fun getLayoutId(): Int = R.layout.dialog_message

    fun setTitle(title: String): MessageDialog {
        this.title = title
        return this
    }

    fun setMessage(message: String): MessageDialog {
        this.message = message
        return this
    }

    fun setLeftButton(text: String, dismiss: Boolean, color: Int?, callback: (() -> Boolean)? = null): MessageDialog {
        leftButton = Button(text, dismiss, color, callback)
        return this
    }

    fun setMiddleButton(text: String, dismiss: Boolean, color: Int?, callback: (() -> Boolean)? = null): MessageDialog {
        middleButton = Button(text, dismiss, color, callback)
        return this
    }

    fun setRightButton(text: String, dismiss: Boolean, color: Int?, callback: (() -> Boolean)? = null): MessageDialog {
        rightButton = Button(text, dismiss, color, callback)
        return this
    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_message_title).apply {
            text = title
            visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tv_message_content).text = message
        bindButton(view.findViewById(R.id.tv_message_left), leftButton)
        bindButton(view.findViewById(R.id.tv_message_middle), middleButton)
        bindButton(view.findViewById(R.id.tv_message_right), rightButton)
    }

    override fun initData() {
    }

    private fun bindButton(textView: TextView, button: Button?) {
        if (button == null) {
            textView.visibility = View.GONE
            return
        }
        textView.visibility = View.VISIBLE
        textView.text = button.text
        button.color?.let { textView.setTextColor(it) }
        textView.setOnClickListener {
            val keepOpen = button.callback?.invoke() ?: false
            if (button.dismiss && !keepOpen) {
                dismiss()
            }
        }
    }
}

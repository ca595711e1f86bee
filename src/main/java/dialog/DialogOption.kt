package dialog

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Window size (px, or a LayoutParams constant), dim behind the window, and how the dialog may be
 * closed. BaseDialog applies it on every start, so changes made before a show take effect.
 */
class DialogOption(
    private val width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    private val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    private val dimAmount: Float = 0.5f,
    private var cancelable: Boolean = true,
    private var cancelOnTouchOutside: Boolean = true
) {

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun setCanceledOnTouchOutside(cancel: Boolean) {
        cancelOnTouchOutside = cancel
    }

    internal fun applyTo(fragment: DialogFragment) {
        fragment.dialog?.let { dialog ->
            // Set before isCancelable: a non-cancelable dialog then ignores outside touches too.
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
            dialog.window?.apply {
                setLayout(width, height)
                setDimAmount(dimAmount)
            }
        }
        fragment.isCancelable = cancelable
    }
}

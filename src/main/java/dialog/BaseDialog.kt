/*
 * Subclasses give a layout and two setup hooks, and the fragment lifecycle calls them in turn.
 * initView gets the freshly inflated view before initData runs, and option is applied on each
 * onStart, once the dialog and its window exist.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zx.map.utils.LoadingDialogHelper

/**
 * A DialogFragment that inflates getLayoutId(), runs initView and initData once the view exists,
 * and sizes its window from option each time it starts.
 */
abstract class BaseDialog(val option: DialogOption = DialogOption()) : DialogFragment() {

    abstract fun getLayoutId(): Int
    abstract fun initView(view: View)
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, so it belongs in onCreate.
        setStyle(STYLE_NO_TITLE, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    override fun onStart() {
        super.onStart()
        option.applyTo(this)
    }

    /**
     * Needs an attached activity, because requireActivity throws when the dialog has none.
     */
    fun showLoading() = LoadingDialogHelper.showLoading(requireActivity())

    fun hideLoading() = LoadingDialogHelper.hideLoading()
}

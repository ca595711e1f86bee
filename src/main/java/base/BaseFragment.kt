package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zx.map.utils.LoadingDialogHelper

/**
 * Inflates getLayoutId(), then runs initView and initData once the view exists, so both can use
 * requireView() and the view's lifecycle.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int
    abstract fun initView(view: View)
    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    fun showLoading() = LoadingDialogHelper.showLoading(requireActivity())

    fun hideLoading() = LoadingDialogHelper.hideLoading()
}

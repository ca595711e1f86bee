package app.dialog

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zx.map.R
import com.zx.map.ui.activities.CompassActivity
import com.zx.map.ui.activities.RulerActivity
import dialog.BaseDialog

/**
 * The tools menu: the compass and the length-unit converter, which have no other way in.
 */
class ToolsDialog : BaseDialog() {

    override fun getLayoutId(): Int = R.layout.dialog_tools

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_tools_compass).setOnClickListener {
            openTool(Intent(requireContext(), CompassActivity::class.java))
        }
        view.findViewById<TextView>(R.id.tv_tools_ruler).setOnClickListener {
            openTool(Intent(requireContext(), RulerActivity::class.java))
        }
    }

    override fun initData() {
    }

    private fun openTool(intent: Intent) {
        startActivity(intent)
        dismiss()
    }
}

/*
 * Shows the group number and name saved as JSON under user_group_info and offers a button that
 * opens that group in QQ. The stored JSON is parsed once in initData. The button handler then
 * reads the group key from that parsed object to build the deep link.
 */
package com.zx.map.ui.activities

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.zx.map.R
import com.zx.map.base.BaseActivty
import com.zx.map.beans.UserGroupInfo
import com.zx.map.utils.GsonUtils
import prefs.PromptRecorder

class UserGroupActivity : BaseActivty(), View.OnClickListener {
    private var userGroup: UserGroupInfo? = null

    override fun getLayoutId(): Int = R.layout.activity_user_group

    override fun initData() {
        val json = PromptRecorder.getString(this, "user_group_info", "")
        // If nothing is stored, userGroup stays null, the text views keep their layout values and
        // the button does nothing.
        if (!TextUtils.isEmpty(json)) {
            userGroup = GsonUtils.toBean(json, UserGroupInfo::class.java)
            findViewById<TextView>(R.id.O0).text = userGroup?.groupNumber
            findViewById<TextView>(R.id.N0).text = userGroup?.groupName
        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.Q0).text = "交流群"
        findViewById<TextView>(R.id.P0).setOnClickListener(this)
    }

    fun openQqGroup(key: String): Boolean {
        val intent = Intent()
        // The key is appended unescaped to an already URL-encoded web address, which is the query
        // of the QQ open-SDK scheme.
        intent.data = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key")
        return try {
            startActivity(intent)
            true
        } catch (e: Exception) {
            Snackbar.make(
                findViewById(R.id.P0),
                "未安装手Q或安装的版本不支持",
                Snackbar.LENGTH_SHORT
            ).show()
            false
        }
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.P0) {
            // A missing group or key makes the click a no-op, and the Boolean from openQqGroup is
            // discarded.
            userGroup?.groupKey?.let { openQqGroup(it) }
        }
    }
}

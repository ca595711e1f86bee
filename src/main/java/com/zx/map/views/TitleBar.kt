/*
 * Title bar that inflates widget_title_bar into itself and makes its back icon finish the hosting
 * Activity. Views found by id are cached, so repeat lookups skip findViewById.
 */
package com.zx.map.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zx.map.R

class TitleBar(context: Context, attributeSet: AttributeSet) :
    RelativeLayout(context, attributeSet) {

    private val viewCache = mutableMapOf<Int, View>()

    init {
        LayoutInflater.from(context).inflate(
            R.layout.widget_title_bar,
            this
        )
        findCachedView<ImageView>(R.id.iv_back)!!.setOnClickListener {
            onBackClicked(context, it)
        }
    }

    /**
     * A missing id returns null and is not cached.
     */
    private fun <V : View> findCachedView(id: Int): V? =
        viewCache[id] as? V ?: findViewById<V>(id)?.also { viewCache[id] = it }

    companion object {
        /**
         * This needs the view's context to be an Activity, or the cast throws ClassCastException.
         */
        private fun onBackClicked(context: Context, it: View) {
            (context as Activity).finish()
        }

    }
}

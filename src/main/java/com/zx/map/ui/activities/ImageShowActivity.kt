/*
 * Displays one image file in a large-image view. The path arrives as the path extra, put there by
 * the companion launcher, which opens the screen with a shared-element transition from the tapped
 * ImageView.
 */
package com.zx.map.ui.activities

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import com.ysj.jpeglib.load.LargeImageView
import com.zx.map.R
import com.zx.map.base.BaseActivty
import com.zx.map.utils.LargeBitmapDecoderFactory

class ImageShowActivity : BaseActivty() {

    override fun getLayoutId(): Int {
        return R.layout.activity_image_show
    }

    override fun initData() {
        // getStringExtra returns null when the extra is absent; the value is passed to
        // LargeBitmapDecoderFactory unchanged.
        val path = intent.getStringExtra("path")
        findViewById<LargeImageView>(R.id.large_image_view).isEnabled = true

        findViewById<LargeImageView>(R.id.large_image_view).isVerticalScrollBarEnabled = false
        findViewById<LargeImageView>(R.id.large_image_view).isHorizontalScrollBarEnabled = false
        findViewById<LargeImageView>(R.id.large_image_view).setImage(LargeBitmapDecoderFactory(path, this))
    }

    override fun initView() {}

    companion object ImageShowLauncher {
        fun startActivity(context: Activity, path: String, view: ImageView) {
            val intent = Intent(context, ImageShowActivity::class.java)
            intent.putExtra("path", path)
            // The transition name shareElement must match the transitionName of the target view
            // for the animation to link the two images.
            context.startActivity(
                intent, ActivityOptionsCompat
                    .makeSceneTransitionAnimation(context, view, "shareElement")
                    .toBundle()
            )
        }
    }
}

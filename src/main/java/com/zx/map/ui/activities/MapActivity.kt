/*
 * Shows one map image named by the "path" extra and lets the user share it or save it to the
 * album. initData reads that path and picks a viewer by its form. Web addresses go to the
 * PhotoView through Glide, absolute paths go to the SubsamplingScaleImageView, and anything else
 * goes through XorViewModel, whose result becomes the shown image. It then runs the once-per-open
 * prompts, all driven by a launch counter kept through PromptRecorder. currentPath is the state
 * that viewing, saving and sharing share. Saving passes a storage-permission step first, and each
 * save result shows a toast and, with ads on, spends a coupon.
 */
package com.zx.map.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer

import app.ads.InterstitialAdLoader

import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.snackbar.Snackbar
import com.ysj.jpeglib.load.LargeImageView
import com.zx.map.R
import com.zx.map.base.BaseActivty
import com.zx.map.base.BaseApplication
import com.zx.map.dialogs.SaveToAlbumDialog
import com.zx.map.utils.CommentDialogHelper
import com.zx.map.utils.CouponManager
import com.zx.map.utils.FileUtils
import com.zx.map.utils.PermissionDialogUtil
import com.zx.map.utils.toast
import com.zx.map.viewmodel.SaveToAlbumViewModel
import com.zx.map.viewmodel.XorViewModel

import app.dialog.MessageDialog

import config.AppConfig
import pacing.AdPacer
import prefs.PromptRecorder
import config.AdConfig
import com.permissionx.guolindev.PermissionX

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own click listener for the share and save buttons wired in initView.
 */
class MapActivity : BaseActivty(), View.OnClickListener {

    /**
     * Null until initData runs. It holds the extra at first and, for names sent to XorViewModel,
     * each path that view model posts, so save and share act on that result rather than on the raw
     * name.
     */
    private var currentPath: String? = null
    private val xorViewModel by viewModels<XorViewModel>()
    private val saveToAlbumViewModel by viewModels<SaveToAlbumViewModel>()
    /**
     * Obtained through viewModels like the other two, so the loader is tied to this activity and
     * kept across configuration changes.
     */
    private val adViewModel by viewModels<InterstitialAdLoader>()

    override fun getLayoutId(): Int {
        return R.layout.activity_map_main
    }

    override fun initData() {
        currentPath = intent.getStringExtra("path")
        // isEmpty catches both a missing extra (null) and an empty one. Finishing here is what
        // lets the later !! on currentPath hold.
        if (TextUtils.isEmpty(currentPath)) {
            finish()
            return
        }
        // Must run before showCommentIfNeeded and showThumbUpDialog, which compare the count
        // already raised here: the second open of this screen sees 2 and the fifth sees 5.
        incrementLaunchCount()
        loadImageByType(currentPath!!)
        showCommentIfNeeded()
        showMultiTouchTip()
        showThumbUpDialog()
        showInterstitialIfDue()
        initSaveObservers()
    }

    private fun showMultiTouchTip() {
        val shown = PromptRecorder.getInt(
            context = this,
            key = AppConfig.multiTouchTipKey(),
            defaultValue = 0
        )
        // The tip appears on the first five opens only. A stored 4 shows it and writes 5, and
        // every later open skips it.
        if (shown < 5) {
            Snackbar
                .make(
                    findViewById<RelativeLayout>(R.id.root_layout),
                    "双指操作可调整图片大小",
                    Snackbar.LENGTH_SHORT
                )
                .setAction("知道了") { onTipDismiss(it) }
                .show()
            PromptRecorder.putInt(
                context = this,
                key = AppConfig.multiTouchTipKey(),
                value = shown + 1
            )
        }
    }

    private fun initSaveObservers() {
        // saveResult is observed once here, so every save started from saveImage reports through
        // showSaveResult.
        saveToAlbumViewModel.observeActivity(this)
        saveToAlbumViewModel.saveResult.observe(this, Observer(::showSaveResult))
    }

    private fun loadImageByType(path: String) {
        when {
            // Web addresses are loaded by Glide into the PhotoView; absolute paths go straight to
            // the tiled scale view.
            path.startsWith("http") -> loadWithPhotoView(path)
            path.startsWith("/") -> showUriImage(path)
            else -> {
                val fileType = FileUtils.getFileType(path)
                if (path.startsWith("/") && !"jpg".equals(fileType) && !"png".equals(fileType)) {
                    loadWithPhotoView(path)
                } else {
                    loadFromViewModel(path)
                }
            }
        }
    }

    private fun loadWithPhotoView(path: String) {
        // Makes PhotoView the visible viewer and hides LargeImageView before Glide fills it.
        findViewById<PhotoView>(R.id.photo_view).visibility = View.VISIBLE
        findViewById<LargeImageView>(R.id.large_image_view).visibility = View.GONE
        Glide.with(this).load(path)
            .into(findViewById<PhotoView>(R.id.photo_view))
    }

    private fun loadFromViewModel(path: String) {
        // The observer calls setCurrentImage for each posted value, so currentPath follows the
        // latest result. It is registered once per open, since only initData reaches this method.
        xorViewModel.resultLiveData.observe(this, Observer {
            setCurrentImage(it)
        })
        xorViewModel.runXor(this, path)
    }

    private fun setCurrentImage(path: String) {
        currentPath = path
        findViewById<SubsamplingScaleImageView>(R.id.scale_image_view).setImage(ImageSource.uri(path))
    }

    private fun showCommentIfNeeded() {
        if (PromptRecorder.getInt(
                context = this,
                key = AppConfig.launchCountKey(),
                defaultValue = 0
            ) == 2
        ) {
            // Fires only when the raised counter is exactly 2, so the comment prompt appears on
            // the second open and not after.
            CommentDialogHelper.getInstance().isShowComment(this)
        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "详情"
        findViewById<TextView>(R.id.tv_share).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view or an unknown id falls through the when and does nothing.
        when (view?.id) {
            R.id.tv_save -> saveWithPermission()
            R.id.tv_share -> {
                if (currentPath == null) {
                    "数据异常".toast()
                    return
                }
                // Paths starting with "/" are shared as files directly. Any other value is taken
                // as an asset name and copied to local storage first; one that is not an asset
                // shows 数据异常.
                if (currentPath!!.startsWith("/")) {
                    shareCurrentFile()
                } else {
                    shareAssetFile(currentPath!!)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the bitmaps and decoder held by the tiled view once the activity is torn down.
        findViewById<SubsamplingScaleImageView>(R.id.scale_image_view).recycle()
    }

    private fun incrementLaunchCount() {
        // Reads the stored count, taking 0 when absent, adds one and writes it back, so a first
        // open stores 1.
        val count = PromptRecorder.getInt(
            context = this,
            key = AppConfig.launchCountKey(),
            defaultValue = 0
        ) + 1
        PromptRecorder.putInt(
            context = this,
            key = AppConfig.launchCountKey(),
            value = count
        )
    }

    private fun saveWithPermission() {
        // Only the write permission is checked. When it is already granted, no dialog appears and
        // saving starts at once.
        if (!PermissionX.isGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            val dialog = MessageDialog()
            dialog.setTitle("存储权限")
            dialog.setMessage("保存地图到相册需要获取存储权限，是否继续？")
            dialog.setLeftButton("取消", true, null)
            dialog.setRightButton("继续", true, null) {
                // Continuing shows a second explanatory tip, and only its confirmation starts the
                // PermissionX request for both write and read access.
                PermissionDialogUtil.showPermissionTipDialog(
                    this,
                    "使用该功能需要获取手机存储权限,用来将地图存至相册"
                ) {
                    PermissionX
                        .init(this)
                        .permissions(
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE"
                        )
                        .request { granted, _, _ ->
                            if (granted) {
                                saveImage()
                            } else {
                                // A denial does not retry; it points the user to grant the
                                // permissions themselves.
                                PermissionDialogUtil.showPermissionDialog(
                                    this,
                                    "应用缺少必要的权限！请点击前往打开所需要的权限"
                                )
                            }
                        }
                }
                false
            }
            dialog.show(supportFragmentManager, "dialog_permission")
        } else {
            saveImage()
        }
    }

    private fun saveImage() {
        // There are three cases. With ads off, it saves directly. With ads on and a coupon left,
        // it saves directly and the coupon is spent later in showSaveResult. With ads on and none
        // left, it opens SaveToAlbumDialog with the path in its arguments. A null currentPath
        // makes the first two do nothing.
        if (!AdConfig.isAdEnabled()) {
            if (currentPath != null) {
                saveToAlbumViewModel.saveToAlbum(currentPath!!)
            }
        } else if (CouponManager.hasTimes()) {
            if (currentPath != null) {
                saveToAlbumViewModel.saveToAlbum(currentPath!!)
            }
        } else {
            val dialog = SaveToAlbumDialog()
            val bundle = Bundle()
            bundle.putString("path", currentPath)
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, "save_to_album")
        }
    }

    private fun showSaveResult(success: Boolean) {
        if (success) {
            "保存成功".toast()
        } else {
            "保存失败".toast()
        }
        // One coupon is consumed per save result whenever AdConfig.isAdEnabled(), whether or not the
        // save succeeded.
        if (AdConfig.isAdEnabled()) {
            CouponManager.consume()
        }
    }

    private fun shareAssetFile(name: String) {
        val split = name.split("/")
        // The copy is named after the last "/" segment: "maps/world.jpg" becomes world.jpg inside
        // the "map" directory from FileUtils.getFilePath, and a name without "/" is used whole.
        val saveName = split[split.size - 1]
        val saveDir = FileUtils.getFilePath(this, "map")
        val file = File(saveDir + File.separator + saveName)
        launch {
            // The loading indicator is hidden on both the failure path and the success path below.
            showLoading()
            // Copies the bundled asset to local storage so it can be shared
            try {
                withContext(Dispatchers.IO) {
                    // An existing file is reused as is, so only the first share of a given name
                    // copies the asset.
                    if (!file.exists()) {
                        if (!file.parentFile!!.exists()) file.parentFile!!.mkdirs()
                        assets.open(name).use { open ->
                            val buffer = ByteArray(open.available())
                            open.read(buffer)
                            FileOutputStream(file).use { it.write(buffer) }
                        }
                    }
                }
            } catch (e: IOException) {
                // A name that is no bundled asset (a web address, say) has nothing to share, and a
                // copy cut short is not kept for the next share.
                file.delete()
                hideLoading()
                "数据异常".toast()
                return@launch
            }
            hideLoading()
            val uri = if (Build.VERSION.SDK_INT >= 24) {
                FileProvider.getUriForFile(
                    this@MapActivity,
                    BaseApplication.accessor.fileProviderAuthority,
                    file
                )
            } else {
                Uri.fromFile(file)
            }
            val intent = Intent()
            // ACTION_SEND with the image as EXTRA_STREAM, shown through a chooser so the user
            // picks the target app.
            intent.action = "android.intent.action.SEND"
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("android.intent.extra.STREAM", uri)
            intent.type = "image/*"
            startActivity(
                Intent.createChooser(
                    intent,
                    "分享"
                )
            )
        }
    }

    private fun shareCurrentFile() {
        // Same URI choice as in shareAssetFile, but the file is shared in place. On API 24 and up,
        // currentPath must therefore lie under a FileProvider root.
        val uri = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(
                this,
                BaseApplication.accessor.fileProviderAuthority,
                File(currentPath!!)
            )
        } else {
            Uri.fromFile(File(currentPath!!))
        }
        val intent = Intent()
        intent.action = "android.intent.action.SEND"
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("android.intent.extra.STREAM", uri)
        intent.type = "image/*"
        this@MapActivity.startActivity(
            Intent.createChooser(
                intent,
                "分享"
            )
        )
    }

    private fun showUriImage(path: String) {
        findViewById<SubsamplingScaleImageView>(R.id.scale_image_view).setImage(ImageSource.uri(path))
    }

    private fun showThumbUpDialog() {
        // Reads the count incrementLaunchCount has just raised, together with the rated flag,
        // which defaults to false.
        val launchCount = PromptRecorder.getInt(
            context = this,
            key = AppConfig.launchCountKey(),
            0
        )
        val rewardUnlocked = PromptRecorder.getBoolean(
            context = this,
            key = AppConfig.ratedKey(),
            false
        )
        // Shown only on the fifth open and only while the rated flag is false.
        if (launchCount == 5 && !rewardUnlocked) {
            val dialog = MessageDialog()
            dialog.setTitle("好评规则")
            dialog.setMessage("前往应用市场给我们好评，即可获得免广告保存次数。")
            dialog.setLeftButton("取消", true, null)
            dialog.setRightButton("去好评", true, null) {
                // Accepting hands the rating step to MainActivity through the type extra. This
                // screen stays open underneath.
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("type", 110)
                startActivity(intent)
                false
            }
            dialog.show(supportFragmentManager, "thumbup_rule")
        }
    }

    private fun showInterstitialIfDue() {
        val adEnabled = AdConfig.isAdEnabled()
        val due = AdPacer.getInstance().isDue()
        // Both checks must pass: ads enabled and the pacer reporting that an interstitial is due.
        if (adEnabled && due) {
            if (adViewModel.loadInterstitial(this, "YOUR_AD_SLOT_ID").show()) {
                // The pacer is reset only when show() returns true, so a show that fails leaves
                // the ad due for the next open.
                AdPacer.getInstance().reset()
            }
        }
    }

    companion object {
        /**
         * Entry point for callers. The path put here is the one initData reads, and an empty path
         * makes the activity finish right away.
         */
        fun startActivity(context: Context, path: String) {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra("path", path)
            context.startActivity(intent)
        }

        // The snackbar action only dismisses the tip.
        @JvmStatic
        private fun onTipDismiss(anchor: View) {}
    }
}

package com.zx.map.utils

import android.content.Context
import app.dialog.LoadingDialog

object LoadingDialogHelper {
    private var progressDialog: LoadingDialog? = null

    fun hideLoading() {
        progressDialog?.run {
            // The reference is cleared either way, so a dialog dismissed elsewhere, and its
            // activity, are not held.
            if (isShowing) {
                dismiss()
            }
            progressDialog = null
        }
    }

    fun showLoading(context: Context) {
        // A dialog that is already showing is kept, so repeated calls don't stack dialogs.
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                return
            }
        }
        progressDialog = LoadingDialog(context).also { it.show() }
    }

}

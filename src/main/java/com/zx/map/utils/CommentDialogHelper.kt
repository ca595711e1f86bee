package com.zx.map.utils

import android.app.Activity
import app.dialog.RatingDialog
import config.AppConfig
import prefs.PromptRecorder

class CommentDialogHelper private constructor() {

    /** Shows the rating dialog while the user has made no choice in it yet. */
    fun isShowComment(activity: Activity) {
        if (PromptRecorder.getInt(activity, AppConfig.ratingChoiceKey(), 0) == 0) {
            RatingDialog(activity).show()
        }
    }

    companion object {
        private val instance = CommentDialogHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}

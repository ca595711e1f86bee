/*
 * Asks the user to rate the app, offering three choices: the app market, the feedback screen, or a
 * reminder later. It records which choice was made and when. initData makes back press and outside
 * touches unable to dismiss it, so a button tap is the only way out. initView binds the three
 * buttons to this dialog's onClick and shows one of three teaser lines, picked at random.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zx.map.R;
import com.zx.map.ui.activities.FeedbackActivity;

import java.util.Random;

import base.BaseDialog;
import config.AppConfig;
import util.MarketLauncher;
import prefs.PromptRecorder;

public class RatingDialog extends BaseDialog implements View.OnClickListener {

    public TextView marketButton;
    public TextView feedbackButton;
    public TextView laterButton;
    public TextView commentText;

    public RatingDialog(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        marketButton = findViewById(R.id.app_market);
        feedbackButton  = findViewById(R.id.app_feedback);
        laterButton  = findViewById(R.id.app_later);
        commentText   = findViewById(R.id.app_comments);

        marketButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);

        final String[] comments = new String[] {"据说长得好看的人都喜欢给好评~", "客官，给个好评呗~", "官人，今遭好评，来日暴富哇！"};
        Random random = new Random();
        // nextInt(3) returns 0, 1 or 2, one index for each of the three entries above. If a line
        // is added to the array, this bound must be raised too.
        int index = random.nextInt(3);
        commentText.setText(comments[index]);
    }

    @Override
    public void onClick(View view) {
        // 记录选择：1 去评分，2 反馈，3 稍后
        switch (view.getId()) {
            case R.id.app_market:
                MarketLauncher.launch(activity);
                // Each branch saves its choice code and the current time under keys from
                // AppConfig, so other code can read what was chosen and when. For example, this
                // branch writes 1 and a millisecond timestamp, and the later branch writes 3. The
                // dialog is dismissed only after both values are stored.
                PromptRecorder.putInt(getContext(), AppConfig.INSTANCE.ratingChoiceKey(), 1);
                PromptRecorder.putLong(getContext(), AppConfig.INSTANCE.ratingTimeKey(), System.currentTimeMillis());
                dismiss();
                break;
            case R.id.app_feedback:
                activity.startActivity(new Intent(activity, FeedbackActivity.class));
                PromptRecorder.putInt(getContext(), AppConfig.INSTANCE.ratingChoiceKey(), 2);
                PromptRecorder.putLong(getContext(), AppConfig.INSTANCE.ratingTimeKey(), System.currentTimeMillis());
                dismiss();
                break;
            case R.id.app_later:
                PromptRecorder.putInt(getContext(), AppConfig.INSTANCE.ratingChoiceKey(), 3);
                PromptRecorder.putLong(getContext(), AppConfig.INSTANCE.ratingTimeKey(), System.currentTimeMillis());
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rating_layout;
    }

    @Override
    public boolean needsStatusBarColor() {
        return false;
    }
}

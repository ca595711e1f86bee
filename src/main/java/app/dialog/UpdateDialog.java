/*
 * Offers an app update described by an UpdateBean.DataBean and, when the user agrees, downloads
 * the package while a progress bar shows how far it has got. The constructor fills the version and
 * content texts from the data, using fixed text for one distribution channel. initView binds the
 * widgets and routes both buttons to onClick. The download button passes a request to the shared
 * DownloadManager with this dialog as its DownloadListener, and onProgress turns each task update
 * into a percentage. The mandatory flag, set through setMandatory, blocks back press and outside
 * touches, and makes cancel report through CancelListener.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.jakj.downloader.DownloadManager;
import com.zx.map.R;
import com.zx.map.base.BaseApplication;
import com.zx.map.beans.UpdateBean;
import com.zx.map.utils.PackageUtils;

import base.BaseDialog;
import download.DownloadListener;
import downloadtask.DownloadProgress;
import downloadtask.DownloadRequest;
import downloadtask.DownloadTask;

public class UpdateDialog extends BaseDialog implements View.OnClickListener, DownloadListener {

    public UpdateBean.DataBean data;
    public TextView cancelButton;
    public TextView downloadButton;
    public TextView versionText;
    public TextView contentText;
    public TextView tipText;
    public ProgressBar progressBar;
    public boolean mandatory;
    public CancelListener cancelListener;

    public UpdateDialog(Context context, UpdateBean.DataBean data) {
        super(context);
        this.data = data;
        Log.d("UpdateDialog", "UpdateDialog() called with: context = [" + context + "], data = [" + data + "]");
        String channel = PackageUtils.getChannel(activity);
        // For the channel value checked here, the content and tip use fixed strings instead of the
        // server's update content. Both branches set the version line the same way, with a leading
        // "v".
        if (channel.equals("zx_huawei")) {
            contentText.setText("1.高清中国地图，省市地图\n2.世界地图板块\n3.海量高清地图下载");
            tipText.setText("免费升级到专业版");
            versionText.setText("v" + this.data.getVersionName());
        } else {
            contentText.setText(this.data.getUpdateContent());
            versionText.setText("v" + this.data.getVersionName());
        }
    }

    @Override
    public void onProgress(DownloadTask task) {
        if (task == null) {
            return;
        }
        DownloadProgress progress = task.progress;
        long loadedLength = progress.currentLength;
        long totalLength = progress.totalLength;
        // If the total length is zero or less, the bar is left unchanged and no division by zero
        // happens. For example, 512 loaded of 2048 total gives a ratio of 0.25 and a bar value of
        // 25.
        if (totalLength > 0) {
            float ratio = loadedLength * 1.0f / totalLength;
            int progressValue = (int) (ratio * 100f);
            progressBar.setProgress(progressValue);
        }
    }

    @Override
    public void initData() {
        Log.d("UpdateDialog", "initData() called");

    }

    @Override
    public void initView() {
        Log.d("UpdateDialog", "initView() called");
        cancelButton = findViewById(R.id.update_cancel);
        downloadButton = findViewById(R.id.update_download);
        versionText = findViewById(R.id.version_text);
        progressBar = findViewById(R.id.pb_update);
        contentText = findViewById(R.id.update_text);
        tipText = findViewById(R.id.update_tip_text);
        cancelButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
        if (mandatory) {
            setCanceledOnTouchOutside(false);
        }
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onBackPressed() {
        // 强制升级
        if (mandatory) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_download:
                progressBar.setVisibility(View.VISIBLE);
                String downloadUrl = data.getDownloadUrl();
                if (TextUtils.isEmpty(downloadUrl)) {
                    Toast.makeText(activity, "下载出错", Toast.LENGTH_SHORT).show();
                    return;
                }
                DownloadRequest apk = new DownloadRequest(data.getDownloadUrl(), BaseApplication.accessor.getDownloadDir());
                // The request points at the application's download directory. It is marked for
                // external storage and for resuming before DownloadManager starts it, with this
                // dialog receiving progress updates.
                apk.writeSdcard = true;
                apk.resume = true;
                DownloadManager.getInstance(getContext()).start(apk, this);
                break;
            case R.id.update_cancel:
                // Removing this listener stops onProgress calls from reaching the dismissed
                // dialog. Only a mandatory dialog also calls cancelListener, so that listener must
                // be set whenever mandatory is true.
                DownloadManager.getInstance(getContext()).removeListener(this);
                if (mandatory) {
                    dismiss();
                    cancelListener.onCancel();
                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_layout;
    }

    @Override
    public boolean needsStatusBarColor() {
        return false;
    }

    public interface CancelListener {
        void onCancel();
    }
}

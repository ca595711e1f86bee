/*
 * Shows a dialog-sized screen with cancel and confirm buttons and an ad area. onCreate locks
 * portrait except on API 26, inflates the layout and sizes the window to 90% of the screen width.
 * It then wires the buttons, asks for a banner ad when ads are enabled, and lets an outside touch
 * close the screen. Only confirm returns RESULT_OK, with exit set to 1 in the launching intent.
 */
package com.zx.map.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zx.map.R;

import banner.BannerAdDisplay;
import banner.BannerAdLoader;
import banner.BannerAdRequest;

public class DetainmentActivity extends AppCompatActivity {

    public FrameLayout adContainer;
    public TextView cancelButton;
    public TextView confirmButton;
    public BannerAdLoader viewModel;

    /**
     * Finishes without calling setResult, so the caller receives Activity.RESULT_CANCELED and no
     * exit extra.
     */
    private void onCancelClick(View v) {
        this.finish();
    }

    private void onConfirmClick(View v) {
        // 将结果传递给返回数据的Intent
        Intent intent = getIntent();
        // Reuses the launching intent, so any extras it already carried are returned along with
        // exit.
        intent.putExtra("exit", 1);
        // 设置结果代码，例如成功
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    public void setupAd() {
        // As every other ad caller: no ad is asked for while ads are off.
        if (config.AdConfig.isAdEnabled()) {
            loadAd();
        }
    }

    public void initViews() {
        adContainer = findViewById(R.id.ad_container_native);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    public final void loadAd() {
        // ViewModelProvider scoped to this activity returns the same BannerAdLoader instance while
        // that scope lives.
        viewModel = new ViewModelProvider(this).get(BannerAdLoader.class);
        // 观察广告视图
        viewModel.load(this, new BannerAdRequest(
                 "YOUR_AD_SLOT_ID",
                config.AdConfig.getWidth())
        ).show(this, new BannerAdDisplay(this, adContainer));
    }

    public final void setDialogSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is truncated to an int: a 1080 px screen gives 972, and 1081 px gives 972.9, which
        // becomes 972.
        params.width = (int) (0.9F * dm.widthPixels);
        getWindow().setAttributes(params);
    }

    public int getLayoutId() {
        return R.layout.activity_detainment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 屏幕方向检测  26为AndroidO的版本号，8.0
        if (Build.VERSION.SDK_INT != 26) {
            // 固定为竖屏方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutId());
        setDialogSize();
        // initViews must run before setupAd: loadAd hands adContainer to BannerAdDisplay, which
        // would otherwise receive null.
        initViews();
        setupAd();
        // Closing by an outside touch, like cancel, leaves no result set, so the caller sees
        // RESULT_CANCELED.
        setFinishOnTouchOutside(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}

/*
 * Shows a settings screen with a teen-mode switch and a link to the system details page for this
 * app. The switch starts from the stored teen-mode flag. Each toggle that differs from that flag
 * goes through TeenUtils.updateTeenModel, whose callbacks either report the outcome with a toast
 * or put the switch back.
 */
package com.zx.map.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.zx.map.R;
import com.zx.map.base.BaseActivty;
import com.zx.map.utils.TeenUtils;

import kotlin.Unit;

import android.widget.Toast;

public class SettingActivity extends BaseActivty implements View.OnClickListener {


    public Switch teenModeSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        teenModeSwitch = (Switch) findViewById(R.id.s_teenMode);
        findViewById(R.id.tv_to_setting).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");

        // 初始化青少年模式开关状态
        teenModeSwitch.setChecked(TeenUtils.Companion.getTeenModel());
        // 设置青少年模式开关监听器
        teenModeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onTeenModeChanged(buttonView, isChecked));
    }

    @Override
    public boolean needsLightStatusBar() {
        return false;
    }

    /**
     * Opens this app's details page in system settings. Any exception from startActivity, such as
     * no activity handling the intent, is printed and swallowed, so the tap then does nothing.
     */
    public void openAppSettings(Context mContext) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK lets the method start the page from a Context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        intent.setData(uri);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_to_setting) {
            openAppSettings(this);
        }
    }

    /**
     * The early return below also stops loops: when revertSwitch or a failed check calls
     * setChecked back to the stored state, this listener fires again, finds no difference and does
     * nothing.
     */
    private void onTeenModeChanged(CompoundButton buttonView, boolean isChecked) {
        // 获取当前青少年模式状态
        boolean currentTeeMode = TeenUtils.Companion.getTeenModel();

        // 如果开关状态没有改变，直接返回
        if (isChecked == currentTeeMode) {
            return;
        }

        // 切换青少年模式，结果通过回调返回
        TeenUtils.Companion.updateTeenModel(this, isChecked,
                isSuccess -> handleTeenPasswordResult(isChecked, isSuccess),
                () -> revertSwitch(currentTeeMode));
    }

    /**
     * A null isSuccess means the password check failed. The switch returns to !intendedMode, the
     * state before the toggle; e.g. turning it on and then failing sets it off again.
     */
    private Unit handleTeenPasswordResult(boolean intendedMode, Boolean isSuccess) {
        if (isSuccess == null) {
            Toast.makeText(this, "密码验证失败", Toast.LENGTH_SHORT).show();
            // 恢复开关到原始状态
            teenModeSwitch.setChecked(!intendedMode);
            return null;
        }

        // The message follows isSuccess, not intendedMode.
        String modeText = isSuccess ? "已打开青少年模式" : "已关闭青少年模式";
        Toast.makeText(this, modeText, Toast.LENGTH_SHORT).show();
        return null;
    }

    private Unit revertSwitch(boolean originalMode) {
        teenModeSwitch.setChecked(originalMode);
        return null;
    }

}

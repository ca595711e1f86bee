/*
 * Collects feedback text and a phone number and sends them through FeedbackViewmodel. A tap on
 * submit validates both inputs, calls feedback and shows a loading dialog. The observer set up in
 * initData closes that dialog when a result arrives and toasts success for code 0 or failure
 * otherwise. A text watcher keeps a running character counter out of 300 beside the content field.
 */
package com.zx.map.ui.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.dialog.LoadingDialog;

import com.zx.map.R;
import com.zx.map.base.BaseActivty;
import com.zx.map.beans.CommonBean;
import com.zx.map.viewmodel.FeedbackViewmodel;

public class FeedbackActivity extends BaseActivty implements View.OnClickListener {

    public EditText contentInput;
    public TextView countText;
    public EditText phoneInput;
    public TextView submitButton;
    public TextView contactLabel;

    /**
     * Set in initData; submitFeedback calls it, so initData must have run before any submit tap.
     */
    public FeedbackViewmodel viewModel;

    public final void submitFeedback(){
        String content = contentInput.getText().toString();
        // Empty content stops here with a toast, before the phone is even read.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), "请填写反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }

        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), "请填写电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked: 11 characters pass, while 10 or 12 show the format toast and
        // send nothing.
        if(phone.length() != 11){
            Toast.makeText(getActivity(), "电话格式有误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request goes out before the dialog is created, and the observer later closes
        // whichever dialog the field then holds.
        viewModel.feedback(content, phone);
        showLoadingDialog();

    }

    public LoadingDialog loadingDialog;

    /**
     * Dismisses only the dialog most recently created by showLoadingDialog.
     */
    public final void dismissLoading(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    public final void showLoadingDialog(){
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData() {
        viewModel = ViewModelProviders.of(this).get(FeedbackViewmodel.class);
        viewModel.getResultLiveData().observe(this, new Observer<CommonBean<Object>>() {
            @Override
            public void onChanged(CommonBean<Object> objectCommonBean) {
                // Dismisses before the null check, so the dialog closes even when the result is
                // null.
                dismissLoading();
                if(objectCommonBean == null){
                    return;
                }
                // Code 0 is the only success; any other code, positive or negative, shows the
                // failure toast.
                if(objectCommonBean.getCode() == 0){
                    Toast.makeText(FeedbackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(FeedbackActivity.this, "反馈失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initView() {
        contentInput = (EditText) findViewById(R.id.et_content);
        countText = (TextView) findViewById(R.id.tv_count);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        contactLabel = (TextView) findViewById(R.id.tv_title);
        contactLabel.setText("联系我们");
        submitButton.setOnClickListener(this);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    // An empty field shows 0/300; otherwise the length is shown, e.g. typing
                    // "hello" shows 5/300.
                    countText.setText("0/300");
                } else {
                    countText.setText(text.length() + "/300");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the submit view is registered with this listener, so only its id is handled.
        switch (v.getId()) {
            case R.id.tv_submit:
                submitFeedback();
                break;
        }
    }
}

/*
 * The checks in onClick run in a fixed order: phone empty, phone format, then content empty. The
 * first one that fails shows a Snackbar and returns, so commitInfo runs only once all three pass.
 * initViewObservable, not initView, sets up the toolbar and the character counter. The progress
 * indicator shown before the request is hidden in the callback's onFinish.
 */
package com.prisanor;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.xebz.ak3dsjjjdu.R;
import com.norneren.internet.ApiResponse;
import com.norneren.streetscenes.base.BaseActivity;
import com.norneren.streetscenes.util.PhoneValidator;
import com.norneren.streetscenes.databinding.ActivityLgFeedbackBinding;
import com.norneren.streetscenes.util.net.ApiHelper;
import com.norneren.streetscenes.util.net.ResponseCallback;
import com.norneren.streetscenes.viewmodel.EmptyModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback form with a phone number and content. Submitting sends both to the server; on success it
 * reports so and closes, on failure the server's message shows and the form stays.
 */
public class ZROpinionActivity extends BaseActivity<ActivityLgFeedbackBinding, EmptyModel> implements View.OnClickListener {

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void initView() {
        // Only the commit button uses this listener; the toolbar's back button has its own.
        viewBinding.btCommit.setOnClickListener(this);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewBinding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.length() counts every character, including the spaces that the submit trims
                // away, so typing 15 characters shows 15/200. The 200 is only display text; this
                // code does not cap the input.
                viewBinding.tvCount.setText(s.length() + "/200");
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        ImmersionBar.setTitleBar(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_zr_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_lg_feedback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btCommit) {
            if (TextUtils.isEmpty(viewBinding.etPhone.getEditableText().toString().trim())) {
                // The message text goes in the Snackbar; the phone field is only given an empty
                // error string.
                viewBinding.etPhone.setError("");
                Snackbar.make(viewBinding.etPhone, "请输入手机号码", Snackbar.LENGTH_SHORT).show();
                return;
            } else if (!PhoneValidator.isPhoneNumber(viewBinding.etPhone.getEditableText().toString().trim())) {
                viewBinding.etPhone.setError("");
                Snackbar.make(viewBinding.etPhone, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(viewBinding.etContent.getEditableText().toString().trim())) {
                Snackbar.make(viewBinding.etContent, "请输入反馈内容", Snackbar.LENGTH_SHORT).show();
                return;
            }
            commitInfo();
        }
    }

    /**
     * 提交信息
     */
    private void commitInfo() {
        // The body keys are "phone" and "content". Both values are trimmed exactly as in onClick,
        // so what was checked is what gets sent.
        Map<String, String> feedback = new HashMap<>();
        feedback.put("phone", viewBinding.etPhone.getEditableText().toString().trim());
        feedback.put("content", viewBinding.etContent.getEditableText().toString().trim());
        // The indicator is hidden in onFinish, not in onSuccess, so it does not depend on the
        // request succeeding.
        showProgress();
        ApiHelper.request(this, false, ApiHelper.getApi().feedback(feedback), new ResponseCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                Toast.makeText(ZROpinionActivity.this, "提交成功，谢谢您的反馈！", Toast.LENGTH_SHORT).show();
                // The screen closes only on success, so after a failure the typed phone number and
                // content stay in place for another try.
                finish();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the screen returns.
        adControl.showBanner(viewBinding.container, this);
    }
}

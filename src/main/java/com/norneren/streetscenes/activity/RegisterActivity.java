/*
 * Registration screen: the user enters a name and a password twice, then ticks an agreement
 * checkbox whose label links to the user agreement and privacy policy pages. initView wires the
 * toolbar, the register button and the back-to-login label, and builds the checkbox label through
 * initProtocol. Tapping register runs local checks in a fixed order. Only when all of them pass
 * does it send the name and password to the register API, and on success it shows a toast and
 * closes the screen.
 */
package com.norneren.streetscenes.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.xebz.ak3dsjjjdu.R;
import com.norneren.internet.ApiResponse;
import com.norneren.internet.common.dto.RegisterUserDto;
import com.norneren.streetscenes.base.BaseActivity;
import com.norneren.streetscenes.databinding.ActivityLgRegisBinding;
import com.norneren.streetscenes.ui.me.AgreementActivity;
import com.norneren.streetscenes.util.net.ApiHelper;
import com.norneren.streetscenes.util.net.ResponseCallback;
import com.norneren.streetscenes.viewmodel.EmptyModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity<ActivityLgRegisBinding, EmptyModel> {

    /**
     * Both click handlers ignore the view they receive; they only forward to register or finish.
     */
    private void onRegisterClick(View v) {
        register();
    }

    private void onBackClick(View v){
        finish();
    }

    /**
     * 判断字符串中是否包含特殊符号
     */
    private Boolean hasSpecialCharacter(String str) {
        // find() is true if any single character from this class of ASCII and full-width
        // punctuation appears anywhere in the string; characters outside the class are not
        // matched.
        String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 初始化用户协议和隐私政策
     */
    private void initProtocol() {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The spans below use fixed offsets into this 15-character string: 2..8 covers 《用户协议》 and
        // 9..15 covers 《隐私政策》. Changing the wording means changing those offsets too.
        ssb.append("同意《用户协议》和《隐私政策》");

        ClickableSpan userNoticeSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Each span passes its own number to AgreementActivity.startIntent: 1 for the
                // first bracketed title and 2 for the second.
                AgreementActivity.startIntent(context, 1);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AgreementActivity.startIntent(context, 2);
            }
        };
        ssb.setSpan(userNoticeSpan, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second range ends at ssb.length() rather than a fixed offset, so it always runs to
        // the end of the label.
        ssb.setSpan(privacySpan, 9, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewBinding.protocolCheck.setText(ssb);
        ForegroundColorSpan userNoticeColorSpan = new ForegroundColorSpan(Color.parseColor("#548CFF"));
        ssb.setSpan(userNoticeColorSpan, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#548CFF"));
        ssb.setSpan(privacyColorSpan, 9, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans; without it the
        // two titles would not respond.
        viewBinding.protocolCheck.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set again after the colour spans are added, so the displayed label carries
        // the colour as well as the click spans.
        viewBinding.protocolCheck.setText(ssb);
    }

    /**
     * 注册操作
     */
    private void register() {
        String userName = viewBinding.userNameInput.getText().toString().trim();
        String password = viewBinding.passwordInput.getText().toString().trim();
        String passwordConfirm = viewBinding.passwordConfirmInput.getText().toString().trim();

        // Checks run in this order, and each failure shows one toast and returns, so only the
        // first broken rule is reported. Lengths are measured after trim: " abc " counts as 3 and
        // passes, while "ab" fails.
        if (userName.length() < 3 || userName.length() > 11) {
            ToastUtils.showShort("请输入3-11位的用户名");
            return;
        }

        // The 6-16 limits are inclusive. A 5-character password such as abc12 is rejected here,
        // before the character check runs.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showShort("请输入6-16位的密码");
            return;
        }

        if (hasSpecialCharacter(password)) {
            ToastUtils.showShort("密码只能输入字母和数字");
            return;
        }

        // Both fields were trimmed before this comparison, so values that differ only in
        // surrounding spaces still count as a match.
        if (!password.equals(passwordConfirm)) {
            ToastUtils.showShort("两次输入的密码不一致");
            return;
        }

        if (!viewBinding.protocolCheck.isChecked()) {
            ToastUtils.showShort("请先勾选同意用户协议和隐私政策");
            return;
        }

        // Only the trimmed name and password are sent; the confirmation field and the checkbox are
        // checked locally only. Here finish is called only from onSuccess.
        RegisterUserDto dto = new RegisterUserDto(userName, password);
        ApiHelper.request(context, true, ApiHelper.getApi().register(dto), new ResponseCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                ToastUtils.showShort("注册成功！");
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        ImmersionBar.setTitleBar(this, toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_zr_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow goes through onBackPressed, while the login label calls finish
                // directly.
                onBackPressed();
            }
        });

        initProtocol();
        viewBinding.registerBtn.setOnClickListener(v -> onRegisterClick(v));
        viewBinding.registerLabel.setOnClickListener(v -> onBackClick(v));
        // Html.fromHtml with a mode flag exists only from API 24 (N). Older devices use the
        // single-argument form, and both forms colour the login link the same way.
        Spanned html = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml("已有账号?<font color='#548CFF'>去登录</font>", Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml("已有账号?<font color='#548CFF'>去登录</font>");

        viewBinding.registerLabel.setText(html);

    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_lg_regis;
    }


}

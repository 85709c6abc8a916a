/*
 * Login screen that checks the account and password locally and then sends them to the login API.
 * On success it caches the credentials and the returned login data, posts a LoginSucceedEvent on
 * the default EventBus and closes itself. The checks stop at the first rule that fails, showing a
 * toast, so no request goes out unless all three pass. The register link opens RegisterActivity
 * instead of logging in.
 */
package com.prisanor;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.xebz.ak3dsjjjdu.R;
import com.norneren.internet.CacheUtils;
import com.norneren.internet.DataResponse;
import com.norneren.internet.common.dto.RegisterUserDto;
import com.norneren.internet.common.vo.LoginVO;
import com.norneren.streetscenes.activity.RegisterActivity;
import com.norneren.streetscenes.base.BaseActivity;
import com.norneren.streetscenes.util.net.ApiHelper;
import com.norneren.streetscenes.util.net.ResponseCallback;
import com.norneren.streetscenes.databinding.ActivityLgLoginBinding;
import com.norneren.streetscenes.event.LoginSucceedEvent;
import com.norneren.streetscenes.viewmodel.EmptyModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ZRAuthActivity extends BaseActivity<ActivityLgLoginBinding, EmptyModel> {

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
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewBinding.btLogin.setOnClickListener(view -> onLoginClick(view));
        viewBinding.tvRegister.setOnClickListener(view -> onRegisterClick(view));

        Spanned text = null;
        // Html.fromHtml(String, int) exists only from API 24; older devices use the
        // single-argument form. Both paths render "去注册" in the given color.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Nougat版本
            text = Html.fromHtml("没有账号?<font color='#548CFF'>去注册</font>", Html.FROM_HTML_MODE_LEGACY);
        } else {
            text = Html.fromHtml("没有账号?<font color='#548CFF'>去注册</font>");
        }

        viewBinding.tvRegister.setText(text);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_lg_login;
    }

    private void onLoginClick(View view) {
        onLogin();
    }

    private void onRegisterClick(View view) {
        Intent intent = new Intent(context, RegisterActivity.class);
        startActivity(intent);
    }

    //正则表达式匹配特殊字符
    private Boolean hasSpecialCharacter(String str) {
        // The class lists ASCII and full-width punctuation, and find() returns true if any one of
        // them appears anywhere in the string. Characters not in the class, such as '_', '-', '/'
        // or an inner space, do not match.
        String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 登录
     */
    private void onLogin() {

        // Both values are trimmed, so surrounding spaces do not count toward the length checks and
        // are neither sent nor cached.
        String account = viewBinding.etAccount.getText().toString().trim();
        String password = viewBinding.etPassword.getText().toString().trim();

        // Bounds are inclusive: a 3-character or 11-character account passes, while 2 or 12
        // characters fail.
        if (account.length() < 3 || account.length() > 11) {
            ToastUtils.showShort("请输入3-11位的用户名");
            return;
        }

        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showShort("请输入6-16位的密码");
            return;
        }

        // Only the password goes through the special-character check; the account is checked for
        // length alone.
        if(hasSpecialCharacter(password)) {
            ToastUtils.showShort("密码只能输入字母和数字");
            return;
        }

        // Only onSuccess is overridden, so a failed login is left to ResponseCallback's default
        // handling and the screen stays open.
        ApiHelper.request(context, true,
                ApiHelper.getApi().login(new RegisterUserDto(account, password)),
                new ResponseCallback<DataResponse<LoginVO>>() {
            @Override
            public void onSuccess(DataResponse<LoginVO> response) {
                // The cache is written before the event is posted, so subscribers that read
                // CacheUtils when they handle LoginSucceedEvent find the new data.
                CacheUtils.setUserNamePassword(account, password);
                CacheUtils.setLoginData(response.getData());
                EventBus.getDefault().post(new LoginSucceedEvent());
                ZRAuthActivity.this.finish();
            }
        });
    }

}

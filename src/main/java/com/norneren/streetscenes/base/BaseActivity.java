/*
 * Base for data-binding screens. onCreate sets the layout through DataBindingUtil, may create an
 * ad controller and join EventBus, then calls initView, initData and initViewObservable in that
 * order, so each hook can use viewBinding. onDestroy reverses the bus registration and the ad
 * controller, and the class also offers a reused loading dialog, a title setter and an activity
 * starter.
 */
package com.norneren.streetscenes.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norneren.streetscenes.dialog.LoadingDialog;
import com.xebz.ak3dsjjjdu.R;
import com.yingyongduoduo.ad.AdController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public abstract class BaseActivity<V extends ViewDataBinding, VM> extends AppCompatActivity {
    protected V viewBinding;
    protected Context context;
    protected AdController adControl;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The ad controller is created before the layout, so the hooks called below can already
        // use adControl.
        if (isUserADControl()) {
            adControl = new AdController();
        }
        // The layout id comes from the subclass, and the binding is ready before any init hook
        // runs.
        viewBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        if (useEventBus()) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // A subclass may ask for the bus without having any @Subscribe method.
            }
        }
        initView();
        initData();
        initViewObservable();
    }

    protected abstract int initContentView(Bundle savedInstanceState);

    protected void initView() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    protected boolean useEventBus() {
        return false;
    }

    public boolean isUserADControl() {
        return false;
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void setTitleCenter(String title) {
        // Looks for a view with the id tv_title; a layout without one is left unchanged.
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void showProgress() {
        // The dialog is made once and reused by later calls.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The check means activities that never joined the bus, or failed to, skip unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Null unless isUserADControl returned true in onCreate.
        if (adControl != null) {
            adControl.destroy();
        }
        super.onDestroy();
    }
}

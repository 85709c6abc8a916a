/*
 * Base for data-binding fragments. onCreateView inflates the subclass layout, then onViewCreated
 * sets the status bar if asked and runs initView, initData, initEvents and initViewObservable in
 * order. Every fragment then tries to join EventBus and leaves it in onDestroyView, so
 * registration follows the view, not the fragment, and repeats whenever the view is rebuilt.
 * Permission results are passed on to PermissionUtils.
 */
package com.norneren.streetscenes.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.norneren.streetscenes.util.PermissionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public abstract class BaseFragment<V extends ViewDataBinding, VM> extends Fragment {
    protected V viewBinding;
    protected View rootView;
    protected Context mContext;
    protected FragmentActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // mActivity is set on attach, so it is available from onCreateView onward.
        mActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = DataBindingUtil.inflate(inflater, getLayoutId(inflater, container, savedInstanceState), container, false);
        rootView = viewBinding.getRoot();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs before the init hooks, so their layout work sees the transparent status bar.
        if (isStatusBarTransparent()) {
            ImmersionBar.with(this).transparentStatusBar().init();
        }
        initView();
        initData();
        initEvents();
        initViewObservable();
        // The check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // Fragments without @Subscribe methods stay off the bus.
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops events from reaching a fragment whose views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    public abstract int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initEvents() {
    }

    public void initViewObservable() {
    }

    protected boolean isStatusBarTransparent() {
        return false;
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is forwarded, together with this fragment, to PermissionUtils.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}

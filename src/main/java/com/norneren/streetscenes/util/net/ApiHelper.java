/*
 * Creates the shared Retrofit Api and runs its calls. request subscribes on the IO scheduler and
 * delivers on the main thread. It can show a loading dialog, and it routes results to a
 * ResponseCallback.
 */
package com.norneren.streetscenes.util.net;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.norneren.internet.ApiResponse;
import com.norneren.internet.util.PublicUtil;
import com.norneren.streetscenes.base.MyApplication;
import com.norneren.streetscenes.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiHelper {
    private static Api api;

    /**
     * The Api is built lazily on first use, and synchronized makes concurrent first calls create
     * only one instance. The base URL is the SERVER_URL manifest metadata of the application.
     */
    public static synchronized Api getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(PublicUtil.metadata(MyApplication.getInstance(), "SERVER_URL"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    public static <T> void request(Context context, boolean showLoading, Observable<T> call, ResponseCallback<T> callback) {
        // The dialog is shown before subscribing, so it stays visible while the call runs. A
        // context able to show dialogs is needed only when showLoading is true.
        LoadingDialog dialog = showLoading ? new LoadingDialog(context) : null;
        if (dialog != null) dialog.show();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T t) {
                        // A failure status from the server becomes a toast with its message, and
                        // onSuccess is skipped. All other values, including types other than
                        // ApiResponse, reach onSuccess.
                        if (t instanceof ApiResponse && !((ApiResponse) t).isSuccess()) {
                            ToastUtils.showShort(((ApiResponse) t).getMsg());
                        } else {
                            callback.onSuccess(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and conversion errors give a generic toast, and onSuccess is not
                        // called.
                        ToastUtils.showShort("网络连接失败");
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        finish();
                    }

                    // Reached from onComplete or onError, one of which ends every subscription.
                    // The dialog therefore closes and onFinish runs once per request.
                    private void finish() {
                        if (dialog != null && dialog.isShowing()) dialog.dismiss();
                        callback.onFinish();
                    }
                });
    }
}

package com.norneren.streetscenes.util;

import com.norneren.streetscenes.event.BaseMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GETs a url in the background and posts the filled event on EventBus.
 */
public class StreetHttpClient {
    private static final StreetHttpClient INSTANCE = new StreetHttpClient();
    private final OkHttpClient client = new OkHttpClient();

    public static StreetHttpClient getInstance() {
        return INSTANCE;
    }

    public void request(String url, BaseMessageEvent event) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                event.success = false;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    event.result = response.body().string();
                    event.success = response.isSuccessful();
                } catch (IOException e) {
                    event.success = false;
                }
                EventBus.getDefault().post(event);
            }
        });
    }
}

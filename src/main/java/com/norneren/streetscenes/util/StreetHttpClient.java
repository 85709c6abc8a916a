/*
 * Runs GET requests on a shared OkHttpClient and reports each one by filling in the caller's event
 * and posting it on EventBus. The callbacks run on an OkHttp worker thread. The event is changed
 * in place, so each request needs its own event instance.
 */
package com.norneren.streetscenes.util;

import com.norneren.internet.DataResponse;
import com.norneren.streetscenes.event.BaseMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GETs a url in the background and posts the filled event on EventBus; a parser turns the body into its
 * response, and no response counts as a failure.
 */
public class StreetHttpClient {
    private static final StreetHttpClient INSTANCE = new StreetHttpClient();
    private final OkHttpClient client = new OkHttpClient();

    public interface Parser {
        DataResponse parse(String body);
    }

    public static StreetHttpClient getInstance() {
        return INSTANCE;
    }

    public void request(String url, BaseMessageEvent event) {
        request(url, event, null);
    }

    public void request(String url, BaseMessageEvent event, Parser parser) {
        // enqueue returns at once. Exactly one of onFailure or onResponse later posts the event.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                event.success = false;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read even for non-2xx statuses, so result also carries error
                    // bodies. success follows the HTTP status.
                    event.result = response.body().string();
                    event.success = response.isSuccessful();
                } catch (IOException e) {
                    event.success = false;
                }
                // The parser runs only after a successful read. A null parse result turns the
                // event into a failure. Without a parser, response is left untouched.
                if (event.success && parser != null) {
                    event.response = parser.parse(event.result);
                    event.success = event.response != null;
                }
                EventBus.getDefault().post(event);
            }
        });
    }
}

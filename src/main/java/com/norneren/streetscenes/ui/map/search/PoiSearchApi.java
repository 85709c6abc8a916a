package com.norneren.streetscenes.ui.map.search;

import com.norneren.internet.DataResponse;
import com.norneren.streetscenes.event.SearchBaiduPoiEvent;
import com.norneren.streetscenes.ui.map.model.PoiBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Baidu place search (domestic by city, or worldwide); the result is posted as the given event.
 */
public class PoiSearchApi {
    private static final OkHttpClient client = new OkHttpClient();

    public static void searchPoi(boolean world, String keyword, String city, int page, int size, SearchBaiduPoiEvent event) {
        HttpUrl.Builder url = HttpUrl.get(world ? "http://api.map.baidu.com/place_abroad/v1/search"
                : "http://api.map.baidu.com/place/v2/search").newBuilder()
                .addQueryParameter("query", keyword)
                .addQueryParameter("page_num", String.valueOf(page - 1))
                .addQueryParameter("page_size", String.valueOf(size))
                .addQueryParameter("output", "json");
        if (!world) {
            url.addQueryParameter("region", city);
        }
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                event.success = false;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResponse(Call call, Response response) {
                List<PoiBean> list = new ArrayList<>();
                try {
                    JSONArray results = new JSONObject(response.body().string()).optJSONArray("results");
                    for (int i = 0; results != null && i < results.length(); i++) {
                        JSONObject item = results.getJSONObject(i);
                        JSONObject location = item.optJSONObject("location");
                        PoiBean bean = new PoiBean();
                        bean.setName(item.optString("name"));
                        bean.setAddress(item.optString("address"));
                        bean.setCity(item.optString("city"));
                        if (location != null) {
                            bean.setLatitude(location.optDouble("lat"));
                            bean.setLongitude(location.optDouble("lng"));
                        }
                        list.add(bean);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                DataResponse<List<PoiBean>> data = new DataResponse<>();
                data.setData(list);
                event.response = data;
                event.success = !list.isEmpty();
                EventBus.getDefault().post(event);
            }
        });
    }
}

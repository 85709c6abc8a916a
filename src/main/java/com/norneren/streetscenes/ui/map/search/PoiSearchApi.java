/*
 * Searches Baidu places by keyword and hands the request to StreetHttpClient, which posts the
 * given event when the request ends. searchPoi builds the query URL. parse turns the JSON body
 * into a list of PoiBean. An empty list is returned as null, which StreetHttpClient reports as a
 * failed event.
 */
package com.norneren.streetscenes.ui.map.search;

import com.norneren.internet.DataResponse;
import com.norneren.streetscenes.event.SearchBaiduPoiEvent;
import com.norneren.streetscenes.ui.map.model.PoiBean;
import com.norneren.streetscenes.util.StreetHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Baidu place search (domestic by city, or worldwide); the result is posted as the given event.
 */
public class PoiSearchApi {

    public static void searchPoi(boolean world, String keyword, String city, int page, int size, SearchBaiduPoiEvent event) {
        // world picks the abroad endpoint, which gets no region, and the domestic endpoint is
        // limited to city. Callers count pages from 1 while page_num counts from 0, so page 1 is
        // sent as page_num 0.
        HttpUrl.Builder url = HttpUrl.get(world ? "http://api.map.baidu.com/place_abroad/v1/search"
                : "http://api.map.baidu.com/place/v2/search").newBuilder()
                .addQueryParameter("query", keyword)
                .addQueryParameter("page_num", String.valueOf(page - 1))
                .addQueryParameter("page_size", String.valueOf(size))
                .addQueryParameter("output", "json");
        if (!world) {
            url.addQueryParameter("region", city);
        }
        StreetHttpClient.getInstance().request(url.build().toString(), event, PoiSearchApi::parse);
    }

    private static DataResponse parse(String body) {
        List<PoiBean> list = new ArrayList<>();
        try {
            // A body without a results array yields no items rather than an error.
            JSONArray results = new JSONObject(body).optJSONArray("results");
            for (int i = 0; results != null && i < results.length(); i++) {
                JSONObject item = results.getJSONObject(i);
                JSONObject location = item.optJSONObject("location");
                PoiBean bean = new PoiBean();
                bean.setName(item.optString("name"));
                bean.setAddress(item.optString("address"));
                bean.setCity(item.optString("city"));
                // An item without location keeps PoiBean's own coordinate values. A location that
                // lacks lat or lng gets NaN from optDouble.
                if (location != null) {
                    bean.setLatitude(location.optDouble("lat"));
                    bean.setLongitude(location.optDouble("lng"));
                }
                list.add(bean);
            }
        } catch (JSONException e) {
            // A malformed item ends the loop, but the items parsed before it are still returned.
            e.printStackTrace();
        }
        DataResponse<List<PoiBean>> data = new DataResponse<>();
        data.setData(list);
        // Returning null instead of an empty response makes StreetHttpClient mark the event as
        // failed.
        return list.isEmpty() ? null : data;
    }
}

/*
 * Keeps the last city, the last coordinates and the keyword search history in
 * SharePreferenceUtils, all stored as strings. The history is one JSON array string under
 * search_history. Every change reads it with getHistoryList, edits the list and writes the whole
 * list back through saveHistoryList.
 */
package com.norneren.streetscenes.ui.map.util;

import android.text.TextUtils;

import com.norneren.internet.util.SharePreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Last known city and position, and the search history (newest first, no repeats, at most 20).
 */
public class LocationStore {
    private static final String HISTORY = "search_history";
    private static final int MAX_HISTORY = 20;

    public static void saveCity(String city) {
        SharePreferenceUtils.put("city", city);
    }

    public static String getCity() {
        // Returns an empty string when no city was saved.
        return (String) SharePreferenceUtils.get("city", "");
    }

    public static void saveLatitude(double latitude) {
        SharePreferenceUtils.put("latitude", String.valueOf(latitude));
    }

    public static void saveLongitude(double longitude) {
        SharePreferenceUtils.put("longitude", String.valueOf(longitude));
    }

    public static List<String> getHistoryList() {
        List<String> list = new ArrayList<>();
        try {
            // A missing entry reads as an empty array. Unparsable JSON leaves the list empty after
            // the stack trace, and the next save overwrites it.
            JSONArray array = new JSONArray((String) SharePreferenceUtils.get(HISTORY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void saveHistory(String keyword) {
        // Null or empty keywords are not recorded.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> list = getHistoryList();
        // Removing the keyword before inserting it at 0 moves a repeated keyword to the front
        // instead of storing it twice.
        list.remove(keyword);
        list.add(0, keyword);
        // With 20 entries stored, a new keyword makes 21, and the oldest one is cut off.
        saveHistoryList(list.subList(0, Math.min(list.size(), MAX_HISTORY)));
    }

    public static void deleteHistory(String keyword) {
        List<String> list = getHistoryList();
        list.remove(keyword);
        saveHistoryList(list);
    }

    public static void clearHistory(Object unused) {
        saveHistoryList(new ArrayList<>());
    }

    private static void saveHistoryList(List<String> list) {
        SharePreferenceUtils.put(HISTORY, new JSONArray(list).toString());
    }
}

/*
 * Reads and writes one preferences file named config. Values are stored as booleans or as strings:
 * put converts other types with toString, and get chooses its getter from the type of the default.
 */
package com.norneren.internet.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norneren.streetscenes.base.MyApplication;

public class SharePreferenceUtils {

    private static SharedPreferences sp() {
        // The file is fetched on each call, which needs MyApplication.onCreate to have set the
        // instance.
        return MyApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value == null) {
            // Null deletes the key, so a later get returns the default.
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object get(String key, Object def) {
        SharedPreferences sp = sp();
        if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        }
        // Any default that is not a Boolean is cast to String, so a number default throws
        // ClassCastException.
        return sp.getString(key, (String) def);
    }
}

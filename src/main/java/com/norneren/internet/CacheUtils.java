/*
 * Keeps login data, server configs and saved credentials in shared preferences, turning objects
 * into JSON with one shared Gson. The app counts as logged in exactly when the loginData key
 * exists, so exitLogin logs out by removing that key along with the credentials. The payment and
 * feature checks read these stored values back on every call.
 */
package com.norneren.internet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norneren.internet.common.dto.RegisterUserDto;
import com.norneren.internet.common.vo.LoginVO;
import com.norneren.internet.constants.FeatureEnum;
import com.norneren.internet.util.SharePreferenceUtils;

import java.util.Map;

public class CacheUtils {
    private static final Gson GSON = new Gson();

    public static void setConfigs(Map<String, String> configs) {
        // A null map removes the key, because put treats null as a removal.
        SharePreferenceUtils.put("configs", configs == null ? null : GSON.toJson(configs));
    }

    public static String getConfig(String key, String def) {
        String json = (String) SharePreferenceUtils.get("configs", null);
        // With nothing stored yet, every key falls back to def.
        if (json == null) return def;
        // The whole JSON map is parsed again on every lookup.
        Map<String, String> configs = GSON.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        String value = configs == null ? null : configs.get(key);
        return value == null ? def : value;
    }

    public static void setLoginData(LoginVO loginVO) {
        SharePreferenceUtils.put("loginData", loginVO == null ? null : GSON.toJson(loginVO));
    }

    public static LoginVO getLoginData() {
        String json = (String) SharePreferenceUtils.get("loginData", null);
        LoginVO loginVO = json == null ? null : GSON.fromJson(json, LoginVO.class);
        // This never returns null: with no stored login it returns an empty LoginVO whose getters
        // return null.
        return loginVO == null ? new LoginVO() : loginVO;
    }

    public static boolean isLogin() {
        return SharePreferenceUtils.get("loginData", null) != null;
    }

    public static void exitLogin() {
        // Removing this key is what makes isLogin return false.
        SharePreferenceUtils.put("loginData", null);
        SharePreferenceUtils.put("userName", null);
        SharePreferenceUtils.put("password", null);
    }

    public static RegisterUserDto getUserPassword() {
        return new RegisterUserDto((String) SharePreferenceUtils.get("userName", null),
                (String) SharePreferenceUtils.get("password", null));
    }

    public static void setUserNamePassword(String userName, String password) {
        SharePreferenceUtils.put("userName", userName);
        SharePreferenceUtils.put("password", password);
    }

    public static boolean isNeedPay() {
        // A missing config means payment is required. Only the exact string "true" counts, so both
        // "false" and "TRUE" give false.
        return "true".equals(getConfig("is_need_pay", "true"));
    }

    public static boolean canUse(FeatureEnum feature) {
        // This is false when logged out or when the stored login has no feature list. For example,
        // stored features [MAP_VR] make canUse(MAP_VR) true.
        return isLogin() && getLoginData().getFeatures() != null && getLoginData().getFeatures().contains(feature);
    }
}

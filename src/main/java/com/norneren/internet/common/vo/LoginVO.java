/*
 * A login result holding the user name, per-user configs and unlocked features. getConfig lays
 * these configs over the cached ones.
 */
package com.norneren.internet.common.vo;

import com.norneren.internet.CacheUtils;
import com.norneren.internet.constants.FeatureEnum;

import java.util.List;
import java.util.Map;

public class LoginVO {
    private String userName;
    private Map<String, String> configs;
    private List<FeatureEnum> features;

    public String getConfig(String key, String def) {
        // A key that is missing here, or mapped to null, falls through to CacheUtils.getConfig,
        // which in turn falls back to def.
        if (configs != null && configs.get(key) != null) {
            return configs.get(key);
        }
        return CacheUtils.getConfig(key, def);
    }

    public String getUserName() {
        return userName;
    }

    public List<FeatureEnum> getFeatures() {
        return features;
    }
}

/*
 * The features a login can unlock, matched by CacheUtils.canUse.
 */
package com.norneren.internet.constants;

public enum FeatureEnum {
    MAP_VR
}

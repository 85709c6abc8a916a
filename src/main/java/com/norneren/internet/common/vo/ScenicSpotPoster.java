/*
 * One poster image of a scenic spot, kept as its URL.
 */
package com.norneren.internet.common.vo;

public class ScenicSpotPoster {
    private String url;

    public String getUrl() {
        return url;
    }
}

/*
 * One scenic spot as listed: title, link, a main poster plus a list of posters, a name, and access
 * data held both as openType and as a vip flag. Poster, name and vip have setters, so code can
 * rewrite them after the spot is loaded.
 */
package com.norneren.internet.common.vo;

import java.util.List;

public class ScenicSpot {
    private String title;
    private String url;
    private String poster;
    private String name;
    private OpenTypeEnum openType;
    private List<ScenicSpotPoster> posters;
    private boolean vip;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OpenTypeEnum getOpenType() {
        return openType;
    }

    public List<ScenicSpotPoster> getPosters() {
        return posters;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}

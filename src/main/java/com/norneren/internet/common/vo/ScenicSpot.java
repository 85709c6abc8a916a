package com.norneren.internet.common.vo;

import java.util.List;

public class ScenicSpot {
    private long id;
    private String title;
    private String description;
    private String url;
    private String poster;
    private String tags;
    private String name;
    private boolean international;
    private boolean userUpload;
    private OpenTypeEnum openType;
    private List<ScenicSpotPoster> posters;
    private boolean vip;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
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

    public String getTags() {
        return tags;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isInternational() {
        return international;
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

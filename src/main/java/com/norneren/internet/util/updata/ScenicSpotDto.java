/*
 * Holds one scenic spot's text, links, flags, open type, tag string and nested poster records.
 * Every field is private and is set only by the constructor. The constructor stores each argument
 * as given.
 */
package com.norneren.internet.util.updata;

import com.norneren.internet.common.vo.OpenTypeEnum;

import java.util.List;

public class ScenicSpotDto {


    private String title;
    private String description;
    private String url;
    private String poster;
    private boolean international;
    private OpenTypeEnum openType;
    private String tags;
    private boolean userUpload;
    /**
     * The list reference passed in is kept as is, not copied.
     */
    private List<ScenicSpotPosterDto> posters;

    public ScenicSpotDto(String title, String description, String url, String poster, boolean international, OpenTypeEnum openType, String tags, boolean userUpload, List<ScenicSpotPosterDto> posters) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.poster = poster;
        this.international = international;
        this.openType = openType;
        this.tags = tags;
        this.userUpload = userUpload;
        this.posters = posters;
    }
}

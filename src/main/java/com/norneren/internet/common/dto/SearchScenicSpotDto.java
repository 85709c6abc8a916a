/*
 * A search request for scenic spots by page, keyword, type, region and upload flag. Its fields are
 * set once in the constructor and have no getters.
 */
package com.norneren.internet.common.dto;

import com.norneren.internet.BaseDto;

public class SearchScenicSpotDto extends BaseDto {
    private int page;
    private String keyword;
    private String type;
    private long provinceId;
    private long cityId;
    private boolean userUpload;
    /**
     * These two are boxed so they can be null, unlike provinceId and cityId, which default to
     * zero.
     */
    private Boolean international;
    private Long countryId;

    public SearchScenicSpotDto(int page, String keyword, String type, long provinceId, long cityId, boolean userUpload, Boolean international, Long countryId) {
        this.page = page;
        this.keyword = keyword;
        this.type = type;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.userUpload = userUpload;
        this.international = international;
        this.countryId = countryId;
    }
}

/*
 * Wraps a single poster URL string, set once by the constructor.
 */
package com.norneren.internet.util.updata;

public class ScenicSpotPosterDto {

    private String url;

    public ScenicSpotPosterDto(String url) {
        this.url = url;
    }
}

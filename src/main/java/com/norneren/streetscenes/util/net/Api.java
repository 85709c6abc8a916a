/*
 * Retrofit endpoint list. Every call POSTs a JSON body to a path relative to the server base URL
 * set in ApiHelper and returns an RxJava Observable. Calls that return data use DataResponse, and
 * the others use the plain ApiResponse status.
 */
package com.norneren.streetscenes.util.net;

import com.norneren.internet.ApiResponse;
import com.norneren.internet.BaseDto;
import com.norneren.internet.DataResponse;
import com.norneren.internet.PagedList;
import com.norneren.internet.common.dto.RegisterUserDto;
import com.norneren.internet.common.dto.SearchScenicSpotDto;
import com.norneren.internet.common.vo.LoginVO;
import com.norneren.internet.common.vo.ScenicSpot;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Api {
    @POST("api/configs")
    Observable<DataResponse<Map<String, String>>> configs(@Body BaseDto dto);

    @POST("api/login")
    Observable<DataResponse<LoginVO>> login(@Body RegisterUserDto dto);

    @POST("api/register")
    Observable<ApiResponse> register(@Body RegisterUserDto dto);

    @POST("api/user/delete")
    Observable<ApiResponse> deleteUser(@Body RegisterUserDto dto);

    @POST("api/feedback")
    Observable<ApiResponse> feedback(@Body Map<String, String> feedback);

    /**
     * Takes the search DTO and returns one page of spots, as used by ScenicSpotUtils.showSpots.
     */
    @POST("api/scenicspot/search")
    Observable<DataResponse<PagedList<ScenicSpot>>> getSearchScenicspots(@Body SearchScenicSpotDto dto);
}

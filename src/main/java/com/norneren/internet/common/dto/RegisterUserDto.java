/*
 * A username and password pair, sent as a request body and also returned by
 * CacheUtils.getUserPassword, where either part is null if it was not saved.
 */
package com.norneren.internet.common.dto;

import com.norneren.internet.BaseDto;

public class RegisterUserDto extends BaseDto {
    private String userName;
    private String password;

    public RegisterUserDto(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}

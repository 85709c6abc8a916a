/*
 * Carries a network call's outcome: success flag, result text and response.
 */
package com.norneren.streetscenes.event;

import com.norneren.internet.DataResponse;

/**
 * 用于网络消息传递
 */
public class BaseMessageEvent {
	public boolean success;
	public String result;
	public DataResponse response;
}

/*
 * Groups the street-view request result events as static nested subclasses of the shared result
 * type; only the street-view list event adds a field, an international flag.
 */
package com.norneren.streetscenes.event;

/**
 * 街景相关网络请求结果
 */
public class StreetMessageEvent {

	public static class SearchOverseasListMessageEvent extends BaseMessageEvent {
	}

	public static class SearchDomesticListMessageEvent extends BaseMessageEvent {
	}

	public static class PanoramaListMessageEvent extends BaseMessageEvent {
	}

	public static class StreetViewListMessageEvent extends BaseMessageEvent {
		public boolean international;
	}

	public static class BaiduLocationMessageEvent extends BaseMessageEvent {
	}
}

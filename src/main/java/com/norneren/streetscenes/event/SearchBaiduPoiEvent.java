/*
 * Result event that also carries a list of places; setList returns this so calls can chain.
 */
package com.norneren.streetscenes.event;

import com.norneren.streetscenes.ui.map.model.PoiBean;

import java.util.List;

public class SearchBaiduPoiEvent extends BaseMessageEvent {
	private List<PoiBean> list;

	public List<PoiBean> getList() {
		return list;
	}

	public SearchBaiduPoiEvent setList(List<PoiBean> list) {
		this.list = list;
		return this;
	}
}

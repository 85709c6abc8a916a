/*
 * Reuses the spot grid, passing its limit straight to the base's protected constructor and
 * adapting its own click interface into the base one.
 */
package com.norneren.streetscenes.adapter;

import com.norneren.internet.common.vo.ScenicSpot;

/**
 * The spot grid for VR panoramas; the home page previews at most 6.
 */
public class VRListAdapter extends StreetListAdapter {

    public VRListAdapter(OnItemClickListener listener, boolean isHome) {
        // The method reference binds listener here, so a null listener throws at construction.
        super(isHome ? 6 : Integer.MAX_VALUE, listener::onItemClick);
    }

    public interface OnItemClickListener {
        void onItemClick(ScenicSpot spot);
    }
}

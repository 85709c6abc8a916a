/*
 * setRoundCorners takes its flags clockwise from the top: top left, top right, bottom right,
 * bottom left.
 */
package com.norneren.streetscenes.util;

import android.content.Context;

/**
 * Takes a corner radius and which corners are rounded.
 */
public class LayoutHelper {

    public LayoutHelper(Context context, int radius) {
    }

    public void setRoundCorners(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
    }
}

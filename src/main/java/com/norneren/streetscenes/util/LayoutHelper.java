package com.norneren.streetscenes.util;

import android.content.Context;

/**
 * Keeps a corner radius and which corners are rounded.
 */
public class LayoutHelper {
    private final int radius;
    private boolean topLeft, topRight, bottomRight, bottomLeft;

    public LayoutHelper(Context context, int radius) {
        this.radius = radius;
    }

    public void setRoundCorners(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }
}

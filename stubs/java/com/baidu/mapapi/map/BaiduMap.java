// Stand-in for the Baidu map SDK (renderer; not served by any registry).
package com.baidu.mapapi.map;

public class BaiduMap {
    private int mapType = 1;
    private MapStatus mapStatus = new MapStatus(12, null);
    private OnMapStatusChangeListener listener;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public float getMaxZoomLevel() {
        return 21;
    }

    public float getMinZoomLevel() {
        return 4;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    /** Applies the update at once (no animation) and reports the finished status. */
    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus next = update.change.apply(mapStatus);
        float zoom = Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), next.zoom));
        mapStatus = new MapStatus(zoom, next.target);
        if (listener != null) {
            listener.onMapStatusChangeFinish(mapStatus);
        }
    }

    /**
     * This and the three setters below keep nothing; on the SDK's map they draw the location layer
     * and indoor maps.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setIndoorEnable(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }
}

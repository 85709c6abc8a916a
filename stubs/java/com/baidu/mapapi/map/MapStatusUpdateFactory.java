// Stand-in for the Baidu map SDK (renderer; not served by any registry).
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(current -> new MapStatus(Float.isNaN(status.zoom) ? current.zoom : status.zoom,
                status.target != null ? status.target : current.target));
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate(current -> new MapStatus(current.zoom + 1, current.target));
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate(current -> new MapStatus(current.zoom - 1, current.target));
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(current -> new MapStatus(zoom, current.target));
    }
}

// Stand-in for AMap 3D map's com.amap.api.maps.model.MarkerOptions: where a marker stands.
package com.amap.api.maps.model;

public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}

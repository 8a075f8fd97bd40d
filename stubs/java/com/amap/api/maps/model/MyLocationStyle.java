// Stand-in for AMap 3D map's com.amap.api.maps.model.MyLocationStyle: how the own position is shown.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private int myLocationType;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }
}

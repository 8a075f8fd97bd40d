// Stand-in for AMap 3D map's com.amap.api.maps.LocationSource: the app's own location provider,
// started by the map when its my-location layer is enabled.
package com.amap.api.maps;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
    }
}

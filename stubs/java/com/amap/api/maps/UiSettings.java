// Stand-in for AMap 3D map's com.amap.api.maps.UiSettings: shows or hides the map's zoom controls.
package com.amap.api.maps;

import android.view.View;

public final class UiSettings {

    private final View zoomControls;

    UiSettings(View zoomControls) {
        this.zoomControls = zoomControls;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}

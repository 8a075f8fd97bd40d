// Stand-in for AMap 3D map's com.amap.api.maps.MapView (its renderer is native code that cannot load
// here): a plain view with no tiles. Its first child holds the map surface, the marker layer and the
// zoom controls, in the real view's order; dragging the surface or tapping the zoom controls moves
// the camera of its AMap.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

    private final AMap map;
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout inner = new FrameLayout(context);
        View surface = new View(context);
        surface.setBackgroundColor(Color.parseColor("#E8EEF2"));
        inner.addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        inner.addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton(context, "+", 1));
        zoomControls.addView(zoomButton(context, "-", -1));
        inner.addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new AMap(new UiSettings(zoomControls));
    }

    private TextView zoomButton(Context context, String text, final int step) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth((int) (36 * getResources().getDisplayMetrics().density));
        button.setOnClickListener(v -> {
            CameraPosition p = map.getCameraPosition();
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(p.target, Math.max(3, Math.min(20, p.zoom + step))));
        });
        return button;
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("map_latitude")) {
            LatLng target = new LatLng(savedInstanceState.getDouble("map_latitude"), savedInstanceState.getDouble("map_longitude"));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, savedInstanceState.getFloat("map_zoom")));
        }
    }

    /**
     * These bodies are empty because nothing is drawn, while the real view pauses and resumes its
     * map rendering in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition p = map.getCameraPosition();
        outState.putDouble("map_latitude", p.target.latitude);
        outState.putDouble("map_longitude", p.target.longitude);
        outState.putFloat("map_zoom", p.zoom);
    }

    /** A drag moves the centre the opposite way, by the ground distance the finger covered. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            // The camera moves only once, on release, and there is no pinch or fling, unlike the
            // real map, which follows the finger throughout the gesture.
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (dx == 0 && dy == 0) {
                    return true;
                }
                CameraPosition p = map.getCameraPosition();
                // Degrees per pixel at this zoom (256-pixel tiles, pixels taken as dp).
                double degrees = 360d / (256 * Math.pow(2, p.zoom)) / getResources().getDisplayMetrics().density;
                double latitude = p.target.latitude + dy * degrees * Math.cos(Math.toRadians(p.target.latitude));
                double longitude = p.target.longitude - dx * degrees;
                latitude = Math.max(-85, Math.min(85, latitude));
                longitude = ((longitude + 540) % 360) - 180;
                map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
                return true;
            default:
                return true;
        }
    }
}

// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeSearch (AMap's servers cannot be
// reached here): a reverse geocode built from the point and the places given to LocalPlaces. The
// places within the radius come nearest first; the address is that of the nearest one, or the
// point's coordinates when none is near. Answered on the main thread with AMap's success code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.List;
import java.util.Locale;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.point;
        List<PoiItem> near = LocalPlaces.near(point, query.radius);
        RegeocodeAddress address;
        if (near.isEmpty()) {
            address = new RegeocodeAddress(String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude()),
                    "", "", "", near);
        } else {
            PoiItem place = near.get(0);
            String street = place.getSnippet() == null || place.getSnippet().isEmpty() ? place.getTitle() : place.getSnippet();
            address = new RegeocodeAddress(place.getProvinceName() + place.getCityName() + place.getAdName() + street,
                    place.getProvinceName(), place.getCityName(), place.getAdName(), near);
        }
        final RegeocodeResult result = new RegeocodeResult(address);
        // Posted, so a listener set right after this call still gets the answer.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}

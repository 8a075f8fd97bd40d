// Stand-in only (no such class in AMap search): AMap's place service cannot be reached here, so
// the POI search and reverse geocode stand-ins answer from the places given to this list (by a test
// or the start). With none given they find nothing.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalPlaces {

    private static final List<PoiItem> PLACES = new ArrayList<>();

    private LocalPlaces() {
    }

    public static synchronized void add(PoiItem place) {
        PLACES.add(place);
    }

    public static synchronized void clear() {
        PLACES.clear();
    }

    /** Places whose name or address holds the keyword, in the order given. */
    public static synchronized List<PoiItem> search(String keyword) {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : PLACES) {
            if (contains(place.getTitle(), keyword) || contains(place.getSnippet(), keyword)) {
                found.add(place);
            }
        }
        return found;
    }

    /** Places within radius metres of the point, nearest first. */
    public static synchronized List<PoiItem> near(LatLonPoint point, double radius) {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : PLACES) {
            if (place.getLatLonPoint().distanceTo(point) <= radius) {
                found.add(place);
            }
        }
        Collections.sort(found, (a, b) -> Double.compare(a.getLatLonPoint().distanceTo(point), b.getLatLonPoint().distanceTo(point)));
        return found;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && keyword != null && !keyword.isEmpty() && text.contains(keyword);
    }
}

// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeResult (an address-to-position
// answer; this app asks none).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}

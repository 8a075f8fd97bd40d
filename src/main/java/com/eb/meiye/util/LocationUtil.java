/*
 * Makes one AMap location fix for each startLocate call. startLocate creates the client lazily and
 * registers this object as its listener. onLocationChanged ignores null and failed results; on the
 * first good result it tears the client down before calling the callback, so the next startLocate
 * builds a new client. The callback must be set before the result arrives, or the result is
 * dropped.
 */
package com.eb.meiye.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德单次定位: startLocate 后第一个成功的定位结果交给回调, 然后停止并释放定位客户端
 */
public class LocationUtil implements AMapLocationListener {
    private AMapLocationClient client;
    private ILocationCallBack callBack;

    public void setLocationCallBack(ILocationCallBack callBack) {
        this.callBack = callBack;
    }

    public void startLocate(Context context) {
        if (client == null) {
            // The application context keeps the client from holding on to an activity.
            client = new AMapLocationClient(context.getApplicationContext());
            client.setLocationListener(this);
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null) {
            return;
        }
        // A failed fix is only logged; the client stays alive and the callback is not called.
        if (location.getErrorCode() != 0) {
            Log.e("LocationUtil", "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo());
            return;
        }
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
        if (callBack != null) {
            callBack.callBack(location.getAddress(), location.getLatitude(), location.getLongitude(), location);
        }
    }

    public interface ILocationCallBack {
        void callBack(String address, double latitude, double longitude, AMapLocation location);
    }
}

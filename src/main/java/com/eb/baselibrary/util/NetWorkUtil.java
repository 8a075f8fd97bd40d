/*
 * Reports whether ConnectivityManager's active network is connected; any null along the way counts
 * as offline.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    // 当前是否有可用的网络连接
    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // isConnected is true only once the connection is up, so a network that is still
        // connecting counts as offline.
        return info != null && info.isConnected();
    }
}

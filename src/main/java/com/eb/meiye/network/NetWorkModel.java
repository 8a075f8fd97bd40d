package com.eb.meiye.network;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.meiye.util.Contant;
import com.rxjava.rxlife.RxLife;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Form POSTs to the API whose answer is parsed into the caller's class (String.class gives the
 * body as it came) and delivered on the main thread while the owner (an activity or a fragment)
 * is alive.
 */
public class NetWorkModel {

    private static final NetWorkModel INSTANCE = new NetWorkModel();

    private NetWorkModel() {
    }

    public static NetWorkModel getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the fields every signed request carries to the caller's map and returns it.
     */
    public static Map<String, Object> getCommonParam(Map<String, Object> map) {
        map.put("app_id", Contant.app_id);
        map.put("nonceStr", Contant.nonceStr);
        map.put("timeStamp", System.currentTimeMillis() / 1000);
        map.put("sourceVersion", "android");
        return map;
    }

    /**
     * Sends the map as it is; onSuccess receives the parsed body whatever its code.
     */
    public <T> void postForm(Context context, String path, Map<String, Object> params, LifecycleOwner owner,
                             Class<T> cls, final onDataBack<T> callBack) {
        RxHttp.postForm(path)
                .add(params)
                .asObject(cls)
                .as(RxLife.asOnMain(owner))
                .subscribe(callBack::onSuccess, (OnError) callBack::onFail);
    }

    /**
     * Checks the connection first (NoNetWork when offline), adds the common fields, then sends.
     */
    public <T> void postFormRequestData(Context context, String path, Map<String, Object> params, LifecycleOwner owner,
                                        Class<T> cls, final onCallBack<T> callBack) {
        if (!NetWorkUtil.isOnline(context)) {
            callBack.NoNetWork();
            return;
        }
        RxHttp.postForm(path)
                .add(getCommonParam(params))
                .asObject(cls)
                .as(RxLife.asOnMain(owner))
                .subscribe(callBack::onSuccess, (OnError) callBack::onFail);
    }
}

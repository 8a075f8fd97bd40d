package com.eb.meiye.network;

/**
 * Answer of NetWorkModel.postFormRequestData: the parsed body whatever its code, the failure,
 * or NoNetWork when the device is offline and nothing was sent.
 */
public interface onCallBack<T> {

    void onSuccess(T data);

    void onFail(ErrorInfo error);

    void NoNetWork();
}

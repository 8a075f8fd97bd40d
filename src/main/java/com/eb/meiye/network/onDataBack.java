package com.eb.meiye.network;

/**
 * Answer of NetWorkModel.postForm: the parsed body whatever its code, or the failure.
 */
public interface onDataBack<T> {

    void onSuccess(T data);

    void onFail(ErrorInfo error);
}

package com.eb.meiye.network;

import io.reactivex.functions.Consumer;

/**
 * The error side of a subscribe(...): receives the failure as an ErrorInfo.
 */
public interface OnError extends Consumer<Throwable> {

    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }

    void onError(ErrorInfo error) throws Exception;
}

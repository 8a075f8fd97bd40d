// Stand-in for RxLife 1.x's ObservableLife (com.rxjava.rxlife, not served): what
// `.as(RxLife.asOnMain(owner))` returns; the subscription ends when the owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;

public final class ObservableLife<T> {

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /** Call on the main thread (as the app does): the owner's lifecycle is watched from there. */
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return Disposables.disposed();
        }
        Disposable[] subscription = new Disposable[1];
        LifecycleEventObserver watcher = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && subscription[0] != null) {
                subscription[0].dispose();
            }
        };
        lifecycle.addObserver(watcher);
        subscription[0] = upstream.doFinally(() -> lifecycle.removeObserver(watcher)).subscribe(onNext, onError);
        return subscription[0];
    }
}

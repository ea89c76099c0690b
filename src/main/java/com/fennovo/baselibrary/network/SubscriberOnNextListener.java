/*
 * Single callback that receives each successful result delivered by BaseObserver.
 */
package com.fennovo.baselibrary.network;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}

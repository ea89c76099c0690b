/*
 * Base presenter holding a view, a model and a CompositeDisposable that gathers the RxJava
 * subscriptions it starts, so they can all be cancelled together when the screen goes away; setVM
 * must run first because it creates that container.
 */
package com.fennovo.baselibrary.base.mvp;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基类管理类
 * view 逻辑
 * modle 数据
 */

public abstract class BasePresenter<M, V> {
    /**
     * baseView
     */
    public V mView;
    /**
     * modle
     */
    public M mModel;
    /**
     * context
     */
    public Context context;

    /**
     * 管理Disposable
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * 设置View 和 Model
     *
     * @param view
     * @param model
     */
    public void setVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
        // The container is created only here, so addSubscription called before setVM drops the
        // disposable silently.
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * 释放
     */
    public void onDestroy() {
        if (mCompositeDisposable != null) {
            // clear disposes every held subscription but leaves the container usable for later
            // adds.
            mCompositeDisposable.clear();
        }
    }

    /**
     * 添加Disposable
     *
     * @param disposable
     */
    public void addSubscription(Disposable disposable) {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }
}

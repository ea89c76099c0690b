/*
 * Generic RxJava observer for API calls. It keeps the Disposable from onSubscribe, forwards each
 * value to a SubscriberOnNextListener, and turns failures into toasts and EventBus events.
 */
package com.fennovo.baselibrary.network;

import android.content.Context;
import android.widget.Toast;

import com.fennovo.baselibrary.base.ApplicationDelegate;
import com.fennovo.baselibrary.event.ActionEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

public class BaseObserver<T> implements Observer<T> {

    private SubscriberOnNextListener mSubscriberOnNextListener;
    /**
     * context为了使用 Toast
     */
    protected Context mContext;
    protected Disposable mDisposable;

    public BaseObserver(SubscriberOnNextListener subscriberOnNextListener) {
        this.mSubscriberOnNextListener = subscriberOnNextListener;
        // Toasts use the activity that is on top when the observer is constructed, not when the
        // error arrives.
        this.mContext = ApplicationDelegate.getInstance().getTopActivity();
    }

    /**
     * 订阅时保存Disposable
     *
     * @param d
     */
    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    /**
     * 请求返回成功
     *
     * @param result
     */
    @Override
    public void onNext(T result) {
        // With a null listener, results are silently ignored.
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(result);
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 请求返回错误
     * 第一需要提示网络问题
     * 第二再进一步根据错误类型进行进一步提示
     *
     * @param e 异常信息
     */
    @Override
    public void onError(Throwable e) {
        // Errors are sorted by exception type into a timeout toast, a connection-lost toast,
        // server-code handling or a generic toast.
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(mContext, "请求超时，请重试", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            Toast.makeText(mContext, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ApiException) {
            int errorCode = ((ApiException) e).getErrorCode();
            // For example, code 401 posts EVENT_SESSION_EXPIRED and shows a toast, code 400 shows
            // nothing, and any other code, say 500, toasts the server message. Every ApiException
            // then also posts EVENT_ERROR_CODE with the code as payload.
            if (errorCode == 401) {//401超时 400不提示
                EventBus.getDefault().post(new ActionEvent(ActionEvent.EVENT_SESSION_EXPIRED));
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (errorCode != 400) {
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            EventBus.getDefault().post(new ActionEvent<>(errorCode, ActionEvent.EVENT_ERROR_CODE));
        } else {
            // Any other throwable toasts its own message.
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public Disposable getDisposable() {
        return mDisposable;
    }
}

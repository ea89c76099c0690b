/*
 * BaseObserver variant that shows a progress dialog while a request runs, driving it through
 * messages sent to a ProgressDialogHandler. The dialog is requested on subscribe and dismissed on
 * completion, error or cancel. Cancelling also disposes the subscription.
 */
package com.fennovo.baselibrary.network;

import android.widget.Toast;

import com.fennovo.baselibrary.event.ActionEvent;

import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

public class ProgressObserver<T> extends BaseObserver<T> implements ProgressCancelListener {

    private SubscriberOnNextListener mSubscriberOnNextListener;
    private ProgressDialogHandler mProgressDialogHandler;

    public ProgressObserver(SubscriberOnNextListener subscriberOnNextListener) {
        super(subscriberOnNextListener);
        // The handler gets this observer as its cancel listener, so cancelling the dialog reaches
        // onCancelProgress.
        mProgressDialogHandler = new ProgressDialogHandler(mContext, this, true);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        showProgressDialog();
    }

    /**
     * Dismissal waits for onComplete rather than onNext, so the dialog stays up until the stream
     * ends.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        dismissProgressDialog();
    }

    @Override
    public void onCancelProgress() {
        dismissProgressDialog();
        // Disposing stops the request, so no further onNext or onError reaches this observer.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * 显示Dialog
     */
    private void showProgressDialog() {
        if (mProgressDialogHandler == null) {
            return;
        }
        // 1: 显示
        mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
    }

    /**
     * 隐藏Dialog  并设置为null
     */
    private void dismissProgressDialog() {
        if (mProgressDialogHandler == null) {
            return;
        }
        // 2: 隐藏
        mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
        // Nulling the handler turns later show or dismiss calls into no-ops, so the dialog is
        // dismissed only once and this observer never shows it again.
        mProgressDialogHandler = null;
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
        // This repeats BaseObserver's error mapping instead of calling super, so any change to
        // that mapping must be made in both classes; the dialog is dismissed afterwards.
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(mContext, "请求超时，请重试", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            Toast.makeText(mContext, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ApiException) {
            int errorCode = ((ApiException) e).getErrorCode();
            if (errorCode == 401) {
                EventBus.getDefault().post(new ActionEvent(ActionEvent.EVENT_SESSION_EXPIRED));
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (errorCode != 400) {
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            EventBus.getDefault().post(new ActionEvent<>(errorCode, ActionEvent.EVENT_ERROR_CODE));
        } else {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        dismissProgressDialog();
    }
}

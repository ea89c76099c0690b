/*
 * Callers send messages whose what is SHOW_PROGRESS_DIALOG or DISMISS_PROGRESS_DIALOG, and
 * handleMessage() runs them on the main looper. Show builds the dialog once and reuses it while it
 * exists. Dismiss hides it and drops the instance, so the next show builds a new one.
 * Cancelability and the cancel callback are fixed at construction. A dismiss before any show does
 * nothing, and repeated shows do not stack dialogs.
 */
package com.fennovo.baselibrary.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows and dismisses the loading dialog on the main thread: message 1 shows it, message 2
 * dismisses it. Cancelling the dialog (back key) is reported to the ProgressCancelListener.
 */
public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    /**
     * Null until the first show and again after each dismiss.
     */
    private ProgressDialog mProgressDialog;

    private Context mContext;
    private boolean mCancelable;
    private ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener progressCancelListener, boolean cancelable) {
        // Bound to the main looper: the dialog is always shown and dismissed on the UI thread.
        super(Looper.getMainLooper());
        this.mContext = context;
        this.mProgressCancelListener = progressCancelListener;
        this.mCancelable = cancelable;
    }

    private void initProgressDialog() {
        // Without a context no dialog can be built, so a show message is ignored.
        if (mContext == null) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCancelable(mCancelable);
            mProgressDialog.setCanceledOnTouchOutside(false);

            // Only a cancelable dialog can be cancelled by the back key, so the listener is
            // attached only then. The callback itself may be null and is checked on each cancel.
            if (mCancelable) {
                mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (mProgressCancelListener != null) {
                            mProgressCancelListener.onCancelProgress();
                        }
                    }
                });
            }
        }

        // A show while the dialog is already visible does nothing, so two show messages in a row
        // give one dialog.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // Dropping the instance means the next show creates a fresh dialog with the same
            // settings.
            mProgressDialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what value falls through both cases and is ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }
}

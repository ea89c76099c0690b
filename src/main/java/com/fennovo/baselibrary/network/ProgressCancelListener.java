/*
 * Callback through which a progress dialog reports cancellation to its request.
 */
package com.fennovo.baselibrary.network;

public interface ProgressCancelListener {
    void onCancelProgress();
}

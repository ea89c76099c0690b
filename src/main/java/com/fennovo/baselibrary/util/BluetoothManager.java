/*
 * Tracks whether a Bluetooth headset is connected and, when an SCO listener is given, opens the
 * headset's SCO voice link 1500 ms after a headset shows up. start() requests the HEADSET and A2DP
 * profile proxies. The profile callback registers a headset connection receiver, and both feed
 * onHeadSetAvailable and onHeadSetUnavailable, which notify the headset listener and schedule or
 * cancel the delayed SCO start on mHandler. The SCO broadcast receiver keeps mScoAudioState and
 * mScoAudioRequested current, and the other paths decide from these two fields. stop() unregisters
 * the receivers that start() and the profile callback registered, so it is meant to follow start()
 * on the same instance.
 */
package com.fennovo.baselibrary.util;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/**
 * 负责管理Android手机连接蓝牙耳机
 */
public final class BluetoothManager {
    private static final String TAG = "BluetoothHeadSetManager";

    private final Context mContext;
    private final BluetoothAdapter mAdapter;
    private final AudioManager mAudioManager;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the constructing
     * thread's Looper and the delayed SCO start runs on that thread.
     */
    private final MyHandler mHandler;

    private ScoAudioStateListener
            mScoAudioStateListener = null; // SCO 音频（也就是麦克风和扬声器）状态监听
    private HeadSetStateListener
            mHeadSetStateListener = null; // 蓝牙耳机连接状态监听

    /**
     * Non-null from the first HEADSET proxy callback until that profile disconnects or stop()
     * runs; while non-null, the headset connection receiver is registered.
     */
    private BluetoothHeadset mHeadSet = null;
    private BluetoothA2dp mA2dp = null;


    /**
     * Set true only when the handler actually calls startBluetoothSco; each path that clears it
     * also calls stopBluetoothSco, so every start gets a matching stop.
     */
    private boolean mScoAudioRequested = false; // 是否已请求开启SCO音频
    /**
     * Changed by the SCO broadcast receiver and forced back to disconnected by
     * onHeadSetUnavailable and stop(); it reflects the last broadcast, not a live query.
     */
    private int mScoAudioState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED; // SCO 音频状态

    public BluetoothManager(Context context,
                            HeadSetStateListener headSetStateListener,
                            ScoAudioStateListener scoAudioStateListener) {
        this.mContext = context;
        this.mHandler = new MyHandler();
        this.mHeadSetStateListener = headSetStateListener;
        this.mScoAudioStateListener = scoAudioStateListener;
        // The AudioManager is fetched only when SCO is wanted, so without an SCO listener no SCO
        // link is ever started.
        if (this.mScoAudioStateListener != null) {
            this.mAudioManager =
                    (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        } else {
            this.mAudioManager = null;
        }
        // Without the BLUETOOTH permission the adapter stays null, and start() and most of stop()
        // do nothing. getDefaultAdapter also returns null on a device without Bluetooth, with the
        // same effect.
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.BLUETOOTH)
                == PackageManager.PERMISSION_GRANTED) {
            this.mAdapter = BluetoothAdapter.getDefaultAdapter();
        } else {
            this.mAdapter = null;
        }
    }

    // 启动对蓝牙耳机状态的监听
    public void start() {
        if (this.mAdapter != null) {
            // Both proxies arrive asynchronously in mProfileListener.onServiceConnected, so
            // isHeadSetAvailable() stays false until that callback has run.
            this.mAdapter.getProfileProxy(this.mContext, this.mProfileListener,
                    BluetoothProfile.HEADSET);
            this.mAdapter.getProfileProxy(this.mContext, this.mProfileListener,
                    BluetoothProfile.A2DP);
            if (this.mScoAudioStateListener != null) {
                // Registered at once, so SCO state changes are tracked even before any headset is
                // found.
                this.mContext.registerReceiver(this.mScoAudioStateReceiver,
                        new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
            }
        }
    }

    // 停止对蓝牙耳机状态的监听
    public void stop() {
        // Cancelling the pending start first keeps the handler from calling startBluetoothSco
        // after teardown.
        this.mHandler.removeMessages(MyHandler.MSG_START_SCO_AUDIO);
        if (this.mAdapter != null) {
            if (this.mScoAudioStateListener != null) {
                 // 如果开启了SCO音频，关闭它 (also one requested here that is still connecting)
                if ((this.isScoAudioConnected() || this.mScoAudioRequested) && this.mAudioManager != null) {
                    this.mAudioManager.stopBluetoothSco();
                }
                // Mirrors the registration in start(), which ran under the same adapter and
                // listener conditions.
                this.mContext.unregisterReceiver(mScoAudioStateReceiver);
            }
            if (this.mHeadSet != null) {
                // mHeadSet being non-null is the only sign that this receiver is still registered,
                // which is why it is cleared right after.
                this.mContext.unregisterReceiver(mHeadSetConnectionStateReceiver);
                this.mAdapter.closeProfileProxy(BluetoothProfile.HEADSET, this.mHeadSet);
                this.mHeadSet = null;
            }
            if (this.mA2dp != null) {
                this.mAdapter.closeProfileProxy(BluetoothProfile.A2DP, this.mA2dp);
            }
        }
        // Reset so that a later start() begins with no outstanding request and a disconnected SCO
        // state.
        this.mScoAudioRequested = false;
        this.mScoAudioState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
    }

    public boolean isHeadSetAvailable() {
        // True only when the HEADSET proxy has arrived and reports at least one connected device.
        return (this.mHeadSet != null
                && !this.mHeadSet.getConnectedDevices().isEmpty());
    }

    // SCO语音是否连接
    public boolean isScoAudioConnected() {
        return this.mScoAudioState == AudioManager.SCO_AUDIO_STATE_CONNECTED;
    }

    // 设置状态监听
    private void setScoAudioStateListener(ScoAudioStateListener listener) {
        this.mScoAudioStateListener = listener;
    }
    private void setHeadSetStateListener(HeadSetStateListener listener) {
        this.mHeadSetStateListener = listener;
    }

    // 蓝牙耳机可用
    private void onHeadSetAvailable(boolean fromHeadsetProfile) {
        // fromHeadsetProfile is true when a device was already connected as the proxy arrived, and
        // false for a CONNECTED broadcast. From the profile, a start is scheduled whatever the SCO
        // state; from a broadcast, only while SCO is not connected. The hasMessages check means
        // that a proxy callback and a broadcast arriving within the same 1500 ms still produce a
        // single startBluetoothSco.
        if (this.mHeadSetStateListener != null) {
            this.mHeadSetStateListener.onConnected();
        }
        if (this.mScoAudioStateListener != null) {
            if (this.mScoAudioRequested) {
                Log.d(TAG, "onHeadSetAvailable, ignore: " +
                        "startBluetoothSco was already invoked");
            } else if (fromHeadsetProfile || !this.isScoAudioConnected()) {
                if (!this.mHandler.hasMessages(MyHandler.MSG_START_SCO_AUDIO)) {
                    // If the headset goes away or stop() runs within these 1500 ms, the message is
                    // removed and SCO is never started.
                    this.mHandler.sendEmptyMessageDelayed(
                            MyHandler.MSG_START_SCO_AUDIO, 1500); // 延迟启动
                }
            } else {
                Log.d(TAG, "onHeadSetAvailable, ignore: SCO audio state is " +
                        this.mScoAudioState);
            }
        }
    }

    // 蓝牙耳机不可用
    private void onHeadSetUnavailable() {
        // Reached from a DISCONNECTED broadcast and when the HEADSET profile service disconnects.
        if (this.mHeadSetStateListener != null) {
            this.mHeadSetStateListener.onDisconnected();
        }
        if (this.mScoAudioStateListener != null) {
            // The SCO listener hears onDisconnected here only if it was last told the link was
            // connected.
            if (this.isScoAudioConnected()) {
                if (mScoAudioStateListener != null) {
                    mScoAudioStateListener.onDisconnected();
                }
            }
            mScoAudioState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
            // The pending start is cancelled and any outstanding request is stopped, so no SCO
            // link outlives the headset.
            mHandler.removeMessages(MyHandler.MSG_START_SCO_AUDIO);
            if (mScoAudioRequested) {
                mAudioManager.stopBluetoothSco();
                mScoAudioRequested = false;
            }
        }
    }

    // 负责开启SCO音频
    private class MyHandler extends Handler {
        public static final int MSG_START_SCO_AUDIO = 0x1234;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_START_SCO_AUDIO == msg.what) {
                Log.d(TAG, "start sco audio...");
                // The request flag is set only when startBluetoothSco was actually called, so stop
                // paths never call stopBluetoothSco without a matching start.
                if (mAudioManager != null) {
                    mAudioManager.startBluetoothSco();
                    mScoAudioRequested = true;
                }
            }
        }
    }

    // 自定义麦克风状态监听
    public interface ScoAudioStateListener {
        public void onConnected(); // 麦克风可用
        public void onDisconnected(); // 麦克风不可用
    }

    // 自定义蓝牙耳机状态监听
    public interface HeadSetStateListener {
        public void onConnected(); // 耳机连接上蓝牙
        public void onDisconnected(); // 耳机断开连接蓝牙
    }

    private final BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) { // 蓝牙耳机相关的Profile
                Log.d(TAG, "onServiceConnected: HEADSET, " + proxy);
                // The receiver is registered only on the first HEADSET proxy; a repeated callback
                // just replaces the proxy and does not register twice.
                if (mHeadSet == null) {
                    mContext.registerReceiver(mHeadSetConnectionStateReceiver,
                            new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
                }
                mHeadSet = (BluetoothHeadset) proxy;
                // A headset that was already connected produces no connection broadcast, so this
                // check covers it, with fromHeadsetProfile true.
                if (!mHeadSet.getConnectedDevices().isEmpty()) { // 是否存在已连接的蓝牙耳机设备
                    onHeadSetAvailable(true);
                }
            } else if (profile == BluetoothProfile.A2DP) { // A2DP的Profile
                Log.d(TAG, "onServiceConnected, A2DP, " + proxy);
                // Kept only so that stop() can close the A2DP proxy.
                mA2dp = (BluetoothA2dp) proxy;
            } else {
                Log.d(TAG, "onServiceConnected, profile=" + profile + ", " + proxy);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) { // 耳机profile不可用
                Log.d(TAG, "onServiceDisconnected: HEADSET");
                if (mHeadSet != null) {
                    mContext.unregisterReceiver(mHeadSetConnectionStateReceiver);
                    mHeadSet = null;
                }
                // Runs even when no proxy was held, so listeners are still told the headset is
                // gone.
                onHeadSetUnavailable();
            } else {
                Log.d(TAG, "onServiceDisconnected: " + profile);
            }
        }
    };

    // 通过广播监听蓝牙耳机状态的变化
    private final BroadcastReceiver mHeadSetConnectionStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                return;
            }
            // A missing extra defaults to disconnected and is handled as a disconnect.
            int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE,
                    BluetoothHeadset.STATE_DISCONNECTED); // 得到当前蓝牙耳机连接状态
            Log.i(TAG, "headset profile connection state updates from " +
                    intent.getIntExtra(BluetoothHeadset.EXTRA_PREVIOUS_STATE,
                            BluetoothHeadset.STATE_DISCONNECTED) + " to " + state);
            // CONNECTING and DISCONNECTING states only get logged.
            if (state == BluetoothHeadset.STATE_CONNECTED) {
                onHeadSetAvailable(false);
            } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                onHeadSetUnavailable();
            }
        }
    };

    private final BroadcastReceiver mA2dpConnectionStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    // 通过广播监听蓝牙麦克风状态的变化
    private final BroadcastReceiver mScoAudioStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {
                return;
            }
            // A missing state extra is read as disconnected.
            mScoAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE,
                    AudioManager.SCO_AUDIO_STATE_DISCONNECTED); // 获取当前麦克风状态
            Log.i(TAG, "SCO audio state updates from " +
                    intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE,
                            AudioManager.SCO_AUDIO_STATE_DISCONNECTED) + " to " + mScoAudioState);
            if (AudioManager.SCO_AUDIO_STATE_CONNECTED == mScoAudioState) {
                if (mScoAudioStateListener != null) {
                    mScoAudioStateListener.onConnected();
                }
            } else if (AudioManager.SCO_AUDIO_STATE_DISCONNECTED == mScoAudioState
                    || AudioManager.SCO_AUDIO_STATE_ERROR == mScoAudioState) {
                if (mScoAudioStateListener != null) {
                    mScoAudioStateListener.onDisconnected();
                }
                if (mScoAudioRequested) {
                    mAudioManager.stopBluetoothSco();
                    mScoAudioRequested = false;
                }
            } else if (AudioManager.SCO_AUDIO_STATE_CONNECTING == mScoAudioState) {
                if (!mScoAudioRequested) {

                }
            }
        }
    };
}

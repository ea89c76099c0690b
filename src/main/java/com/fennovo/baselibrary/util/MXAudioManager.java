package com.fennovo.baselibrary.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频 session
 * 主要是 AudioSession 的生命周期、硬件状态的自动监听、AudioSession 的状态管理
 * 管理硬件状态的自动监听:包括
 *      扬声器状态、
 *          自动扬声器 有距离传感器时随着距离变化而自动切换扬声器=>听筒；没有听筒时使用扬声器
 *          手动扬声器 通过 forceSpeakerOn 切换
 *
 *      有线耳机的插入和拔出
 *      耳机拔出或者插入都会打开和关闭扬声器，在他们的监听里面都要调自动
 *
 *      蓝牙的连接
 */
public final class MXAudioManager {
    //*************************** static constants ***************************
    private static final String TAG = "AudioSession";

    //*************************** constructor parameters ***************************
    final private Context mContext;
    final private boolean mIsVoIP; // 是否为 VoIP 模式
    final private boolean mHasEarphone; // 设备是否有听筒

    //*************************** system services ***************************
    final private AudioManager mAudioManager;
    final private TelephonyManager mTelephonyManager;
    final private SensorManager mSensorManager;
    final private Sensor mProximitySensor;
    final private BluetoothManager mBtManager;
    private AudioFocusRequest mAudioFocusRequest;
    private AudioAttributes mAudioAttributes;

    //*************************** states ***************************
    private int mCallState = TelephonyManager.CALL_STATE_IDLE; // 是否通话中的状态
    private boolean mIsWiredHeadSetPlugIn = false; // 有线设备是否已连接
    private boolean mIsBtHeadSetConnected = false; // 蓝牙连接状态
    private boolean mIsBtScoAudioConnected = false; // 蓝牙音频（仅用于 VoIP）
    private boolean mIsProximityNear = false; // 距离传感器是否检测为近

    // Boolean object is used to express 3 status for the binding value:
    //     - null    => auto
    //     - false   => turn off
    //     - true    => turn on
    private Boolean mManualSpeakerOn = null;
    private OnMXAudioStateListener mOnMXAudioStateListener = null;

    //*************************** receivers ***************************

    private final BroadcastReceiver mPhoneStateListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())){
                return;
            }
            // The previous state is read from mCallState, sampled in start() and written back at
            // the end of each update.
            int state = mTelephonyManager.getCallState();

            // 电话回到 IDLE 时，手动重新打开已连接的蓝牙 sco 音频
            if (state == TelephonyManager.CALL_STATE_IDLE && // 电话回到 IDLE
                    mCallState != TelephonyManager.CALL_STATE_IDLE &&
                    mIsBtScoAudioConnected) { // 已连接的 sco audio 状态-> 这时需要重置下链接
                // Re-asserts SCO routing after a phone call ends, because SCO audio was connected
                // before the call and is turned back on here.
                mAudioManager.setBluetoothScoOn(true);
            }
            mCallState = state;
        }
    };

    private final BroadcastReceiver mWiredHeadSetStateListener = new BroadcastReceiver() {
        private static final String EXTRA_NAME = "name";
        private static final String EXTRA_MICROPHONE = "microphone";
        private static final String EXTRA_STATE = "state";
        private static final int HAS_MICROPHONE = 1;
        private static final int HAS_NO_MICROPHONE = 0;
        private static final int STATE_UNPLUGGED = 0;
        private static final int STATE_PLUGGED = 1;
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())){
                return;
            }
            // A missing "state" extra is treated as unplugged, so a malformed broadcast turns the
            // wired-headset flag off.
            int state = intent.getIntExtra(EXTRA_STATE, STATE_UNPLUGGED);
            Log.d(TAG,"wired headset(name=" + intent.getStringExtra(EXTRA_NAME) +
                    ", microphone=" + intent.getIntExtra(EXTRA_MICROPHONE, HAS_NO_MICROPHONE) +
                    ") plugged state update to " + state);
            // 耳机拔出或者插入都会打开和关闭扬声器，在他们的监听里面都要调自动
            mIsWiredHeadSetPlugIn = state == STATE_PLUGGED;
            // Passing the plug state as the sleep flag means a headset plug-in also turns
            // Bluetooth SCO off when VoIP SCO is the active branch.
            autoUpdateSpeaker(mIsWiredHeadSetPlugIn);

            // 没有耳机时：自动切换 -> 有距离传感器 的时候动切换使用听筒或者扬声器； 没有的时候 扬声器
            // 有耳机时：切换到有耳机的地方（蓝牙和有线耳机）
        }
    };

    // 距离传感器的代理监听，满足条件时转发给外部设置的监听
    private final SensorEventListener mSensorEventProxyListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Without an external listener the proxy ignores events entirely, so proximity never
            // affects routing unless setSensorEventListener was given a non-null listener.
            if (mSensorEventListener == null) return;
            // 8 is the value of Sensor.TYPE_PROXIMITY; events from any other sensor type are
            // dropped.
            if (Sensor.TYPE_PROXIMITY != event.sensor.getType()) return;

            float[] values = event.values;
            // Only an exact 0 reading counts as near; any nonzero distance counts as far.
            mIsProximityNear = values[0] == 0;

            // 手动开启扬声器时，传感器无效
            if (Boolean.TRUE.equals(mManualSpeakerOn)) return;

            // 上面状态有耳机不使用扬声器，然后这里也不能开启扬声器
            if (mIsWiredHeadSetPlugIn) return;

            // VoIP： 蓝牙 sco 音频优先
            if (mIsVoIP && mIsBtScoAudioConnected) return;

            // 非 VoIP： 蓝牙耳机优先
            if (!mIsVoIP && mIsBtHeadSetConnected) return;

            // 自动模式下按距离更新扬声器
            if (mManualSpeakerOn == null) {
                // The external listener below is notified only when none of the early returns
                // fired, so it sees events only while proximity is actually driving the speaker.
                autoUpdateSpeaker(false);
            }
            mSensorEventListener.onSensorChanged(event);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            if (mSensorEventListener != null) {
                mSensorEventListener.onAccuracyChanged(sensor, accuracy);
            }
        }
    };



    // 蓝牙监听主要是通过 蓝牙Manager 告知
    private final BluetoothManager.HeadSetStateListener mBtHeadSetStateListener = new BluetoothManager.HeadSetStateListener() {
        @Override
        public void onConnected() {
            mIsBtHeadSetConnected = true;
            if (!mIsVoIP) {
                // Bluetooth headset connection only changes routing in non-VoIP mode; in VoIP mode
                // the SCO listener drives routing instead.
                autoUpdateSpeaker(false);
            }
        }

        @Override
        public void onDisconnected() {
            mIsBtHeadSetConnected = false;
            if (!mIsVoIP) {
                autoUpdateSpeaker(false);
            }
        }
    };

    private final BluetoothManager.ScoAudioStateListener mScoAudioStateListener = new BluetoothManager.ScoAudioStateListener() {
        @Override
        public void onConnected() {
            mIsBtScoAudioConnected = true;
            // SCO changes re-route for both modes, although this listener is only registered with
            // BluetoothManager in VoIP mode.
            autoUpdateSpeaker(false);

            if (mOnMXAudioStateListener != null) {
                // 1 reports SCO connected and 0 reports disconnected to the state listener.
                mOnMXAudioStateListener.onScoAudioStateUpdated(1);
            }
        }

        @Override
        public void onDisconnected() {
            mIsBtScoAudioConnected = false;
            autoUpdateSpeaker(false);

            if (mOnMXAudioStateListener != null) {
                mOnMXAudioStateListener.onScoAudioStateUpdated(0);
            }
        }
    };

    public MXAudioManager(Context context, boolean isVoIP, boolean hasEarphone){
        mContext = context;
        mIsVoIP  = isVoIP;
        mHasEarphone = hasEarphone;

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // Stays null when there is no sensor service or no proximity sensor;
        // setSensorEventListener then does nothing.
        mProximitySensor = mSensorManager != null ? mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY): null;

        if (mIsVoIP) {
            // Only VoIP sessions pass a SCO listener, so mIsBtScoAudioConnected can become true
            // only in VoIP mode.
            mBtManager = new BluetoothManager(mContext, mBtHeadSetStateListener, mScoAudioStateListener); // VoIP 情况下监听 sco audio 变化
        } else {
            mBtManager = new BluetoothManager(mContext, mBtHeadSetStateListener, null);
        }

        // AudioAttributes needs API 21; below that mAudioAttributes stays null, which is fine
        // because it is only used on the API 26 path of requestAudioFocus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 音频的作用： USAGE_VOICE_COMMUNICATION 用来做通信服务的  CONTENT_TYPE_SPEECH 是音频内容是“谈话”类型
            mAudioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
        }

    }

    /**
     * Set audio event listener to monitor various audio events such as pause, resume, or stop event. For now, only
     * proximity sensor event is needed. More events can be added/supported when they're needed.
     *
     * @param listener The audio event listener, null to remove the listener
     */
    private SensorEventListener mSensorEventListener;
    public void setSensorEventListener(SensorEventListener listener) {
        // Without an earpiece, proximity switching is pointless because autoUpdateSpeaker always
        // uses the speaker.
        if (!mHasEarphone) return;  // 需首先明确是否可以使用听筒
        if (mProximitySensor == null) return;

        // 监听关闭
        if (listener == null) {
            // The proxy is registered at most once: it is unregistered only when a listener was
            // set, and registered only when none was set.
            if (mSensorEventListener != null) {
                mSensorManager.unregisterListener(mSensorEventProxyListener);
            }
        } else {
            // 监听开始
            if (mSensorEventListener == null) {
                mSensorManager.registerListener(mSensorEventProxyListener, mProximitySensor, SensorManager.SENSOR_DELAY_UI);
            }
        }

        // Assigned after registration so the proxy's null check reflects the new listener from the
        // next event on.
        mSensorEventListener = listener;
    }

    /**
     * 开启音频事件监听
     */
    public void start(boolean actualMixWithOthers) {
        Log.d(TAG, "start...");

        // Communication mode is set before any routing decision, and stop() restores MODE_NORMAL.
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION); // 通信模式

        // Initial states are sampled here because receivers only report later changes; the
        // Bluetooth flags are left to BluetoothManager callbacks.
        mIsWiredHeadSetPlugIn = mAudioManager.isWiredHeadsetOn();
        mCallState = mTelephonyManager.getCallState();

        mContext.registerReceiver(mWiredHeadSetStateListener, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        mContext.registerReceiver(mPhoneStateListener, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        if (mBtManager != null) {
            mBtManager.start(); // 开始监听蓝牙状态
        }

        // check the headset status as well while audio session initiated.
        autoUpdateSpeaker(false);
    }

    /**
     * requestAudioFocus
     * @return whether the audio session is granted
     */
    public boolean requestAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
        Log.d(TAG, "requestAudioFocus()");
        int res;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Delayed focus gain is accepted, so a call to this method may report not granted even
            // though focus arrives later through the listener.
            mAudioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setAudioAttributes(mAudioAttributes).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(listener).build();
            res = mAudioManager.requestAudioFocus(mAudioFocusRequest);
        } else {
            res = mAudioManager.requestAudioFocus(listener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        return res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * abandonAudioFocus
     */
    public void abandonAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
        Log.d(TAG, "abandonAudioFocus()");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Abandons the request built by the last requestAudioFocus; calling this first leaves
            // mAudioFocusRequest null on API 26 and above.
            mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
        } else {
            mAudioManager.abandonAudioFocus(listener);
        }
    }

    /**
     * stop audio manager
     */
    public void stop() {
        Log.d(TAG, "stop...");

        // Throws if start() was not called first, because the receivers are only registered there.
        mContext.unregisterReceiver(mWiredHeadSetStateListener);
        mContext.unregisterReceiver(mPhoneStateListener);
        if (mBtManager != null) {
            if (mIsBtScoAudioConnected) { // 断开蓝牙音频
                // SCO is turned off before BluetoothManager stops so no SCO route is left active
                // after the session ends.
                mAudioManager.setBluetoothScoOn(false);
                mIsBtScoAudioConnected = false;
            }
            mBtManager.stop(); // 停止蓝牙监听
        }

        // 传感器 解除 监听
        if (mSensorEventListener != null) {
            mSensorManager.unregisterListener(mSensorEventProxyListener);
            mIsProximityNear = false;
        }
        mSensorEventListener = null;
        mSpeakerStateListeners.clear();
        mManualSpeakerOn = null;
        mIsWiredHeadSetPlugIn = false;
        mAudioManager.setMode(AudioManager.MODE_NORMAL); // 默认系统状态恢复
        mOnMXAudioStateListener = null;

    }

    /**
     * 切换扬声器开关
     * @param state 是否开启扬声器
     */
    private void turnOnSpeaker (boolean state) {
        Log.d(TAG, "setSpeakerOn: " + state);
        // Only calls the setter when the state differs, avoiding redundant routing changes.
        if (mAudioManager.isSpeakerphoneOn()!= state) { // 当前状态和要开启的状态对比
            mAudioManager.setSpeakerphoneOn(state);
        }

        boolean isSpeakerOn = mAudioManager.isSpeakerphoneOn();  // 更新状态值
        // In non-VoIP mode the earpiece is reached through MODE_IN_COMMUNICATION, while speaker
        // and headsets use MODE_NORMAL.
        if (!mIsVoIP) { // 非 VoIP 模式才需要切换 mode
            // MODE_NORMAL - 扬声器模式
            // MODE_IN_COMMUNICATION - 听筒模式
            mAudioManager.setMode(
                    isSpeakerOn || mIsWiredHeadSetPlugIn || mIsBtHeadSetConnected ?
                    AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
        }

        // info listener 更新的都是最新状态的了
        updateSpeakerListeners();
    }

    public void updateSpeakerListeners() {
        boolean isSpeakerOn = mAudioManager.isSpeakerphoneOn();
        for (SpeakerStateListener listener : mSpeakerStateListeners) {
            // The second argument is true for either a Bluetooth headset or SCO audio.
            listener.onSpeakerStateUpdated(isSpeakerOn, mIsBtHeadSetConnected || mIsBtScoAudioConnected, mIsWiredHeadSetPlugIn);
        }
    }

    /**
     * 手动开启扬声器
     * @param speakerOn  setting to force speaker audio output or not
     */
    public void forceSpeakerOn(boolean speakerOn) {
        Log.d(TAG, "forceSpeakerOn: " + speakerOn);
        // 需要打开扬声器时，然后设备能否使用扬声器的前置条件
        if (mHasEarphone || speakerOn || mIsWiredHeadSetPlugIn || mIsBtHeadSetConnected) {
            // we do this configuration change no matter what the status is.
            // 我们手动调节，无论当前状态是什么
            mManualSpeakerOn = speakerOn;
            // do auto update to meet to current status.
            autoUpdateSpeaker(false);
        }
    }

    private final List<SpeakerStateListener> mSpeakerStateListeners = new ArrayList<>();

    // 外部也可以添加 listener
    public void addSpeakerStateListener(SpeakerStateListener listener) {
        mSpeakerStateListeners.add(listener);
    }

    public void removeSpeakerStateListener(SpeakerStateListener listener) {
        mSpeakerStateListeners.remove(listener);
    }

    public void setOnMXAudioStateListener(OnMXAudioStateListener listener) { mOnMXAudioStateListener = listener; }

    public void removeOnMXAudioStateListner(){ mOnMXAudioStateListener = null; }

    // 是否是扬声器
    public boolean isSpeakerphoneOn() { return mAudioManager.isSpeakerphoneOn(); }

    // ********************* 内部使用状态 ***********************************

    private boolean isHeadsetIn() {
        return mIsWiredHeadSetPlugIn || isBtHeadsetIn();
    }

    private boolean isBtHeadsetIn() {
        return mIsBtHeadSetConnected;
    }

    /**
     *  Auto update speaker based on the status of headset and proximity sensor.
     *  顺序切换硬件 -> 硬件之间优先级
     *
     *  mManualSpeakerOn 手动开启扬声器
     *  mIsVoIP 是否为 VoIP 模式
     *  mIsBtScoAudioConnected VoIP 的情况下蓝牙 sco 音频是否已连接
     *  mIsWiredHeadSetPlugIn 有线耳机已插入
     *  mHasEarphone 设备有听筒
     *  mSensorEventListener 有传感器监听
     *  mIsProximityNear 距离传感器检测为近 init false
     * @param sleep 为 true 时关闭蓝牙 sco 音频
     */
    private void autoUpdateSpeaker(boolean sleep) {
        // Priority order: manual on, then VoIP SCO, then non-VoIP Bluetooth, then wired headset,
        // then the no-earpiece device, then manual off, then proximity, then speaker by default.
        // Reordering these branches changes the routing.
        if (Boolean.TRUE.equals(mManualSpeakerOn)) {
            turnOnSpeaker(true);
            if (mIsBtScoAudioConnected) {
                // Forcing the speaker drops the SCO route, but the SCO flag is kept so routing
                // returns to Bluetooth when manual mode is cleared.
                mAudioManager.setBluetoothScoOn(false);
            }
        } else if (mIsVoIP && mIsBtScoAudioConnected){
            turnOnSpeaker(false); // 扬声器关闭
            // With sleep set to true (a wired headset was plugged in), SCO is turned off while
            // staying marked as connected.
            mAudioManager.setBluetoothScoOn(!sleep);
        } else if (!mIsVoIP && mIsBtHeadSetConnected) {
            turnOnSpeaker(false);
        } else if (mIsWiredHeadSetPlugIn) {
            turnOnSpeaker(false);
        } else if (!mHasEarphone) {
            turnOnSpeaker(true); // 默认开启扬声器
        } else if (Boolean.FALSE.equals(mManualSpeakerOn)){
            turnOnSpeaker(false);
        } else if (mSensorEventListener != null && mIsProximityNear) {
            turnOnSpeaker(false);
        } else {
            // Auto mode without a proximity listener, or with far proximity, defaults to the
            // speaker.
            turnOnSpeaker(true);
        }
    }


    //************************** Listener *********************************
    /**
     * 扬声器状态监听
     */
    public interface SpeakerStateListener {
        // 扬声器状态 wiredHeadsetIn 有线耳机拔出插入监听
        void onSpeakerStateUpdated(boolean speakerOn, boolean detachable, boolean wiredHeadsetIn);
    }

    public interface OnMXAudioStateListener {
        void onScoAudioStateUpdated(int state);
    }
}

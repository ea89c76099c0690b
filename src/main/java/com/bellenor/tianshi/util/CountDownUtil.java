/*
 * Runs a one-second countdown and reports the time left to a callback as days, hours, minutes and
 * seconds, then reports finish. Each start overload first cancels any running timer through
 * onDestroy. It then builds a new timer for the time left until the end and starts it, or reports
 * finish at once when the end is already past. The owner calls onDestroy when it goes away so that
 * no timer keeps firing.
 */
package com.bellenor.tianshi.util;

import android.os.CountDownTimer;

/**
 * 倒计时
 */

public class CountDownUtil {
    private int interval = 1000;//ms
    private CountDownTimer mTimer;

    public CountDownUtil() {
    }

    /**
     *
     * 倒计时： 将 开始时间、持续时间（分钟）给予即可
     * @param timeMillis 开始时间，10位或13位时间戳
     * @param duration 持续时间，单位分
     * @param callBack 倒计时回调
     */
    public void start(long timeMillis, int duration, OnCountDownCallBack callBack) {
        // Minutes become milliseconds: 30 minutes gives 30 × 60 × 1000 = 1,800,000.
        long totalTime = duration * 60 * interval * 1L;
        boolean is13Length = String.valueOf(timeMillis).length() == 13;
        // A 13-digit value is taken as milliseconds; any other length is taken as seconds and
        // multiplied by 1000.
        long tempTime = is13Length ? 1L * timeMillis : 1L * timeMillis * interval;
        long finallyTime = tempTime + totalTime;
        long currentTime = System.currentTimeMillis();
        // A timer from an earlier start is cancelled before it is replaced.
        onDestroy();
        mTimer = getTimer(finallyTime - currentTime, interval, callBack);
        // Finishes at once when now lies further than the duration from the start time in either
        // direction; otherwise the timer runs for the end time minus now.
        if (Math.abs(currentTime - tempTime) > totalTime) {//在给定时间之外
            if (callBack != null)
                callBack.onFinish();
        } else {
            mTimer.start();
        }
    }

    private CountDownTimer getTimer(long finallyTime, long interval, OnCountDownCallBack callBack) {
        return new CountDownTimer(finallyTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Breaks the remaining time into units: 90,061,000 ms is 90,061 s, so s = 1 and m
                // = 1501, then h = 25 and m = 1, then d = 1 and h = 1.
                int s = (int) ((millisUntilFinished / interval) % 60);
                int m = (int) (millisUntilFinished / interval / 60);
                int h = 0;
                int d = 0;
                if (m >= 60) {
                    h = m / 60;
                    m = m % 60;
                }
                if (h >= 24) {
                    d = h / 24;
                    h = h % 24;
                }
                if (callBack != null) {
                    callBack.onProcess(d, h, m, s);
                }
            }

            @Override
            public void onFinish() {
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        };
    }

    /**
     * 普通倒计时： 将 结束时间给予即可
     * @param finallyTime 结束时间，13位时间戳
     * @param callBack 倒计时回调
     */
    public void start(long finallyTime, OnCountDownCallBack callBack) {
        long time = System.currentTimeMillis();
        onDestroy();
        mTimer = getTimer(finallyTime - time, interval, callBack);
        // An end time already behind now is reported as finished without starting the timer.
        if (finallyTime < time) {
            if (callBack != null)
                callBack.onFinish();
        } else {
            mTimer.start();
        }
    }

    public interface OnCountDownCallBack {
        void onProcess(int day, int hour, int minute, int second);

        void onFinish();
    }

    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}

/*
 * Records microphone audio as AAC in MPEG-4 files through one shared instance. Callers first call
 * createFilePath to pick a new timestamped .m4a file under recordPath or the temp folder, then
 * call start, optionally pause and resume, and finish with stop. start requests audio focus
 * through MXAudioManager before recording. A start that fails after focus is granted gives the
 * focus back, and stop gives it back after recording. absPath links the steps: createFilePath sets
 * it, start writes to it, and stop or clearData can delete the file.
 */
package com.fennovo.baselibrary.util;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fennovo.baselibrary.base.ApplicationDelegate;

import java.io.File;
import java.io.IOException;

/**
 * 录音工具类
 */
public class AudioRecorder {

    /**
     * Created on first getInstance; the recorder, paths and focus state are shared by all callers.
     */
    private static volatile AudioRecorder _instance;
    /**
     * Non-null only between a successful start and stop; pause, resume and stop do nothing while
     * it is null.
     */
    private MediaRecorder recorder;

    private String absPath;
    private String recordPath;
    private final static String TAG = AudioRecorder.class.getSimpleName();
    private MXAudioManager mMXAudioManager;

    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int state) {
            Log.d(TAG, "onAudioFocusChange(), focusChange:" + state);
        }
    };

    private AudioRecorder() {
        // Needs the application context from ApplicationDelegate, so getInstance must not run
        // before that context is available.
        mMXAudioManager = new MXAudioManager(ApplicationDelegate.getInstance().getContext(),
                false, AndroidUtil.hasTelephony(ApplicationDelegate.getInstance().getContext()));
    }

    public static AudioRecorder getInstance() {
        if (_instance == null) {
            _instance = new AudioRecorder();
        }
        return _instance;
    }

    public void setRecordPath(String path) {
        this.recordPath = path;
    }

    public String getRecordAbsPath() {
        return absPath;
    }

    public void createFilePath() {
        // A null or empty recordPath falls back to the temp folder, and that choice is kept for
        // later calls.
        if (recordPath == null || TextUtils.isEmpty(recordPath)) {
            this.recordPath = ApplicationDelegate.getTempFolder();
        }

        // Names each file by the current millisecond; for example, a time of 1000 gives
        // voice/1000.m4a under recordPath. The voice folder is created on first use.
        String name = "/voice/" + String.valueOf(System.currentTimeMillis()) + ".m4a";
        File file = new File(recordPath, name);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // start writes to this path, so createFilePath must run before each start to get a new
        // file.
        absPath = file.getAbsolutePath();
    }

    /**
     * Returns false if focus is denied or preparing fails; a failed recorder is released so the
     * next start() begins fresh.
     */
    public boolean start() {
        // Each start gets a fresh MediaRecorder. Source, format and encoder are set in this order,
        // as MediaRecorder requires before setOutputFile and prepare.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        boolean result = false;

        // Focus is requested before prepare, so a denied request never touches the output file.
        boolean isAudioFocusPlayback = mMXAudioManager.requestAudioFocus(mAudioFocusChangeListener);
        if (isAudioFocusPlayback) {
            Log.d(TAG, "request audio focus successful.");
        } else {
            Log.w(TAG, "request audio focus failed.");
            // The unprepared recorder is released here, so a retried start() leaks none.
            recorder.release();
            recorder = null;
            return false;
        }
        try {
            recorder.setOutputFile(absPath);
            recorder.prepare();
            recorder.start();
            result = true;
        } catch (IllegalStateException e) {
            Log.e(TAG, "start recording error", e);
        } catch (IOException e) {
            Log.e(TAG, "start recording error", e);
        } catch (RuntimeException e) {
            Log.e(TAG, "start recording error", e);
        } finally {
            if (!result) {
                recorder.release();
                recorder = null;
                // stop() returns early without a recorder, so the granted focus is given up here.
                mMXAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            }
        }
        return result;
    }
    
    @SuppressLint("NewApi")
    public void pause() {
        if (recorder == null) {
            return;
        }

        // MediaRecorder pause and resume exist only from API 24 (N); on older devices the call is
        // ignored and recording continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            recorder.pause();
        }
    }
    
    @SuppressLint("NewApi")
    public void resume() {
        if (recorder == null) {
            return;
        }

        // Same API 24 guard as pause.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            recorder.resume();
        }
    }

    /**
     * Ends recording and releases the recorder. When clearData is true, the file at absPath is
     * deleted as well, but absPath itself is kept.
     */
    public void stop(boolean clearData) {
        if (recorder == null) {
            return;
        }

        try {
            recorder.stop();
        } catch (Throwable e) {
            // MediaRecorder.stop throws if no valid audio was captured, for example right after
            // start. The error is only logged, so release and cleanup still run.
            Log.e(TAG, "AudioRecorder stop()" + e);
        } finally {
            recorder.release();
            recorder = null;

            if (clearData) {
                if (!TextUtils.isEmpty(absPath)) {
                    File file = new File(absPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        // Runs only after a recorder existed, matching the focus that start kept on success.
        mMXAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
    }

    /**
     * Deletes the file without touching the recorder and sets absPath to null, so a later
     * stop(true) deletes nothing until createFilePath runs again.
     */
    public void clearData() {
        if (!TextUtils.isEmpty(absPath)) {
            File file = new File(absPath);
            if (file.exists()) {
                file.delete();
            }
        }
        absPath = null;
    }
}

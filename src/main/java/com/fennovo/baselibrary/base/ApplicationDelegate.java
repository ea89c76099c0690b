/*
 * One shared holder for the whole process, storing the Application, the activity set most recently
 * as top, a base URL string and a Class for API services. getContext returns the top activity when
 * there is one and otherwise the Application. The static folder helpers build cache paths from
 * that context, so setApplication or setTopActivity must run before them; otherwise they pass a
 * null context.
 */
package com.fennovo.baselibrary.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.fennovo.baselibrary.util.AndroidUtil;

import java.io.File;

public class ApplicationDelegate {

    /**
     * This is a strong reference. BaseActivity sets it in onCreate and onResume, and it is only
     * replaced by a later setTopActivity, never cleared in this class.
     */
    private Activity mTopActivity;

    private Application mApplication;

    private String mBaseUrl;

    private Class mApiServicesClass ;

    public static ApplicationDelegate getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call. JVM class initialisation then
     * creates INSTANCE exactly once, even across threads.
     */
    private static class SingletonHolder {
        private static final ApplicationDelegate INSTANCE = new ApplicationDelegate();
    }
    public void setApplication(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void setTopActivity(Activity topActivity) {
        mTopActivity = topActivity;
    }

    public Activity getTopActivity() {
        return mTopActivity;
    }

    /**
     * Returns null if neither the top activity nor the Application has been set.
     */
    public Context getContext(){
        if( mTopActivity != null ){
            return mTopActivity ;
        }
        return mApplication;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
    }

    public Class getApiServices() {
        return mApiServicesClass;
    }

    public void setApiServices(Class mApiServicesClass) {
        this.mApiServicesClass = mApiServicesClass;
    }

    /***
     * 获取图片缓存目录
     */
    public static String getTempImageFolder() {
        String tempDir = AndroidUtil.getDiskCachePath(
                ApplicationDelegate.getInstance().getContext());
        // Only the last level, Image, is created (mkdir, not mkdirs). Its result is not checked,
        // so the path is returned whether or not the folder exists.
        File tempImgDir = new File(tempDir + "/Image");

        if (!tempImgDir.exists()) {
            tempImgDir.mkdir();
        }
        return tempImgDir.getAbsolutePath();
    }
    /***
     * 获取缓存目录
     */
    public static String getTempFolder() {
        return  AndroidUtil.getDiskCachePath(
                ApplicationDelegate.getInstance().getContext());
    }
    /***
     * 获取语音缓存目录
     */
    public static String getTempVoiceFolder() {
        String tempDir = AndroidUtil.getDiskCachePath(
                ApplicationDelegate.getInstance().getContext());
        // The same steps as getTempImageFolder, but for the LocalVoice subfolder.
        File tempImgDir = new File(tempDir + "/LocalVoice");

        if (!tempImgDir.exists()) {
            tempImgDir.mkdir();
        }

        return tempImgDir.getAbsolutePath();
    }

}

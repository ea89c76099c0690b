/*
 * Lazily created singleton that loads the user's info when it is constructed and again on every
 * EVENT_USER_INFO_UPDATE posted on the default EventBus. It caches the latest UserInfoData and
 * pushes each new result to every subscribed listener. A new subscriber gets the cached value at
 * once if one exists, and later results as they arrive. clearData drops only the cache, so
 * listeners and the EventBus registration stay in place.
 */
package com.bellenor.tianshi.common;

import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.bellenor.tianshi.api.ApiService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserInfoManager {

    private static UserInfoManager sUserInfoManager;

    private UserInfoData mUserInfoData;

    private List<OnApiResultListener<UserInfoData>> mListeners = new ArrayList<>();

    private UserInfoManager() {
        // Registration happens in the constructor, so the first getInstance call both subscribes
        // to events and starts the first fetch.
        EventBus.getDefault().register(this);
        init();
    }

    public static UserInfoManager getInstance() {
        if (sUserInfoManager == null) {
            sUserInfoManager = new UserInfoManager();
        }

        return sUserInfoManager;
    }

    /**
     * Each call starts a new request, and the cache is replaced only when a response arrives.
     */
    public void init() {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();

        Api.toSubscribe(apiService.getUserInfo().map(new Api.HttpResultFunc<UserInfoData>()),
                new BaseObserver<>(new SubscriberOnNextListener<UserInfoData>() {

                    @Override
                    public void onNext(UserInfoData data) {
                        mUserInfoData = data;
                        if (mListeners != null) {
                            // A copy, so a listener may subscribe or unsubscribe from its callback.
                            for (OnApiResultListener<UserInfoData> listener : new ArrayList<>(mListeners)) {
                                listener.onNext(data);
                            }
                        }
                    }
                }));
    }

    public void subscribe(OnApiResultListener<UserInfoData> listener) {
        // Replays the cached value on subscribe. Before the first response, or after clearData,
        // the listener waits for the next fetch.
        if (mUserInfoData != null && listener != null) {
            listener.onNext(mUserInfoData);
        }
        if (mListeners != null) {
            // Duplicates are allowed, so a listener added twice is called twice per fetch.
            // unsubscribe removes one occurrence.
            mListeners.add(listener);
        }
    }

    public void unsubscribe(OnApiResultListener<UserInfoData> listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
    }

    public void updateData() {
        init();
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        // Any other action is ignored.
        if (event != null && event.getAction() == ActionEvent.EVENT_USER_INFO_UPDATE) {
            updateData();
        }
    }

    public void clearData() {
        // Current listeners are not notified, and new subscribers get nothing until the next fetch
        // completes.
        mUserInfoData = null;
    }

}

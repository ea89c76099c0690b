package com.bellenor.tianshi;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.ui.AbsMainActivity;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.common.Navigator;
import com.bellenor.tianshi.entity.MsgHomeData;
import com.bellenor.tianshi.tab1.Tab1Fragment;
import com.bellenor.tianshi.tab2.Tab2Fragment;
import com.bellenor.tianshi.tab4.Tab4Fragment;
import com.bellenor.tianshi.tab5.Tab5Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Main screen that fills the tab fragment list and turns message-update events into a single
 * unread count.
 */
public class MainActivity extends AbsMainActivity {
    int mMsgCcount = 0;
    @Override
    public void initData() {
        // Only Tab1, Tab2, Tab4 and Tab5 are added, in that order; there is no Tab3 entry.
        mFragmentList.add(Tab1Fragment.class);
        mFragmentList.add(Tab2Fragment.class);
        mFragmentList.add(Tab4Fragment.class);
        mFragmentList.add(Tab5Fragment.class);
    }

    @Override
    public void navigatorToLogin(Context context) {
        Navigator.navigatorToLogin(this);
    }

    @Override
    public boolean topFragmentIsTab1(Fragment fragment) {
        return fragment instanceof Tab1Fragment;
    }

    @Override
    public void navigateToTab() {
        // Starts this same activity again instead of switching tabs in place.
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * EventBus handler; it reacts only to EVENT_INFO_UPDATE and ignores a null event.
     */
    @Subscribe
    public void onEvent2(ActionEvent event) {
        if (event != null) {
            if (event.getAction() == ActionEvent.EVENT_INFO_UPDATE) {
                getInfoData();
            }
        }
    }

    private void getInfoData() {
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService()).getMsgHome()
                        .map(new Api.HttpResultFunc<>()),
                new ProgressObserver<>(new SubscriberOnNextListener<MsgHomeData>() {
                    @Override
                    public void onNext(MsgHomeData result) {
                        // Sums the unread counts of the system, activity and logistics groups, for
                        // example 2 + 0 + 5 = 7.
                        int count=result.getSystem().getUnread_num()+
                        result.getActivity().getUnread_num()+
                        result.getLogistics().getUnread_num();
                        // Posts the total as EVENT_INFO_COUNT, not EVENT_INFO_UPDATE, so this post
                        // does not trigger onEvent2 again.
                        EventBus.getDefault().post(new ActionEvent<Integer>(count, ActionEvent.EVENT_INFO_COUNT));
                    }
                })
        ));
    }
}

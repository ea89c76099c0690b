/*
 * Shows the message home page as three rows, system, logistics and activity, each with its latest
 * text, date and an unread badge. initData calls getData, which fetches MsgHomeData and hands it
 * to updateView. Tapping a row, wired in InfoFragment_ViewBinding, opens InfoListFragment with
 * type 1, 2 or 3. An EVENT_INFO_UPDATE event, posted after a message detail is fetched, triggers a
 * fresh fetch so the badges stay current.
 */
package com.bellenor.tianshi.info;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.UIDevice;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.MsgHomeData;

import org.greenrobot.eventbus.Subscribe;

//消息首页
public class InfoFragment extends BaseFragment implements IEventBus{
    /**
     * The suffixes 1, 2 and 3 map to the system, logistics and activity rows in that order,
     * matching the types that gotoMsgList passes to InfoListFragment.
     */
    TextView mTime1Tv;
    TextView mTime2Tv;
    TextView mTime3Tv;

    TextView mMsg1Tv;
    TextView mMsg2Tv;
    TextView mMsg3Tv;

    TextView mCount1Tv;
    TextView mCount2Tv;
    TextView mCount3Tv;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("消息");
    }

    @Override
    protected void initData() {
        super.initData();

        getData();
    }

    private void getData() {
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService())
                .getMsgHome().map(new Api.HttpResultFunc<>()), new ProgressObserver<>(new SubscriberOnNextListener<MsgHomeData>() {
            @Override
            public void onNext(MsgHomeData data) {
                updateView(data);
            }
        })));
    }

    /**
     * Each of the three rows follows the same pattern; a null system, logistics or activity
     * section makes its getter chain throw.
     */
    private void updateView(MsgHomeData data) {

        mMsg1Tv.setText(data.getSystem().getMessage());
        mTime1Tv.setText(data.getSystem().getDate());
        // The badge shows only for a positive count, so unread_num 5 shows "5". A count of 0 or
        // less hides it with INVISIBLE, which keeps its layout space so the row does not shift.
        if (data.getSystem().getUnread_num() > 0) {
            mCount1Tv.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the int into text; passing the int alone to
            // setText would be taken as a string resource id.
            mCount1Tv.setText("" + data.getSystem().getUnread_num());
        } else {
            mCount1Tv.setVisibility(View.INVISIBLE);
        }

        mMsg2Tv.setText(data.getLogistics().getMessage());
        mTime2Tv.setText(data.getLogistics().getDate());
        if (data.getLogistics().getUnread_num() > 0) {
            mCount2Tv.setVisibility(View.VISIBLE);
            mCount2Tv.setText("" + data.getLogistics().getUnread_num());
        } else {
            mCount2Tv.setVisibility(View.INVISIBLE);
        }

        mMsg3Tv.setText(data.getActivity().getMessage());
        mTime3Tv.setText(data.getActivity().getDate());
        if (data.getActivity().getUnread_num() > 0) {
            mCount3Tv.setVisibility(View.VISIBLE);
            mCount3Tv.setText("" + data.getActivity().getUnread_num());
        } else {
            mCount3Tv.setVisibility(View.INVISIBLE);
        }
    }

    public void gotoMsgList(View view) {
        // Defaults to 1, so a view with any other id still opens the system list.
        int type = 1;
        switch (view.getId()) {
            case R.id.layout_1:
                type = 1;
                break;
            case R.id.layout_2:
                type = 2;
                break;
            case R.id.layout_3:
                type = 3;
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(AppDefs.ARG_TYPE, type);
        // InfoListFragment reads ARG_TYPE to choose its title, icons, request type and click
        // behaviour.
        UIDevice.showAdaptiveUI(getActivity(), InfoListFragment.class.getName(), bundle);
    }

    @Subscribe
    public void onEvent2(ActionEvent event) {
        // A null event is ignored before its action is read.
        if(event==null)return;

        if(event.getAction()==ActionEvent.EVENT_INFO_UPDATE){
            // Refetches the whole summary rather than patching a single count.
            getData();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_info;
    }
}

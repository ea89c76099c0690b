/*
 * Shows a single message. initData reads the message id from the fragment arguments and requests
 * the detail through ApiService.getMsgDetail. On success it posts EVENT_INFO_UPDATE, then fills
 * the text and date views. The two TextView fields are assigned by InfoDetailFragment_ViewBinding,
 * so they must be bound before the response arrives.
 */
package com.bellenor.tianshi.info;

import android.view.View;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.MsgData;

//消息详情
public class InfoDetailFragment extends BaseFragment {

    TextView mTime1Tv;
    TextView mMsg1Tv;

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("消息详情");
    }

    @Override
    protected void initData() {
        super.initData();

        getData();
    }

    private void getData() {
        // getArguments() must be non-null; if ARG_ID is absent, getString returns null and that
        // null is passed on to getMsgDetail.
        String msgId = getArguments().getString(AppDefs.ARG_ID);
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService())
                .getMsgDetail(msgId).map(new Api.HttpResultFunc<>()), new ProgressObserver<>(new SubscriberOnNextListener<MsgData>() {
            @Override
            public void onNext(MsgData data) {
                // InfoFragment refetches its summary on this event, so its unread badges pick up
                // counts changed by fetching this message.
                postEvent(ActionEvent.EVENT_INFO_UPDATE);
                updateView(data);
            }
        })));
    }

    private void updateView(MsgData data) {

        mMsg1Tv.setText(data.getContent());
        mTime1Tv.setText(data.getDate());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_info_detail;
    }

}

/*
 * Lists the user's score records page by page and shows the current score figure above them.
 * requestData, an override of BaseListFragment, fetches page mPageIndex and passes the records to
 * setListData, and getViewHolder builds each item_jifen row. The figure comes from UserInfoManager
 * through onNext, between the subscribe in initData and the unsubscribe in onDestroyView. Tapping
 * the toolbar's right text fetches the score rules page from the server and opens it in a
 * WebViewFragment.
 */
package com.bellenor.tianshi.tab5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.common.OnApiResultListener;
import com.bellenor.tianshi.common.UserInfoData;
import com.bellenor.tianshi.common.UserInfoManager;
import com.bellenor.tianshi.entity.ScoreData;
import com.bellenor.tianshi.entity.XieyiData;

import butterknife.BindView;
import butterknife.OnClick;

public class JifenListFragment extends BaseListFragment<ScoreData> implements OnApiResultListener<UserInfoData> {


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_jifen_list;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        enableStatusBarTransparent();
        setToolbarTitleText("我的积分");
        setToolbarRightText("积分规则");
        setBackgroundColor(getResources().getColor(R.color.color_f8));
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers this fragment as the OnApiResultListener whose onNext writes the score figure;
        // it is paired with the unsubscribe in onDestroyView.
        UserInfoManager.getInstance().subscribe(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run on every view teardown, otherwise user info updates could still reach onNext
        // after mJifenTv has been cleared.
        UserInfoManager.getInstance().unsubscribe(this);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(getActivity())
                .inflate(R.layout.item_jifen, viewGroup, false);
        return new ListViewHolder(v);
    }

    class ListViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_title)
        TextView mTitleTv;

        @BindView(R.id.tv_time)
        TextView mTimeTv;

        @BindView(R.id.tv_score)
        TextView mScoreTv;

        public ListViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(int i) {
            // The index i is used directly on BaseListFragment's mDataList, which setListData
            // fills.
            ScoreData scoreData = mDataList.get(i);

            mTitleTv.setText(scoreData.getInfo());
            mScoreTv.setText(scoreData.getScore());
            mTimeTv.setText(scoreData.getCreated_at());
        }

        @Override
        public void onItemClick(View view, int i) {
        }
    }

    @BindView(R.id.tv_jifen)
    TextView mJifenTv;

    @OnClick(R.id.toolbar_right_tv)
    public void onRightClick(){
        guize();
    }

    /**
     * Asks the common-page endpoint for the page named score_rule. On success it opens
     * WebViewFragment with that page's title and content in the Bundle.
     */
    private void guize(){
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, String > maps = new CGHashMap<String, String>();
        maps.put("name", "score_rule");
        addSubscription(Api.toSubscribe(apiService.getCommonPage(maps)
                .map(new Api.HttpResultFunc<>()), new BaseObserver<XieyiData>(new SubscriberOnNextListener<XieyiData>() {
            @Override
            public void onNext(XieyiData xieyiData) {
                Bundle b = new Bundle();
                b.putString(AppDefs.ARG_TITLE, xieyiData.getTitle());
                b.putString(AppDefs.ARG_CONTENT, xieyiData.getContent());
                UIDevice.showAdaptiveUI(getActivity(), WebViewFragment.class.getName(), b);
            }
        })));
    }

    @Override
    protected void requestData() {
        getData();
    }

    private void getData() {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, Integer> params = new CGHashMap();
        params.put("page", mPageIndex);
        // The page number goes to getScoreList as a string, e.g. an mPageIndex of 2 becomes "2".
        addSubscription(Api.toSubscribe(apiService.getScoreList(mPageIndex+"")
                .map(new Api.HttpResultFunc<>()), new BaseObserver<BaseListResult<ScoreData>>(new SubscriberOnNextListener<BaseListResult<ScoreData>>() {
            @Override
            public void onNext(BaseListResult<ScoreData> listResult) {
                // The second argument is true while later pages remain: current_page 1 of
                // last_page 3 gives true, while 3 of 3 gives false.
                setListData(listResult.getContent(), listResult.getCurrent_page() < listResult.getLast_page());
            }
        })));
    }

    @Override
    public void onNext(UserInfoData userInfoData) {
        // Each user info update overwrites mJifenTv with consume_score.
        mJifenTv.setText(userInfoData.getConsume_score());
    }
}

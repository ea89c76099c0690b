/*
 * Runs the user profile tab: a header with name, avatar, grade, certification status and order
 * count badges, a RecyclerView of entry rows, and buttons that lead to settings, certification,
 * orders, returns and messages. All user-specific content is drawn in onNext, which gets
 * UserInfoData after initData subscribes to UserInfoManager; onNext also rebuilds the row list.
 * Row clicks come back through onItemClick, which chooses the target screen by the row's title.
 * Targets open through UIDevice.showAdaptiveUI with an optional Bundle, except calls, which dial a
 * phone number. onEvent swaps the message icon according to a count event.
 */
package com.bellenor.tianshi.tab5;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.common.OnApiResultListener;
import com.bellenor.tianshi.common.UserInfoData;
import com.bellenor.tianshi.common.UserInfoManager;
import com.bellenor.tianshi.entity.ConfigsData;
import com.bellenor.tianshi.info.InfoFragment;
import com.bellenor.tianshi.order.OrderFragment;
import com.bellenor.tianshi.tab4.AddressListFragment;
import com.bellenor.tianshi.tab5.invoice.InvoiceListFragment;
import com.bellenor.tianshi.tab5.renzheng.RenzhengFragment;
import com.bellenor.tianshi.tab5.settings.SettingsFragment;
import com.bellenor.tianshi.tuihuo.MyTuihuoOrderFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.OnClick;
import qiu.niorgai.StatusBarCompat;

public class Tab5Fragment extends BaseFragment
        implements ItemAdapter.OnActionListener,
        OnApiResultListener<UserInfoData>, IEventBus {

    public static final String TAG = Tab5Fragment.class.getName();

    private ItemAdapter mItemAdapter;
    /**
     * The last user info received; it stays null until the first onNext, so handlers that read it
     * fall back to empty strings.
     */
    private UserInfoData mUserInfo;

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_name)
    TextView mNameTv;

    @BindView(R.id.renz_layout)
    View mRenzLayout;

    @BindView(R.id.iv_avatar)
    ImageView mAvatarIv;

    @BindView(R.id.tv_level)
    TextView mLevelTv;

    @BindView(R.id.tv_count1)
    TextView mCount1tv;
    @BindView(R.id.tv_count2)
    TextView mCount2tv;
    @BindView(R.id.tv_count3)
    TextView mCount3tv;
    @BindView(R.id.tv_count5)
    TextView mCount5tv;
    @BindView(R.id.tv_renzheng_status)
    TextView mRenzStatusTv;
    @BindView(R.id.tv_get_renzheng)
    TextView mRenzTv;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab_5;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.colorPrimary));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mItemAdapter = new ItemAdapter();
        // Titles in this list are drawn bold.
        mItemAdapter.setBold(true);
        mRecyclerView.setAdapter(mItemAdapter);
        mItemAdapter.setOnActionListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        UserInfoManager.getInstance().subscribe(this);

        EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_USER_INFO_UPDATE));
        this.postEvent(ActionEvent.EVENT_INFO_UPDATE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the subscribe in initData; without it, updates could still reach onNext after
        // the views are gone, which the mNameTv check in onNext also guards against.
        UserInfoManager.getInstance().unsubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume as well as in initViews, so the tab's status bar colour comes
        // back whenever the fragment resumes.
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onItemClick(ItemData item) {
        // Rows are matched by their exact title, so these strings must stay identical to the ones
        // built in onNext; a title with no matching case does nothing.
        switch (item.getTitle()) {
            case "我的收藏":
                UIDevice.showAdaptiveUI(getActivity(), CollectListFragment.class.getName(), null);
                break;
            case "我的积分":
                UIDevice.showAdaptiveUI(getActivity(), JifenListFragment.class.getName(), null);
                break;
            case "收货地址":
                Bundle b = new Bundle();
                b.putBoolean(AppDefs.ARG_DATA, false);
                UIDevice.showAdaptiveUI(getActivity(), AddressListFragment.class.getName(), b);
                break;
            case "开票信息":
                UIDevice.showAdaptiveUI(getActivity(), InvoiceListFragment.class.getName(), null);
                break;
            case "业务员绑定":
                UIDevice.showAdaptiveUI(getActivity(), YewuyuanListFragment.class.getName(), null);
                break;
            case "我的业务员":
                String name = "", phone = "";
                // Without user info or a salesman, phone stays empty and no call is placed.
                if (mUserInfo != null && mUserInfo.getSalesman() != null) {
                    name = mUserInfo.getSalesman().getRealname();
                    phone = mUserInfo.getSalesman().getMobile();
                }

                if(!TextUtils.isEmpty(phone)){
                    AndroidUtil.diallPhone(getActivity(), phone);
                }
                break;
            case "联系客服":
                getConfigsData();
                break;
        }
    }

    /**
     * Opens OrderFragment with an empty Bundle, so unlike gotoOrderList it sets no order status
     * under ARG_DATA.
     */
    public void onOrderClick() {
        Bundle b = new Bundle();
        UIDevice.showAdaptiveUI(getActivity(), OrderFragment.class.getName(), b);
    }

    @OnClick(R.id.btn_settings)
    public void settings() {
        // Empty strings are sent when no salesman is known, so SettingsFragment always receives
        // both keys.
        String name = "", phone = "";
        if (mUserInfo != null && mUserInfo.getSalesman() != null) {
            name = mUserInfo.getSalesman().getRealname();
            phone = mUserInfo.getSalesman().getMobile();
        }
        Bundle b = new Bundle();
        b.putString(AppDefs.ARG_DATA, name);
        b.putString(AppDefs.ARG_DATA_2, phone);
        UIDevice.showAdaptiveUI(getActivity(), SettingsFragment.class.getName(), b);
    }

    @OnClick(R.id.btn_renzheng)
    public void renzheng() {
        UIDevice.showAdaptiveUI(getActivity(), RenzhengFragment.class.getName(), null);
    }


    @OnClick({R.id.layour_order_1, R.id.layour_order_2, R.id.layour_order_3, R.id.layour_order_4})
    public void gotoOrderList(View view) {

        // Each of the four order layouts maps to a status, e.g. layour_order_3 sends 3 under
        // ARG_DATA; 0 would only be sent for an id not listed in @OnClick.
        int orderStatus = 0;
        switch (view.getId()) {
            case R.id.layour_order_1:
                orderStatus = 1;
                break;
            case R.id.layour_order_2:
                orderStatus = 2;
                break;
            case R.id.layour_order_3:
                orderStatus = 3;
                break;
            case R.id.layour_order_4:
                orderStatus = 4;
                break;
        }

        Bundle b = new Bundle();
        b.putInt(AppDefs.ARG_DATA, orderStatus);
        UIDevice.showAdaptiveUI(getActivity(), OrderFragment.class.getName(), b);
    }

    @OnClick(R.id.layour_order_5)
    public void tuihuo() {
        Bundle b = new Bundle();
        UIDevice.showAdaptiveUI(getActivity(), MyTuihuoOrderFragment.class.getName(), b);
    }

    @Override
    public void onNext(UserInfoData userInfoData) {
        // Returns early when the data is null or mNameTv is not bound; mUserInfo then keeps its
        // previous value.
        if (userInfoData == null || mNameTv == null) {
            return;
        }
        mUserInfo = userInfoData;
        mNameTv.setText(mUserInfo.getName());
        GlideUtil.loadAvatar(getActivity(), mUserInfo.getAvatar(), mAvatarIv);
        mLevelTv.setText(mUserInfo.getGrade());

        mRenzLayout.setVisibility(View.VISIBLE);
        // Certification codes -1 and 2 keep mRenzTv visible, while 0 and 1 hide it. Any other
        // value leaves the status text and mRenzTv as they were, although mRenzLayout has just
        // been made visible.
        if (mUserInfo.getCertification() == -1) {
            mRenzStatusTv.setText("您还未认证，认证后享受更多特权");
            mRenzTv.setVisibility(View.VISIBLE);
        } else if (mUserInfo.getCertification() == 0) {
            mRenzStatusTv.setText("您的信息正在审核中");
            mRenzTv.setVisibility(View.GONE);

        } else if (mUserInfo.getCertification() == 1) {
            mRenzStatusTv.setText("您的信息已认证通过");
            mRenzTv.setVisibility(View.GONE);

        } else if (mUserInfo.getCertification() == 2) {
            mRenzStatusTv.setText("您的信息认证不通过");
            mRenzTv.setVisibility(View.VISIBLE);
        }

        // Each count badge appears only for a positive count, e.g. a pay count of 3 shows "3" on
        // mCount1tv, while 0 hides it.
        UserInfoData.Order order = mUserInfo.getOrder();
        if(order.getPay() > 0){
            mCount1tv.setVisibility(View.VISIBLE);
            mCount1tv.setText(order.getPay() + "");
        }else{
            mCount1tv.setVisibility(View.GONE);
        }
        if(order.getDelivery() > 0){
            mCount2tv.setVisibility(View.VISIBLE);
            mCount2tv.setText(order.getDelivery() + "");
        }else{
            mCount2tv.setVisibility(View.GONE);
        }
        if(order.getReceiving() > 0){
            mCount3tv.setVisibility(View.VISIBLE);
            mCount3tv.setText(order.getReceiving() + "");
        }else{
            mCount3tv.setVisibility(View.GONE);
        }
        if(order.getReturnC() > 0){
            mCount5tv.setVisibility(View.VISIBLE);
            mCount5tv.setText(order.getReturnC() + "");
        }else{
            mCount5tv.setVisibility(View.GONE);
        }

        // The row list is rebuilt on every update, so the salesman row always matches the current
        // salesman_id.
        List<ItemData> list = new ArrayList<>();
        list.add(new ItemData("我的收藏", R.mipmap.ic_my_01, false));
        list.add(new ItemData("我的积分", R.mipmap.ic_my_02, false));
        list.add(new ItemData("收货地址", R.mipmap.ic_my_03, false));
        list.add(new ItemData("开票信息", R.mipmap.ic_my_04, false));
        // Only a salesman_id of exactly "0" gives the binding row. Any other value, including null
        // (TextUtils.equals then returns false), gives the row that dials the salesman.
        if (TextUtils.equals(userInfoData.getSalesman_id(), "0")) {
            list.add(new ItemData("业务员绑定", R.mipmap.ic_my_05, false));
        } else {
            list.add(new ItemData("我的业务员", R.mipmap.ic_my_05, false));
        }

        list.add(new ItemData("联系客服", R.mipmap.ic_my_06, false));
        // setDataList does not notify the RecyclerView, so the notifyDataSetChanged call that
        // follows is what redraws the rows.
        mItemAdapter.setDataList(list);
        mItemAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the configs with an empty parameter map and dials the returned kf_phone once the
     * request succeeds.
     */
    private void getConfigsData() {

        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, String> params = new CGHashMap();
        addSubscription(Api.toSubscribe(apiService.getConfigs(params)
                .map(new Api.HttpResultFunc<>()), new ProgressObserver<ConfigsData>(new SubscriberOnNextListener<ConfigsData>() {
            @Override
            public void onNext(ConfigsData s) {
                AndroidUtil.diallPhone(getActivity(), s.getKf_phone());
            }
        })));
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getAction()) {
            case ActionEvent.EVENT_INFO_COUNT:
                // This event carries an Integer count as its object, which is unboxed to an int
                // here.
                int count = (int) event.getObject();
                // Skips the update while the icon view is not bound; a positive count picks
                // ic_me_msg, and zero or less picks ic_me_msg_w.
                if(mInfoIv != null) {
                    mInfoIv.setImageResource(count > 0 ? R.mipmap.ic_me_msg : R.mipmap.ic_me_msg_w);
                }
                break;
        }
    }

    @BindView(R.id.iv_info)
    ImageView mInfoIv;
    @OnClick(R.id.iv_info)
    public void gotoMsg(){
        UIDevice.showAdaptiveUI(getActivity(), InfoFragment.class.getName(), null);
    }
}

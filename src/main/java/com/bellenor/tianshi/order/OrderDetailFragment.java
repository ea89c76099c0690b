/*
 * Shows the details of a single order and the actions allowed in its current state. initData calls
 * getData, which requests the order whose id comes from the fragment arguments. The response goes
 * to updateView, which stores it in mOrderData and fills the header, address, logistics, amounts,
 * delivery info, one row per goods item and a status-dependent row of buttons. Those buttons
 * either open other screens (pay, return, product detail) or call cancelOrder and confirmOrder,
 * which post EVENT_ORDER_UPDATE on success. onEvent reloads on that event or on EVENT_PAY_SUCCESS,
 * so the page refreshes itself after each action.
 */
package com.bellenor.tianshi.order;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.base.entity.BaseResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.util.UIDevice;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.common.Navigator;
import com.bellenor.tianshi.entity.OrderData;
import com.bellenor.tianshi.tab4.PayFragment;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

public class OrderDetailFragment extends BaseFragment implements IEventBus {

    /**
     * The view fields are package-visible so OrderDetailFragment_ViewBinding can assign them after
     * the layout is inflated; its unbind sets them back to null.
     */
    TextView mCangkuTv;
    TextView mStausTv;
    // 地址
    TextView mAddrNameTv;
    TextView mAddrPhoneTv;
    TextView mAddressTv;
    // 物流
    View mWuliuLayout;
    TextView mWuliuTimeTv;
    TextView mWuliuInfoTv;
    LinearLayout mProductLayout;
    // 金额
    public TextView mCount1Tv;
    public TextView mCount2Tv;
    public TextView mCount3Tv;
    public TextView mCount4Tv;
    TextView mTotalPriceTv;
    //  配送
    TextView mPeisongTypeTv;
    View mZitiLayout;
    TextView mZitiAddrTv;
    TextView mPeisongTimeTv;
    //  其他
    TextView mOrderNoTv;
    TextView mOrderTimeTv;
    TextView mRemarkTv;
    TextView mPayTypeTv;

    LinearLayout mActionLayout;

    AppBarLayout mAppBarLayout;
    Toolbar mToolbar;
    TextView mTitleTv;
    View mViewBg;

    CollapsingToolbarLayout mCollapsingToolbarLayout;

    /**
     * Holds the last order returned by getData: null until the first response, replaced on every
     * reload. The offset listener null-checks it, but onWuliuClick and copy read it without a
     * check, so they expect a load to have finished.
     */
    private OrderData mOrderData;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // An offset of 0 means the app bar is fully expanded: the title is cleared, the white back
        // icon is used, and the background follows the order status. Any other offset, partly or
        // fully collapsed, gives the same result through both remaining branches, e.g. offset -120
        // with a scroll range of 300 gives |−120| < 300, the last branch, showing the title, black
        // icon and white background.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    mTitleTv.setText("");
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_white);
                    // Status -1 uses colorB2, the same colour updateView applies, so the expanded
                    // header keeps the colour set at load time.
                    if (mOrderData != null && mOrderData.getStatus() == -1) {
                        mViewBg.setBackgroundResource(R.color.colorB2);
                    } else {
                        mViewBg.setBackgroundResource(R.color.colorPrimary);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    mTitleTv.setText("订单详情");
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_black);
                    mViewBg.setBackgroundResource(R.color.white);
                } else {
                    mTitleTv.setText("订单详情");
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_black);
                    mViewBg.setBackgroundResource(R.color.white);
                }
            }
        });
        StatusBarCompat.translucentStatusBar(getActivity());
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // This is the first load; later reloads come from onEvent.
        getData();
    }

    /**
     * 获取订单id
     */
    private String getOrderId() {
        // Without arguments this returns an empty string; with arguments but no ARG_ID entry,
        // Bundle.getString returns null.
        if (getArguments() != null) {
            return getArguments().getString(AppDefs.ARG_ID);
        }
        return "";
    }

    /**
     * 获取订单详情
     */
    private void getData() {
        // The shared Api service is cast to this app's ApiService. Its response is mapped through
        // Api.HttpResultFunc into an OrderData and subscribed with a ProgressObserver. Only onNext
        // is handled here, and it hands the order to updateView. addSubscription registers the
        // subscription with BaseFragment.
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        addSubscription(Api.toSubscribe(apiService.getOrderDetail(getOrderId())
                        .map(new Api.HttpResultFunc<OrderData>()),
                new ProgressObserver<>(new SubscriberOnNextListener<OrderData>() {
                    @Override
                    public void onNext(OrderData results) {
                        updateView(results);
                    }
                })));
    }

    /**
     * 更新界面
     */
    private void updateView(OrderData orderData) {
        // Stored first because the offset listener, onWuliuClick, copy and the button handlers all
        // read mOrderData.
        mOrderData = orderData;
        mCangkuTv.setText(orderData.getWarehouse());
        // App bar and background get the same colour so the expanded header looks uniform; status
        // -1 is the only status that gets colorB2.
        if (mOrderData.getStatus() == -1) {
            mAppBarLayout.setBackgroundResource(R.color.colorB2);
            mViewBg.setBackgroundResource(R.color.colorB2);
        } else {
            mAppBarLayout.setBackgroundResource(R.color.colorPrimary);
            mViewBg.setBackgroundResource(R.color.colorPrimary);
        }
        mStausTv.setText(orderData.getStatus_str());
        mAddrNameTv.setText(orderData.getAddress().getConsignee());
        mAddrPhoneTv.setText(orderData.getAddress().getMobile());
        // Address and detail are joined with no separator between them.
        mAddressTv.setText(orderData.getAddress().getAddress() + orderData.getAddress().getDetail());

        // Only the first logistics entry is shown; the block is hidden when the list is null or
        // empty. Tapping it opens the full list through onWuliuClick.
        if (orderData.getLogistics() != null && !orderData.getLogistics().isEmpty()) {
            mWuliuLayout.setVisibility(View.VISIBLE);
            mWuliuTimeTv.setText(orderData.getLogistics().get(0).getDate());
            mWuliuInfoTv.setText(orderData.getLogistics().get(0).getContent());
        } else {
            mWuliuLayout.setVisibility(View.GONE);
        }
        // Amounts are shown as returned with a "¥" prefix, e.g. goods amount "100" becomes "¥100";
        // deductions use "- ¥".
        mCount1Tv.setText("¥" + orderData.getGoods_amount());
        mCount2Tv.setText("¥" + orderData.getFreight());
        mCount3Tv.setText("- ¥" + orderData.getScore_deduct());
        mCount4Tv.setText("- ¥" + orderData.getDiscount_amount());
        mTotalPriceTv.setText("¥" + orderData.getActual_amount());
        mPeisongTypeTv.setText(orderData.getDelivery_type());
        // The pickup block is shown with the take address only when the delivery type is exactly
        // "自提". There is no else branch, so in other cases it keeps whatever visibility it already
        // has.
        if (orderData.getDelivery_type().equals("自提")) {
            mZitiLayout.setVisibility(View.VISIBLE);
            mZitiAddrTv.setText(orderData.getTake_address());
        }
        mPeisongTimeTv.setText(orderData.getDelivery_date());
        mOrderNoTv.setText(orderData.getTrade_no());
        mOrderTimeTv.setText(orderData.getCreated_at());
        mRemarkTv.setText(orderData.getRemark());
        mPayTypeTv.setText(orderData.getPay_type());
        // Clearing first keeps a reload triggered by onEvent from appending a second copy of every
        // goods row.
        mProductLayout.removeAllViews();
        for (OrderData.Goods goods : orderData.getGoods()) {
            // Each row is inflated without a parent and then appended to mProductLayout.
            View inflateView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_detail_pro_1, null);
            mProductLayout.addView(inflateView);
            ImageView ivPro = inflateView.findViewById(R.id.iv_pro);
            TextView tvProName = inflateView.findViewById(R.id.tv_pro_name);
            TextView tvGuige1 = inflateView.findViewById(R.id.tv_guige1);
            TextView tvPrice = inflateView.findViewById(R.id.tv_price);
            TextView tvUnit = inflateView.findViewById(R.id.tv_unit);
            TextView tvGuige2 = inflateView.findViewById(R.id.tv_guige2);
            TextView tvTotalPrice = inflateView.findViewById(R.id.tv_total_price);
            GlideUtil.loadWithCorners(getActivity(), goods.getImage(), ivPro, 4);
            // The SKU key names are joined with single spaces into the first spec line.
            tvGuige1.setText(StringUtils.join(goods.getSku_price().getKey_name(), " "));
            String length = "";
            // The length part appears only when is_length is true. For example, length 2.5 with
            // unit "m" gives "长度：2.5m    " followed by "数量：" plus the count and
            // goods.getLength_unit(); otherwise only the quantity text is shown.
            if (goods.getSku_price().getIs_length()) {
                length = "长度：" + goods.getSku_price().getLength() + goods.getUnit() + "    ";
            }
            tvGuige2.setText(length + "数量：" + goods.getSku_price().getNum() + goods.getLength_unit());
            tvPrice.setText("¥" + goods.getSku_price().getPrice());
            tvProName.setText(goods.getName());
            tvUnit.setText("/" + goods.getUnit());
            tvTotalPrice.setText("小计: ¥" + goods.getSku_price().getTotal());
        }

        // Buttons are rebuilt on each update: -1 gets buy again; 0 gets cancel and pay; 1 gets
        // cancel; 2 gets confirm receipt; 3 gets return (only when allowed) plus buy again. Any
        // other status leaves the row empty.
        mActionLayout.removeAllViews();
        if (mOrderData.getStatus() == -1) {
            // 已取消
            //  再次购买
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_2, null);
            TextView tvActionCancel = inflate.findViewById(R.id.tv_action);
            tvActionCancel.setText("再次购买");
            mActionLayout.addView(inflate);
            // The tag holds the first goods item's id, and the click reads it back as a String, so
            // this branch needs at least one goods entry.
            tvActionCancel.setTag(orderData.getGoods().get(0).getId());
            tvActionCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.navigatorToProductDetail(getActivity(), (String) v.getTag());
                }
            });
        }
        if (mOrderData.getStatus() == 0) {
            // 待支付
            // 取消订单
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_1, null);
            TextView tvActionCancel = inflate.findViewById(R.id.tv_action);
            tvActionCancel.setText("取消订单");
            mActionLayout.addView(inflate);
            // The cancel button carries the order id as its tag; cancelOrder receives it when
            // clicked.
            tvActionCancel.setTag(orderData.getId());
            tvActionCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder((String) v.getTag());
                }
            });
            // 立即支付
            View inflate2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_3, null);
            TextView tvActionPay = inflate2.findViewById(R.id.tv_action);
            tvActionPay.setText("立即支付");
            mActionLayout.addView(inflate2);
            // The pay button carries the whole OrderData because payOrder needs both id and
            // amount.
            tvActionPay.setTag(orderData);
            tvActionPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payOrder((OrderData) v.getTag());
                }
            });
        }
        if (mOrderData.getStatus() == 1) {
            // 待发货
            // 取消订单
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_1, null);
            TextView tvActionCancel = inflate.findViewById(R.id.tv_action);
            tvActionCancel.setText("取消订单");
            mActionLayout.addView(inflate);
            tvActionCancel.setTag(orderData.getId());
            tvActionCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder((String) v.getTag());
                }
            });
        }
        if (mOrderData.getStatus() == 2) {
            // 运送中
            // 确认收货
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_3, null);
            TextView tvActionCancel = inflate.findViewById(R.id.tv_action);
            tvActionCancel.setText("确认收货");
            mActionLayout.addView(inflate);
            tvActionCancel.setTag(orderData.getId());
            tvActionCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmOrder((String) v.getTag());
                }
            });
        }
        if (mOrderData.getStatus() == 3) {
            // 已完成
            if (orderData.isIs_return()) {
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_1, null);
                TextView tvActionCancel = inflate.findViewById(R.id.tv_action);
                tvActionCancel.setText("退货");
                mActionLayout.addView(inflate);
                tvActionCancel.setTag(orderData.getId());
                tvActionCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tuihuo((String) v.getTag());
                    }
                });
            }
            // 再次购买
            View inflate2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_2, null);
            TextView tvActionCancel2 = inflate2.findViewById(R.id.tv_action);
            tvActionCancel2.setText("再次购买");
            mActionLayout.addView(inflate2);
            tvActionCancel2.setTag(orderData.getGoods().get(0).getId());
            tvActionCancel2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.navigatorToProductDetail(getActivity(), (String) v.getTag());
                }
            });
        }
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        // Null events are ignored, and only order-update and pay-success actions trigger a reload;
        // this is how successful cancel, confirm and payment refresh the page.
        if (event == null)
            return;
        if (event.getAction() == ActionEvent.EVENT_ORDER_UPDATE || event.getAction() == ActionEvent.EVENT_PAY_SUCCESS) {
            // 订单更新或支付成功
            getData();
        }
    }

    // 物流信息
    public void onWuliuClick() {
        Bundle bundle = new Bundle();
        // The whole logistics list is passed under ARG_DATA to WuliuDetailFragment, opened through
        // UIDevice.showAdaptiveUI.
        bundle.putSerializable(AppDefs.ARG_DATA, (Serializable) mOrderData.getLogistics());
        UIDevice.showAdaptiveUI(getActivity(),
                WuliuDetailFragment.class.getName(), bundle);
    }

    // 复制
    public void copy() {
        // The toast is shown before the trade number is copied, so it appears even though the copy
        // happens afterwards.
        showToast("复制成功");
        AndroidUtil.copy(getActivity(), mOrderData.getTrade_no());
    }

    // 退货
    private void tuihuo(String orderId) {
        // The return screen receives only the order id, under ARG_ID.
        Bundle bundle = new Bundle();
        bundle.putString(AppDefs.ARG_ID, orderId);
        UIDevice.showAdaptiveUI(getActivity(),
                TuihuoFragment.class.getName(), bundle);
    }

    // 确认收货
    private void confirmOrder(String orderId) {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        // The request body carries the order id under "id". On success a toast is shown and
        // EVENT_ORDER_UPDATE is posted, which onEvent answers with a reload.
        CGHashMap map = new CGHashMap<>();
        map.put("id", orderId);
        addSubscription(Api.toSubscribe(apiService.confirmOrder(map).
                        map(new Api.HttpResultFunc<Object>()),
                new ProgressObserver<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object response) {
                        showToast("确认收货成功");
                        postEvent(ActionEvent.EVENT_ORDER_UPDATE);
                    }
                })));
    }

    private void payOrder(OrderData orderData) {
        Bundle bundle = new Bundle();
        // The payment screen gets the order id under ARG_ID and getAmount() under ARG_DATA_1, not
        // the actual amount shown in mTotalPriceTv.
        bundle.putString(AppDefs.ARG_ID, orderData.getId());
        bundle.putString(AppDefs.ARG_DATA_1, orderData.getAmount());
        UIDevice.showAdaptiveUI(getActivity(), PayFragment.class.getName(), bundle);
    }

    /**
     * 取消订单
     *
     * @param orderId 订单id
     */
    private void cancelOrder(final String orderId) {
        // 取消订单
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap hashMap = new CGHashMap<>();
        hashMap.put("id", orderId);

        // Unlike confirmOrder, the response is not mapped through HttpResultFunc, so onNext gets
        // the raw BaseResult. Code 1 counts as success: the server message is shown in both cases,
        // but only success posts EVENT_ORDER_UPDATE.
        addSubscription(Api.toSubscribe(apiService.cancelOrder(hashMap),
                new ProgressObserver<>(new SubscriberOnNextListener<BaseResult<Object>>() {
                    @Override
                    public void onNext(BaseResult<Object> result) {
                        if (result.getCode() == 1) {
                            showToast(result.getMessage());
                            postEvent(ActionEvent.EVENT_ORDER_UPDATE);
                        } else {
                            showToast(result.getMessage());
                        }
                    }
                })));
    }
}

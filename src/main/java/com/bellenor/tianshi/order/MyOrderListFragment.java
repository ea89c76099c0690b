/*
 * Shows a paged list of the user's orders, filtered by a type string taken from the fragment
 * arguments, with action buttons that depend on each order's status. BaseListFragment calls
 * requestData, which fetches the page at mPageIndex and passes its content to setListData along
 * with a has-more flag; ListViewHolder then renders each row from mDataList. Some buttons open
 * another screen (return, payment, product detail, order detail), while cancel and confirm send a
 * request and call refreshData on success. The list also reloads when an ActionEvent reports an
 * order update or a successful payment.
 */
package com.bellenor.tianshi.order;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.base.entity.BaseResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.common.Navigator;
import com.bellenor.tianshi.entity.OrderData;
import com.bellenor.tianshi.tab4.PayFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyOrderListFragment extends BaseListFragment<OrderData> implements IEventBus {

    @Override
    protected void initViews(final View view) {
        super.initViews(view);
        setToolbarEnable(false);
        // Ten dp is converted to pixels once and the same value is used for all four sides of the
        // list padding.
        int pad = AndroidUtil.dip2px(getActivity(), 10);
        setRecyclerViewPadding(pad, pad, pad, pad);
        setBackgroundColor(getResources().getColor(R.color.color_f8));
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // A vertical divider drawn with list_divider_h_10 separates the order cards.
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.list_divider_h_10));
        return divider;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching it, so it gets RecyclerView layout
        // params while the RecyclerView itself adds it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    protected void requestData() {
        getData();
    }

    /**
     * getArguments() is null unless the fragment was created with a Bundle, so this call needs
     * arguments to be set.
     */
    private String getType() {
        return getArguments().getString(AppDefs.ARG_TYPE);
    }

    private void getData() {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        // The page index and type are sent as strings, and the response passes through
        // Api.HttpResultFunc before it reaches the observer. The has-more flag compares pages: for
        // example, current_page 2 of last_page 3 gives true, while 3 of 3 gives false and further
        // loading stops.
        addSubscription(Api.toSubscribe(apiService.getOrderList(mPageIndex + "", getType()).map(new Api.HttpResultFunc<BaseListResult<OrderData>>()),
                new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<OrderData>>() {
                    @Override
                    public void onNext(BaseListResult<OrderData> o) {
                        setListData(o.getContent(), o.getCurrent_page() < o.getLast_page());
                    }
                })));
    }

    /**
     * Opens TuihuoFragment with the order id under ARG_ID and sends no request here.
     */
    private void tuihuo(String id) {
        //退货
        Bundle arg = new Bundle();
        arg.putString(AppDefs.ARG_ID, id);
        UIDevice.showAdaptiveUI(getActivity(), TuihuoFragment.class.getName(), arg);
    }

    /**
     * Sends the id under the key "id". On success it shows a toast and reloads the list, so the
     * row gets its new status and buttons.
     */
    private void confirmOrder(String id) {
        //确认收货
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap param = new CGHashMap<>();
        param.put("id", id);
        addSubscription(Api.toSubscribe(apiService.confirmOrder(param).map(new Api.HttpResultFunc<>()),
                new ProgressObserver<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        showToast("确认收货成功");
                        refreshData();
                    }
                })));
    }

    /**
     * Passes the order id and the amount to PayFragment and does not refresh the list itself;
     * onEvent reloads it when EVENT_PAY_SUCCESS arrives.
     */
    private void payOrder(OrderData order) {
        //立即支付
        Bundle arg = new Bundle();
        arg.putString(AppDefs.ARG_ID, order.getId());
        arg.putString(AppDefs.ARG_DATA_1, order.getAmount());
        UIDevice.showAdaptiveUI(getActivity(), PayFragment.class.getName(), arg);
    }

    private void cancelOrder(String id) {
        //取消订单
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap param = new CGHashMap<>();
        param.put("id", id);
        // Unlike confirmOrder, this observer receives the raw BaseResult without HttpResultFunc,
        // so it checks the code itself. The server message is shown in both cases, but only code 1
        // reloads the list.
        addSubscription(Api.toSubscribe(apiService.cancelOrder(param),
                new ProgressObserver<>(new SubscriberOnNextListener<BaseResult<Object>>() {
                    @Override
                    public void onNext(BaseResult<Object> o) {
                        if (o.getCode() == 1) {
                            showToast(o.getMessage());
                            refreshData();
                        } else {
                            showToast(o.getMessage());
                        }
                    }
                })));
    }

    /**
     * Null events are ignored, and only the order-update and pay-success actions trigger
     * refreshData.
     */
    @Subscribe
    public void onEvent(ActionEvent event) {
        if (event == null)
            return;
        if (event.getAction() == ActionEvent.EVENT_ORDER_UPDATE || event.getAction() == ActionEvent.EVENT_PAY_SUCCESS) {
            refreshData();
        }
    }

    /**
     * The view fields stay null until ButterKnife.bind runs in the constructor, and they are
     * filled by the binding class by id.
     */
    class ListViewHolder extends BaseViewHolder {
        TextView mOrderNoTv;
        TextView mStatusTv;
        LinearLayout mProductLayout;
        TextView mTimeTv;
        TextView mTotalPriceTv;
        TextView mProCountkTv;
        LinearLayout mActionLayout;

        /**
         * The side length in pixels of each square thumbnail in a multi-product row.
         */
        int mWidth = 0;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Screen width minus four 16 dp gaps and a further 20 dp, divided by five, so five
            // thumbnails fit in one row. For example, 1080 px at density 3 gives (1080 - 192 - 60)
            // / 5 = 165 px, with integer division dropping the remainder.
            mWidth = (AndroidUtil.getScreenWidth(getActivity()) - AndroidUtil.dip2px(getActivity(), 16) * 4 - AndroidUtil.dip2px(getActivity(), 20)) / 5;
        }

        @Override
        public void onBindViewHolder(int position) {
            itemView.setTag(R.id.tag_key_pos, position);
            final OrderData entity = mDataList.get(position);
            mStatusTv.setText(entity.getStatus_str());
            mOrderNoTv.setText(entity.getTrade_no());
            mTimeTv.setText(entity.getCreated_at());
            mProCountkTv.setText("共" + entity.getGoods_num() + "件商品");
            mTotalPriceTv.setText("¥" + entity.getAmount());
            //add product
            mProductLayout.removeAllViews();
            // The choice uses goods_num, not the size of the goods list. Above one, it shows
            // thumbnails; otherwise it shows a detailed view of getGoods().get(0), which needs at
            // least one goods entry.
            if (entity.getGoods_num() > 1) {
                List<OrderData.Goods> datas = entity.getGoods();
                int maxCount = datas.size();
                if (maxCount > 5)
                    maxCount = 5;
                // At most five thumbnails are added, each sized mWidth by mWidth, with the image
                // and the overlay label sharing the same params.
                for (int i = 0; i < maxCount; i++) {
                    final OrderData.Goods goods = datas.get(i);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_pro_2, null);
                    mProductLayout.addView(view);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth, mWidth);
                    ImageView ivPro = view.findViewById(R.id.iv_pro);
                    TextView tvMoreCount = view.findViewById(R.id.tv_more_count);
                    ivPro.setLayoutParams(params);
                    tvMoreCount.setLayoutParams(params);
                    GlideUtil.loadWithCorners(getActivity(), goods.getImage(), ivPro, 4);
                    // Only the last thumbnail shown can carry the overflow label, counted from the
                    // list size. For example, 8 goods show 5 thumbnails with "+3" on the fifth,
                    // while 4 goods show 4 with no label.
                    if (i == maxCount - 1) {
                        int lastCnt = datas.size() - maxCount;
                        if (lastCnt > 0) {
                            tvMoreCount.setVisibility(View.VISIBLE);
                            tvMoreCount.setText("+" + lastCnt);
                        } else {
                            tvMoreCount.setVisibility(View.GONE);
                        }
                    } else {
                        tvMoreCount.setVisibility(View.GONE);
                    }
                }
            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_pro_1, null);
                mProductLayout.addView(view);
                ImageView ivPro = view.findViewById(R.id.iv_pro);
                TextView tvProName = view.findViewById(R.id.tv_pro_name);
                TextView tvGuige1 = view.findViewById(R.id.tv_guige1);
                TextView tvPrice = view.findViewById(R.id.tv_price);
                TextView tvUnit = view.findViewById(R.id.tv_unit);
                TextView tvGuige2 = view.findViewById(R.id.tv_guige2);
                OrderData.Goods goods = entity.getGoods().get(0);
                GlideUtil.loadWithCorners(getActivity(), goods.getImage(), ivPro, 4);
                tvGuige1.setText(StringUtils.join(goods.getSku_price().getKey_name(), " "));
                String tmpStr = "";
                // The length part appears only for length-based SKUs, and the quantity part is
                // always appended after it.
                if (goods.getSku_price().getIs_length())
                    tmpStr = "长度：" + goods.getSku_price().getLength() + goods.getUnit() + "    ";
                tmpStr += "数量：" + goods.getSku_price().getNum() + goods.getLength_unit();
                tvGuige2.setText(tmpStr);
                tvPrice.setText("¥" + goods.getSku_price().getPrice());
                tvProName.setText(goods.getName());
                tvUnit.setText("/" + goods.getUnit());
            }
            //add buttons
            mActionLayout.removeAllViews();
            if (entity.getStatus() == -1) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_2, null);
                TextView tvDel = view.findViewById(R.id.tv_action);
                tvDel.setText("再次购买");
                mActionLayout.addView(view);
                // The tag holds the first goods' id, so rebuy opens the detail page of only that
                // product, read back from the clicked view.
                tvDel.setTag(entity.getGoods().get(0).getId());
                tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = (String) v.getTag();
                        Navigator.navigatorToProductDetail(getActivity(), id);
                    }
                });
            }
            if (entity.getStatus() == 0) {
                //待付款
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_1, null);
                TextView tvDel = view.findViewById(R.id.tv_action);
                tvDel.setText("取消订单");
                mActionLayout.addView(view);
                tvDel.setTag(entity.getId());
                tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = (String) v.getTag();
                        cancelOrder(id);
                    }
                });
                View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_3, null);
                TextView tvPay = view2.findViewById(R.id.tv_action);
                tvPay.setText("立即支付");
                mActionLayout.addView(view2);
                // The whole OrderData is stored as the tag because payOrder needs both the id and
                // the amount.
                tvPay.setTag(entity);
                tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderData entity = (OrderData) v.getTag();
                        payOrder(entity);
                    }
                });
            }
            if (entity.getStatus() == 1) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_1, null);
                TextView tvDel = view.findViewById(R.id.tv_action);
                tvDel.setText("取消订单");
                mActionLayout.addView(view);
                tvDel.setTag(entity.getId());
                tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = (String) v.getTag();
                        cancelOrder(id);
                    }
                });
            }
            if (entity.getStatus() == 2) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_3, null);
                TextView tvDel = view.findViewById(R.id.tv_action);
                tvDel.setText("确认收货");
                mActionLayout.addView(view);
                tvDel.setTag(entity.getId());
                tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = (String) v.getTag();
                        confirmOrder(id);
                    }
                });
            }
            if (entity.getStatus() == 3) {
                // The return button is added only when the order allows a return; rebuy is added
                // after it in either case.
                if (entity.isIs_return()) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_1, null);
                    TextView tvDel = view.findViewById(R.id.tv_action);
                    tvDel.setText("退货");
                    mActionLayout.addView(view);
                    tvDel.setTag(entity.getId());
                    tvDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = (String) v.getTag();
                            tuihuo(id);
                        }
                    });
                }
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_btn_2, null);
                TextView tvDel = view.findViewById(R.id.tv_action);
                tvDel.setText("再次购买");
                mActionLayout.addView(view);
                tvDel.setTag(entity.getGoods().get(0).getId());
                tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = (String) v.getTag();
                        Navigator.navigatorToProductDetail(getActivity(), id);
                    }
                });
            }
        }

        /**
         * Tapping a row opens OrderDetailFragment with the id of the order at that position.
         */
        @Override
        public void onItemClick(View view, int position) {
            OrderData entity = mDataList.get(position);
            Bundle arg = new Bundle();
            arg.putString(AppDefs.ARG_ID, entity.getId());
            UIDevice.showAdaptiveUI(getActivity(), OrderDetailFragment.class.getName(), arg);
        }
    }
}

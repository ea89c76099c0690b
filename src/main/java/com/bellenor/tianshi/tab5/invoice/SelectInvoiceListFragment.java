/*
 * Shows a paged list of orders from the bill-order endpoint and lets the user toggle orders into a
 * selection. A bottom bar shows the sum of the selected amounts. A row click in ListViewHolder
 * adds the order to mSelectData or removes it, redraws every row so the check boxes follow, and
 * recomputes the total. A reload of page 1 empties the selection. The apply button passes the
 * shown total and the comma-joined ids of the selection to InvoiceCommitFragment. An
 * EVENT_INVOICE_UPDATE action event finishes the hosting activity.
 */
package com.bellenor.tianshi.tab5.invoice;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.MathExtend;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.OrderData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SelectInvoiceListFragment extends BaseListFragment<OrderData> implements IEventBus {

    /**
     * Bottom-bar total text, assigned in addViewStub; updatePrice writes to it, so addViewStub has
     * to run before any price update.
     */
    TextView mTotalPriceTv;
    /**
     * Selected orders in click order; contains and remove here rely on OrderData equality, and a
     * page-1 reload clears the list.
     */
    List<OrderData> mSelectData = new ArrayList<>();

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Ten dp converted to pixels for the current density, used as padding on all four sides of
        // the list.
        int padding = AndroidUtil.dip2px(getActivity(), 10);
        setRecyclerViewPadding(padding, padding, padding, padding);
        setBackgroundColor(getResources().getColor(R.color.color_f8));
        setToolbarTitleText("选择开票订单");
        addViewStub();
    }

    private void addViewStub() {
        // With a null root the layout's own root layout parameters are not applied; mBottomView
        // assigns default ones on addView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bottom_select_invoice, null, false);
        mBottomView.addView(view);
        mBottomView.setVisibility(View.VISIBLE);

        mTotalPriceTv = view.findViewById(R.id.tv_price);
        TextView tvApply = view.findViewById(R.id.tv_apply);

        tvApply.setEnabled(true);
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops with a toast when nothing is selected, so the next screen never receives
                // an empty id list.
                if (mSelectData.isEmpty()) {
                    showToast(" 请选择订单");
                    return;
                }
                // Ids are collected in selection order and joined with commas for ARG_ID.
                List list = new ArrayList<>();
                for (OrderData data : mSelectData) {
                    list.add(data.getId());
                }
                Bundle bundle = new Bundle();
                // Sends the displayed total text rather than a fresh sum, so the next screen gets
                // exactly what the bottom bar shows.
                bundle.putString(AppDefs.ARG_DATA, mTotalPriceTv.getText().toString());
                bundle.putString(AppDefs.ARG_ID, StringUtils.join(list, ","));
                UIDevice.showAdaptiveUI(getActivity(), InvoiceCommitFragment.class.getName(), bundle);
            }
        });
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_select_invoice_list, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.list_divider_h_10));
        return divider;
    }

    @Override
    protected void requestData() {
        // A first-page load drops the old selection and resets the total to zero before new rows
        // arrive, so the total never counts orders from the previous list.
        if (mPageIndex == 1) {
            mSelectData.clear();
            updatePrice();
        }
        getData();
    }

    private void getData() {
        // The page index is sent as a string. HttpResultFunc unwraps the response before
        // BaseObserver hands it to onNext.
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService())
                .getBillOrderList(mPageIndex + "")
                .map(new Api.HttpResultFunc<BaseListResult<OrderData>>()),
                new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<OrderData>>() {
                    @Override
                    public void onNext(BaseListResult<OrderData> data) {
                        // The second argument is true while current_page is below last_page: page
                        // 2 of 3 gives true, and page 3 of 3 gives false.
                        setListData(data.getContent(), data.getCurrent_page() < data.getLast_page());
                    }
                })));
    }

    /**
     * Sums amounts of the selected orders in decimal, so no binary rounding shows; amounts
     * arrive as strings and a non-numeric one throws NumberFormatException. An empty selection
     * shows "0.0".
     */
    private void updatePrice() {
        double price = 0;
        for (OrderData data : mSelectData) {
            price = MathExtend.add(price, Double.valueOf(data.getAmount()));
        }
        // The total is shown through Double's string form, so a sum of 100 displays as "100.0" and
        // 12.5 displays as "12.5".
        mTotalPriceTv.setText(price + "");
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        // Other actions are ignored. When an invoice update is posted, the whole hosting activity
        // closes rather than just this list.
        if (event != null && event.getAction() == ActionEvent.EVENT_INVOICE_UPDATE) {
            getActivity().finish();
        }
    }

    /**
     * Holds one order row and reads the outer fragment's mDataList and mSelectData, so every bind
     * reflects the current selection.
     */
    class ListViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_order_no)
        TextView mOrderNoTv;
        @BindView(R.id.checkbox)
        CheckBox mCheckBox;
        @BindView(R.id.layout_product)
        LinearLayout mProductLayout;
        @BindView(R.id.tv_time)
        TextView mTimeTv;
        @BindView(R.id.tv_total_price)
        TextView mTotalPriceTv;
        @BindView(R.id.tv_pro_count)
        TextView mProCountkTv;

        /**
         * Side length in pixels of each square thumbnail in a multi-product row.
         */
        int mWidth = 0;

        public ListViewHolder(View view) {
            super(view);

            // Subtracts four 16 dp gaps and 20 dp from the screen width, then divides what is left
            // among five thumbnails. On a 1080 px screen at 3x density this is (1080 - 192 - 60) /
            // 5, which gives 165 after integer division.
            mWidth = (AndroidUtil.getScreenWidth(getActivity()) - AndroidUtil.dip2px(getActivity(), 16) * 4 -
                    AndroidUtil.dip2px(getActivity(), 20)) / 5;
        }

        @Override
        public void onBindViewHolder(int pos) {
            itemView.setTag(R.id.tag_key_pos, pos);
            OrderData data = mDataList.get(pos);
            // Checked state is set on every bind, because a recycled row would otherwise keep the
            // previous order's state.
            if (mSelectData.contains(data)) {
                mCheckBox.setChecked(true);
            } else {
                mCheckBox.setChecked(false);
            }
            // The box only displays the state; toggling goes through onItemClick so that the
            // selection and the total change together.
            mCheckBox.setEnabled(false);
            mCheckBox.setClickable(false);
            mOrderNoTv.setText(data.getTrade_no());
            mTimeTv.setText(data.getCreated_at());
            mProCountkTv.setText("共" + data.getGoods_num() + "件商品");
            mTotalPriceTv.setText("¥" + data.getAmount());

            // Recycled rows still hold product views from the last order they showed, so these are
            // removed first.
            mProductLayout.removeAllViews();

            // The branch is chosen by goods_num, but the thumbnail strip is sized by the goods
            // list. The single-product branch needs at least one goods entry.
            if (data.getGoods_num() > 1) {
                List<OrderData.Goods> list = data.getGoods();
                int max = list.size();
                // Shows at most five thumbnails; the goods that don't fit are counted on the last
                // one.
                if (max > 5) {
                    max = 5;
                }

                for (int i = 0; i < max; i++) {
                    OrderData.Goods goods = list.get(i);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_pro_2, null);
                    mProductLayout.addView(view);
                    RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(mWidth, mWidth);
                    ImageView ivPro = view.findViewById(R.id.iv_pro);
                    TextView tvMoreCount = view.findViewById(R.id.tv_more_count);

                    ivPro.setLayoutParams(flp);
                    tvMoreCount.setLayoutParams(flp);

                    GlideUtil.loadWithCorners(getActivity(), goods.getImage(), ivPro, 4);

                    // Only the last shown thumbnail can carry the overflow badge: 8 goods show
                    // five images and "+3" on the fifth, while 4 goods show four images and no
                    // badge.
                    if (i == max - 1) {
                        if (list.size() - max > 0) {
                            tvMoreCount.setVisibility(View.VISIBLE);
                            tvMoreCount.setText("+" + (list.size() - max));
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

                // Only the first goods entry is shown in this detailed layout.
                OrderData.Goods goods = data.getGoods().get(0);

                GlideUtil.loadWithCorners(getActivity(), goods.getImage(), ivPro, 4);

                tvGuige1.setText(StringUtils.join(goods.getSku_price().getKey_name(), " "));
                // The length part is added only when the SKU's is_length flag is set; the quantity
                // part is shown in both cases.
                tvGuige2.setText((goods.getSku_price().getIs_length() ? "长度：" + goods
                        .getSku_price().getLength() + goods.getUnit() + "    " : "") + "数量：" + goods
                        .getSku_price().getNum() + goods.getLength_unit());
                tvPrice.setText("¥" + goods.getSku_price().getPrice());
                tvProName.setText(goods.getName());
                tvUnit.setText("/" + goods.getUnit());
            }
        }

        @Override
        public void onItemClick(View view, int pos) {
            OrderData data = mDataList.get(pos);
            // Clicking an order that is already selected removes it, so each click toggles.
            if (mSelectData.contains(data)) {
                mSelectData.remove(data);
            } else {
                mSelectData.add(data);
            }
            // Redraws all rows so their check boxes re-read mSelectData, then recomputes the
            // bottom total.
            mAdapter.notifyDataSetChanged();
            updatePrice();
        }
    }
}

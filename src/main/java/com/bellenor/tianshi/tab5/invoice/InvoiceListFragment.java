/*
 * Shows the paged list of the user's invoice records. BaseListFragment drives paging: requestData
 * fetches the page at mPageIndex, and setListData receives the items and whether more pages
 * follow. Each row shows status, amount, creation time and, when present, a trade number. A bottom
 * bar opens SelectInvoiceListFragment to start a new application. An EVENT_INVOICE_UPDATE event,
 * posted after a successful submission in InvoiceCommitFragment, triggers a full refresh.
 */
package com.bellenor.tianshi.tab5.invoice;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.BillData;

import org.greenrobot.eventbus.Subscribe;

public class InvoiceListFragment extends BaseListFragment<BillData> implements IEventBus {

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The same 10dp value, converted to pixels, is used as padding on all four sides of the
        // list.
        int padding = 10;
        int left = AndroidUtil.dip2px(getActivity(), padding);
        int top = left;
        int right = left;
        int bottom = left;
        this.setRecyclerViewPadding(left, top, right, bottom);
        setBackgroundColor(getResources().getColor(R.color.color_f8));
        setToolbarTitleText("开票信息");
        addViewStub();
    }

    /**
     * Inflates the bottom bar into mBottomView and makes it visible; the apply button is enabled
     * here because it has no other conditions.
     */
    private void addViewStub() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bottom_invoice, null, false);
        mBottomView.addView(view);
        mBottomView.setVisibility(View.VISIBLE);
        TextView applyTv = view.findViewById(R.id.tv_apply);
        applyTv.setEnabled(true);
        applyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIDevice.showAdaptiveUI(getActivity(), SelectInvoiceListFragment.class.getName(), null);
            }
        });
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_invoice_list, parent, false);
        return new ListViewHolder(itemView);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider_h_10));
        return itemDecoration;
    }

    /**
     * Row holder; its view fields are bound by InvoiceListFragment$ListViewHolder_ViewBinding.
     */
    class ListViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_time)
        TextView mTimeTv;

        @BindView(R.id.tv_status)
        TextView mStatusTv;

        @BindView(R.id.tv_price)
        TextView mPriceTv;

        @BindView(R.id.layout_no)
        View mNoLayout;

        @BindView(R.id.tv_no)
        TextView mNoTv;

        public ListViewHolder(final View itemView) {
            super(itemView);
        }

        @Override
        public void onItemClick(View v, int position) {
        }

        @Override
        public void onBindViewHolder(final int position) {
            final BillData data = mDataList.get(position);
            mStatusTv.setText(data.getStatus_str());
            mPriceTv.setText("¥" + data.getAmount());
            mTimeTv.setText(data.getCreated_at());

            // The trade-number row is hidden rather than left blank when getTrade_no is empty or
            // null; since holders are reused, both branches must set the visibility.
            if (TextUtils.isEmpty(data.getTrade_no())) {
                mNoLayout.setVisibility(View.GONE);
            } else {
                mNoLayout.setVisibility(View.VISIBLE);
                mNoTv.setText("订单号：" + data.getTrade_no());
            }
        }
    }

    @Override
    protected void requestData() {
        getData();
    }

    /**
     * Fetches the page numbered mPageIndex, which is passed to getBillList as a string.
     */
    private void getData() {
        ApiService service = (ApiService) Api.getInstance().getApiService();
        CGHashMap hashMap = new CGHashMap();
        hashMap.put("page", mPageIndex);
        addSubscription(Api.toSubscribe(service.getBillList("" + mPageIndex).map(new Api.HttpResultFunc<BaseListResult<BillData>>()), new BaseObserver<BaseListResult<BillData>>(new SubscriberOnNextListener<BaseListResult<BillData>>() {
            @Override
            public void onNext(BaseListResult<BillData> baseListResult) {
                // The second argument says whether more pages exist: current_page 2 of last_page 3
                // gives true, and 3 of 3 gives false, which stops further loading.
                setListData(baseListResult.getContent(), baseListResult.getCurrent_page() < baseListResult.getLast_page());
            }
        })));
    }

    /**
     * Events with any other action are ignored.
     */
    @Subscribe
    public void onEvent(ActionEvent event) {
        if (event != null) {
            if (event.getAction() == ActionEvent.EVENT_INVOICE_UPDATE) {
                refreshData();
            }
        }
    }
}

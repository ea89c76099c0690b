/*
 * Shows one return request, loaded by the ID in the fragment arguments. The views are assigned by
 * the matching binding class before initViews uses them. initViews sets up the collapsing header,
 * a translucent status bar and a three-column image grid. initData then calls getData, which sends
 * the detail request; its onNext passes the result to updateView. updateView fills the text
 * fields, rebuilds one row per returned product and gives the image URLs to ReturnImageAdapter.
 * The loaded detail stays in mOrderData for copy(), which the binding calls when the copy view is
 * clicked.
 */
package com.bellenor.tianshi.tuihuo;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.widget.pullrecycler.MyGridLayoutManager;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.OrderReturnListData;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class OrdeReturnDetailFragment extends BaseFragment {

    TextView mStausTv;
    LinearLayout mProductLayout;
    TextView mOrderNoTv;
    TextView mOrderTimeTv;
    TextView mRemarkTv;
    TextView mReasonTv;
    AppBarLayout mAppBarLayout;
    Toolbar mToolbar;
    TextView mTitleTv;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    View mViewBg;
    RecyclerView mRecyclerView;
    /**
     * Stays null until the first response reaches updateView; copy() relies on that to do nothing
     * before loading.
     */
    private OrderReturnListData mOrderData;
    ReturnImageAdapter mAddEvaImageAdapter;
    /**
     * The horizontal decoration separates grid columns and the vertical one separates rows, each
     * drawn with an 8-size divider drawable.
     */
    DividerItemDecoration dividerItemDecoration1;
    DividerItemDecoration dividerItemDecoration2;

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
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means fully expanded: no title, white back icon, primary-colour
                // bar; every other offset, partly or fully collapsed, shows the title with a black
                // icon on white, so the last two branches give the same result.
                if (verticalOffset == 0) {//展开时
                    mTitleTv.setText("");
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_white);
                    mViewBg.setBackgroundResource(R.color.colorPrimary);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) { //折叠时
                    mTitleTv.setText("退货详情");
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_black);
                    mViewBg.setBackgroundResource(R.color.white);
                } else {//展开到折叠过程中
                    mTitleTv.setText("退货详情");
                    mToolbar.setNavigationIcon(R.mipmap.ic_back_black);
                    mViewBg.setBackgroundResource(R.color.white);
                }
            }
        });

        // The status bar is made translucent so the expanded header can draw behind it.
        StatusBarCompat.translucentStatusBar(getActivity());

        //豆腐块分割线
        dividerItemDecoration1 = new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration1.setDrawable(getActivity().getResources().getDrawable(R.drawable.list_divider_w_8));

        // Both decorations go on the same RecyclerView, so grid images are spaced on both axes.
        dividerItemDecoration2 = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration2.setDrawable(getActivity().getResources().getDrawable(R.drawable.list_divider_h_8));

        mAddEvaImageAdapter = new ReturnImageAdapter(getActivity());
        // Three spans put three images per row, so seven images fill three rows with one image in
        // the last.
        mRecyclerView.setLayoutManager(new MyGridLayoutManager(getActivity(), 3));
        mRecyclerView.setAdapter(mAddEvaImageAdapter);

        mRecyclerView.addItemDecoration(dividerItemDecoration1);
        mRecyclerView.addItemDecoration(dividerItemDecoration2);
    }

    @Override
    protected void initData() {
        super.initData();
        // The request is sent each time initData runs, and each response redraws the whole screen.
        getData();
    }

    private String getOrderId() {
        // Without arguments the ID is ""; with arguments but no ARG_ID entry, Bundle.getString
        // yields null. In both cases the request is still sent.
        if (getArguments() != null) {
            return getArguments().getString(AppDefs.ARG_ID);
        }
        return "";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_return_detail;
    }

    private void getData() {
        // HttpResultFunc maps the wrapped response to OrderReturnListData before onNext passes it
        // on, and the subscription is registered through addSubscription of the base class.
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService())
                .getOrderReturnDetail(getOrderId())
                .map(new Api.HttpResultFunc<>()), new ProgressObserver<>(new SubscriberOnNextListener<OrderReturnListData>() {
            @Override
            public void onNext(OrderReturnListData data) {
                updateView(data);
            }
        })));
    }

    private void updateView(OrderReturnListData data) {

        // The data is stored first so that copy() sees the newest detail even if filling the views
        // fails part way.
        mOrderData = data;
        mStausTv.setText(data.getStatus_str());
        mOrderNoTv.setText(data.getTrade_no());
        mOrderTimeTv.setText(data.getCreated_at());
        // mRemarkTv shows the price with a ¥ prefix, not a remark.
        mRemarkTv.setText("¥" + data.getPrice());
        mReasonTv.setText(data.getReason());
        // Old product rows are cleared so that a reload does not append duplicates.
        mProductLayout.removeAllViews();
        List<OrderReturnListData.RList> lists = data.getList();
        // getList must not be null, and each item must have goods and a sku, or the loop throws a
        // NullPointerException.
        for (OrderReturnListData.RList item : lists) {
            // The row is inflated without a parent, so its root layout parameters are not applied
            // and addView uses the LinearLayout defaults.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_detail_pro_1, null);
            mProductLayout.addView(v);
            ImageView ivPro = v.findViewById(R.id.iv_pro);
            TextView tvProName = v.findViewById(R.id.tv_pro_name);
            TextView tvGuige1 = v.findViewById(R.id.tv_guige1);
            TextView tvPrice = v.findViewById(R.id.tv_price);
            TextView tvUnit = v.findViewById(R.id.tv_unit);
            TextView tvGuige2 = v.findViewById(R.id.tv_guige2);
            TextView tvTotalPrice = v.findViewById(R.id.tv_total_price);
            TextView tvReturnNum = v.findViewById(R.id.tv_return_num);
            // The return-count line is hidden in the shared item layout and is shown only here.
            tvReturnNum.setVisibility(View.VISIBLE);
            OrderReturnListData.Goods goods = item.getGoods();

            OrderReturnListData.Sku sku = item.getSku_price();
            GlideUtil.loadWithCorners(getActivity(), goods.getImage(), ivPro, 3);
            // The sku key names are joined with single spaces into the first spec line.
            tvGuige1.setText(StringUtils.join(sku.getKey_name(), " "));
            String length = "";
            // For a fixed-length sku with length 2, unit "m", count 3 and length unit "pcs", the
            // second line reads "长度：2m    数量：3pcs"; otherwise only the count part appears.
            if (sku.getIs_length()) {//定长商品显示
                length = "长度：" + sku.getLength() + goods.getUnit() + "    ";
                //如果是定长商品，则数量是长度
            }
            tvGuige2.setText(length + "数量：" + sku.getNum() + goods.getLength_unit());
            tvPrice.setText("¥" + sku.getPrice());
            tvProName.setText(goods.getName());
            tvUnit.setText("/" + goods.getUnit());//单位
            tvTotalPrice.setText("小计: ¥" + sku.getTotal());
            tvReturnNum.setText("退" + item.getReturn_num() + "件商品");
        }

        // The image list replaces the adapter's previous list, which redraws the grid.
        mAddEvaImageAdapter.setData(data.getImages());
    }

    /**
     * Called from the copy view's click handler in the binding class; shows the toast, then puts
     * the trade number of the loaded detail on the clipboard.
     */
    public void copy() {
        // detail not loaded yet
        if (mOrderData == null) {
            return;
        }
        showToast("复制成功");
        AndroidUtil.copy(getActivity(), mOrderData.getTrade_no());
    }
}

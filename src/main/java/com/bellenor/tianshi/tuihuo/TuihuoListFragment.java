/*
 * Shows a paged list of return orders of one type, which is taken from the fragment arguments.
 * Each row summarises one order and opens its detail page on tap. The base list fragment calls
 * requestData, which sends the current page index and type to the return-list endpoint. Each
 * page's items go back through setListData, together with a flag that is true while the current
 * page precedes the last page. Rows come from getViewHolder, and each holder fills its views from
 * mDataList by position, switching between a thumbnail strip and a single detailed product view.
 */
package com.bellenor.tianshi.tuihuo;

import android.graphics.drawable.Drawable;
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
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.OrderReturnListData;

import java.util.List;

public class TuihuoListFragment extends BaseListFragment<OrderReturnListData> {

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setToolbarEnable(false);
        // 10dp, converted to pixels for the screen density, pads all four sides of the list.
        int padding = AndroidUtil.dip2px(getActivity(), 10);
        setRecyclerViewPadding(padding,padding,padding,padding);
        setBackgroundColor(getResources().getColor(R.color.color_f8));
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.list_divider_h_10);
        itemDecoration.setDrawable(drawable);
        return itemDecoration;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the RecyclerView adds it itself with
        // the parent's layout params.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_return_list, parent, false);
        return new ListViewHolder(itemView);
    }

    @Override
    protected void requestData() {
        getData();
    }

    private String getType() {
        // Read on every request, so the fragment must be created with arguments holding this key.
        return getArguments().getString(AppDefs.ARG_TYPE);
    }

    private void getData() {
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService())
                .getOrderReturnList(mPageIndex + "", getType())
                .map(new Api.HttpResultFunc<BaseListResult<OrderReturnListData>>()),
                new BaseObserver<BaseListResult<OrderReturnListData>>(new SubscriberOnNextListener<BaseListResult<OrderReturnListData>>() {
                    @Override
                    public void onNext(BaseListResult<OrderReturnListData> listResult) {
                        // Page 2 of 5 gives true and page 5 of 5 gives false.
                        setListData(listResult.getContent(), listResult.getCurrent_page() < listResult.getLast_page());
                    }
                })));
    }

    class ListViewHolder extends BaseViewHolder {
        TextView mOrderNoTv;
        TextView mStatusTv;
        LinearLayout mProductLayout;
        TextView mTimeTv;
        TextView mTotalPriceTv;
        TextView mProCountkTv;

        /**
         * Side length in pixels of each thumbnail in the multi-product strip, computed once per
         * holder.
         */
        int mWidth = 0;//商品图片宽度
        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Screen width minus four 16dp gaps and another 20dp, split into five equal squares; a
            // 1080px screen at density 3 gives (1080 - 192 - 60) / 5 = 165px.
            mWidth = (AndroidUtil.getScreenWidth(getActivity())
                    - AndroidUtil.dip2px(getActivity(),16) * 4
                    - AndroidUtil.dip2px(getActivity(),20)) / 5;
        }

        @Override
        public void onBindViewHolder(int pos) {
            // The position is kept on the row view under the tag_key_pos key.
            itemView.setTag(R.id.tag_key_pos, pos);
            OrderReturnListData orderData = mDataList.get(pos);

            mStatusTv.setText(orderData.getStatus_str());
            mOrderNoTv.setText(orderData.getTrade_no());
            mTimeTv.setText(orderData.getCreated_at());
            mProCountkTv.setText("退" + orderData.getReturn_num() + "件商品");
            mTotalPriceTv.setText("¥" + orderData.getPrice());

            //动态添加图片、文本
            mProductLayout.removeAllViews();
            // Recycled rows would otherwise keep earlier product views, so the layout is cleared
            // above. More than one returned item shows a thumbnail strip; otherwise the
            // single-item detail view is used.
            if (orderData.getList().size() > 1) {
                //多图片展示
                List<OrderReturnListData.RList> list = orderData.getList();

                int count = list.size();
                // At most five thumbnails are shown, matching the five columns that mWidth was
                // divided into.
                if (count > 5)
                    count = 5;
                for (int i = 0; i < count; i++) {
                    OrderReturnListData.Goods proInfo = list.get(i).getGoods();
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_pro_2, null);
                    mProductLayout.addView(view);

                    // Image and overlay text get the same square size, so the count overlay covers
                    // its thumbnail exactly.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth, mWidth);
                    ImageView proIv = view.findViewById(R.id.iv_pro);
                    TextView moreTv = view.findViewById(R.id.tv_more_count);
                    proIv.setLayoutParams(layoutParams);
                    moreTv.setLayoutParams(layoutParams);

                    GlideUtil.loadWithCorners(getActivity(), proInfo.getImage(), proIv, 4);
                    if (i == count - 1) {//如果是最后一张，判断是否要显示剩余数量，count表示List展示图片数目
                        // Only the last visible thumbnail can carry the overflow count. With 7
                        // items, count is 5 and the fifth thumbnail shows "+2"; with 4 items
                        // nothing is hidden and the overlay stays gone.
                        if (list.size() - count > 0) {
                            moreTv.setVisibility(View.VISIBLE);
                            moreTv.setText("+" + (list.size() - count));
                        } else {
                            moreTv.setVisibility(View.GONE);
                        }
                    } else {
                        moreTv.setVisibility(View.GONE);
                    }
                }

            } else {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_pro_1, null);
                mProductLayout.addView(view);

                ImageView proIv = view.findViewById(R.id.iv_pro);
                TextView proNameTv = view.findViewById(R.id.tv_pro_name);
                TextView guige1Tv = view.findViewById(R.id.tv_guige1);

                TextView priceTv = view.findViewById(R.id.tv_price);
                TextView unitTv = view.findViewById(R.id.tv_unit);
                TextView guige2Tv = view.findViewById(R.id.tv_guige2);

                //单图片展示
                List<OrderReturnListData.RList> list=orderData.getList();
                // Only the first returned item is read, since this branch runs when the list holds
                // at most one item.
                OrderReturnListData.RList item=list.get(0);
                OrderReturnListData.Goods proInfo = item.getGoods();
                GlideUtil.loadWithCorners(getActivity(), proInfo.getImage(), proIv, 4);
                OrderReturnListData.Sku proKucun=item.getSku_price();
                guige1Tv.setText(StringUtils.join(proKucun.getKey_name(), " "));
                String guige2Str = "";
                // The length part is added only for specs that have a length, followed by spacing
                // before the quantity part.
                if (proKucun.getIs_length()) {
                    guige2Str = "长度：" + proKucun.getLength() + proInfo.getUnit() + "    ";
                }
                guige2Str += "数量：" + proKucun.getNum() + proInfo.getLength_unit();
                guige2Tv.setText(guige2Str);
                priceTv.setText("¥" + proKucun.getPrice());
                proNameTv.setText(proInfo.getName());
                unitTv.setText("/" + proInfo.getUnit());
            }
        }

        @Override
        public void onItemClick(View view, int pos) {
            // Opens the detail page for the tapped order, passing only its id in the arguments.
            OrderReturnListData orderData = mDataList.get(pos);
            Bundle args = new Bundle();
            args.putString(AppDefs.ARG_ID, orderData.getId());
            UIDevice.showAdaptiveUI(getActivity(), OrdeReturnDetailFragment.class.getName(), args);
        }
    }
}

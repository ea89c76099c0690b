/*
 * Shows a read-only logistics timeline. requestData() takes the whole list from the fragment
 * arguments and hands it to BaseListFragment with no further page. Rows are created by
 * getViewHolder() and filled in ListViewHolder.onBindViewHolder(). initViews() only sets 10 dp
 * padding, a light background and the title. getItemDecoration() puts a drawable gap between rows.
 * Tapping a row does nothing.
 */
package com.bellenor.tianshi.order;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.entity.WuliuData;

import java.util.List;

/**
 * Logistics timeline of one order: every entry of the list passed under ARG_DATA by
 * OrderDetailFragment.onWuliuClick, date and content. Nothing is requested from the server.
 */
public class WuliuDetailFragment extends BaseListFragment<WuliuData> {

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // 10 dp converted to px with rounding: at density 3.0 this is (int)(30 + 0.5) = 30 px,
        // applied to all four sides.
        int padding = AndroidUtil.dip2px(getActivity(), 10);
        setRecyclerViewPadding(padding, padding, padding, padding);
        setBackgroundColor(getResources().getColor(R.color.color_f8));
        setToolbarTitleText("物流详情");
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Replacing the default divider drawable with list_divider_h_10 sets the spacing between
        // rows; VERTICAL places the divider below items in a vertical list.
        divider.setDrawable(getResources().getDrawable(R.drawable.list_divider_h_10));
        return divider;
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the item layout's own layout
        // params and leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_wuliu, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    protected void requestData() {
        // The whole list came with the arguments, so there is never a next page.
        setListData((List<WuliuData>) getArguments().getSerializable(AppDefs.ARG_DATA), false);
    }

    class ListViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_time)
        TextView mTimeTv;

        @BindView(R.id.tv_info)
        TextView mInfoTv;

        public ListViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(int position) {
            WuliuData data = mDataList.get(position);
            mTimeTv.setText(data.getDate());
            mInfoTv.setText(data.getContent());
        }

        @Override
        public void onItemClick(View view, int position) {
        }
    }
}

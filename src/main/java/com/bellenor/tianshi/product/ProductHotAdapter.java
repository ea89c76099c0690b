package com.bellenor.tianshi.product;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.RatioImageView;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.entity.ProductData;

import java.util.List;

/**
 * Horizontal list of the product's hot items (ProductData.getHot_category()). Each item looks like
 * a recommended item (item_product_type), and a tap opens ProductFragment for that product's id.
 */
public class ProductHotAdapter extends RecyclerView.Adapter<ProductHotAdapter.ViewHolder> {

    private Context mContext;
    private List<ProductData> mDataList;

    public ProductHotAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_type, viewGroup, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.onBindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // A list that was never set (or a product without hot items) counts as empty.
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.img_product)
        RatioImageView mRatioImageView;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_price)
        TextView mPriceTv;
        @BindView(R.id.tv_unit)
        TextView mUnitTv;

        /**
         * Same item width as the recommended list: the screen width minus 64dp, split three ways.
         */
        private int mWidth = (AndroidUtil.getScreenWidth(mContext) - AndroidUtil.dip2px(mContext, 64f)) / 3;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            itemView.setTag(R.id.tag_key_pos, position);
            mRatioImageView.setRatio(1f);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth, mWidth);
            mRatioImageView.setLayoutParams(layoutParams);
            ProductData data = mDataList.get(position);
            GlideUtil.loadWithCorners(mContext, data.getImage(), mRatioImageView, 6, true, true, true, true);
            mTitleTv.setText(data.getName());
            mPriceTv.setText("¥" + data.getPrice());
            mUnitTv.setText("/" + data.getUnit());
        }

        @Override
        public void onItemClick(View view, int position) {
            ProductData data = mDataList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString(AppDefs.ARG_ID, data.getId());
            UIDevice.showAdaptiveUI(mContext, ProductFragment.class.getName(), bundle);
        }
    }

    /**
     * Keeps the caller's list by reference and redraws every row. Passing null empties the list.
     */
    public void setDataList(List<ProductData> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }
}

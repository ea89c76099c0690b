/*
 * Shows products as rows, each with a square image, name, price and unit, and opens a product page
 * on tap. The adapter holds the list given to setDataList, and its onBindViewHolder passes the
 * position to the holder, which reads mDataList and fills its views. Taps reach the holder's
 * onItemClick with the row position, and the product id is passed on in a Bundle.
 */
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

public class ProductTypeAdapter extends RecyclerView.Adapter<ProductTypeAdapter.ViewHolder> {

    private Context mContext;
    private List<ProductData> mDataList;

    private OnActionListener mOnActionListener;
    public void setOnActionListener(OnActionListener listener) {
        this.mOnActionListener = listener;
    }
    public interface OnActionListener {
        void onItemClick(Object object);
    }

    public ProductTypeAdapter(Context context) {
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
        // A null list, before setDataList is first called, counts as empty.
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
         * Computed once per holder from the screen width: for a 1080 px screen where 64 dp is 192
         * px, each image side is (1080 - 192) / 3 = 296 px.
         */
        private int mWidth = (AndroidUtil.getScreenWidth(mContext) - AndroidUtil.dip2px(mContext, 64f)) / 3;

        public ViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void onBindViewHolder(int position) {
            itemView.setTag(R.id.tag_key_pos, position);
            mRatioImageView.setRatio(1f);
            // Width and height both use mWidth, so the image is square; new params replace the old
            // ones on every bind.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth, mWidth);
            mRatioImageView.setLayoutParams(layoutParams);
            ProductData data = mDataList.get(position);
            GlideUtil.loadWithCorners(mContext, data.getImage(), mRatioImageView, 6, true, true, true, true);
            mTitleTv.setText(data.getName());
            // Price and unit are joined to fixed ¥ and / marks, e.g. price 9.9 and unit kg show as
            // ¥9.9 and /kg.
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


    public void setDataList(List<ProductData> dataList) {
        // The caller's list is kept as is, not copied, so later changes to it appear only after
        // another notify.
        this.mDataList = dataList;
        notifyDataSetChanged();
    }
}

/*
 * Lists discounted goods as rows with an image, name, current price, struck-through original price
 * and unit, and opens the product detail on tap. Data comes from setDataList or addDataList and is
 * read by position in the holder's onBindViewHolder, to which the adapter's own onBindViewHolder
 * forwards. Name, unit and image come from the nested goods object, and prices come from the
 * TejiaData record itself.
 */
package com.bellenor.tianshi.tab1;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.widget.RatioImageView;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.common.Navigator;
import com.bellenor.tianshi.entity.TejiaData;

import java.util.ArrayList;
import java.util.List;

public class HomeType2Adapter extends RecyclerView.Adapter<HomeType2Adapter.ViewHolder> {

    private Context mContext;
    private List<TejiaData> mDataList;

    private OnActionListener mOnActionListener;
    public void setOnActionListener(OnActionListener listener) {
        this.mOnActionListener = listener;
    }
    public interface OnActionListener {
        void onItemClick(Object object);
    }

    public HomeType2Adapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_type_2, viewGroup, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.onBindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // A null list before the first set or add counts as empty.
        return mDataList != null ? mDataList.size() : 0;
    }



    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.img_product)
        RatioImageView mRatioImageView;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_price)
        TextView mPriceTv;
        @BindView(R.id.tv_price_2)
        TextView mPrice2Tv;
        @BindView(R.id.tv_unit)
        TextView mUnitTv;

        public ViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void onBindViewHolder(int position) {
            itemView.setTag(R.id.tag_key_pos, position);
            mRatioImageView.setRatio(1f);
            TejiaData data = mDataList.get(position);
            mTitleTv.setText(data.getGoods().getName());
            mPriceTv.setText("¥" + data.getPrice());
            mPrice2Tv.setText("¥" + data.getRaw_price());
            // Set to VISIBLE on every bind, whatever state the recycled view had.
            mPrice2Tv.setVisibility(View.VISIBLE);
            mPrice2Tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mUnitTv.setText("/" + data.getGoods().getUnit());
            // The image URL comes from the goods, not from the TejiaData record itself.
            GlideUtil.loadWithCorners(mContext, data.getGoods().getImage(), mRatioImageView, 6, true, true, false, false);
        }

        @Override
        public void onItemClick(View view, int position) {
            TejiaData data = mDataList.get(position);
            // The detail key is goods id, a colon and sku price id, e.g. "12:34"; getGoods() must
            // not be null.
            Navigator.navigatorToProductDetail(mContext, data.getGoods().getId() + ":" + data.getSku_price_id());
        }
    }


    public void setDataList(List<TejiaData> dataList) {
        // The caller's list is stored as is, so later adds and clears change that same list.
        this.mDataList = dataList;
        notifyDataSetChanged();
    }
    public void addDataList(List<TejiaData> dataList) {
        // An add before any set starts a new list.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Appends to the stored list; a null argument makes addAll throw NullPointerException.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }
    public void clearDataList() {
        // Clears in place, emptying the caller's list too; with no list it only notifies.
        if (mDataList != null) {
            mDataList.clear();
        }
        notifyDataSetChanged();
    }
}

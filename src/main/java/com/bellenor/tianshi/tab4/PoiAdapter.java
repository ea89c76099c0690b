/*
 * Lists AMap PoiItem results in a RecyclerView, with at most one row marked by a check icon.
 * addDataList appends results, and clearDataList empties them and drops the selection. A tap
 * stores the row index, redraws the list and passes the item to the listener given at
 * construction. getSelectData returns that item afterwards, or null when nothing is chosen.
 */
package com.bellenor.tianshi.tab4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;

import java.util.ArrayList;
import java.util.List;

public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.MyViewHolder> {

    Context mContext;
    List<PoiItem> mDataList = new ArrayList<>();
    OnActionListener mOnActionListener;

    private int mSelectPos = -1;

    public PoiAdapter(Context context, OnActionListener listener) {
        mContext = context;
        mOnActionListener = listener;
    }

    public PoiItem getSelectData() {
        if (mSelectPos == -1) return null;
        return mDataList.get(mSelectPos);
    }

    /**
     * Does not notify the adapter, so rows already on screen stay until the next addDataList calls
     * notifyDataSetChanged.
     */
    public void clearDataList() {
        mDataList.clear();
        mSelectPos = -1;
    }

    /**
     * Appends rather than replaces, so successive calls build up one list. Call clearDataList
     * first to start over.
     */
    public void addDataList(List<PoiItem> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_poi, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.onBindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    interface OnActionListener {
        void onItemClick(PoiItem data);
    }

    class MyViewHolder extends BaseViewHolder {

        TextView mTitleTv;
        TextView mInfoTv;
        ImageView mSelectIv;

        public MyViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(int position) {
            final PoiItem data = mDataList.get(position);

            mTitleTv.setText(data.getTitle());
            mInfoTv.setText(data.getSnippet());
            // Set on every bind because holders are recycled. Only the row whose index equals
            // mSelectPos shows the icon, and with -1 no row does.
            mSelectIv.setVisibility(mSelectPos == position ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onItemClick(View v, int position) {
            final PoiItem data = mDataList.get(position);
            // The index is stored before the listener runs, so getSelectData already returns this
            // item inside the callback.
            mSelectPos = position;
            notifyDataSetChanged();
            if (mOnActionListener != null) {
                mOnActionListener.onItemClick(data);
            }
        }
    }

}

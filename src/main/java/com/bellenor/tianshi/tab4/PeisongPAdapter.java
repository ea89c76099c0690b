/*
 * Shows a list of PeisongData.Dates as single-select menu labels in a RecyclerView. The adapter
 * holds the list and the selected index. Each ViewHolder reads both when bound: it bolds and
 * selects the chosen label and shows its view_s marker. When tapped, a ViewHolder writes the
 * index, tells the listener and redraws every row.
 */
package com.bellenor.tianshi.tab4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.entity.PeisongData;

import java.util.List;

public class PeisongPAdapter extends RecyclerView.Adapter<PeisongPAdapter.ViewHolder> {

    private List<PeisongData.Dates> mDataList;
    private Context mContext;
    /**
     * Starts at 0, so the first item counts as selected before any tap. setDataList does not reset
     * it.
     */
    private int mSelectPos = 0;
    private OnActionListener mOnActionListener;

    public PeisongPAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the item at mSelectPos, so setDataList must first supply a list long enough for that
     * index. Until a row is tapped, this is item 0.
     */
    public PeisongData.Dates getSelectData() {
        return mDataList.get(mSelectPos);

    }

    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_type_p, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.onBindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows while no list has been set, so no holder is bound against a null list.
        return mDataList != null ? mDataList.size() : 0;
    }

    public void setDataList(List<PeisongData.Dates> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {
        TextView mMenuTv;
        View mViewS;

        public ViewHolder(View v) {
            super(v);
        }

        @Override
        public void onBindViewHolder(final int position) {
            // The paint and visibility are set in both branches because holders are recycled.
            // Without this, a bold flag or a visible marker from a selected row would carry over
            // to a reused one.
            TextPaint tp = mMenuTv.getPaint();
            if (mSelectPos == position) { // 选中状态
                mMenuTv.setSelected(true);
                tp.setFakeBoldText(true);
                mViewS.setVisibility(View.VISIBLE);
            } else {// 未选中状态
                mViewS.setVisibility(View.GONE);
                tp.setFakeBoldText(false);
                mMenuTv.setSelected(false);
            }
            mMenuTv.setText(mDataList.get(position).getStr());
        }

        @Override
        public void onItemClick(View v, int position) {
            // The index is stored before the listener runs. The full notifyDataSetChanged rebinds
            // both the old and the new selected row, so only one label stays bold.
            mSelectPos = position;
            if (mOnActionListener != null) {
                mOnActionListener.onItemClick(mDataList.get(position), position);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 处理事件的接口.
     */
    public interface OnActionListener {
        /**
         * Item点击事件
         *
         * @param data
         */
        void onItemClick(PeisongData.Dates data, int position);
    }
}

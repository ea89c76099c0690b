/*
 * Feeds the left-hand category menu with one text row per CategoryData. The row at mSelectPos is
 * shown selected, in fake-bold text and with its marker view visible. A tap stores the new
 * selection, reports the category and its index through OnActionListener, then redraws all rows so
 * the old highlight clears.
 */
package com.bellenor.tianshi.tab2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.entity.CategoryData;

import java.util.List;

/**
 * 商品分类左侧列表
 */

public class SelectTypePAdapter extends RecyclerView.Adapter<SelectTypePAdapter.ViewHolder> {

    private List<CategoryData> mDataList;
    private OnActionListener mOnActionListener;
    private Context mContext;
    /**
     * Starts at 0, so the first category shows as selected before any tap.
     */
    private int mSelectPos = 0;

    public SelectTypePAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.mOnActionListener = listener;
    }

    @Override
    public SelectTypePAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_type_p, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectTypePAdapter.ViewHolder holder, int position) {
        holder.onBindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public void setDataList(List<CategoryData> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public interface OnActionListener {
        void onItemClick(CategoryData categoryData, int pos);
    }

    class ViewHolder extends BaseViewHolder {

        TextView mMenuTv;

        View mViewS;

        @Override
        public void onBindViewHolder(int pos) {
            // Fake bold is set on the TextView's own paint, so it applies to the next draw of this
            // row only.
            TextPaint tp = mMenuTv.getPaint();
            // Both branches set all three properties (selected state, bold and marker visibility),
            // because a recycled holder keeps whatever state it had for the row it showed before.
            if(mSelectPos==pos){
                mMenuTv.setSelected(true);
                tp.setFakeBoldText(true);
                mViewS.setVisibility(View.VISIBLE);
            }else{
                mViewS.setVisibility(View.GONE);
                tp.setFakeBoldText(false);
                mMenuTv.setSelected(false);
            }
            mMenuTv.setText(mDataList.get(pos).getTitle());
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemClick(View view, int pos) {
            // The index is stored before the redraw so that rebinding highlights the tapped row;
            // the listener gets the same category and position.
            mSelectPos = pos;
            if (null != mOnActionListener) {
                mOnActionListener.onItemClick(mDataList.get(pos), pos);
            }
            notifyDataSetChanged();
        }
    }
}

/*
 * Turns a list of ItemData into rows of the item_me_list layout. The owner passes in a list
 * through setDataList and must call notifyDataSetChanged itself. onBindViewHolder hands the
 * position to the holder, which reads that row from the adapter's mDataList and fills the title,
 * icon, info and divider. Clicks go through the holder to the OnActionListener, along with the
 * ItemData at that position.
 */
package com.bellenor.tianshi.tab5;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {


    private List<ItemData> mDataList;
    private OnActionListener mOnActionListener;
    /**
     * When true, every title that gets bound is given a bold typeface, so set it before rows are
     * bound.
     */
    private boolean isBold = false;

    public void setBold(boolean isBold){
        this.isBold = isBold;
    }
    public interface OnActionListener {
        void onItemClick(ItemData item);
    }

    /**
     * Starts with an empty list so getItemCount returns 0 until data is set.
     */
    public ItemAdapter(){
        mDataList = new ArrayList<>();
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }

    @Override
    public ItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_me_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemAdapter.ViewHolder view, int position) {
        view.onBindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Stores the caller's list itself, and the RecyclerView is not notified here, so callers
     * follow this with notifyDataSetChanged, as Tab5Fragment does.
     */
    public void setDataList(List<ItemData> dataList){
        mDataList = dataList;
    }

    /**
     * A non-static inner class, so it reads the adapter's mDataList, isBold and mOnActionListener
     * directly.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.view_divider)
        View mViewDivider;

        @BindView(R.id.iv_icon)
        ImageView mIconIv;

        @BindView(R.id.tv_title)
        TextView mTitleTv;

        @BindView(R.id.tv_info)
        TextView mInfoTv;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(int i) {
            ItemData data = mDataList.get(i);
            if(isBold){
                mTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            mTitleTv.setText(data.getTitle());
            // An icon id of -1 marks a row without an icon, and the icon view is then hidden with
            // GONE.
            if(data.getIconRes() != -1) {
                mIconIv.setImageResource(data.getIconRes());
                mIconIv.setVisibility(View.VISIBLE);
            }else{
                mIconIv.setVisibility(View.GONE);
            }

            // A null info, as left by ItemData's three-argument constructor, hides the info text.
            if(data.getInfo() != null) {
                mInfoTv.setText(data.getInfo());
                mInfoTv.setVisibility(View.VISIBLE);
            }else{
                mInfoTv.setVisibility(View.GONE);
            }

            mViewDivider.setVisibility(data.isDivider() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onItemClick(View view, int i) {
            // With no listener set, clicks on a row do nothing.
            if(mOnActionListener != null){
                mOnActionListener.onItemClick(mDataList.get(i));
            }
        }
    }



}

/*
 * Shows a list of image URLs as rounded thumbnails in a RecyclerView. Tapping a thumbnail opens
 * that URL in BigImageViewerFragment through UIDevice.showAdaptiveUI. bind stores each row's
 * position as a view tag, and the click listener, created once per holder, reads that tag to find
 * the URL in mData. mData is shared by binding, clicking and counting. setData replaces it,
 * addAllData appends to it, clearData empties it, and each ends with notifyDataSetChanged.
 */
package com.bellenor.tianshi.tuihuo;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BigImageViewerFragment;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.RatioImageView;
import com.bellenor.tianshi.R;

import java.util.ArrayList;
import java.util.List;

public class ReturnImageAdapter extends RecyclerView.Adapter<ReturnImageAdapter.ViewHolder> {

    /**
     * Stays null until setData or addAllData runs; getItemCount then reports 0.
     */
    private List<String> mData;

    class ViewHolder extends RecyclerView.ViewHolder {
        RatioImageView mRatioImageView;
        ImageView mRemoveIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The remove icon is hidden because this grid only displays images and never edits
            // them.
            mRemoveIv.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag set in bind, so a recycled holder opens the
                    // URL of the row it currently shows.
                    int pos = (int) v.getTag(R.id.tag_key_pos);
                    Bundle bundle = new Bundle();
                    bundle.putString(AppDefs.ARG_URL, mData.get(pos));
                    UIDevice.showAdaptiveUI(mContext, BigImageViewerFragment.class.getName(), bundle);
                }
            });
        }

        public void bind(int pos) {
            itemView.setTag(R.id.tag_key_pos, pos);
            mRemoveIv.setTag(R.id.tag_key_pos, pos);
            mRatioImageView.setRatio(1);
            // The icon is hidden again on every bind as well as at creation.
            mRemoveIv.setVisibility(View.GONE);
            GlideUtil.loadWithCorners(mContext, mData.get(pos), mRatioImageView, 4);
        }
    }

    /**
     * The context given to the constructor, not the parent's, is used for loading images and
     * opening the viewer.
     */
    private Context mContext;

    public ReturnImageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_eva_image, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * The caller's list is stored as is, so later addAllData or clearData calls change that same
     * list; passing null makes the count 0.
     */
    public void setData(List data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * When nothing was set yet, a fresh ArrayList is created so that appending works from an empty
     * state.
     */
    public void addAllData(List data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return mData;
    }

    /**
     * The list is emptied in place rather than set to null, so the count becomes 0 and later
     * appends reuse it.
     */
    public void clearData(){
        if(mData != null){
            mData.clear();
        }
        notifyDataSetChanged();
    }
}

/*
 * Feeds a RecyclerView with image URLs followed by one trailing add tile at index mData.size().
 * bind stores each row's position as a view tag, and both click handlers read that tag. A tap on
 * the add tile asks the OnActionListener for a new image, and a tap on an image opens it in
 * BigImageViewerFragment. The remove button reports the URL to the listener, then deletes it from
 * mData and redraws the list.
 */
package com.bellenor.tianshi.tab5.renzheng;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BigImageViewerFragment;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.RatioImageView;
import com.bellenor.tianshi.R;

import java.util.ArrayList;
import java.util.List;

public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.ViewHolder> {

    private List<String> mData = new ArrayList<>();
    private Context mContext;
    OnActionListener mOnActionListener;

    public AddImageAdapter(Context context, OnActionListener listener) {
        mContext = context;
        mOnActionListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_eva_image, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Counts one extra slot for the add tile, so 3 URLs give 4 items; a null list leaves only
        // the tile.
        if (mData != null) {
            return mData.size() + 1;
        } else {
            return 1;
        }
    }

    /**
     * Stores the caller's list object itself, so removals made here also change the caller's list.
     */
    public void setData(List data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void addAllData(List data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes the caller makes show up after the next notify.
     */
    public List<String> getData() {
        return this.mData;
    }

    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        RatioImageView mRatioImageView;
        @BindView(R.id.iv_remove)
        ImageView mRemoveIv;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills both view fields and wires the remove button before the row click listener is
            // set.
            ButterKnife.bind(ViewHolder.this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag(R.id.tag_key_pos);
                    // An index equal to the list size, or a null list, means the trailing add
                    // tile.
                    if (mData == null || pos == mData.size()) {
                        mOnActionListener.onAddClick();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString(AppDefs.ARG_URL, mData.get(pos));
                        UIDevice.showAdaptiveUI(mContext, BigImageViewerFragment.class
                                .getName(), bundle);
                    }
                }
            });
        }

        public void bind(int pos) {
            itemView.setTag(R.id.tag_key_pos, pos);
            mRemoveIv.setTag(R.id.tag_key_pos, pos);
            mRatioImageView.setRatio(1f);

            // The add tile hides its remove button, so onRemoveClick never sees the index
            // mData.size().
            if (mData == null || pos == mData.size()) {
                mRatioImageView.setImageResource(R.mipmap.ic_renz_upload);
                mRemoveIv.setVisibility(View.GONE);
            } else {
                mRemoveIv.setVisibility(View.VISIBLE);
                GlideUtil.loadWithCorners(mContext, mData.get(pos), mRatioImageView, 4);
            }
        }

        @OnClick(R.id.iv_remove)
        public void onRemoveClick(View view) {
            int pos = (int) view.getTag(R.id.tag_key_pos);

            if (mOnActionListener != null) {
                // The listener receives the URL before the entry is deleted.
                mOnActionListener.onRemoveClick(mData.get(pos));
            }

            // Because pos is an int, this removes by index. Redrawing every row rewrites the
            // position tags of the rows after it.
            mData.remove(pos);
            AddImageAdapter.this.notifyDataSetChanged();
        }
    }

    public interface OnActionListener {
        void onAddClick();

        void onRemoveClick(String url);
    }
}

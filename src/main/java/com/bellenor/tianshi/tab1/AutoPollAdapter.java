/*
 * Feeds an endlessly scrolling list of purchase notices, each row showing a nickname, '购买了' plus
 * the item name, and an avatar. The reported count is Integer.MAX_VALUE and each position wraps
 * onto the fixed list by modulo, so the rows repeat in a loop.
 */
package com.bellenor.tianshi.tab1;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.baselibrary.util.GlideUtil;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.entity.HomeData;

import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {
    private final Context mContext;
    private final List<HomeData.Forges> mData;

    public AutoPollAdapter(Context context,List<HomeData.Forges> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_for, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Position 7 in a list of 3 shows entry 7 % 3 = 1; the list must not be empty, since a
        // zero size makes the modulo throw ArithmeticException.
        HomeData.Forges data = mData.get(position%mData.size());

        holder.mNameTv.setText(data.getNickname());
        holder.mInfoTv.setText("购买了" + data.getName());
        // The avatar loads only while the context is an Activity that is not yet destroyed;
        // otherwise the row keeps whatever image its view last held.
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isDestroyed()) {
            GlideUtil.loadAvatar(mContext, data.getAvatar(), holder.mAvatarIv);
        }
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }


    class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView mNameTv;
        TextView mInfoTv;
        ImageView mAvatarIv;
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);

            mNameTv = itemView.findViewById(R.id.tv_name);
            mInfoTv = itemView.findViewById(R.id.tv_info);
            mAvatarIv = itemView.findViewById(R.id.iv_avatar);
        }

    }
}

/*
 * Lists presale items as rows with a live countdown to either the sale start or the discount end.
 * The list comes from setDataList or addDataList; each bind reads one YushouData and its goods,
 * fills prices and text, then restarts the row's CountDownUtil, whose callbacks write the day,
 * hour, minute and second cells. Every holder registers its timer in mCountDownUtils when created,
 * and onDestroy stops all of them, so the owner should call it when the list goes away. Taps open
 * the product detail for the goods and sku price id.
 */
package com.bellenor.tianshi.tab1;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.common.Navigator;
import com.bellenor.tianshi.entity.ProductData;
import com.bellenor.tianshi.entity.YushouData;
import com.bellenor.tianshi.util.CountDownUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeType1Adapter extends RecyclerView.Adapter<HomeType1Adapter.ViewHolder> {

    private Context mContext;
    private List<YushouData> mDataList;

    private OnActionListener mOnActionListener;
    public void setOnActionListener(OnActionListener listener) {
        this.mOnActionListener = listener;
    }
    public interface OnActionListener {
        void onItemClick(Object object);
    }

    public HomeType1Adapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_type_1, viewGroup, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.onBindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataList != null ? mDataList.size() : 0;
    }



    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.ic_bg)
        ImageView mImageView;
        @BindView(R.id.tv_type)
        TextView mTypeTv;
        @BindView(R.id.tv_date)
        TextView mDateTv;
        @BindView(R.id.tv_hour)
        TextView mHourTv;
        @BindView(R.id.tv_min)
        TextView mMinTv;
        @BindView(R.id.tv_sec)
        TextView mSecTv;
        @BindView(R.id.tv_price)
        TextView mPriceTv;
        @BindView(R.id.tv_price_2)
        TextView mPrice2Tv;
        @BindView(R.id.tv_guige1)
        TextView mGuigeTv;
        @BindView(R.id.tv_unit)
        TextView mUnitTv;

        // One countdown per row view: a rebind restarts it for the new item.
        CountDownUtil mCountDownUtil = new CountDownUtil();

        public ViewHolder(View itemView) {
            super(itemView);
            // Registration happens once per holder, not per bind, so the list grows with the
            // number of holders made and is never shrunk.
            mCountDownUtils.add(mCountDownUtil);
        }

        @Override
        public void onBindViewHolder(int position) {
            itemView.setTag(R.id.tag_key_pos, position);
            YushouData data = mDataList.get(position);
            ProductData product = data.getGoods();
            mTitleTv.setText(product.getName() + "火热预售中");
            GlideUtil.loadWithCorners(mContext, data.getImage(), mImageView, 6, true, true, false, false);
            mPriceTv.setText("¥" + data.getPrice());
            mPrice2Tv.setText("原价: ¥" + data.getRaw_price());
            mGuigeTv.setText(data.getSku_name());
            mUnitTv.setText("/" + product.getUnit());
            // The original price, shown with the '原价: ¥' prefix, is drawn struck through.
            mPrice2Tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            long endtime = 0;
            // Step "0" shows the label 距预售开始 with bg_000_r2 cells and counts to sale_time; any
            // other step shows 距折扣结束 with bg_cp_r2 cells and counts to end_time. getStep() must
            // not be null, or equals throws.
            if (data.getStep().equals("0")) {
                mTypeTv.setText("距预售开始");
                mDateTv.setBackgroundResource(R.drawable.bg_000_r2);
                mHourTv.setBackgroundResource(R.drawable.bg_000_r2);
                mMinTv.setBackgroundResource(R.drawable.bg_000_r2);
                mSecTv.setBackgroundResource(R.drawable.bg_000_r2);
                // The time is parsed as seconds and scaled to milliseconds, e.g. "90" becomes
                // 90000; a non-numeric string throws NumberFormatException.
                endtime = Long.valueOf(data.getSale_time()) * 1000;
            } else {
                mTypeTv.setText("距折扣结束");
                mDateTv.setBackgroundResource(R.drawable.bg_cp_r2);
                mHourTv.setBackgroundResource(R.drawable.bg_cp_r2);
                mMinTv.setBackgroundResource(R.drawable.bg_cp_r2);
                mSecTv.setBackgroundResource(R.drawable.bg_cp_r2);
                endtime = Long.valueOf(data.getEnd_time()) * 1000;
            }

            // Each bind restarts the row's timer, which mCountDownUtils holds so onDestroy can stop
            // it.
            mCountDownUtil.start(endtime, new CountDownUtil.OnCountDownCallBack() {
                @Override
                public void onProcess(int day, int hour, int min, int sec) {
                    // Values are written as plain integers with no zero padding, so 5 seconds
                    // shows as 5, not 05.
                    mDateTv.setText(day+"");
                    mHourTv.setText(hour+"");
                    mMinTv.setText(min+"");
                    mSecTv.setText(sec+"");
                }

                @Override
                public void onFinish() {
                    mDateTv.setText("0");
                    mHourTv.setText("0");
                    mMinTv.setText("0");
                    mSecTv.setText("0");
                }
            });
        }

        @Override
        public void onItemClick(View view, int position) {
            YushouData data = mDataList.get(position);
            // The detail key joins goods id and sku price id with a colon, e.g. goods 12 and sku
            // price 34 give "12:34".
            Navigator.navigatorToProductDetail(mContext, data.getGoods().getId() + ":" + data.getSku_price_id());
        }
    }


    public void setDataList(List<YushouData> dataList) {
        // The caller's list is stored, not copied, so addDataList and clearDataList later change
        // that same list.
        this.mDataList = dataList;
        notifyDataSetChanged();
    }
    public void addDataList(List<YushouData> dataList) {
        if (mDataList == null) {
            // A list is created only when none was set, so addDataList works before setDataList.
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }
    public void clearDataList() {
        if (mDataList != null) {
            // Clearing empties the stored list in place, which is also the list the caller passed
            // to setDataList.
            mDataList.clear();
        }
        notifyDataSetChanged();
    }

    private List<CountDownUtil> mCountDownUtils = new ArrayList<>();
    public void onDestroy() {
        // Stops every timer registered since the adapter was made, including those of holders no
        // longer on screen.
        for (CountDownUtil c : mCountDownUtils) {
            c.onDestroy();
        }
    }
}

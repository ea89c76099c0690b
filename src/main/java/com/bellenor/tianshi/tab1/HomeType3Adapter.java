/*
 * Shows a product list in a RecyclerView: each row gets the product's image, name, price prefixed
 * with "¥" and unit prefixed with "/", and tapping a row opens the detail screen for that
 * product's id. The adapter owns the list, and the inner ViewHolder reads it by position at both
 * bind and click time. Each list mutator therefore calls notifyDataSetChanged so the rows match
 * the list.
 */
package com.bellenor.tianshi.tab1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.widget.RatioImageView;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.common.Navigator;
import com.bellenor.tianshi.entity.ProductData;

import java.util.ArrayList;
import java.util.List;

public class HomeType3Adapter extends RecyclerView.Adapter<HomeType3Adapter.ViewHolder> {
    private List<ProductData> mDataList;
    private OnActionListener mOnActionListener;
    private Context mContext;

    public void setOnActionListener(OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }

    public HomeType3Adapter( Context context ) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        // attachToRoot is false because RecyclerView attaches each row view itself.
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_home_type_2, parent, false );
        ViewHolder vh = new ViewHolder( view );
        return vh;
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position ) {
        holder.onBindViewHolder( position );
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be attached before any data arrives.
        return mDataList != null ? mDataList.size() : 0;
    }

    public void setDataList( List<ProductData> dataList ) {
        // The caller's list is stored by reference, so later addDataList and clearDataList calls
        // modify that same list.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void addDataList( List<ProductData> dataList ) {
        // The list is created on demand, so appending works before setDataList; dataList itself
        // must not be null, or addAll throws.
        if ( mDataList == null ) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll( dataList );
        notifyDataSetChanged();
    }

    public void clearDataList() {
        // With no list, it still notifies, and the adapter reports zero rows.
        if ( mDataList != null ) {
            mDataList.clear();
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {

        // Views are bound by HomeType3Adapter$ViewHolder_ViewBinding
        RatioImageView mRatioImageView;

        TextView mTitleTv;

        TextView mPriceTv;

        TextView mPrice2Tv;

        TextView mUnitTv;


        public ViewHolder( View itemView ) {
            super( itemView );
        }

        @Override
        public void onBindViewHolder( int position ) {
            // Holders are recycled across positions, so the position tag is rewritten on every
            // bind.
            itemView.setTag( R.id.tag_key_pos, position );

            mRatioImageView.setRatio( 1f );

            ProductData data = mDataList.get( position );
            mTitleTv.setText( data.getName() );
            mPriceTv.setText( "¥" + data.getPrice() );
            mUnitTv.setText( "/" + data.getUnit() );

            GlideUtil.loadWithCorners( mContext, data.getImage(), mRatioImageView, 6, true, true, false, false );
        }

        @Override
        public void onItemClick( View v, int position ) {
            // The position indexes the current list, so it must still be within range when the
            // click arrives.
            ProductData data = mDataList.get( position );
            Navigator.navigatorToProductDetail( mContext, data.getId() );
        }


    }

    public interface OnActionListener {

        void onItemClick( Object item );
    }
}

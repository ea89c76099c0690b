/*
 * Feeds the right-hand category grid from a flat list of ProductTypeWrap rows. Type 1 is a
 * category header, type 2 is a child category tile with an image and a title, and type 3 is a row
 * of brand tags. The row type picks the layout in onCreateViewHolder and decides which fields the
 * shared ViewHolder fills when it binds. Taps on child tiles and on brand tags go out through
 * OnActionListener. getPosition lets a caller find the first row that wraps a given category.
 */
package com.bellenor.tianshi.tab2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.entity.CategoryData;
import com.bellenor.tianshi.entity.ProductTypeWrap;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

/**
 * 商品分类详情列表
 *
 */

public class SelectTypeCAdapter extends RecyclerView.Adapter<SelectTypeCAdapter.ViewHolder> {

    /**
     * These view-type codes equal the wrap type numbers 1, 2 and 3, and Tab2Fragment's span lookup
     * compares against those literal values, so renumbering them would change the grid layout.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 1;
    private static final int ITEM_VIEW_TYPE_PRO = 2;
    private static final int ITEM_VIEW_TYPE_TJ = 3;
    private List<ProductTypeWrap> mDataList;
    private Context mContext;
    private int mSelectPos = -1;
    private OnActionListener mOnActionListener;

    public SelectTypeCAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.mOnActionListener = listener;
    }

    @Override
    public SelectTypeCAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType only returns these three codes, so view is always inflated before the
        // holder is built.
        switch (viewType) {
            case ITEM_VIEW_TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_type_c, parent, false);
                break;
            case ITEM_VIEW_TYPE_PRO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_type_c_2, parent, false);
                break;
            case ITEM_VIEW_TYPE_TJ:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_type_c_3, parent, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectTypeCAdapter.ViewHolder holder, int position) {
        holder.onBindViewHolder(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A wrap type outside 1–3 falls back to the header layout, but the holder binds nothing
        // for it.
        if (mDataList.get(position).getType() == 1)
            return ITEM_VIEW_TYPE_HEADER;
        else if (mDataList.get(position).getType() == 2)
            return ITEM_VIEW_TYPE_PRO;
        else if (mDataList.get(position).getType() == 3)
            return ITEM_VIEW_TYPE_TJ;
        else
            return ITEM_VIEW_TYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setDataList, counts as empty.
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Keeps the caller's list reference as given and redraws every row; later changes to that list
     * appear only after another notify.
     */
    public void setDataList(List<ProductTypeWrap> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    public boolean isHeader(int pos) {
        // A position past the end gives false instead of throwing.
        if (pos >= mDataList.size()) return false;
        return mDataList.get(pos).getType() == 1;
    }

    /**
     * Scans in order and returns the index of the first row whose category id equals the given
     * one, comparing with TextUtils.equals. It returns 0 when nothing matches or the list is null.
     * For rows [header A, brands A, A1, header B], asking for B returns 3, which is B's header,
     * because a header always comes before its brand row.
     */
    public int getPosition(CategoryData categoryData) {
        if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                ProductTypeWrap wrap = mDataList.get(i);
                if (wrap.getCategoryData() != null && TextUtils.equals(categoryData.getId(), wrap.getCategoryData().getId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Tab2Fragment implements this. onChildItemClick receives a tapped type 2 row, and
     * onChildItemBrandClick receives a type 3 row together with the brand whose tag was tapped.
     */
    public interface OnActionListener {
        void onChildItemClick(ProductTypeWrap wrap);

        void onChildItemBrandClick(ProductTypeWrap wrap, CategoryData.Brands brand);
    }

    /**
     * One holder class serves all three layouts. Only the fields found in the row's layout are
     * non-null, so binding must touch only the fields that belong to the row's type.
     */
    class ViewHolder extends BaseViewHolder {

        TextView mCategoryTv;

        ImageView mProIv;

        TextView mHeaderTv;

        TagFlowLayout mTagFlowLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int pos) {

            final ProductTypeWrap wrap = mDataList.get(pos);

            if (wrap.getType() == 1) {
                mHeaderTv.setText(wrap.getCategoryData().getTitle());
            } else if (wrap.getType() == 2) {
                mCategoryTv.setText(wrap.getCategoryData().getTitle());
                GlideUtil.loadWithCorners(mContext, wrap.getCategoryData().getImage(), mProIv, 4);
            } else if (wrap.getType() == 3) {

                // The wrap is stored as the flow layout's tag so that the tag click listener reads
                // the row this recycled holder currently shows.
                mTagFlowLayout.setTag(wrap);

                // A new TagAdapter over the category's brand list is set on every bind. Each tag
                // is a TextView inflated from layout_category_tj and showing the brand name.
                mTagFlowLayout.setAdapter(new TagAdapter<CategoryData.Brands>(wrap.getCategoryData().getBrands()) {
                    @Override
                    public View getView(FlowLayout parent, int position, CategoryData.Brands brand) {
                        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_category_tj,
                                mTagFlowLayout, false);
                        textView.setText(brand.getName());
                        return textView;
                    }
                });

                mTagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {

                    }
                });

                mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {

                        // The tapped tag's position indexes the same brand list the adapter was
                        // built from, so position 0 gives the first brand. The type 3 check
                        // repeats the condition used at bind time.
                        final ProductTypeWrap wrap = (ProductTypeWrap) mTagFlowLayout.getTag();
                        if (null != mOnActionListener && wrap.getType() == 3) {
                            mOnActionListener.onChildItemBrandClick(wrap, wrap.getCategoryData().getBrands().get(position));
                        }
                        return true;
                    }
                });
            }

        }

        /**
         * The whole list is redrawn on every tap. Only child tiles (type 2) reach the listener;
         * header rows are ignored here, and brand taps are handled by the tag listener above.
         */
        @Override
        public void onItemClick(View view, int pos) {
            mSelectPos = pos;
            notifyDataSetChanged();

            final ProductTypeWrap wrap = mDataList.get(pos);

            if (null != mOnActionListener && wrap.getType() == 2) {
                mOnActionListener.onChildItemClick(wrap);
            }
        }
    }
}

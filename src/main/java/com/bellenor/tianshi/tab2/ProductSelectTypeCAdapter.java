/*
 * Shows ProductTypeWrap entries in a RecyclerView, choosing one of three item layouts by entry
 * type and marking at most one row as selected. getItemViewType maps an entry's type to a layout,
 * onCreateViewHolder inflates it, and the inner ViewHolder fills in the text and the selection
 * look. A click toggles mSelectPos, tells the OnActionListener which entry is now chosen, or null
 * when cleared, and rebinds every row. getItemCount reports zero until setDataList supplies a
 * list.
 */
package com.bellenor.tianshi.tab2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.entity.ProductTypeWrap;
import com.bellenor.tianshi.widget.ProductSelectTypeView;

import java.util.List;

public class ProductSelectTypeCAdapter
    extends RecyclerView.Adapter<ProductSelectTypeCAdapter.ViewHolder> {
  private List<ProductTypeWrap> mDataList;

  private static final int ITEM_VIEW_TYPE_TYPE_1 = 1;
  private static final int ITEM_VIEW_TYPE_TYPE_2 = 2;
  private static final int ITEM_VIEW_TYPE_TYPE_3 = 3;

  /**
   * -1 means no row is selected; positions start at 0, so no row matches it during binding.
   */
  private int mSelectPos = -1;

  private Context mContext;

  public ProductSelectTypeCAdapter(Context context) {
    this.mContext = context;
  }

  private OnActionListener mOnActionListener;

  public void setOnActionListener(OnActionListener onActionListener) {
    mOnActionListener = onActionListener;
  }

  public interface OnActionListener {
    void onChildItemClick(ProductTypeWrap typeWrap);
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = null;
    switch (viewType) {
      case ITEM_VIEW_TYPE_TYPE_1:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_product_select_type_c, parent, false);
        break;
      case ITEM_VIEW_TYPE_TYPE_2:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_product_select_type_c_2, parent, false);
        break;
      case ITEM_VIEW_TYPE_TYPE_3:
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_product_select_type_c_3, parent, false);
        break;
    }
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    holder.onBindViewHolder(position);
  }

  /**
   * Entry types map to layouts as 1→1, 2 and 4→2, 3→3, and any other type falls back to 1. So
   * onCreateViewHolder only ever receives one of its three cases.
   */
  @Override public int getItemViewType(int position) {
    if (mDataList.get(position).getType() == 1) {
      return ITEM_VIEW_TYPE_TYPE_1;
    } else if (mDataList.get(position).getType() == 2
        || mDataList.get(position).getType() == 4) {
      return ITEM_VIEW_TYPE_TYPE_2;
    } else if (mDataList.get(position).getType() == 3) {
      return ITEM_VIEW_TYPE_TYPE_3;
    }

    return ITEM_VIEW_TYPE_TYPE_1;
  }

  @Override public int getItemCount() {
    return mDataList != null ? mDataList.size() : 0;
  }

  public void setDataList(List<ProductTypeWrap> dataList) {
    this.mDataList = dataList;
    notifyDataSetChanged();
  }

  /**
   * Only stores the position; rows already on screen keep their old look until the next bind or
   * data change.
   */
  public void setSelectPos(int selectPos) {
    this.mSelectPos = selectPos;
  }

  class ViewHolder extends BaseViewHolder {
    TextView mTitleTv;

    ProductSelectTypeView mTypeTv;

    public ViewHolder(View itemView) {
      super(itemView);
    }

    @Override public void onBindViewHolder(int position) {
      if (mDataList.get(position).getType() == 1) {
        mTitleTv.setText(mDataList.get(position).getCategoryData().getTitle());
      } else if (mDataList.get(position).getType() == 2) {
        // mTypeTv comes from an optional binding and may be null, so it is checked before use.
        if (mTypeTv != null) {
          mTypeTv.setText(mDataList.get(position).getCategoryData().getTitle());
          if (mSelectPos == position) {
            mTypeTv.setSelected(true);
          } else {
            mTypeTv.setSelected(false);
          }
        }
      } else if (mDataList.get(position).getType() == 3) {
        // Type 3 rows show selection through text color instead of the selected state.
        if (mSelectPos == position) {
          mTitleTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
          mTitleTv.setTextColor(mContext.getResources().getColor(R.color.color444));
        }
        mTitleTv.setText(mDataList.get(position).getContent());
      } else if (mDataList.get(position).getType() == 4) {
        if (mTypeTv != null) {
          mTypeTv.setText(mDataList.get(position).getBrandData().getName());
          if (mSelectPos == position) {
            mTypeTv.setSelected(true);
          } else {
            mTypeTv.setSelected(false);
          }
        }
      }
    }


    /**
     * Clicking the selected row again clears the selection. With mSelectPos 2, tapping row 2 sets
     * it to -1 and reports null, while tapping row 5 sets it to 5 and reports entry 5.
     */
    @Override public void onItemClick(View view, int position) {
      if (mSelectPos == position) {
        mSelectPos = -1;
        if (mOnActionListener != null) mOnActionListener.onChildItemClick(null);
      } else {
        mSelectPos = position;
        if (mOnActionListener != null) {
          mOnActionListener.onChildItemClick(mDataList.get(position));
        }
      }
      // Rebinds every row, so the previously selected row loses its highlight while the new one
      // gains it.
      notifyDataSetChanged();
    }
  }

  /**
   * A position at or past the end of the list counts as a non-header row; otherwise type 1 entries
   * are headers.
   */
  public boolean isHeader(int position) {
    if(position>=mDataList.size()) {
      return false;
    }

    return mDataList.get(position).getType() == 1;
  }
}

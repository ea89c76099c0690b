package com.fennovo.baselibrary.widget.pullrecycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter for PullRecycler lists: an optional header row at position 0, then the data rows.
 * Data rows are bound and typed with their data index (position minus the header).
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * getDataViewType must not return this value, or a data row would be created as the header.
     */
    protected static final int VIEW_TYPE_HEADER = 1000;

    private BaseViewHolder mHeaderViewHolder;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // Returns the holder given to setHeaderView instead of creating one.
            return mHeaderViewHolder;
        }
        return onCreateNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (isHeader(position)) {
            // The header is bound with position 0.
            holder.onBindViewHolder(position);
        } else {
            // Data rows get the data index. With a header, adapter position 3 binds data item 2.
            holder.onBindViewHolder(position - getHeaderCount());
        }
    }

    @Override
    public int getItemCount() {
        return getDataCount() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return VIEW_TYPE_HEADER;
        }
        return getDataViewType(position - getHeaderCount());
    }

    /**
     * Sets (or with null removes) the header row.
     */
    public void setHeaderView(BaseViewHolder headerViewHolder) {
        mHeaderViewHolder = headerViewHolder;
        // Full refresh, because adding or removing the header moves every data row's position by
        // one.
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return mHeaderViewHolder != null ? 1 : 0;
    }

    private boolean isHeader(int position) {
        return mHeaderViewHolder != null && position == 0;
    }

    protected abstract BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);

    protected abstract int getDataCount();

    protected int getDataViewType(int position) {
        return 0;
    }

    /**
     * Whether the row at position is a section header; none by default.
     */
    public boolean isSectionHeader(int position) {
        return false;
    }
}

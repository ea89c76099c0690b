/*
 * Drives a paged, pull-to-refresh list. The inner adapter passes view-holder creation, item count,
 * view type and section-header checks back to the fragment, so a subclass only supplies holders
 * and fetches data. A pull or load-more from PullRecycler reaches onRefresh, which resets or
 * advances mPageIndex and then calls requestData. The subclass hands each result to setListData,
 * which replaces or appends mDataList and notifies the adapter. An adapter data observer then
 * calls checkIfEmpty to swap between the list and the empty layout, and an EventBus error event
 * carrying 400 stops loading and clears the list.
 */
package com.fennovo.baselibrary.base;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.baselibrary.R;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.widget.pullrecycler.BaseListAdapter;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.baselibrary.widget.pullrecycler.ILayoutManager;
import com.fennovo.baselibrary.widget.pullrecycler.MyLinearLayoutManager;
import com.fennovo.baselibrary.widget.pullrecycler.PullRecycler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * RecyclerView 加载更多页面 Fragment
 */

public abstract class BaseListFragment<T> extends BaseFragment implements PullRecycler.OnRecyclerRefreshListener, IEventBus {

    /**
     * Non-static inner class, so each callback can reach the fragment's overridable hooks;
     * getDataCount reads getListDataCount, which makes mDataList the data the adapter counts by
     * default.
     */
    public class ListAdapter extends BaseListAdapter {

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            return getViewHolder(parent, viewType);
        }

        @Override
        protected int getDataCount() {
            return getListDataCount();
        }

        @Override
        protected int getDataViewType(int position) {
            return getItemType(position);
        }

        @Override
        public boolean isSectionHeader(int position) {
            // The qualified call is required: the adapter's own isSectionHeader has the same
            // signature, and an unqualified call would recurse into itself.
            return BaseListFragment.this.isSectionHeader(position);
        }
    }

    //viewDataBindings
    protected PullRecycler mPullRecycler;
    /**
     * Created by setUpAdapter inside initViews; the null checks in setHeaderView and checkIfEmpty
     * cover calls made before that.
     */
    protected BaseListAdapter mAdapter;
    protected LinearLayout mBottomView;
    protected LinearLayout mEmptyView;
    protected ImageView mEmptyIv;
    protected TextView mEmptyTv;
    protected LinearLayout mHeaderView;
    protected View mRootLayout;
    /**
     * Registered on mAdapter so that full changes, inserts and removals each re-run checkIfEmpty.
     */
    private RecyclerView.AdapterDataObserver mDataObserver;// 监听列表是否为空

    //页面元素变量
    public ArrayList<T> mDataList = new ArrayList<>();
    /**
     * 1 means the first page. onRefresh sets it to 1 on pull-to-refresh and adds 1 on load-more,
     * and setListData reads it to choose between replacing and appending.
     */
    protected int mPageIndex = 1;     // 页面加载下一页数据
    /**
     * While false, checkIfEmpty keeps the list visible and the empty layout gone. initViews sets
     * it to false and setListData sets it to true, so the empty hint can only appear after a first
     * result arrives.
     */
    protected boolean mEmptyViewEnable = true;//是否显示空的列表

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initViews(View view) {
        mRootLayout = view.findViewById(R.id.root_layout);
        mBottomView = view.findViewById(R.id.layout_bottom);
        mHeaderView = view.findViewById(R.id.layout_header);
        mEmptyView = view.findViewById(R.id.layout_empty_container);
        mEmptyTv = view.findViewById(R.id.tv_no_data);
        mEmptyIv = view.findViewById(R.id.iv_no_data);
        // setUpAdapter must run before setAdapter and registerAdapterDataObserver below, because
        // it is what assigns mAdapter.
        mPullRecycler = view.findViewById(R.id.pullRecycler);

        // 设置适配器
        setUpAdapter();
        mPullRecycler.enableLoadMore(true);
        mPullRecycler.setOnRefreshListener(this);
        mPullRecycler.setLayoutManager(getLayoutManager());
        mPullRecycler.addItemDecoration(getItemDecoration());
        mPullRecycler.setAdapter(mAdapter);

        // 监听列表是否为空
        mDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                checkIfEmpty();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                checkIfEmpty();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                checkIfEmpty();
            }
        };
        mAdapter.registerAdapterDataObserver(mDataObserver);

        //【显示/隐藏】空的提示布局
        setEmptyViewEnable(false);

        // 默认不显示
        checkIfEmpty();
        // Load-more stays off until setListData receives enableLoadMore true for a page that has a
        // successor.
        mPullRecycler.enableLoadMore(false);
    }

    @Override
    protected void initData() {
        // Starts the first load by putting PullRecycler into its refreshing state; refreshData
        // does the same for later reloads.
        mPullRecycler.setRefreshing();
    }

    /**
     * 数据刷新
     */
    protected void refreshData() {
        mPullRecycler.setRefreshing();
    }

    /* ==========================================================================================*/

    /**
     * 设置适配器
     */
    protected void setUpAdapter() {
        mAdapter = new ListAdapter();
    }

    /**
     * 获取RecyclerView的布局配置
     *
     * @return
     */
    protected ILayoutManager getLayoutManager() {
        // Default vertical linear layout; override to return another ILayoutManager, for example a
        // grid.
        return new MyLinearLayoutManager(getContext());
    }

    /**
     * 获取RecyclerView的DividerItem
     *
     * @return
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Vertical divider drawn with the list_divider drawable; override getItemDecoration to
        // change or replace it.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
        return dividerItemDecoration;
    }

    /**
     * 获取列表数据
     *
     * @return
     */
    protected int getListDataCount() {
        // Size of mDataList, or 0 when it is null; override when the adapter should count
        // something other than this list.
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * 获取列表项的ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    protected abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);

    /**
     * 获取列表布局类型
     *
     * @param position
     * @return
     */
    protected int getItemType(int position) {
        // Every position is view type 0 unless overridden, and this value reaches getViewHolder as
        // viewType.
        return 0;
    }

    /**
     * 是否为头部
     *
     * @param positoin
     * @return
     */
    protected boolean isSectionHeader(int positoin) {
        return false;
    }

    /**
     * 设置头部
     *
     * @param headerViewHolder
     */
    public void setHeaderView(BaseViewHolder headerViewHolder) {
        // Ignored when called before initViews has created the adapter.
        if (mAdapter != null) {
            mAdapter.setHeaderView(headerViewHolder);
        }
    }

    /* ==========================================================================================*/

    @Override
    public void onRefresh(int type) {
        // 更新页面,刷新数据
        if (type == PullRecycler.ACTION_PULL_TO_REFRESH) {
            // Pull-to-refresh restarts at page 1, and any other action type counts as load-more.
            // For example, after two load-mores mPageIndex is 3, and a pull sets it back to 1.
            mPageIndex = 1;
        } else {
            mPageIndex += 1;
        }
        // The subclass reads mPageIndex here to decide which page to fetch.
        requestData();
    }

    /**
     * 内页请求数据接口
     */
    protected abstract void requestData();

    /* ==========================================================================================*/

    /**
     * 处理数据，配置Adapter
     *
     * @param lists
     * @param enableLoadMore 是否有下一页
     */
    public void setListData(List<T> lists, boolean enableLoadMore) {
        // 数据处理
        setEmptyViewEnable(true);
        // Ends the loading indicator and sets whether another page may be loaded before the list
        // itself is changed.
        mPullRecycler.onRefreshCompleted();
        mPullRecycler.enableLoadMore(enableLoadMore);
        // Page 1 replaces the list; any later page is appended to it.
        if (mPageIndex == 1) {
            mDataList.clear();
        }
        mDataList.addAll(lists);

        // 刷新列表
        if (mPageIndex == 1) {
            // A full change on page 1, since every existing row may have been replaced.
            mAdapter.notifyDataSetChanged();
        } else {
            // Start of the appended block. With 20 items shown and 10 new ones, the size becomes
            // 30, curSize is 20, and positions 20 to 29 are announced as inserted.
            int curSize = mDataList.size() - lists.size();
            mAdapter.notifyItemRangeInserted(curSize, lists.size());
        }
    }

    /**
     * 检查并显示/隐藏当前视图显示情况
     */
    public void checkIfEmpty() {
        // The empty layout shows only when both views exist, the feature is enabled and the
        // adapter reports zero items; the list and the empty layout are always set opposite to
        // each other.
        if (mEmptyView != null && mAdapter != null && mEmptyViewEnable) {
            boolean emptyViewVisible = mAdapter.getItemCount() == 0;
            mEmptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
            mPullRecycler.setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
        } else {
            // When the feature is disabled, the list is forced visible and the empty layout
            // hidden.
            mPullRecycler.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否显示空的提示布局
     *
     * @param visible
     */
    public void setEmptyViewEnable(boolean visible) {
        mEmptyViewEnable = visible;
        // Re-evaluates straight away, so the change applies without waiting for the next adapter
        // notification.
        checkIfEmpty();
    }

    /**
     * 设置默认的空的提示布局视图
     *
     * @param emptyView
     */
    public void setEmptyView(View emptyView) {
        // Replaces everything in the container, including the view holding mEmptyIv and mEmptyTv,
        // so setEmptyTv afterwards changes text that is no longer in this layout.
        mEmptyView.removeAllViews();
        mEmptyView.addView(emptyView);
        checkIfEmpty();
    }

    /**
     * 设置RecyclerView的外边距
     */
    public void setRecyclerViewPadding(int left, int top, int right, int bottom) {
        if (mPullRecycler != null) {
            // The cast relies on the recycler's parent in fragment_base_list being a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPullRecycler.getLayoutParams();
            params.setMargins(left, top, right, bottom);
        }
    }

    /**
     * 设置空的提示文字
     *
     * @param text
     */
    public void setEmptyTv(String text) {
        if (mEmptyTv != null) {
            mEmptyTv.setText(text);
        }
    }

    /**
     * 设置RecyclerView的背景色
     *
     * @param color
     */
    public void setBackgroundColor(int color) {
        if (mPullRecycler != null) {
            mPullRecycler.setBackgroundColor(color);
        }
        // The root layout is coloured too, so any area around the recycler matches it.
        if (mRootLayout != null) {
            mRootLayout.setBackgroundColor(color);
        }
    }

    /* ==============================   Action Event  ===============================================*/
    @Subscribe
    public void onEvent400(ActionEvent event) {
        // Reacts only to EVENT_ERROR_CODE events whose payload is the Integer 400.
        if (event != null && ActionEvent.EVENT_ERROR_CODE == event.getAction() && 400 == (Integer) event.getObject()) {
            getErrorCode400();
        }
    }

    /**
     * 错误提示
     */
    protected void getErrorCode400() {
        // Stops loading, turns off further pages and empties the list; notifyDataSetChanged
        // triggers the observer, which runs checkIfEmpty.
        mPullRecycler.onRefreshCompleted();
        mPullRecycler.enableLoadMore(false);

        mDataList.clear();
        mAdapter.notifyDataSetChanged();
    }
}

package com.fennovo.baselibrary.widget.pullrecycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennovo.baselibrary.R;

/**
 * A RecyclerView inside a SwipeRefreshLayout: pulling down asks for a refresh
 * (ACTION_PULL_TO_REFRESH) and, while load-more is enabled, scrolling to the last row asks for the
 * next page (ACTION_LOAD_MORE_REFRESH). One request at a time; onRefreshCompleted ends it.
 */
public class PullRecycler extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Only IDLE lets load-more start. Each request moves to its action and stays there until
     * onRefreshCompleted.
     */
    public static final int ACTION_IDLE = 0;
    public static final int ACTION_PULL_TO_REFRESH = 1;
    public static final int ACTION_LOAD_MORE_REFRESH = 2;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;

    private OnRecyclerRefreshListener mListener;
    private int mCurrentState = ACTION_IDLE;
    private boolean isLoadMoreEnabled = false;

    public PullRecycler(Context context) {
        super(context);
        setUpView();
    }

    public PullRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpView();
    }

    public PullRecycler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpView();
    }

    private void setUpView() {
        mSwipeRefreshLayout = new SwipeRefreshLayout(getContext());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // This view is the listener, so a user pull runs onRefresh below.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = new RecyclerView(getContext());
        // onScrolled also fires with dx and dy of 0 after a layout. A page too short to scroll can
        // therefore still ask for more.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires once per request. The state leaves IDLE here, so further scroll events at
                // the bottom do not ask again until onRefreshCompleted.
                if (mCurrentState == ACTION_IDLE && isLoadMoreEnabled && checkIfNeedLoadMore()) {
                    mCurrentState = ACTION_LOAD_MORE_REFRESH;
                    // No pull refresh while the next page loads.
                    mSwipeRefreshLayout.setEnabled(false);
                    if (mListener != null) {
                        mListener.onRefresh(ACTION_LOAD_MORE_REFRESH);
                    }
                }
            }
        });

        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * True when the last row is on screen. Reads the layout manager installed now, as callers may
     * swap it on mRecyclerView directly.
     */
    private boolean checkIfNeedLoadMore() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // MyGridLayoutManager extends LinearLayoutManager, so grids pass too. Any other manager
        // never triggers load-more.
        if (!(lm instanceof LinearLayoutManager) || adapter == null) {
            return false;
        }
        int lastVisibleItemPosition = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        // Uses the adapter's full count, header included. For example, 20 rows give true once
        // position 19 is visible.
        return lastVisibleItemPosition != RecyclerView.NO_POSITION
                && lastVisibleItemPosition >= adapter.getItemCount() - 1;
    }

    public void setOnRefreshListener(OnRecyclerRefreshListener listener) {
        this.mListener = listener;
    }

    public void setLayoutManager(ILayoutManager manager) {
        mRecyclerView.setLayoutManager(manager.getLayoutManager());
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        // A null decoration is ignored.
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }
    }

    public void setAdapter(BaseListAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void enableLoadMore(boolean enable) {
        // Checked on the next scroll event. Turning it off does not end a load-more already
        // running.
        isLoadMoreEnabled = enable;
    }

    /**
     * Shows the refresh spinner and starts a pull-to-refresh, as if the user had pulled.
     */
    public void setRefreshing() {
        // Posted: the spinner does not show when set before the first layout.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                // Calls onRefresh directly, because setRefreshing(true) alone does not notify the
                // OnRefreshListener.
                onRefresh();
            }
        });
    }

    /**
     * Pull-to-refresh (also called by SwipeRefreshLayout when the user pulls).
     */
    @Override
    public void onRefresh() {
        // Leaving IDLE blocks load-more until onRefreshCompleted.
        mCurrentState = ACTION_PULL_TO_REFRESH;
        if (mListener != null) {
            mListener.onRefresh(ACTION_PULL_TO_REFRESH);
        }
    }

    /**
     * Ends the running refresh or load-more; hides the spinner and allows the next request.
     */
    public void onRefreshCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Turns pull refresh back on after load-more disabled it.
        mSwipeRefreshLayout.setEnabled(true);
        mCurrentState = ACTION_IDLE;
    }

    public interface OnRecyclerRefreshListener {
        /**
         * @param action ACTION_PULL_TO_REFRESH or ACTION_LOAD_MORE_REFRESH
         */
        void onRefresh(int action);
    }
}

package com.fennovo.baselibrary.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that scrolls its content slowly by itself between start() and stop() (a ticker;
 * the adapter is expected to be endless).
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * About one frame at 60 fps, so the content moves SCROLL_STEP px per frame.
     */
    private static final long TIME_AUTO_POLL = 16;
    private static final int SCROLL_STEP = 2;

    private boolean running;

    private final Runnable mAutoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // Steps both axes; the layout manager ignores the axis it cannot scroll.
                scrollBy(SCROLL_STEP, SCROLL_STEP);
                // Reposts itself. stop() clears running and removes the pending post, which ends
                // the chain.
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts (or restarts) the scrolling.
     */
    public void start() {
        // Removing a pending post first keeps repeated start() calls from running two chains at
        // once.
        stop();
        running = true;
        postDelayed(mAutoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(mAutoPollTask);
    }
}

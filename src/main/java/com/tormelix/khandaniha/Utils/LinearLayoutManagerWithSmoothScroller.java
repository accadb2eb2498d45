/*
 * A linear layout manager whose smooth scrolls end with the target item aligned to the start of
 * the list. Each smoothScrollToPosition call builds a fresh TopSnappedSmoothScroller. That
 * scroller takes its direction from this manager and snaps to start.
 */
package com.tormelix.khandaniha.Utils;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegating to the enclosing manager gives the direction toward targetPosition from
            // the current layout.
            return LinearLayoutManagerWithSmoothScroller.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Being protected, this constructor can be called only from this package or a subclass; it
     * passes a null Context to LinearLayoutManager.
     */
    protected LinearLayoutManagerWithSmoothScroller() {
        super(null);
    }

}

/*
 * Makes RecyclerView smooth scrolls stop with the target item aligned to the top of the list.
 * smoothScrollToPosition creates an inner SmoothScroller for each call, which snaps to start and
 * asks the outer vertical manager for the scroll direction.
 */
package com.draviren.nawawiforty.extras;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class RedaLinearLayoutManager extends LinearLayoutManager
{
    public RedaLinearLayoutManager(Context context) { super(context, VERTICAL, false); }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Each call gets its own scroller aimed at the requested position.
        SmoothScroller smoothScroller = new SmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public class SmoothScroller extends LinearSmoothScroller {

        public SmoothScroller(Context context) {
            super(context);
        }

        // snap the target item to the start
        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegating to the outer manager gives the direction toward targetPosition, so
            // scrolling can begin before the target view is laid out.
            return RedaLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }
    }
}

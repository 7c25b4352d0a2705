package com.draviren.nawawiforty.extras;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.t.d.l;

/**
 * Vertical layout manager whose smooth scrolls use the nested scroller.
 */
public class RedaLinearLayoutManager extends LinearLayoutManager
{
    public RedaLinearLayoutManager(Context context) { super(1, false); } // vertical


    @Override
    public void a(RecyclerView recyclerView, RecyclerView.z state, int position) {
        // A new scroller is built for each request, using the RecyclerView's context.
        SmoothScroller smoothScroller = new SmoothScroller(recyclerView.getContext());
        smoothScroller.a = position;
        b(smoothScroller);
    }

    public class SmoothScroller extends l {

        public SmoothScroller(Context context) {
            super(context);
        }

        // snap the target item to the start
        @Override
        public int b() {
            return -1;
        }

        @Override
        public PointF a(int targetPosition) {
            return RedaLinearLayoutManager.this.a(targetPosition);
        }
    }
}

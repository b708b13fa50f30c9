/*
 * Stand-in for the com.android.core library, which no registry serves: its RecyclerView divider,
 * a plain line of a set size after every item, written from what the app's callers do.
 */
package com.android.core.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Paint paint = new Paint();
    private int dividerSize = 1;

    /** @param orientation LinearLayoutManager.VERTICAL or HORIZONTAL, as the list it decorates */
    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFE5E5E5);
    }

    /** The divider's thickness in pixels. */
    public void setDividerSize(int size) {
        dividerSize = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + dividerSize, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + dividerSize,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}

/*
 * Turns the home page's pull-to-refresh on only while the first visible row is position 0. A
 * downward swipe in the middle of the list then scrolls back up instead of starting a refresh. If
 * nothing is visible, the position is -1 (NO_POSITION), which also disables it.
 */
package com.telsatec.client.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ListScrollListener extends RecyclerView.OnScrollListener
{

    final HomeFragment owner;
    final LinearLayoutManager layoutManager;

    ListScrollListener(HomeFragment fragment, LinearLayoutManager layoutManager)
    {
        super();
        owner = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        owner.refreshLayout.setEnabled(firstVisibleItem == 0);
    }
}

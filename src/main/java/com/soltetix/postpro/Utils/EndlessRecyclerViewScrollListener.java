/*
 * Gates onLoadMore with loading and previousTotalItemCount, and reopens the gate only when the
 * item count grows. The subclass gets a page number counting up from 1.
 */
package com.soltetix.postpro.Utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the last visible row comes within a few rows of the end, once per load:
 * the next call waits until the list has grown.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;
    private GridLayoutManager layoutManager;
    private int currentPage = 0;
    // The owner starts the first load itself, so the rows present now are its starting point.
    private int previousTotalItemCount;
    private boolean loading = true;

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.previousTotalItemCount = layoutManager.getItemCount();
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // Growth means the last load arrived. If a load adds nothing, the gate stays shut and no
        // further calls come, which ends paging after the last page.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // The threshold counts rows, so it is scaled by span count. With 1 span and 51 items, a
        // last visible position of 46 gives 51, which is not above 51; 47 triggers.
        int threshold = VISIBLE_THRESHOLD * layoutManager.getSpanCount();
        if (!loading && layoutManager.findLastVisibleItemPosition() + threshold > totalItemCount) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}

/*
 * Adds spacing around grid cells from the child's adapter position, taking its column as position
 * modulo spanCount so the horizontal gap is shared evenly across columns. With includeEdge the
 * outer edges also get spacing and every row gets top and bottom spacing; without it only inner
 * gaps are set and rows after the first get top spacing.
 */
package app.estar.base.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public int topSpacing;
    public int bottomSpacing;
    public boolean includeEdge;

    public SpaceItemDecoration(int spanCount, int spacing, int topSpacing, boolean includeEdge) {
        this(spanCount, spacing, topSpacing, topSpacing, includeEdge);
    }

    public SpaceItemDecoration(int spanCount, int spacing, int topSpacing, int bottomSpacing, boolean includeEdge){
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if(includeEdge){
            // Example with 3 columns and spacing 30: columns get left/right 30/10, 20/20 and
            // 10/30, so both outer edges and each inner gap come to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            outRect.top = topSpacing;
            outRect.bottom = bottomSpacing;
        }else{
            // Same example: left/right 0/20, 10/10 and 20/0, so the outer edges are 0 and each
            // inner gap is 30; bottom is never set here.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = topSpacing;
            }
        }
    }
}

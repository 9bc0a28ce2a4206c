/*
 * Splits the horizontal spacing among the columns so that every cell's left and right offsets add
 * up to the same total, and gives the first row a top gap.
 */
package velvitro.reader.utils.widgets.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even space between the cells of a grid of the given number of columns.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int columns;

    public SpacingItemDecoration(int spacing, int columns) {
        this.spacing = spacing;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % columns;
        // With spacing 12 and 3 columns, column 0 gets 12 left and 4 right, column 1 gets 8 and 8,
        // and column 2 gets 4 and 12, so each cell totals 16.
        outRect.left = spacing - column * spacing / columns;
        outRect.right = (column + 1) * spacing / columns;
        // Only the first row gets a top gap. Every row gets a bottom one, so rows are spacing
        // apart.
        outRect.top = position < columns ? spacing : 0;
        outRect.bottom = spacing;
    }
}

package velvitro.reader.utils.widgets.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks its adapter for the next page when the last row comes into view: a
 * PageLoadListener gets the limit and the offset of the page, a PaginationListener the last row
 * shown and the rows there are.
 */
public class PaginationRecyclerView extends RecyclerView {

    public static final int PAGE_SIZE = 20;

    public interface PageLoadListener {
        void onLoadPage(int limit, int offset);
    }

    public interface PaginationListener {
        void onScrolledTo(int lastVisiblePosition, int itemCount);
    }

    /**
     * The offset last asked for; -1 when none is pending.
     */
    private int requestedOffset = -1;

    public PaginationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        Adapter<?> adapter = getAdapter();
        if (adapter == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // Only a LinearLayoutManager (or subclass, such as a grid) gives the last visible row.
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        int count = adapter.getItemCount();
        if (adapter instanceof PaginationListener) {
            ((PaginationListener) adapter).onScrolledTo(last, count);
        }
        // A full last page means there may be more; each offset is asked once.
        if (adapter instanceof PageLoadListener && count > 0 && last >= count - 1
                && count % PAGE_SIZE == 0 && count != requestedOffset) {
            // Example: 40 rows, row 39 in view, so onLoadPage(20, 40). If the page adds nothing,
            // the count stays 40 and it is not asked again.
            requestedOffset = count;
            ((PageLoadListener) adapter).onLoadPage(PAGE_SIZE, count);
        } else if (count < requestedOffset) {
            // Fewer rows than the last offset means the list was reloaded, so the same offset may
            // be asked for again.
            requestedOffset = -1;
        }
    }
}

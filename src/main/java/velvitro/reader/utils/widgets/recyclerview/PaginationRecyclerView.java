package velvitro.reader.utils.widgets.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list loaded page by page.
 */
public class PaginationRecyclerView extends RecyclerView {

    /** Items asked for in one page. */
    public static final int PAGE_SIZE = 20;

    public PaginationRecyclerView(Context context) {
        super(context);
    }

    public PaginationRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}

package velvitro.reader.record.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import es.velvitro.mirasur.R;
import velvitro.reader.record.model.network.response.PhysicalItems;
import velvitro.reader.record.view.RecordInfoView;

/**
 * The first three copies of a record in the library's branches; a tapped copy shows its
 * information.
 */
public class PhysicalFrameView extends LinearLayout {

    private static final int SHOWN = 3;

    public PhysicalFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(List<PhysicalItems.PhysicalItem> items, RecordInfoView listener) {
        // Cleared first, so a second bind replaces the rows instead of adding to them.
        removeAllViews();
        // At most three rows. For example, two copies give two rows, and an empty list gives an
        // empty frame.
        for (PhysicalItems.PhysicalItem item : items.subList(0, Math.min(SHOWN, items.size()))) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_record_row, this, false);
            row.setText(describe(getContext(), item));
            row.setOnClickListener(v -> listener.showPhysicalCopy(item.getId()));
            addView(row);
        }
    }

    /** Branch, shelf, call number and whether the copy is free, one per line. */
    public static String describe(Context context, PhysicalItems.PhysicalItem item) {
        // Three lines: the branch, then "shelf · call number", then the available or not-available
        // string.
        return item.getBranch() + "\n" + item.getLocation() + " · " + item.getCallNumber() + "\n"
                + context.getString(item.isAvailable() ? R.string.record_copy_available : R.string.record_copy_not_available);
    }
}

/*
 * Fills a dialog list from the platform's one-line layout and puts a drawable before each label,
 * taking it from a parallel list of icon resource ids.
 */
package velvitro.reader.utils.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A dialog's list of options, each with its icon before its label.
 */
public class IconListAdapter extends ArrayAdapter<String> {

    /**
     * Matched to the items by position, so it needs at least as many entries as there are items.
     */
    private final List<Integer> icons;

    public IconListAdapter(Context context, List<String> items, List<Integer> icons) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // Sets the drawable on the start side, so it sits on the right in right-to-left layouts.
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(icons.get(position), 0, 0, 0);
        // Converts 16 dp to pixels: at density 2.0 this gives 32 px, and the cast drops any
        // fraction.
        row.setCompoundDrawablePadding((int) (16 * row.getResources().getDisplayMetrics().density));
        return row;
    }
}

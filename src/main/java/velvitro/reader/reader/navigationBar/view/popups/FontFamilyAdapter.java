/*
 * Lists every FontFamily in declaration order in the platform's single-choice row layout. It then
 * rewrites each row's text with the family's name and sets that family's typeface, so every row
 * previews its own font.
 */
package velvitro.reader.reader.navigationBar.view.popups;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import velvitro.reader.reader.navigationBar.view.settings.FontFamily;

/**
 * The font families as checkable rows, each written in its own family.
 */
public class FontFamilyAdapter extends ArrayAdapter<FontFamily> {

    public FontFamilyAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_single_choice, FontFamily.values());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The platform layout's root is a TextView, so the cast holds, and super reuses
        // convertView when it is given.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getName());
        row.setTypeface(getItem(position).getTypeface());
        return row;
    }
}

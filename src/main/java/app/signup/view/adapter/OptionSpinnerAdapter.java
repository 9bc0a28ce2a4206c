/*
 * Spinner adapter listing the register types by name, in configuration order. Each item also keeps
 * the type's code, which getItem returns, while the row view shows the name. BaseAdapter's default
 * dropdown view calls getView, so the open list uses the same text row.
 */
package app.signup.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import es.velvitro.mirasur.R;

import java.util.ArrayList;
import java.util.List;

import velvitro.reader.base.view.App;
import velvitro.reader.main.model.network.config.ConfigurationResponse;

public class OptionSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    private List<SpinnerItem> items;
    private Context context;

    public OptionSpinnerAdapter(List<ConfigurationResponse.RegisterType> registerTypes) {

        this.items = new ArrayList<>();
        // The application context is used because rows are inflated without a parent context.
        this.context = App.getAppContext();

        for (ConfigurationResponse.RegisterType type : registerTypes) {
            items.add(new SpinnerItem(type.getName(), type.getCode()));
        }
    }

    @Override
    public String getItem(int position) {
        // Returns the type's code rather than the item, so callers get the code for a position.
        return items.get(position).getCode();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids; the list is fixed after construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is kept and only relabelled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_view_text_item, null, false);
        }

        AppCompatTextView tv = convertView.findViewById(R.id.text);
        tv.setText(items.get(position).getLabel());

        return convertView;
    }

    public static class SpinnerItem {

        private String label;
        private String code;

        public SpinnerItem(String label, String code) {
            this.label = label;
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }

        @Override
        public String toString() {
            // Returns the label, so anything that prints the item shows the type name.
            return label;
        }
    }
}

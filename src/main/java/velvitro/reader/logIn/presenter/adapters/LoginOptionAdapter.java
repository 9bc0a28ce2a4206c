/*
 * Lists login options in a spinner's dropdown, with getItems exposing the same list the
 * ArrayAdapter displays.
 */
package velvitro.reader.logIn.presenter.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import velvitro.reader.main.model.network.config.ConfigurationResponse.LoginOption;

/**
 * The profiles of the chosen library, for its spinner.
 */
public class LoginOptionAdapter extends ArrayAdapter<LoginOption> {

    private final List<LoginOption> items;

    public LoginOptionAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    /**
     * The one list goes both to ArrayAdapter and to items, so clear and addAll change what
     * getItems returns.
     */
    private LoginOptionAdapter(Context context, List<LoginOption> items) {
        super(context, android.R.layout.simple_spinner_dropdown_item, items);
        this.items = items;
    }

    public List<LoginOption> getItems() {
        return items;
    }

    public void setItems(List<LoginOption> options) {
        clear();
        // A null list simply leaves the spinner empty.
        if (options != null) {
            addAll(options);
        }
    }
}

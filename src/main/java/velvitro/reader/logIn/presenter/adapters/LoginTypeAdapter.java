package velvitro.reader.logIn.presenter.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import es.velvitro.mirasur.R;

/**
 * The kinds of id a patron can sign in with; with a placeholder, position 0 stands for none chosen.
 */
public class LoginTypeAdapter extends ArrayAdapter<String> {

    public LoginTypeAdapter(Context context, String[] options, boolean withPlaceholder) {
        super(context, android.R.layout.simple_spinner_dropdown_item, entries(context, options, withPlaceholder));
    }

    private static List<String> entries(Context context, String[] options, boolean withPlaceholder) {
        List<String> entries = new ArrayList<>();
        // The placeholder goes first. For example, options {A, B} give [placeholder, A, B], so
        // option i sits at position i + 1.
        if (withPlaceholder) {
            entries.add(context.getString(R.string.LOGIN_SELECT_TYPE));
        }
        entries.addAll(Arrays.asList(options));
        return entries;
    }
}

/*
 * Puts an autocomplete field inside the text input layout and reports each pick or Done press to
 * one listener. Picking a suggestion submits that item. Pressing Done first looks for an item
 * whose label matches the typed text, ignoring case, and otherwise passes the text on as a code.
 * The item list is copied in, and its positions are the ids sent back.
 */
package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;

import app.signup.view.adapter.OptionSpinnerAdapter.SpinnerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field that offers the items as the patron types: picking one submits its id, and a typed
 * text that names no item is submitted as a code.
 */
public class TextInputLayoutWithSearchSpinner extends TextInputLayout {

    /**
     * accountName and id are those of the item picked ("" and -1 for a typed code).
     */
    public interface LoginListener {
        void onLibraryCodeSubmitted(String accountName, int id, String code);
    }

    private final AppCompatAutoCompleteTextView input;
    private final List<SpinnerItem> items = new ArrayList<>();
    private LoginListener listener;

    public TextInputLayoutWithSearchSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new AppCompatAutoCompleteTextView(getContext());
        input.setSingleLine(true);
        // Suggestions appear from the first typed character.
        input.setThreshold(1);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        addView(input);
        // The adapter is built on the copied SpinnerItem list, so the item at this position is a
        // SpinnerItem.
        input.setOnItemClickListener((parent, view, position, id) -> submit((SpinnerItem) parent.getItemAtPosition(position)));
        input.setOnEditorActionListener((view, actionId, event) -> {
            // The text is trimmed, so " Foo " matches the label "foo". Returning true consumes the
            // action whatever its id.
            submitText(input.getText().toString().trim());
            return true;
        });
    }

    public void setItems(List<SpinnerItem> items, int selected) {
        this.items.clear();
        this.items.addAll(items);
        input.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, this.items));
        // Index 0 is never preselected. With selected 2 of 3 items, the third label is shown, and
        // false keeps the dropdown from filtering and opening.
        if (selected > 0 && selected < items.size()) {
            input.setText(items.get(selected).getLabel(), false);
        }
    }

    public void setTextInputHint(String hint) {
        setHint(hint);
    }

    public void setListenerLogin(LoginListener listener) {
        this.listener = listener;
    }

    private void submitText(String text) {
        for (SpinnerItem item : items) {
            // Skips items with an empty code, so typing their label is sent as a plain code.
            if (!item.getCode().isEmpty() && item.getLabel().equalsIgnoreCase(text)) {
                submit(item);
                return;
            }
        }
        // With no listener set, the submission is dropped.
        if (listener != null) {
            listener.onLibraryCodeSubmitted("", -1, text);
        }
    }

    private void submit(SpinnerItem item) {
        if (listener != null) {
            // indexOf returns the first equal item's position, so duplicate items report the
            // earlier id.
            listener.onLibraryCodeSubmitted(item.getLabel(), items.indexOf(item), item.getCode());
        }
    }
}

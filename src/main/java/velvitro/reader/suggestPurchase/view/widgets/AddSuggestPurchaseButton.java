package velvitro.reader.suggestPurchase.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import es.velvitro.mirasur.R;

/**
 * The button of a title in the suggestion search: suggest it, or, where the patron already
 * suggested it or the library already holds it, say so.
 */
public class AddSuggestPurchaseButton extends AppCompatButton {

    public enum Status {
        /** The patron can suggest the title. */
        ADD_SUGGEST(R.string.SUGGESTIONS_OPL_ADD, R.color.suggest_add),
        /** The library already holds the title. */
        REQUEST_SUGGEST(R.string.SUGGESTIONS_OPL_IN_LIBRARY, R.color.suggest_in_library),
        /** The patron already suggested the title; a tap withdraws the suggestion. */
        NOT_SUGGEST(R.string.SUGGESTIONS_OPL_SUGGESTED, R.color.suggest_suggested);

        /**
         * A string id and a colour id, always applied together by setSuggestedStatus.
         */
        private final int label;
        private final int color;

        Status(int label, int color) {
            this.label = label;
            this.color = color;
        }
    }

    /**
     * Buttons start as ADD_SUGGEST. The constructor applies it, so the text and colour match the
     * field from the start.
     */
    private Status status = Status.ADD_SUGGEST;

    public AddSuggestPurchaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSuggestedStatus(status);
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Status, text and colour change together here. Setting the text alone would leave getStatus
     * out of step with what is shown.
     */
    public void setSuggestedStatus(Status status) {
        this.status = status;
        setText(status.label);
        setBackgroundColor(ContextCompat.getColor(getContext(), status.color));
    }
}

/*
 * Shows a suggestion's state as a label in that state's colour: setStatus picks the string and
 * colour pair, and show applies both to this view.
 */
package velvitro.reader.suggestPurchase.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.features.suggestions.presenter.model.state.SuggestPurchaseState;
import es.velvitro.mirasur.R;

/**
 * The state of one of the patron's suggestions, named and coloured by state.
 */
public class SuggestPurchaseStatusTextView extends AppCompatTextView {

    public SuggestPurchaseStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every state not named here falls to the waiting label. A null state throws a
     * NullPointerException, as any switch on an enum does.
     */
    public void setStatus(SuggestPurchaseState state) {
        switch (state) {
            case ACCEPTED:
                show(R.string.SUGGESTIONS_OPL_STATE_ACCEPTED, R.color.suggest_state_accepted);
                break;
            case PURCHASED:
                show(R.string.SUGGESTIONS_OPL_STATE_PURCHASED, R.color.suggest_state_purchased);
                break;
            case REJECTED:
                show(R.string.SUGGESTIONS_OPL_STATE_REJECTED, R.color.suggest_state_rejected);
                break;
            default:
                show(R.string.SUGGESTIONS_OPL_STATE_WAITING, R.color.suggest_state_waiting);
        }
    }

    /**
     * label and color are resource ids. The colour id is resolved against the view's own context,
     * so it follows that context's theme and configuration.
     */
    private void show(int label, int color) {
        setText(label);
        setTextColor(ContextCompat.getColor(getContext(), color));
    }
}

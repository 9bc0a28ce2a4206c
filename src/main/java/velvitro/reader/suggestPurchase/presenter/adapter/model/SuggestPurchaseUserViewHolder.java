/*
 * Shows one of the user's own suggestions: title, author, status, request date, response date and
 * a remove button. Setters post to their view's queue, so callers need not be on the main thread,
 * and the private show methods apply the values when the task runs. Dates arrive as long values
 * and are formatted by DateFormatter.
 */
package velvitro.reader.suggestPurchase.presenter.adapter.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.velvitro.mirasur.R;

import app.features.suggestions.presenter.model.state.SuggestPurchaseState;

import velvitro.reader.suggestPurchase.view.widgets.SuggestPurchaseStatusTextView;
import velvitro.reader.utils.DateFormatter;

public class SuggestPurchaseUserViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.suggest_title)
    TextView txTitle;

    @BindView(R.id.suggest_author)
    TextView txAuthor;

    @BindView(R.id.suggest_status)
    SuggestPurchaseStatusTextView statusTextView;

    @BindView(R.id.suggest_request)
    TextView txtRequestDate;

    @BindView(R.id.suggest_label_response)
    View labelResponse;

    @BindView(R.id.suggest_response)
    TextView txtResponseDate;

    @BindView(R.id.suggest_remove)
    ImageView suggestRemove;

    /**
     * ButterKnife.bind must fill the fields before any setter is called.
     */
    public SuggestPurchaseUserViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    private void showAuthor(final String author) {
        txAuthor.setText(author);
    }

    private void showRequestDate(final long requestDate) {
        txtRequestDate.setText(DateFormatter.formatDate(requestDate));
    }

    private void showResponseDate(final long responseDate) {
        // A date of 0 or below is shown as "-". For example, 0 gives "-", while a positive
        // timestamp is formatted.
        txtResponseDate.setText(responseDate > 0 ? DateFormatter.formatDate(responseDate): "-");
    }

    private void showStatus(SuggestPurchaseState status) {
        statusTextView.setStatus(status);
    }

    private void showTitle(String title) {
        txTitle.setText(title);
    }

    public void setAuthor(final String author) {
        txAuthor.post(() -> showAuthor(author));
    }

    public void setRequestDate(final long requestDate) {
        txtRequestDate.post(() -> showRequestDate(requestDate));
    }

    /**
     * Unlike the other setters, the listener is attached at once rather than posted.
     */
    public void setRemoveClickListener(View.OnClickListener listener) {
        suggestRemove.setOnClickListener(listener);
    }

    public void setResponseDate(final long responseDate) {
        txtResponseDate.post(() -> showResponseDate(responseDate));
    }

    /**
     * Posted like the other setters; the state is handed to the status view's setStatus when the
     * task runs.
     */
    public void setStatus(SuggestPurchaseState status) {
        statusTextView.post(() -> showStatus(status));
    }

    public void setTitle(String title) {
        txTitle.post(() -> showTitle(title));
    }
}

/*
 * Shows one search result in the suggest-purchase list: thumbnail, icon, title, author, publisher,
 * how many other users already suggested the title, whether the library already has it, and a
 * request button. Most public setters post their work to the target view's queue, so they can be
 * called off the main thread, for example from network callbacks. The private show and update
 * methods make the view changes when the posted task runs. bindIcon, loadThumbnail,
 * setRequestClickListener and getRequestStatus act at once instead.
 */
package velvitro.reader.suggestPurchase.presenter.adapter.model;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import es.velvitro.mirasur.R;

import app.data.model.book.icon.BookIcon;

import velvitro.reader.suggestPurchase.view.widgets.AddSuggestPurchaseButton;
import velvitro.reader.utils.glide.GlideHelper;
import velvitro.reader.utils.widgets.ThumbnailImageView;

public class SuggestPurchaseSearchViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.suggest_search_thumbnail)
    ThumbnailImageView suggestSearchThumbnail;

    @BindView(R.id.suggest_search_title)
    AppCompatTextView suggestSearchTitle;

    @BindView(R.id.suggest_search_author)
    TextView suggestSearchAuthor;

    @BindView(R.id.suggest_search_label_publisher)
    TextView suggestSearchLabelPublisher;

    @BindView(R.id.suggest_search_request_loan)
    AddSuggestPurchaseButton suggestSearchRequestLoanButton;

    @BindView(R.id.suggest_record_count)
    AppCompatTextView suggestRecordCount;

    @BindView(R.id.suggest_record_already_on_otk)
    AppCompatTextView suggestRecordAlreadyOnOtk;

    @BindView(R.id.suggest_icon_thumbnail)
    AppCompatImageView iconThumbnail;

    /**
     * Used when the count is 1 or less; the plural string below takes the count as a format
     * argument.
     */
    @BindString(R.string.SUGGESTIONS_OPL_OTHER_USER_ALSO_SUGGEST)
    String recordAlreadySuggestedByUser;

    @BindString(R.string.SUGGESTIONS_OPL_OTHER_USERS_ALSO_SUGGEST)
    String recordAlreadySuggestedByUsers;

    @BindString(R.string.SUGGESTIONS_OPL_ALREADY_IN_LIBRARY)
    String recordAlreadyOtk;

    /**
     * ButterKnife.bind fills the view and string fields, so it must run before any setter.
     */
    public SuggestPurchaseSearchViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    private void showAuthor(final String author) {
        suggestSearchAuthor.setText(author);
    }

    private void showAlreadyOnOtk() {
        suggestRecordAlreadyOnOtk.setText(recordAlreadyOtk);
    }

    private void updateAlreadyOnOtkVisibility(Boolean isRecordInOtk) {
        // The Boolean is unboxed here, so a null argument throws when the posted task runs.
        suggestRecordAlreadyOnOtk.setVisibility(isRecordInOtk ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: 3 gives the plural string formatted with 3, and 1 gives the singular text. 0 also
     * sets the singular text, but updateRecordCountVisibility hides it.
     */
    private void showRecordCount(final int recordCount) {
        suggestRecordCount.setText(recordCount > 1 ?
                String.format(recordAlreadySuggestedByUsers, recordCount) :
                recordAlreadySuggestedByUser
        );
    }

    private void updateRecordCountVisibility(final int recordCount) {
        suggestRecordCount.setVisibility(recordCount == 0 ? View.GONE : View.VISIBLE);
    }

    private void showPublisher(String publisher) {
        suggestSearchLabelPublisher.setText(publisher);
    }

    /**
     * Re-enables the button each time a status is shown, whatever its state was before.
     */
    private void showRequestStatus(AddSuggestPurchaseButton.Status status) {
        suggestSearchRequestLoanButton.setEnabled(true);
        suggestSearchRequestLoanButton.setSuggestedStatus(status);
    }

    private void showTitle(String title) {
        suggestSearchTitle.setText(title);
    }

    /**
     * Reads the button's status directly, so right after setRequestStatus it still returns the old
     * status until the posted task has run.
     */
    public AddSuggestPurchaseButton.Status getRequestStatus() {
        return suggestSearchRequestLoanButton.getStatus();
    }

    public void setAuthor(final String author) {
        suggestSearchAuthor.post(() -> showAuthor(author));
    }

    public void loadThumbnail(final String url) {
        GlideHelper.getInstance().loadImage(url, suggestSearchThumbnail, R.drawable.acsm_thumbnail, false);
    }

    /**
     * Runs at once rather than posting, so it must be called on the main thread.
     */
    public void bindIcon(BookIcon icon) {
        // A resource id of 0 or less means no icon. INVISIBLE, unlike GONE, keeps the icon's space
        // in the layout, and the content description is set either way.
        boolean hasIcon = icon.getIconRes() > 0;

        if (hasIcon) {
            iconThumbnail.setVisibility(View.VISIBLE);
            iconThumbnail.setImageResource(icon.getIconRes());
        } else {
            iconThumbnail.setVisibility(View.INVISIBLE);
        }

        iconThumbnail.setContentDescription(icon.getDescription());
    }

    public void setAlreadyOnOtk(final Boolean isRecordInOtk) {
        // Both tasks go to the same view's queue and run in posting order: text first, then
        // visibility.
        suggestRecordAlreadyOnOtk.post(this::showAlreadyOnOtk);
        suggestRecordAlreadyOnOtk.post(() -> updateAlreadyOnOtkVisibility(isRecordInOtk));
    }

    public void setRecordCount(final int recordCount) {
        // Same pair as in setAlreadyOnOtk; the text is set before the visibility.
        suggestRecordCount.post(() -> showRecordCount(recordCount));
        suggestRecordCount.post(() -> updateRecordCountVisibility(recordCount));
    }

    public void setRequestClickListener(View.OnClickListener listener) {
        suggestSearchRequestLoanButton.setOnClickListener(listener);
    }

    public void setPublisher(final String publisher) {
        suggestSearchLabelPublisher.post(() -> showPublisher(publisher));
    }

    public void setRequestStatus(AddSuggestPurchaseButton.Status status) {
        suggestSearchRequestLoanButton.post(() -> showRequestStatus(status));
    }

    public void setTitle(final String title) {
        suggestSearchTitle.post(() -> showTitle(title));
    }
}

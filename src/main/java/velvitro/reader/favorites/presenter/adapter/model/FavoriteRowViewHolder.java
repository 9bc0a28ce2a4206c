/*
 * Renders one favourite in the list and sends its taps to FavoritesPresenter. The constructor
 * binds the views and starts with the thumbnail unselected. The setters fill in the text, format
 * icon and date, and each status method leaves at most one action button visible. Taps on the
 * thumbnail, action buttons, delete icon or row container all reach onClick, which reads the
 * FavoriteTag stored as the item view's tag and picks a presenter or adapter call from the tapped
 * view's id. Selection state lives in the SelectableImageView, which the adapter reads and changes
 * through the BaseViewHolder overrides.
 */
package velvitro.reader.favorites.presenter.adapter.model;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.velvitro.mirasur.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.favorites.presenter.FavoritesPresenter;
import app.core.favorites.model.entity.FavoriteTag;
import app.data.model.book.icon.BookIcon;
import velvitro.reader.base.view.App;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader.utils.list.holder.BaseViewHolder;
import velvitro.reader.utils.widgets.SelectableImageView;

public class FavoriteRowViewHolder extends BaseViewHolder {

    /**
     * Bound, together with its click listener, by FavoriteRowViewHolder_ViewBinding; the image
     * also carries the row's selection state.
     */
    @BindView(R.id.favorites_thumbnail) SelectableImageView favoritesThumbnail;
    @BindView(R.id.favorites_delete) AppCompatImageView favoritesDelete;
    @BindView(R.id.favorites_format) AppCompatImageView favoritesFormat;
    @BindView(R.id.favorites_title) TextView favoritesTitle;
    @BindView(R.id.favorites_author) TextView favoritesAuthor;
    @BindView(R.id.favorites_label_not_available) TextView favoritesNotAvailable;

    @BindView(R.id.favorites_status) TextView favoritesStatus;
    @BindView(R.id.favorites_request_loan) AppCompatButton favoritesRequestLoan;
    @BindView(R.id.favorites_hold_loan) AppCompatButton favoritesHoldLoan;
    @BindView(R.id.favorites_already_on_loan) AppCompatButton favoritesAlreadyOnLoan;
    @BindView(R.id.favorites_already_on_hold) AppCompatButton favoritesAlreadyOnHold;
    @BindView(R.id.favorites_already_for_online) AppCompatButton favoritesForOnline;
    @BindView(R.id.favorites_label_status) TextView favoritesLabelStatus;

    /**
     * The presenter handles online, hold, loan and request taps directly; delete, selection and
     * plain row taps go through its adapter.
     */
    private final FavoritesPresenter listener;

    /**
     * The shared date format from App, used only by setStatusDate.
     */
    private SimpleDateFormat dateFormat;

    public FavoriteRowViewHolder(View itemView,
            FavoritesPresenter presenter) {
        super(itemView);
        this.listener = presenter;

        ButterKnife.bind(this, itemView);

        dateFormat = App.getDateFormat();

        favoritesThumbnail.unselect();
    }

    private void updateRequestLoanVisibility() {
        // On tablets the request button becomes INVISIBLE, so it keeps its space and the other
        // buttons do not move; on phones GONE removes it from the layout.
        favoritesRequestLoan.setVisibility(ReaderUtils.isTabletDevice() ? View.INVISIBLE :
                View.GONE);
    }

    @OnClick({R.id.favorites_thumbnail, R.id.favorites_request_loan, R.id.favorites_hold_loan,
            R.id.favorites_already_on_loan, R.id.favorites_already_on_hold, R.id.favorites_delete,
            R.id.container_list_item})
    public void onClick(View renderer) {

        final int id = renderer.getId();
        // The cast assumes the item view's tag holds a FavoriteTag: any other tag type throws
        // ClassCastException, and a missing tag passes null on to the presenter.
        final FavoriteTag tag =
                ((FavoriteTag) itemView.getTag());

        switch (id) {
            case R.id.favorites_already_for_online:
                listener.onOnlineClick(tag);
                break;
            case R.id.favorites_delete:
                // Asks to confirm, then deletes the favourite on the server.
                listener.getAdapter().onDeleteClick(itemView);
                break;
            // Both hold buttons make the same onHoldClick call with the same tag.
            case R.id.favorites_already_on_hold:
            case R.id.favorites_hold_loan:
                listener.onHoldClick(tag);
                break;
            case R.id.favorites_already_on_loan:
                listener.onLoanClick(tag);
                break;
            case R.id.favorites_request_loan:
                listener.onRequestLoanClick(tag);
                break;
            case R.id.favorites_thumbnail:
                listener.getAdapter().toggleSelection(itemView,
                        R.plurals.STRING_PLURAL_TITLE);
                break;
            // The row container has no case of its own, so its taps land here and go to the
            // adapter's onItemClicked, as does any id not matched above.
            default:
                listener.getAdapter()
                        .onItemClicked(itemView, R.plurals.STRING_PLURAL_TITLE);
                break;
        }
    }

    @Override
    public void setDeleteVisibility(int visible) {
        favoritesDelete.setVisibility(visible);
    }

    /**
     * Together with the overrides below, this lets the adapter read and set the cover's selection
     * look; showThumbnailSelected and selectThumbnail both call select.
     */
    @Override
    public boolean isThumbnailSelected() {
        return favoritesThumbnail.isSelected();
    }

    @Override
    public void resetThumbnail() {
        favoritesThumbnail.unselect();
    }

    @Override
    public void selectThumbnail() {
        favoritesThumbnail.select();
    }

    @Override
    public void showThumbnailActive() {
        favoritesThumbnail.showActive();
    }

    @Override
    public void showThumbnailSelected() {
        favoritesThumbnail.select();
    }

    /**
     * Uses GONE for request loan even on tablets, unlike the methods that go through
     * updateRequestLoanVisibility and leave it INVISIBLE there.
     */
    public void hideAllActions() {
        favoritesRequestLoan.setVisibility(View.GONE);
        favoritesHoldLoan.setVisibility(View.GONE);
        favoritesAlreadyOnLoan.setVisibility(View.GONE);
        favoritesAlreadyOnHold.setVisibility(View.GONE);
        favoritesForOnline.setVisibility(View.GONE);
    }

    public void setAuthor(String author) {
        this.favoritesAuthor.setText(ReaderUtils.formatText(author));
    }

    public void setStatusDate(long value) {
        // The value is milliseconds since the epoch, as java.util.Date expects; for example,
        // 86400000 is one day after the epoch start, shown in the format's time zone.
        this.favoritesStatus.setText(dateFormat.format(new Date(value)));
    }

    public void setFormat(BookIcon format) {

        // A resource id of 0 or less means no icon; INVISIBLE keeps the icon's space in the
        // layout.
        if (format.getIconRes() > 0) {
            favoritesFormat.setVisibility(View.VISIBLE);
            favoritesFormat.setImageResource(format.getIconRes());
        } else {
            favoritesFormat.setVisibility(View.INVISIBLE);
        }

        // Set in both branches, so a reused row never keeps the previous item's description.
        favoritesFormat.setContentDescription(format.getDescription());
    }

    public void setAvailable(boolean isAvailable) {
        this.favoritesNotAvailable.setVisibility(isAvailable ? View.GONE : View.VISIBLE);

        // An available item only loses the label; its buttons are left for the status methods to
        // set.
        if (isAvailable) return;

        // Unavailable items show no action button, though on tablets request loan keeps its space
        // as INVISIBLE.
        updateRequestLoanVisibility();
        this.favoritesHoldLoan.setVisibility(View.GONE);
        this.favoritesAlreadyOnLoan.setVisibility(View.GONE);
        this.favoritesAlreadyOnHold.setVisibility(View.GONE);
        this.favoritesForOnline.setVisibility(View.GONE);
    }

    public void showRequestLoanAction() {
        this.favoritesRequestLoan.setVisibility(View.VISIBLE);
        this.favoritesHoldLoan.setVisibility(View.GONE);
        this.favoritesAlreadyOnLoan.setVisibility(View.GONE);
        this.favoritesAlreadyOnHold.setVisibility(View.GONE);
        this.favoritesForOnline.setVisibility(View.GONE);
    }

    public void showHoldLoanAction() {
        updateRequestLoanVisibility();
        this.favoritesHoldLoan.setVisibility(View.VISIBLE);
        this.favoritesAlreadyOnLoan.setVisibility(View.GONE);
        this.favoritesAlreadyOnHold.setVisibility(View.GONE);
        this.favoritesForOnline.setVisibility(View.GONE);
    }

    /**
     * Matches showOnHoldStatus except that the on-hold button is hidden, so no action button
     * remains visible.
     */
    public void hideOnHoldStatus() {

        //Hide On Hold Status
        this.favoritesAlreadyOnHold.setVisibility(View.GONE);

        updateRequestLoanVisibility();
        this.favoritesHoldLoan.setVisibility(View.GONE);
        this.favoritesAlreadyOnLoan.setVisibility(View.GONE);
        this.favoritesForOnline.setVisibility(View.GONE);
    }

    public void showOnHoldStatus() {
        this.favoritesAlreadyOnHold.setVisibility(View.VISIBLE);

        updateRequestLoanVisibility();
        this.favoritesHoldLoan.setVisibility(View.GONE);
        this.favoritesAlreadyOnLoan.setVisibility(View.GONE);
        this.favoritesForOnline.setVisibility(View.GONE);
    }

    public void showOnLoanStatus() {
        updateRequestLoanVisibility();
        this.favoritesHoldLoan.setVisibility(View.GONE);
        this.favoritesAlreadyOnLoan.setVisibility(View.VISIBLE);
        this.favoritesAlreadyOnHold.setVisibility(View.GONE);
        this.favoritesForOnline.setVisibility(View.GONE);
    }

    public void setThumbnailImage(String imagePath) {
        this.favoritesThumbnail.setSelectableImage(imagePath);
    }

    public void setTitle(String title) {
        this.favoritesTitle.setText(ReaderUtils.formatText(title));
        // The thumbnail gets the raw title, while the text view shows ReaderUtils.formatText of
        // it.
        this.favoritesThumbnail.setContentDescription(title);
    }
}

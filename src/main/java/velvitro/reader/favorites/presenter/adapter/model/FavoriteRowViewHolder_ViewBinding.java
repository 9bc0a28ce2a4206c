/*
 * Wires FavoriteRowViewHolder's fields and clicks to its row layout. The constructor finds each
 * required view by id and casts it to the field's type. Seven views get a debouncing listener that
 * passes the tapped view to the holder's single onClick, which branches on its id: the thumbnail,
 * request-loan, hold, on-loan, on-hold and delete views and the row container. Each of these
 * clickable views is also kept in a field here so unbind can detach its listener; unbind then
 * nulls the holder's fields and throws if run twice.
 */
package velvitro.reader.favorites.presenter.adapter.model;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

import velvitro.reader.utils.widgets.SelectableImageView;

public class FavoriteRowViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; unbind nulls it, which is how a second unbind is detected.
     */
    private FavoriteRowViewHolder target;

    /**
     * The clickable views are kept only to remove their listeners in unbind; the holder also
     * stores all of them but the row container as its own typed fields.
     */
    private View viewThumbnail;

    private View viewRequestLoan;

    private View viewHoldLoan;

    private View viewAlreadyOnLoan;

    private View viewAlreadyOnHold;

    private View viewDelete;

    private View viewContainer;

    public FavoriteRowViewHolder_ViewBinding(final FavoriteRowViewHolder holder, View view) {
        this.target = holder;
        // The quoted text names the field and method in the exception thrown when the id is not in
        // the layout; castView throws in the same way when the view is not a SelectableImageView.
        View view2 = Utils.findRequiredView(view, R.id.favorites_thumbnail, "field 'favoritesThumbnail' and method " +
            "'onClick'");
        holder.favoritesThumbnail =
            Utils.castView(view2, R.id.favorites_thumbnail, "field 'favoritesThumbnail'",
                SelectableImageView.class);
        viewThumbnail = view2;
        // Debouncing drops a second tap that comes before the first is handled, so a quick double
        // tap on an action calls onClick once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The view passed on is the one tapped, so onClick can switch on its id.
                holder.onClick(p0);
            }
        });
        holder.favoritesFormat =
            Utils.findRequiredViewAsType(view, R.id.favorites_format, "field 'favoritesFormat'",
                AppCompatImageView.class);
        holder.favoritesTitle =
            Utils.findRequiredViewAsType(view, R.id.favorites_title, "field 'favoritesTitle'", TextView.class);
        holder.favoritesAuthor =
            Utils.findRequiredViewAsType(view, R.id.favorites_author, "field 'favoritesAuthor'", TextView.class);
        holder.favoritesNotAvailable =
            Utils.findRequiredViewAsType(view, R.id.favorites_label_not_available, "field 'favoritesNotAvailable'",
                TextView.class);
        holder.favoritesLabelStatus =
            Utils.findRequiredViewAsType(view, R.id.favorites_label_status, "field 'favoritesLabelStatus'",
                TextView.class);
        holder.favoritesStatus =
            Utils.findRequiredViewAsType(view, R.id.favorites_status, "field 'favoritesStatus'", TextView.class);
        View view3 =
            Utils.findRequiredView(view, R.id.favorites_request_loan, "field 'favoritesRequestLoan' and method " +
                "'onClick'");
        holder.favoritesRequestLoan =
            Utils.castView(view3, R.id.favorites_request_loan, "field 'favoritesRequestLoan'",
                AppCompatButton.class);
        viewRequestLoan = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onClick(p0);
            }
        });
        View view4 =
            Utils.findRequiredView(view, R.id.favorites_hold_loan, "field 'favoritesHoldLoan' and method 'onClick'");
        holder.favoritesHoldLoan =
            Utils.castView(view4, R.id.favorites_hold_loan, "field 'favoritesHoldLoan'",
                AppCompatButton.class);
        viewHoldLoan = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onClick(p0);
            }
        });
        View view5 =
            Utils.findRequiredView(view, R.id.favorites_already_on_loan, "field 'favoritesAlreadyOnLoan' and " +
                "method 'onClick'");
        holder.favoritesAlreadyOnLoan =
            Utils.castView(view5, R.id.favorites_already_on_loan, "field 'favoritesAlreadyOnLoan'",
                AppCompatButton.class);
        viewAlreadyOnLoan = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onClick(p0);
            }
        });
        View view6 =
            Utils.findRequiredView(view, R.id.favorites_already_on_hold, "field 'favoritesAlreadyOnHold' and " +
                "method 'onClick'");
        holder.favoritesAlreadyOnHold =
            Utils.castView(view6, R.id.favorites_already_on_hold, "field 'favoritesAlreadyOnHold'",
                AppCompatButton.class);
        viewAlreadyOnHold = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onClick(p0);
            }
        });
        // Bound only as a field; no listener is set on it here.
        holder.favoritesForOnline =
            Utils.findRequiredViewAsType(view, R.id.favorites_already_for_online, "field 'favoritesForOnline'",
                AppCompatButton.class);
        View view7 =
            Utils.findRequiredView(view, R.id.favorites_delete, "field 'favoritesDelete' and method 'onClick'");
        holder.favoritesDelete =
            Utils.castView(view7, R.id.favorites_delete, "field 'favoritesDelete'",
                AppCompatImageView.class);
        viewDelete = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onClick(p0);
            }
        });
        // The container is looked up only for its listener; its id has no case in onClick, so its
        // taps take that method's default branch.
        viewContainer = Utils.findRequiredView(view, R.id.container_list_item, "method 'onClick'");
        viewContainer.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.onClick(p0);
                }
            });
    }

    @Override
    public void unbind() {
        FavoriteRowViewHolder target = this.target;
        // target is null after the first unbind, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.favoritesThumbnail = null;
        target.favoritesFormat = null;
        target.favoritesTitle = null;
        target.favoritesAuthor = null;
        target.favoritesNotAvailable = null;
        target.favoritesLabelStatus = null;
        target.favoritesStatus = null;
        target.favoritesRequestLoan = null;
        target.favoritesHoldLoan = null;
        target.favoritesAlreadyOnLoan = null;
        target.favoritesAlreadyOnHold = null;
        target.favoritesForOnline = null;
        target.favoritesDelete = null;

        // Removing each listener drops the listener's reference to the holder, so views that stay
        // in the layout no longer call into it after unbind.
        viewThumbnail.setOnClickListener(null);
        viewThumbnail = null;
        viewRequestLoan.setOnClickListener(null);
        viewRequestLoan = null;
        viewHoldLoan.setOnClickListener(null);
        viewHoldLoan = null;
        viewAlreadyOnLoan.setOnClickListener(null);
        viewAlreadyOnLoan = null;
        viewAlreadyOnHold.setOnClickListener(null);
        viewAlreadyOnHold = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewContainer.setOnClickListener(null);
        viewContainer = null;
    }
}

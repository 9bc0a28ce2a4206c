/*
 * Shows the user's favorite titles in a paginated list and passes every user action on to
 * FavoritesPresenter. The presenter feeds rows in through updateItems when a page loads and
 * removes them through removeFavorite when a delete succeeds. Each bound row view stores its
 * FavoriteTag as the view tag, and onDeleteClick and onRowClick read that tag back. The loan or
 * hold control a row shows depends on the title's availability and format, and on whether the
 * local repositories hold a hold or loan for its id. One shared rowDeleteVisibility value is
 * applied to every row on each bind.
 */
package app.favorites.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.velvitro.mirasur.R;

import app.core.favorites.model.entity.FavoriteTag;
import app.core.holds.model.repository.HoldRepository;
import app.data.loans.local.repository.LoanRepository;

import app.favorites.presenter.FavoritesPresenter;

import java.util.ArrayList;
import java.util.List;

import velvitro.reader.base.view.App;
import velvitro.reader.favorites.model.network.response.FavoriteItem;
import velvitro.reader.favorites.presenter.adapter.model.FavoriteRowViewHolder;
import velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView;
import velvitro.reader.utils.adapter.BaseRecyclerAdapter;

/**
 * Items are stored as Object and cast to FavoriteTag wherever they are read, so only FavoriteTag
 * items may be inserted.
 */
public class FavoritesAdapter extends BaseRecyclerAdapter<FavoriteRowViewHolder>
        implements PaginationRecyclerView.PageLoadListener {

    private final FavoritesPresenter presenter;
    private final HoldRepository holdRepository;
    private final LoanRepository loanRepository;
    /**
     * Passed to every row in onBindViewHolder to set delete visibility. It starts visible.
     */
    private int rowDeleteVisibility = View.VISIBLE;

    /**
     * Both repositories come from App's component when the adapter is built, so that component
     * must be ready before the presenter's first getAdapter call.
     */
    public FavoritesAdapter(FavoritesPresenter presenter) {
        this.presenter = presenter;
        this.holdRepository = App.getAppComponent().getHoldRepository();
        this.loanRepository = App.getAppComponent().getLoanRepository();
    }

    /**
     * A title counts as on loan, or on hold in isOnHold, whenever the local repository returns any
     * record for its id.
     */
    private boolean isOnLoan(String id) {
        return loanRepository.findLoan(id) != null;
    }

    private boolean isOnHold(String id) {
        return holdRepository.findHold(id) != null;
    }

    /**
     * Returning false tells Android's long-click contract that the event was not consumed.
     */
    private boolean onItemLongPress(final FavoriteRowViewHolder holder, final View v) {
        startActionMode(holder.itemView, R.plurals.STRING_PLURAL_TITLE);

        return false;
    }

    /**
     * Only available titles that are neither audio nor video get loan or hold controls. For
     * example, an available audiobook fails this check and its row hides all actions.
     */
    private boolean isDownloadable(FavoriteTag data) {
        return data.isAvailable() &&
                !data.getFormat().isAudio() &&
                !data.getFormat().isVideo();
    }

    /**
     * The clicked view's tag must hold the row's FavoriteTag. askToDelete only records the id and
     * asks for confirmation.
     */
    public void onDeleteClick(final View v) {
        FavoriteTag favoriteTag = (FavoriteTag) v.getTag();
        presenter.askToDelete(favoriteTag.getId());
    }

    /**
     * Ids match ignoring case, so "AB12" matches "ab12".
     */
    public void removeFavorite(FavoriteItem item) {
        for (int i = 0; i < this.getItemCount(); i++) {
            FavoriteTag favoriteTag = (FavoriteTag) getItem(i);

            if (item.getId().equalsIgnoreCase(favoriteTag.getId())) {
                removeItem(i);
            }
        }
    }

    @Override
    public void onBindViewHolder(final FavoriteRowViewHolder holder, final int position) {
        // A null item returns before the delete visibility is set, so that row keeps whatever it
        // showed before.
        if (getItem(position) == null) {
            return;
        }

        FavoriteTag data = (FavoriteTag) getItem(position);

        // The check compares references. The same FavoriteTag instance skips all setup and only
        // refreshes delete visibility, while a new object with equal fields is rebound in full.
        if (holder.itemView.getTag() != data) {
            holder.setTitle(data.getTitle());
            holder.setAuthor(data.getAuthor());
            holder.setStatusDate(data.getStatusDate());
            holder.setAvailable(data.isAvailable());

            // Checks run in priority order: a local hold wins, then the loan request, then an
            // existing loan, then a non-empty hold queue. For example, a title that is both on
            // hold and loanable shows the on-hold status.
            if (isDownloadable(data)) {
                if (isOnHold(data.getId())) {
                    holder.showOnHoldStatus();
                } else {
                    if (data.canRequestLoan()) {
                        holder.showRequestLoanAction();
                    } else if (isOnLoan(data.getId())) {
                        holder.showOnLoanStatus();
                    } else if (!data.getHoldQueue().isEmpty()) {
                        holder.showHoldLoanAction();
                    } else {
                        holder.hideOnHoldStatus();
                    }
                }
            } else {
                holder.hideAllActions();
            }

            holder.setThumbnailImage(data.getThumbnail());
            holder.setFormat(data.getFormat());

            // This tag drives the reference check above and gives the click handlers their
            // FavoriteTag.
            holder.itemView.setTag(data);
            holder.itemView.setOnLongClickListener(view -> onItemLongPress(holder, view));
        }

        // The field is read on every bind, so a new value reaches each row as it is next bound.
        holder.setDeleteVisibility(rowDeleteVisibility);
    }

    @Override
    public FavoriteRowViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favorites_list_item_layout, parent, false);
        return new FavoriteRowViewHolder(itemView, presenter);
    }

    /**
     * The method is synchronized on the adapter, so page callbacks insert one at a time. offset is
     * 0 for a first page or for the cached fallback.
     */
    public synchronized void updateItems(final int offset, final List<FavoriteTag> newItems) {
        insertItems(offset, newItems);
    }

    @Override
    protected void onSelectionCleared(List<Object> items) {

    }

    @Override
    protected void setRowDeleteVisibility(int visibility) {
        this.rowDeleteVisibility = visibility;
    }

    /**
     * limit and offset go unchanged to presenter.loadPage. A non-zero offset makes the presenter
     * show loading.
     */
    @Override
    public void onLoadPage(final int limit, final int offset) {
        presenter.loadPage(limit, offset);
    }

    /**
     * The double cast does not check the elements, so a non-FavoriteTag item would throw
     * ClassCastException. Null entries are dropped before the ids go to the presenter.
     */
    @Override
    public void onDeleteSelected(List<Object> items) {
        List<String> idList = new ArrayList<>();

        for (FavoriteTag favorite : (List<FavoriteTag>) (List<?>) items) {
            if (favorite != null) {
                idList.add(favorite.getId());
            }
        }

        presenter.setSelectedIds(idList);
    }

    /**
     * Clicks on unavailable titles do nothing.
     */
    @Override
    public void onRowClick(View view) {
        FavoriteTag favorite = (FavoriteTag) view.getTag();

        if (favorite.isAvailable()) {
            presenter.openRecord(favorite);
        }
    }
}

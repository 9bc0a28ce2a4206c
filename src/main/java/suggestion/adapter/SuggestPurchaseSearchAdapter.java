/*
 * Shows search results as rows a patron can turn into purchase suggestions, adding more results
 * page by page as the list scrolls. addItems appends each page. Library state and user counts
 * arrive separately through setInLibrary and setUserCount; they are stored in maps, and only the
 * matching rows that are currently on screen are rebound, posted to the RecyclerView. Row clicks
 * and the request button go to the search presenter, and scroll events go to the pager presenter.
 * The RecyclerView reference is captured on attach and is needed by addItems after the first page
 * and by both refresh methods.
 */
package suggestion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.velvitro.mirasur.R;

import app.data.model.book.icon.BookIcon;
import core.data.record.model.entity.Record;
import app.modules.search.model.responses.PagedResponse;
import app.features.suggestions.presenter.model.SuggestPurchaseRequest;
import app.modules.suggestion.presenter.AddSuggestPurchasePresenter;
import app.modules.suggestion.presenter.SuggestPurchaseSearchPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import velvitro.reader.suggestPurchase.presenter.adapter.model.SuggestPurchaseSearchViewHolder;
import velvitro.reader.suggestPurchase.view.widgets.AddSuggestPurchaseButton;
import velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView;

/**
 * Lists search results for purchase suggestions; per-record in-library state is keyed by record id
 * and user counts by ISBN, and both survive across pages.
 */
public class SuggestPurchaseSearchAdapter extends RecyclerView.Adapter<SuggestPurchaseSearchViewHolder> implements PaginationRecyclerView.PaginationListener {

    private final SuggestPurchaseSearchPresenter presenter;
    private AddSuggestPurchasePresenter pager;
    private List<Record> items = new ArrayList<>();

    private HashMap<String, Integer> userCounts = new HashMap<>();
    private HashMap<String, Boolean> inLibraryStates = new HashMap<>();
    /**
     * Set in onAttachedToRecyclerView, so it is null until the adapter is attached.
     */
    private RecyclerView recyclerView;

    public SuggestPurchaseSearchAdapter(AddSuggestPurchasePresenter pager,
                                        SuggestPurchaseSearchPresenter presenter) {
        this.pager = pager;
        this.presenter = presenter;
    }

    @Override
    public SuggestPurchaseSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_suggest_search_row, parent, false);
        return new SuggestPurchaseSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SuggestPurchaseSearchViewHolder holder, int position) {
        // Positions outside the list (past its end, or -1 for a record a new search dropped) bind
        // nothing, so a stale position from a delayed refresh leaves the row untouched.
        if (position >= 0 && items.size() > position) {
            Record record = items.get(position);
            holder.itemView.setTag(record);
            holder.setTitle(record.getTitle());
            holder.setAuthor(record.getAuthor());
            holder.setPublisher(record.getPublisher());
            holder.loadThumbnail(record.getThumbnailUrl());
            // The icon code must be the name of a BookIcon constant, because BookIcon.valueOf
            // throws IllegalArgumentException for any other non-empty code. A null or empty code
            // uses the record's default icon.
            if (record.getIconCode() != null && !record.getIconCode().isEmpty()) {
                holder.bindIcon(BookIcon.valueOf(record.getIconCode()));
            } else {
                holder.bindIcon(record.getDefaultIcon());
            }

            // Records with no stored state are treated as not in the library.
            boolean isAlreadyOnOtk = false;
            if (inLibraryStates.containsKey(record.getId())) {
                isAlreadyOnOtk = inLibraryStates.get(record.getId());
            }

            holder.setAlreadyOnOtk(isAlreadyOnOtk);
            // A title the patron already suggested shows NOT_SUGGEST even if the library holds
            // it.
            if (isSuggested(record)) {
                holder.setRequestStatus(AddSuggestPurchaseButton.Status.NOT_SUGGEST);
            } else if(isAlreadyOnOtk) {
                holder.setRequestStatus(AddSuggestPurchaseButton.Status.REQUEST_SUGGEST);
            } else  {
                holder.setRequestStatus(AddSuggestPurchaseButton.Status.ADD_SUGGEST);
            }

            // Counts are looked up by ISBN, so records that share an ISBN show the same count.
            holder.setRecordCount(userCounts.getOrDefault(record.getIsbn(), 0));

            // The row listener reads the record back from the view tag set above instead of
            // capturing it, so a rebound holder adds its current record.
            holder.itemView.setOnClickListener(this::onAddClick);
            holder.setRequestClickListener(v -> onRequestClick(record, holder, v));

        }
    }

    /**
     * Whether the patron suggested the title: a suggestion carries the record number.
     */
    private boolean isSuggested(Record record) {
        // Matches the record id against each request's NInf value, ignoring case. The scan runs
        // over all requests for every bound row.
        for (SuggestPurchaseRequest r : presenter.getRequests()) {
            if (record.getId().equalsIgnoreCase(r.getNInf())) {
                return true;
            }
        }

        return false;
    }

    private void requestSuggest(Record record, SuggestPurchaseSearchViewHolder holder) {
        // Passes the holder's current button status, so the presenter acts on what the row showed
        // at click time.
        presenter.requestSuggest(record, holder.getRequestStatus());
    }

    private void notifyItemsAdded(int fromPosition, PagedResponse pagedResponse) {
        notifyItemRangeInserted(fromPosition, pagedResponse.getRecords().size());
    }

    private void onAddClick(View v) {
        presenter.addSuggest((Record) v.getTag(), false);
    }

    private void onRequestClick(Record item, SuggestPurchaseSearchViewHolder holder, View v) {
        // Disabled first, so further taps on this button do nothing until something enables it
        // again.
        v.setEnabled(false);
        requestSuggest(item, holder);
    }

    private void refreshSearchRow(RecyclerView.ViewHolder holder, Record record) {
        // The index is looked up when the posted task runs, not when it was queued, so a row
        // shifted by newly added pages still binds the right record.
        onBindViewHolder((SuggestPurchaseSearchViewHolder) holder, items.indexOf(record));
    }

    public void refreshRequested(String id) {
        // Every record whose id matches, ignoring case, is refreshed, not only the first. Rows not
        // on screen have no holder and are skipped; they pick up the new state when next bound.
        // The adapter must be attached, because recyclerView is used here.
        for (Record record : items) {
            if (record.getId().equalsIgnoreCase(id)) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(items.indexOf(record));
                if (holder != null) {
                    // Posting delays the rebind to a later turn of the RecyclerView's message
                    // queue instead of running it inside the caller.
                    recyclerView.post(() -> refreshRequestRow(holder, record));
                }
            }
        }
    }

    private void refreshRequestRow(RecyclerView.ViewHolder holder, Record record) {
        onBindViewHolder((SuggestPurchaseSearchViewHolder) holder, items.indexOf(record));
    }

    public void setInLibrary(String id, Boolean inLibrary) {
        // Stored even when no row matches, so a record added or scrolled into view later binds
        // with this state.
        inLibraryStates.put(id, inLibrary);
        refreshRequested(id);
    }

    public void clearItems() {
        // Only the results are cleared. Library states and user counts from earlier searches stay
        // in their maps.
        items.clear();
        notifyDataSetChanged();
    }

    public void setUserCount(String isbn, int count) {
        userCounts.put(isbn, count);
        refreshUserCount(isbn);
    }

    public void addItems(PagedResponse pagedResponse) {
        // The first new item's index: with 10 items the insert is reported from 10.
        int fromPosition = items.size();
        items.addAll(pagedResponse.getRecords());

        // A first page refreshes everything instead of reporting an insert.
        if (fromPosition == 0) {
            notifyDataSetChanged();
        } else {
            // Items are added at once, but the insert is reported later on the RecyclerView's
            // queue. Example: 10 existing items plus a page of 5 report an insert of 5 starting at
            // 10.
            recyclerView.post(() -> notifyItemsAdded(fromPosition, pagedResponse));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refreshUserCount(String isbn) {
        for (Record record : items) {
            if (record.getIsbn().equalsIgnoreCase(isbn)) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(items.indexOf(record));
                if (holder != null) {
                    recyclerView.post(() -> refreshSearchRow(holder, record));
                }
            }
        }
    }

    @Override
    public void onScrolledTo(int lastVisiblePosition, int itemCount) {
        pager.onRowShown(lastVisiblePosition, itemCount);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView never reuses a
        // holder across different positions.
        return position;
    }
}

/*
 * Lists the patron's own purchase suggestions and shows only those whose state is visible under a
 * per-state filter. setItems keeps the full list, builds the filtered list the adapter actually
 * shows, and tells the presenter whether the full list is empty. setStateFilter swaps the filter
 * and reruns the same filtering on the kept list. Row taps and the remove button are both handled
 * by the presenter.
 */
package suggestion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.velvitro.mirasur.R;

import app.features.suggestions.presenter.model.SuggestPurchaseRequest;
import app.features.suggestions.presenter.model.state.SuggestPurchaseState;
import app.modules.suggestion.presenter.SuggestPurchaseUserPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import velvitro.reader.suggestPurchase.presenter.adapter.model.SuggestPurchaseUserViewHolder;

public class SuggestPurchaseUserAdapter extends RecyclerView.Adapter<SuggestPurchaseUserViewHolder> {

    private List<SuggestPurchaseRequest> items = new ArrayList<>();
    private List<SuggestPurchaseRequest> filteredItems = new ArrayList<>();
    private HashMap<SuggestPurchaseState, Boolean> stateVisibility = new HashMap<>();
    private SuggestPurchaseUserPresenter presenter;

    public SuggestPurchaseUserAdapter(SuggestPurchaseUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public SuggestPurchaseUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_suggest_user_row, parent, false);
        return new SuggestPurchaseUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SuggestPurchaseUserViewHolder holder, int position) {
        // Bound from filteredItems, so positions index the visible subset, not the full list.
        if (filteredItems.size() > position) {
            SuggestPurchaseRequest request = filteredItems.get(position);
            holder.itemView.setTag(request);
            holder.setTitle(request.getTitle());
            holder.setAuthor(request.getAuthor());
            holder.setStatus(request.getState());
            holder.setRequestDate(request.getRequestDate());
            // Requests still waiting have no response date yet
            holder.setResponseDate(request.getState() == SuggestPurchaseState.WAITING ? -1 : request.getResponseDate());
            // The remove button withdraws the suggestion; the row click shows its title.
            holder.setRemoveClickListener(v -> onRemoveClick(holder.itemView));
            holder.itemView.setOnClickListener(v -> onTitleClick(request, v));
        }
    }

    private void onTitleClick(SuggestPurchaseRequest request, View v) {
        presenter.searchTitle(request);
    }

    private void onRemoveClick(View v) {
        presenter.removeRequest((SuggestPurchaseRequest) v.getTag(), false);
    }

    public boolean isStateVisible(SuggestPurchaseState state) {
        // States absent from the filter map are shown; only an explicit false hides a state.
        return stateVisibility.containsKey(state) ? stateVisibility.get(state) : true;
    }

    public void setStateFilter(HashMap<SuggestPurchaseState, Boolean> filter) {
        // The map is kept by reference, so later changes to it by the caller affect filtering the
        // next time setItems runs.
        stateVisibility = filter;
        setItems(items);
    }

    public void setItems(List<SuggestPurchaseRequest> items) {
        this.items = items;
        filteredItems = new ArrayList<>();
        for (SuggestPurchaseRequest item : items) {
            if (isStateVisible(item.getState())) {
                filteredItems.add(item);
            }
        }

        notifyDataSetChanged();
        // The empty state follows the unfiltered list. If a filter hides every request, no rows
        // show but the empty state stays off.
        presenter.showEmptyState(items.isEmpty());
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }
}

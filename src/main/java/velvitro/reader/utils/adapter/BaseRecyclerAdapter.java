package velvitro.reader.utils.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import es.velvitro.mirasur.R;
import velvitro.reader.base.view.App;
import velvitro.reader.utils.list.holder.BaseViewHolder;

/**
 * A list adapter whose rows can be selected: a long press or a thumbnail tap starts the selection
 * mode (the activity's action mode, titled with the count), taps then toggle rows, and the mode's
 * delete action hands the selected items to onDeleteSelected. Outside the mode a tap opens the
 * row (onRowClick). Pages of items are put in at their offset.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<Object> items = new ArrayList<>();
    /**
     * Holds the same objects as items, matched by equals, each at most once.
     */
    private final List<Object> selectedItems = new ArrayList<>();
    private ActionMode actionMode;
    private int titleRes;
    /**
     * Set when a refresh ends. The next page at offset 0 then clears the rows first.
     */
    private boolean replaceItems;

    /** The selected items, when the selection mode ends. */
    protected abstract void onSelectionCleared(List<Object> items);

    /** The visibility of each row's own delete control: shown outside the selection mode only. */
    protected abstract void setRowDeleteVisibility(int visibility);

    /** The selected items, when the patron deletes them. */
    public abstract void onDeleteSelected(List<Object> items);

    public abstract void onRowClick(View view);

    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Puts a page in at its offset, over the rows there; the first page after a refresh replaces all. */
    protected void insertItems(int offset, List<?> newItems) {
        // Only the first page after a refresh replaces everything. A later offset-0 page
        // overwrites in place.
        if (offset == 0 && replaceItems) {
            replaceItems = false;
            items.clear();
        }
        // An offset past the end appends instead of leaving a gap: offset 40 with 30 rows starts
        // at 30.
        int at = Math.min(offset, items.size());
        // Rows from the offset on are overwritten and the rest appended: offset 20, 15 items, 30
        // rows sets 20 to 29 and adds 5.
        for (int i = 0; i < newItems.size(); i++, at++) {
            if (at < items.size()) {
                items.set(at, newItems.get(i));
            } else {
                items.add(newItems.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // position must be valid. The removed row also leaves the selection, the title count
        // follows, and if it was the last selected row the mode ends.
        selectedItems.remove(items.remove(position));
        notifyItemRemoved(position);
        updateActionMode();
    }

    /** While refreshing the selection mode ends; the next first page replaces the rows. */
    public void setRefreshing(boolean refreshing) {
        // When a refresh starts, the selection mode ends. When it ends, the next first page is
        // marked as a full replace.
        if (refreshing) {
            finishActionMode();
        } else {
            replaceItems = true;
        }
    }

    public void startActionMode(View itemView, int titleRes) {
        // Kept for later titles, so each update uses the latest one.
        this.titleRes = titleRes;
        // If the mode is already running, this row is just added.
        if (actionMode == null) {
            AppCompatActivity activity = findActivity(itemView.getContext());
            // With no activity behind the view's context, no mode starts and nothing is selected.
            if (activity == null) {
                return;
            }
            actionMode = activity.startSupportActionMode(callback);
            // The per-row delete controls stay hidden while selecting. onDestroyActionMode shows
            // them again.
            setRowDeleteVisibility(View.GONE);
        }
        // The row's tag is its item, and a row without a tag is ignored.
        select(itemView.getTag(), true);
    }

    public void toggleSelection(View itemView, int titleRes) {
        if (actionMode == null) {
            startActionMode(itemView, titleRes);
        } else {
            // In the mode a tap flips the row. Turning off the last selected row ends the mode
            // through updateActionMode.
            select(itemView.getTag(), !selectedItems.contains(itemView.getTag()));
        }
    }

    public void onItemClicked(View itemView, int titleRes) {
        if (actionMode == null) {
            onRowClick(itemView);
        } else {
            toggleSelection(itemView, titleRes);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored and the full bind runs, then the thumbnail reflects the mode and
        // the selection.
        onBindViewHolder(holder, position);
        if (actionMode == null) {
            holder.resetThumbnail();
        } else if (selectedItems.contains(getItem(position))) {
            holder.showThumbnailSelected();
        } else {
            holder.showThumbnailActive();
        }
    }

    private void select(Object item, boolean selected) {
        if (item == null) {
            return;
        }
        // Selecting twice keeps a single entry.
        if (selected && !selectedItems.contains(item)) {
            selectedItems.add(item);
        } else if (!selected) {
            selectedItems.remove(item);
        }
        // Every row rebinds so every thumbnail follows the selection.
        notifyDataSetChanged();
        updateActionMode();
    }

    private void updateActionMode() {
        if (actionMode == null) {
            return;
        }
        // An empty selection ends the mode instead of showing a count of zero.
        if (selectedItems.isEmpty()) {
            finishActionMode();
        } else {
            // titleRes is a plurals resource, and the count is both its quantity and its argument.
            actionMode.setTitle(App.getAppContext().getResources()
                    .getQuantityString(titleRes, selectedItems.size(), selectedItems.size()));
        }
    }

    private void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    private static AppCompatActivity findActivity(Context context) {
        // Unwraps context wrappers, such as themed ones, until the activity is reached.
        while (context instanceof ContextWrapper && !(context instanceof AppCompatActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof AppCompatActivity ? (AppCompatActivity) context : null;
    }

    private final ActionMode.Callback callback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.STRING_DELETE_BUTTON)
                    .setIcon(R.drawable.i_delete_24)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The menu is fixed at creation, so there is nothing to update.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Passed as a copy because finishing clears the selection right after.
            onDeleteSelected(new ArrayList<>(selectedItems));
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // This runs for every ending: delete, back, or an empty selection. The selection is
            // copied before it is cleared so onSelectionCleared still receives it.
            actionMode = null;
            List<Object> selected = new ArrayList<>(selectedItems);
            selectedItems.clear();
            setRowDeleteVisibility(View.VISIBLE);
            notifyDataSetChanged();
            onSelectionCleared(selected);
        }
    };
}

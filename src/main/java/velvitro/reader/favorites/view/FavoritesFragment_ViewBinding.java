/*
 * Fills the fragment's bound view fields from its root view and reads its two strings from
 * resources. Each required view lookup fails with an exception if the layout lacks that id. Unbind
 * clears only the view fields and may run once.
 */
package velvitro.reader.favorites.view;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

import velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView;

public class FavoritesFragment_ViewBinding implements Unbinder {
    private FavoritesFragment target;

    public FavoritesFragment_ViewBinding(FavoritesFragment favoritesFragment, View view) {
        this.target = favoritesFragment;
        favoritesFragment.mFavoritesRecyclerView = Utils.findRequiredViewAsType(view, R.id.favorites_recycler_view, "field 'mFavoritesRecyclerView'", PaginationRecyclerView.class);
        favoritesFragment.mFavoritesEmptyView = Utils.findRequiredView(view, R.id.favorites_empty, "field 'mFavoritesEmptyView'");
        favoritesFragment.mEmptyTextView = Utils.findRequiredViewAsType(view, R.id.text_empty_message, "field 'mEmptyTextView'", AppCompatTextView.class);
        favoritesFragment.mLoadingView = Utils.findRequiredView(view, R.id.loading_view, "field 'mLoadingView'");
        // The strings are read once at bind time from the view's context, so they follow that
        // context's configuration.
        Resources resources = view.getContext().getResources();
        favoritesFragment.mTitle = resources.getString(R.string.STRING_FAVORITES);
        favoritesFragment.mEmptyLabel = resources.getString(R.string.STRING_FAVORITES_LABEL_EMPTY);
    }

    @Override
    public void unbind() {
        FavoritesFragment target = this.target;
        // A second unbind throws, because the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Only the view references are cleared; mTitle and mEmptyLabel keep their values.
        target.mFavoritesRecyclerView = null;
        target.mFavoritesEmptyView = null;
        target.mEmptyTextView = null;
        target.mLoadingView = null;
    }
}

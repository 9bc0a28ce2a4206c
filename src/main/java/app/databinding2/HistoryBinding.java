/*
 * Holds the views of the history_fragment layout: the nested empty-state binding, the paging list
 * and the loading overlay, plus the view model a concrete subclass binds. The inflate methods
 * inflate that layout through the data binding library and cast the result to this type, so the
 * layout's binding must be a subclass of it.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import velvitro.reader.utils.widgets.NotTouchableLoadingView;
import velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView;
import velvitro.reader_kotlin.ui.history.viewmodels.HistoryViewModel;

/**
 * Base binding of layout/history_fragment: the history list, its empty state and loading view.
 */
public abstract class HistoryBinding extends ViewDataBinding {
    @NonNull
    public final ViewSleepingBinding viewSleepingBinding;
    @NonNull
    public final PaginationRecyclerView historyRecycler;
    @NonNull
    public final NotTouchableLoadingView loadingView;

    /**
     * Nothing in this class assigns it; getViewModel returns whatever a subclass has stored, or
     * null.
     */
    protected HistoryViewModel viewModel;

    protected HistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ViewSleepingBinding viewSleepingBinding, PaginationRecyclerView historyRecycler,
            NotTouchableLoadingView loadingView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewSleepingBinding = viewSleepingBinding;
        this.historyRecycler = historyRecycler;
        this.loadingView = loadingView;
    }

    public abstract void setViewModel(@Nullable HistoryViewModel viewModel);

    @Nullable
    public HistoryViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static HistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes on the default component the data binding library holds, which is null unless one
        // was set.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static HistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and returns its binding; with attachToRoot true the inflated view is
        // also added to root.
        return (HistoryBinding)inflateInternal(inflater, es.velvitro.mirasur.R.layout.history_fragment, root, attachToRoot, component);
    }
}

/*
 * Maps the viewed titles layout's paged list, empty-state text and loading view to typed fields.
 * `mapBindings` fills a four-slot array, with the root at 0 and the ids at 1 to 3. The private
 * constructor casts each slot, then clears the root's tag, stores the binding on the root and
 * requests a bind. Its shape matches the holds binding slot for slot; only the list and empty ids
 * differ.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import es.velvitro.mirasur.R;

/**
 * Binding of layout/fragment_visualization, the viewed titles screen: the list, its empty state
 * and the loading view. It binds no variables: its screen sets its views.
 */
public class FragmentVisualizationBinding extends StaticLayoutBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.visualization_recycler, 1);
        sViewsWithIds.put(R.id.visualization_empty, 2);
        // Values are slot indices into the bindings array. They start at 1 because slot 0 holds
        // the root.
        sViewsWithIds.put(R.id.loading_view, 3);
    }
    @NonNull
    public final velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView visualizationRecycler;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView visualizationEmpty;
    @NonNull
    public final velvitro.reader.utils.widgets.NotTouchableLoadingView loadingView;

    public FragmentVisualizationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentVisualizationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.visualizationRecycler = (velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView) bindings[1];
        this.visualizationEmpty = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.loadingView = (velvitro.reader.utils.widgets.NotTouchableLoadingView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // `invalidateAll` marks all bindings dirty and schedules a pass. With no variables bound,
        // it sets nothing in the views.
        invalidateAll();
    }

    @NonNull
    public static FragmentVisualizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentVisualizationBinding) inflateInternal(inflater, R.layout.fragment_visualization, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

/*
 * Maps the holds layout's views to typed fields. The public constructor has `mapBindings` walk the
 * inflated tree into a four-slot array, with slot 0 the root and slots 1 to 3 set by
 * `sViewsWithIds`. The private constructor casts each slot, clears the root's tag, registers the
 * binding on the root and requests a first bind. `inflate` goes through the library, so the same
 * constructor runs.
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
 * Binding of layout/fragment_holds, the holds screen: the list, its empty state and the loading
 * view. It binds no variables: its screen sets its views.
 */
public class FragmentHoldsBinding extends StaticLayoutBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Keys are view ids and values are slots in the bindings array. Slot 0 is kept for the
        // root, so numbering starts at 1.
        sViewsWithIds.put(R.id.holds_recycler, 1);
        sViewsWithIds.put(R.id.holds_empty, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
    }
    @NonNull
    public final velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView holdsRecycler;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView holdsEmpty;
    @NonNull
    public final velvitro.reader.utils.widgets.NotTouchableLoadingView loadingView;

    public FragmentHoldsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is the three ids above plus the root. A view id absent from the layout leaves its
        // slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentHoldsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.holdsRecycler = (velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView) bindings[1];
        this.holdsEmpty = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.loadingView = (velvitro.reader.utils.widgets.NotTouchableLoadingView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentHoldsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentHoldsBinding) inflateInternal(inflater, R.layout.fragment_holds, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

/*
 * Finds the empty-state text view of view_sleeping_binding once and exposes it for the screen to
 * fill; rebinding is left to StaticLayoutBinding.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import es.velvitro.mirasur.R;

/**
 * Binding of layout/view_sleeping_binding, a list's empty state: its text is set by the screen.
 */
public class ViewSleepingBinding extends StaticLayoutBinding {

    /**
     * Only empty_text is mapped, to slot 1; slot 0 is the root, hence the count of two passed to
     * mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty_text, 1);
    }
    @NonNull
    public final AppCompatTextView emptyText;
    public ViewSleepingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ViewSleepingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.emptyText = (AppCompatTextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

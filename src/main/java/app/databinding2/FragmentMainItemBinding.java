/*
 * Binds the main tab frame. `mapBindings` fills a two-slot array, with the root at 0 and
 * main_framelayout at 1. The frame goes up to FragmentBinding's `contentFrame` before the root's
 * tag is cleared and this binding is stored on it.
 */
package app.databinding2;

import android.view.View;

import android.util.SparseIntArray;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import es.velvitro.mirasur.R;

/**
 * Binding of layout/fragment_main_item, a main-screen tab's frame. SecondaryNavFragment adds its
 * content to the main frame.
 */
public class FragmentMainItemBinding extends FragmentBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.main_framelayout, 1);
    }

    public FragmentMainItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentMainItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The frame is cast here, as an argument to super, because the parent keeps it in a final
        // field.
        super(bindingComponent, root, (FrameLayout) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

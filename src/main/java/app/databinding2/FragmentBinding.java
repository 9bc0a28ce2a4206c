/*
 * Gives callers one type for a tab frame layout. Subclasses pass in the frame view that their own
 * constructors pulled from the layout. `inflate` builds whichever binding the data binding library
 * maps to fragment_main_item.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import es.velvitro.mirasur.R;

/**
 * The binding SecondaryNavFragment names for layout/fragment_main_item: the frame its own content
 * goes into.
 */
public abstract class FragmentBinding extends StaticLayoutBinding {

    @NonNull
    public final FrameLayout contentFrame;

    protected FragmentBinding(DataBindingComponent bindingComponent, View root, FrameLayout contentFrame) {
        super(bindingComponent, root, 0);
        this.contentFrame = contentFrame;
    }

    @NonNull
    public static FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // No component is passed here. The result is cast through the generic return type, so a
        // binding of another type fails with a ClassCastException at the caller.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main_item, root, attachToRoot, null);
    }
}

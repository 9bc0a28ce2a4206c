package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/layout_custom_progress_dialog, the progress dialog. It binds no variables yet: its screen sets its views.
 */
public class LayoutCustomProgressDialogBinding extends StaticLayoutBinding {

    public LayoutCustomProgressDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot with no id map: only the root is mapped, so no views are exposed as fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private LayoutCustomProgressDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves a pass pending that only clears the flag.
        invalidateAll();
    }
}

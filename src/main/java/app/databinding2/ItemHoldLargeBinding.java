package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-large/item_hold: the views of layout/item_hold, bound the same way.
 */
public class ItemHoldLargeBinding extends ItemHoldBindingImpl {

    /**
     * Adds nothing to ItemHoldBindingImpl, so layout-large/item_hold must keep the views it maps.
     */
    public ItemHoldLargeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

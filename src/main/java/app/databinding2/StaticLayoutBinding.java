/*
 * Gives bindings of layouts without variables the dirty-flag bookkeeping ViewDataBinding needs:
 * invalidateAll sets a flag and requests a rebind, hasPendingBindings reports it, and
 * executeBindings only clears it.
 */
package app.databinding2;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

/**
 * The part every binding of a layout without variables shares: nothing to bind, so a rebind only
 * clears the dirty flag.
 */
public abstract class StaticLayoutBinding extends ViewDataBinding {

    /**
     * Starts at -1, not zero, so hasPendingBindings is true from construction until the first
     * rebind runs.
     */
    private long mDirtyFlags = -1L;

    protected StaticLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables here, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

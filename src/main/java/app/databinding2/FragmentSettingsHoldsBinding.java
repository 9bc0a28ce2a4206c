/*
 * Maps the holds settings layout's single switch. `mapBindings` fills a two-slot array, with the
 * root at 0 and accept_hold_switch at 1. The private constructor casts slot 1 to SwitchCompat,
 * then clears the root's tag, stores the binding on the root and requests a bind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.velvitro.mirasur.R;

/**
 * Binding of layout/fragment_settings_holds, the holds settings. It binds no
 * variables: its screen sets its views.
 */
public class FragmentSettingsHoldsBinding extends StaticLayoutBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The switch is exposed as `holdsSwitch`, a name that does not follow this id.
        sViewsWithIds.put(R.id.accept_hold_switch, 1);
    }

    @NonNull
    public final SwitchCompat holdsSwitch;

    public FragmentSettingsHoldsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the one mapped id plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentSettingsHoldsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.holdsSwitch = (SwitchCompat) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentSettingsHoldsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The result is cast to this class, so the layout must map to this binding.
        return (FragmentSettingsHoldsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_holds, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

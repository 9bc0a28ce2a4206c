/*
 * Maps the mode settings layout's switch and loading view. `mapBindings` fills a three-slot array,
 * with the root at 0 and the two ids at 1 and 2. The private constructor casts them, then clears
 * the root's tag, stores the binding on the root and requests a bind.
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
import velvitro.reader.utils.widgets.NotTouchableLoadingView;

/**
 * Binding of layout/fragment_settings_mode, the mode settings. It binds no
 * variables: its screen sets its views.
 */
public class FragmentSettingsModeBinding extends StaticLayoutBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // accept_screen_auto_switch is also the id the screen settings layout maps. Here it
        // becomes `modeSwitch`, since each binding maps ids only within its own layout.
        sViewsWithIds.put(R.id.accept_screen_auto_switch, 1);
        sViewsWithIds.put(R.id.loading_view, 2);
    }

    @NonNull
    public final SwitchCompat modeSwitch;
    @NonNull
    public final NotTouchableLoadingView loadingView;

    public FragmentSettingsModeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: two ids plus the root. A missing view leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentSettingsModeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.modeSwitch = (SwitchCompat) bindings[1];
        this.loadingView = (NotTouchableLoadingView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentSettingsModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentSettingsModeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_mode, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

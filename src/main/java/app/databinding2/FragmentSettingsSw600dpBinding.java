package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/fragment_settings: the views of layout/fragment_settings, bound the same way.
 */
public class FragmentSettingsSw600dpBinding extends FragmentSettingsBinding {

    /**
     * Reuses the parent's id table, so the sw600dp layout needs the same ids and view types.
     */
    public FragmentSettingsSw600dpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

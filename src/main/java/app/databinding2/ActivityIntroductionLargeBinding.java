package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-large/activity_introduction_layout: the views of layout/activity_introduction_layout, bound the same way.
 */
public class ActivityIntroductionLargeBinding extends ActivityIntroductionBinding {

    /**
     * Reuses the parent's view lookup, so the large layout must keep the same view ids and view
     * types.
     */
    public ActivityIntroductionLargeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

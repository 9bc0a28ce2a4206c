/*
 * Maps the recommendations settings layout's switch and loading view. `mapBindings` fills a
 * three-slot array, with the root at 0, show_recommendations_switch at 1 and loading_view at 2.
 * The private constructor casts each slot, clears the root's tag, stores the binding on the root
 * and requests a bind.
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
 * Binding of layout/fragment_settings_recommendations, the recommendations settings. It binds no
 * variables: its screen sets its views.
 */
public class FragmentSettingsRecommendationsBinding extends StaticLayoutBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.show_recommendations_switch, 1);
        // loading_view is the same id used in the holds, mode and visualization layouts. Each
        // binding keeps its own field for it.
        sViewsWithIds.put(R.id.loading_view, 2);
    }

    @NonNull
    public final SwitchCompat recommendationsSwitch;
    @NonNull
    public final NotTouchableLoadingView loadingView;

    public FragmentSettingsRecommendationsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentSettingsRecommendationsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recommendationsSwitch = (SwitchCompat) bindings[1];
        this.loadingView = (NotTouchableLoadingView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // `setRootTag` stores this binding on the root so that `DataBindingUtil.getBinding(root)`
        // returns it. The tag cleared just before was needed only by `mapBindings`.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentSettingsRecommendationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentSettingsRecommendationsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_recommendations, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

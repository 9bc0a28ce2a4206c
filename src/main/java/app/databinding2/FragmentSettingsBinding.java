/*
 * Maps the settings menu's six icon rows and the about text to typed fields. `mapBindings` fills
 * an eight-slot array from the inflated tree, with the root at slot 0 and the ids below at slots 1
 * to 7. The private constructor casts them by slot and then hands the root over to this binding.
 * The large, sw600dp and sw720dp bindings call this class's public constructor, so those layouts
 * must carry the same ids with the same view classes.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.velvitro.mirasur.R;
import velvitro.reader.utils.widgets.ItemRowWithIcon;

/**
 * Binding of layout/fragment_settings, the settings menu. It binds no
 * variables: its screen sets its views.
 */
public class FragmentSettingsBinding extends StaticLayoutBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_row_bookshelves, 1);
        sViewsWithIds.put(R.id.item_row_hold, 2);
        sViewsWithIds.put(R.id.item_recommendation, 3);
        sViewsWithIds.put(R.id.item_row_mode, 4);
        sViewsWithIds.put(R.id.item_row_screen, 5);
        sViewsWithIds.put(R.id.item_row_language, 6);
        sViewsWithIds.put(R.id.about_velvitro, 7);
    }

    @NonNull
    public final ItemRowWithIcon itemRowBookshelves;
    @NonNull
    public final ItemRowWithIcon itemRowHold;
    @NonNull
    public final ItemRowWithIcon itemRecommendation;
    @NonNull
    public final ItemRowWithIcon itemRowMode;
    @NonNull
    public final ItemRowWithIcon itemRowScreen;
    @NonNull
    public final ItemRowWithIcon itemRowLanguage;
    @NonNull
    public final TextView aboutVelvitro;

    public FragmentSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the seven ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.itemRowBookshelves = (ItemRowWithIcon) bindings[1];
        this.itemRowHold = (ItemRowWithIcon) bindings[2];
        this.itemRecommendation = (ItemRowWithIcon) bindings[3];
        this.itemRowMode = (ItemRowWithIcon) bindings[4];
        this.itemRowScreen = (ItemRowWithIcon) bindings[5];
        this.itemRowLanguage = (ItemRowWithIcon) bindings[6];
        this.aboutVelvitro = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // `invalidateAll` marks the binding dirty and schedules a pass. With no variables, that
        // pass has nothing to set.
        invalidateAll();
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

/*
 * Maps the bookshelf download settings: three option rows (each a container with a radio button),
 * a size label and spinner for the size option, and a Wi-Fi switch. `mapBindings` fills a ten-slot
 * array, with the root at slot 0 and the nine ids below at slots 1 to 9. The private constructor
 * casts each slot to its field, then clears the root's tag, stores the binding on the root and
 * requests a bind.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.velvitro.mirasur.R;

/**
 * Binding of layout/fragment_settings_bookshelves, the bookshelf download settings. It binds no
 * variables: its screen sets its views.
 */
public class FragmentSettingsBookshelvesBinding extends StaticLayoutBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_always_download, 1);
        sViewsWithIds.put(R.id.check_always_download, 2);
        sViewsWithIds.put(R.id.container_size_download, 3);
        sViewsWithIds.put(R.id.check_select_size_download, 4);
        sViewsWithIds.put(R.id.limit_size_label, 5);
        sViewsWithIds.put(R.id.spinner_select_size_download, 6);
        sViewsWithIds.put(R.id.container_never_download, 7);
        sViewsWithIds.put(R.id.check_never_download, 8);
        // The field names do not follow these ids, so match them by slot number.
        // check_always_download feeds `radioAlwaysDownload`, limit_size_label feeds
        // `tvLabelSpinnerSelectSizeDownload`, and switch_only_wifi feeds
        // `switchDownloadAlwaysWifi`.
        sViewsWithIds.put(R.id.switch_only_wifi, 9);
    }

    @NonNull
    public final LinearLayout containerAlwaysDownload;
    @NonNull
    public final RadioButton radioAlwaysDownload;
    @NonNull
    public final LinearLayout containerSizeDownload;
    @NonNull
    public final RadioButton radioSelectSizeDownload;
    @NonNull
    public final TextView tvLabelSpinnerSelectSizeDownload;
    @NonNull
    public final AppCompatSpinner spinnerSelectSizeDownload;
    @NonNull
    public final LinearLayout containerNeverDownload;
    @NonNull
    public final RadioButton radioNeverDownload;
    @NonNull
    public final SwitchCompat switchDownloadAlwaysWifi;

    public FragmentSettingsBookshelvesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: nine mapped ids plus the root at slot 0. An id missing from the layout leaves
        // a null slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentSettingsBookshelvesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.containerAlwaysDownload = (LinearLayout) bindings[1];
        this.radioAlwaysDownload = (RadioButton) bindings[2];
        this.containerSizeDownload = (LinearLayout) bindings[3];
        this.radioSelectSizeDownload = (RadioButton) bindings[4];
        this.tvLabelSpinnerSelectSizeDownload = (TextView) bindings[5];
        // The casts fix each view's class. A different widget under the same id in the layout
        // throws ClassCastException here.
        this.spinnerSelectSizeDownload = (AppCompatSpinner) bindings[6];
        this.containerNeverDownload = (LinearLayout) bindings[7];
        this.radioNeverDownload = (RadioButton) bindings[8];
        this.switchDownloadAlwaysWifi = (SwitchCompat) bindings[9];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentSettingsBookshelvesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is passed so that the binding adapters it supplies apply to this
        // layout.
        return (FragmentSettingsBookshelvesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings_bookshelves, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

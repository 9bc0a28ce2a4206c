/*
 * Declares the abstract binding for one history list item. It holds the item's views as public
 * final fields and a protected view model that the concrete subclass sets and binds. The static
 * inflate methods build it from the item_history layout, and the three-argument form supplies the
 * default binding component.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemHistoryBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView authorView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView endTimeView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView formatIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView optionsIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView startTimeView;
    @NonNull
    public final velvitro.reader.utils.widgets.SelectableImageView coverView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    /**
     * Set by the subclass's setViewModel and read during its bind pass.
     */
    protected velvitro.reader_kotlin.ui.history.viewmodels.ItemHistoryViewModel mViewModel;

    /**
     * The subclass passes the views in this fixed order, reading them from its bindings array, and
     * may pass null for a view its layout lacks. _localFieldCount sizes the set of observed
     * fields.
     */
    protected ItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout, androidx.appcompat.widget.AppCompatTextView authorView
        , androidx.appcompat.widget.AppCompatTextView endTimeView, androidx.appcompat.widget.AppCompatImageView favoriteIcon
        , androidx.appcompat.widget.AppCompatImageView formatIcon, androidx.appcompat.widget.AppCompatTextView ratingLabel
        , androidx.appcompat.widget.AppCompatTextView requestLabel, androidx.appcompat.widget.AppCompatTextView statusLabel
        , androidx.appcompat.widget.AppCompatImageView optionsIcon, android.widget.RatingBar ratingBar
        , androidx.appcompat.widget.AppCompatTextView startTimeView, velvitro.reader.utils.widgets.SelectableImageView coverView
        , androidx.appcompat.widget.AppCompatTextView titleView, android.widget.LinearLayout checkoutLayout
        , android.widget.LinearLayout dateLayout, android.widget.LinearLayout iconsLayout
        , android.widget.LinearLayout ratingLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.authorView = authorView;
        this.endTimeView = endTimeView;
        this.formatIcon = formatIcon;
        this.optionsIcon = optionsIcon;
        this.startTimeView = startTimeView;
        this.coverView = coverView;
        this.titleView = titleView;
    }
    public abstract void setViewModel(@Nullable velvitro.reader_kotlin.ui.history.viewmodels.ItemHistoryViewModel viewModel);
    /**
     * Inflates with DataBindingUtil's default component. root and attachToRoot keep their usual
     * LayoutInflater meaning, so with attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static ItemHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHistoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the item_history layout maps to this binding type; the object
        // returned is the concrete subclass.
        return (ItemHistoryBinding)inflateInternal(inflater, es.velvitro.mirasur.R.layout.item_history, root, attachToRoot, component);
    }
}

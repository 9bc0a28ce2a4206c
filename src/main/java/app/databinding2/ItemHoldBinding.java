/*
 * Declares the view holder for a hold list item: twelve views stored as public final fields, a
 * protected view model reference, and inflate helpers for the item_hold layout. A concrete
 * subclass finds the views, passes them to the constructor and implements setViewModel, which
 * stores the model and schedules the rebind that fills the views.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.velvitro.mirasur.R;

import velvitro.reader.utils.widgets.SelectableImageView;
import velvitro.reader_kotlin.ui.holds.viewmodels.ItemHoldViewModel;

public abstract class ItemHoldBinding extends ViewDataBinding {
    public final AppCompatTextView textNotify;
    public final AppCompatTextView title;
    public final AppCompatImageView iconDelete;
    public final AppCompatImageView iconFormat;
    public final AppCompatImageView iconAlert;
    public final AppCompatTextView textRequest;
    public final AppCompatTextView textStatus;
    public final AppCompatButton buttonDelete;
    public final AppCompatTextView textCount;
    public final SelectableImageView cover;
    public final ConstraintLayout root;
    public final AppCompatTextView textAvailableUntil;
    /**
     * Set by the subclass's setViewModel and read on each bind; null until a view model is
     * supplied.
     */
    protected ItemHoldViewModel viewModel;

    /**
     * Parameters arrive in the order the subclass passes them, which differs from the field order;
     * matching is by name, so reordering arguments in either place would give views to the wrong
     * fields without a compile error wherever the types coincide.
     */
    protected ItemHoldBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout root
        , AppCompatTextView textNotify
        , AppCompatTextView title
        , AppCompatImageView iconDelete
        , AppCompatImageView iconFormat
        , AppCompatImageView iconAlert
        , AppCompatTextView labelAvailableUntil
        , AppCompatTextView labelNotify
        , AppCompatTextView labelRequest
        , AppCompatTextView labelStatus
        , AppCompatTextView textRequest
        , AppCompatTextView textStatus
        , AppCompatButton buttonDelete
        , AppCompatTextView textCount
        , SelectableImageView cover
        , AppCompatTextView textAvailableUntil
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.textNotify = textNotify;
        this.title = title;
        this.iconDelete = iconDelete;
        this.iconFormat = iconFormat;
        this.iconAlert = iconAlert;
        this.textRequest = textRequest;
        this.textStatus = textStatus;
        this.buttonDelete = buttonDelete;
        this.textCount = textCount;
        this.cover = cover;
        this.textAvailableUntil = textAvailableUntil;
    }
    /**
     * Implementations store the model and schedule a rebind rather than updating views
     * immediately.
     */
    public abstract void setViewModel(ItemHoldViewModel viewModel);
    public static ItemHoldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemHoldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if the binding created for item_hold is this type or a subclass of
        // it.
        return (ItemHoldBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_hold, root, attachToRoot, bindingComponent);
    }
}

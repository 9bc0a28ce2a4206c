/*
 * Data-binding class for the introduction layout. It holds the layout's image view and the view
 * model the layout is bound to, and getViewModel returns whatever mViewModel holds, which is null
 * until it is set. A subclass supplies setViewModel. Both inflate methods build an instance from
 * the introduction layout, using the default binding component unless one is passed.
 */
package app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.velvitro.mirasur.R;
import velvitro.reader_kotlin.ui.introduction.viewmodels.IntroductionViewModel;

public abstract class IntroductionBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView image;

    @Bindable
    protected IntroductionViewModel mViewModel;

    protected IntroductionBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    public abstract void setViewModel(@Nullable IntroductionViewModel viewModel);

    @Nullable
    public IntroductionViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static IntroductionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IntroductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToParent false, the inflated root is not added to any view
        // group, so the caller must place it itself.
        return ViewDataBinding.<IntroductionBinding>inflateInternal(inflater, R.layout.activity_introduction_layout, null, false, component);
    }
}

/*
 * Binds the history screen to a HistoryViewModel. The layout holds a root constraint layout, a
 * pagination recycler, a loading view and an included sleeping-view binding. setViewModel and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the object lock. It uses them to push the view model's adapter, item
 * animator and a line divider into the recycler through BindingAdapters. The included binding is
 * invalidated, checked for pending work and executed together with this one, and it shares this
 * binding's lifecycle owner.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HistoryBindingImpl extends HistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are four binding slots in all. The one include entry says that inside the view at
        // slot 0, the included layout's binding fills slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"view_sleeping_binding"},
            new int[] {2},
            new int[] {es.velvitro.mirasur.R.layout.view_sleeping_binding});
        sViewsWithIds = new SparseIntArray();
        // The loading view carries an id but no expression, so it is found by id and placed in
        // slot 3.
        sViewsWithIds.put(es.velvitro.mirasur.R.id.loading_view, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // bit flags of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public HistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the included binding, slot 1 the recycler and slot 3 the loading view. The 1
        // is the count of observed local fields, and the included binding is field 0.
        super(bindingComponent, root, 1
            , (app.databinding2.ViewSleepingBinding) bindings[2]
            , (velvitro.reader.utils.widgets.recyclerview.PaginationRecyclerView) bindings[1]
            , (velvitro.reader.utils.widgets.NotTouchableLoadingView) bindings[3]
            );
        setContainedBinding(this.viewSleepingBinding);
        this.historyRecycler.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Replaces the starting -1 with the full-refresh bit, so the first pass also sets the
        // divider.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 4L;
        }
        viewSleepingBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewSleepingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        viewSleepingBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        if (es.velvitro.mirasur.BR.viewModel == variableId) {
            setViewModel((velvitro.reader_kotlin.ui.history.viewmodels.HistoryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSleepingView((app.databinding2.ViewSleepingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSleepingView(app.databinding2.ViewSleepingBinding SleepingView, int fieldId) {
        // Only field id 0 sets bit 0x1. Bit 0x1 matches no mask in executeBindings, so its pass
        // only runs executeBindingsOn for the child.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable velvitro.reader_kotlin.ui.history.viewmodels.HistoryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a change arriving mid-pass sets fresh
            // bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final velvitro.reader_kotlin.ui.history.viewmodels.HistoryViewModel viewModel = this.viewModel;
        app.core.ui.adapter.history.HistoryAdapter viewModelAdapterGetValue = null;
        velvitro.reader.utils.widgets.recyclerview.CustomAnimator viewModelCustomAnimator = null;

        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getAdapter
                    viewModelAdapterGetValue = viewModel.getAdapter();
                    // read viewModel.getCustomAnimator
                    viewModelCustomAnimator = viewModel.getCustomAnimator();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            app.core.ui.binding.BindingAdapters.setAdapter(this.historyRecycler, viewModelAdapterGetValue);
            app.core.ui.binding.BindingAdapters.setCustomAnimator(this.historyRecycler, viewModelCustomAnimator);
        }
        // Example: after only setViewModel, dirtyFlags is 0x2. 0x2 & 0x6 is non-zero, so the
        // adapter and animator are set, while 0x2 & 0x4 is zero, so the divider is left untouched.
        if ((dirtyFlags & 0x4L) != 0) {

            app.core.ui.binding.BindingAdapters.setDivider(this.historyRecycler, androidx.appcompat.content.res.AppCompatResources.getDrawable(historyRecycler.getContext(), es.velvitro.mirasur.R.drawable.line_divider));
        }
        executeBindingsOn(viewSleepingBinding);
    }
}

/*
 * Binds the notification list screen: the recycler receives the adapter held by the view model,
 * and an included empty-state layout is bound as a child. The child is registered as contained, so
 * full invalidation, pending checks and the lifecycle owner all pass down to it, and each
 * executeBindings pass ends by running the child's own bindings. Dirty bits are 0x1 for a child
 * change, 0x2 for a new view model and 0x4 for a full refresh.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import es.velvitro.mirasur.R;

import app.core.ui.binding.BindingAdapters;
import app.core.ui.list.adapter.RecyclerAdapter;
import velvitro.reader_kotlin.ui.notification.viewmodels.NotificationViewModel;

public class NotificationsBindingImpl extends NotificationFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Declares one include under the root (slot 0) whose binding lands in slot 2, the slot the
        // constructor passes as the empty-state binding.
        sIncludes.setIncludes(0, new String[] {"view_sleeping_binding"}, new int[] {2}, new int[] {R.layout.view_sleeping_binding});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selectedAll, 3);
        sViewsWithIds.put(R.id.selectableCircle, 4);
        sViewsWithIds.put(R.id.viewSeparateMonth, 5);
        sViewsWithIds.put(R.id.selectableNotification, 6);
        sViewsWithIds.put(R.id.loading_view, 7);
    }
    private final ConstraintLayout root;
    private long mDirtyFlags = -1L;

    public NotificationsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NotificationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local slot, the contained empty-state binding, watched through slot 0 of
        // onFieldChange.
        super(bindingComponent, root, 1
            , (velvitro.reader.utils.widgets.NotTouchableLoadingView) bindings[7]
            , (app.databinding2.ViewSleepingBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (velvitro.reader.utils.widgets.SelectableCircle) bindings[4]
            , (velvitro.reader.utils.widgets.SelectableCircle) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // Registers the child so its changes reach onFieldChange and its bindings run inside this
        // binding's pass.
        setContainedBinding(emptyStateBinding);
        this.notificationRecycler.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidates the child as well, so a full refresh also redraws the empty state.
        emptyStateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here even when this binding's own flags are
        // clear.
        if (emptyStateBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NotificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the child's LiveData observers follow the same lifecycle.
        emptyStateBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        if (es.velvitro.mirasur.BR.viewModel == variableId) {
            setViewModel((velvitro.reader_kotlin.ui.notification.viewmodels.NotificationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyState((app.databinding2.ViewSleepingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyState(app.databinding2.ViewSleepingBinding EmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A child change sets only 0x1, which is outside the 0x6 mask, so the adapter
                    // is not reapplied and only the child rebinds through executeBindingsOn.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecyclerAdapter adapter = null;
        velvitro.reader_kotlin.ui.notification.viewmodels.NotificationViewModel viewModel = this.mViewModel;

        // 0x6 is the view-model and full-refresh bits; with no view model, null is passed to
        // setAdapter.
        if ((dirtyFlags & 0x6L) != 0) {
                // read viewModel != null ? viewModel.adapter : null
                adapter = (viewModel != null) ? viewModel.getAdapter() : null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setAdapter(this.notificationRecycler, adapter);
        }
        // Runs the child last in every pass, whatever bits were set, so its pending bindings are
        // applied in the same pass.
        executeBindingsOn(emptyStateBinding);
    }
}

/*
 * Keeps a hold list item in step with its view model. Eight LiveData values (title, count, status,
 * notify text, available-until text, alert icon, delete value and request text) each own a dirty
 * bit and an observer slot, while cover and format icon are read once per new model. Changes set
 * bits through onFieldChange, setViewModel or invalidateAll, and requestRebind later runs
 * executeBindings. That pass snapshots and clears the flags, reads every dirty LiveData and
 * re-registers its observer in a first phase, then writes only the affected views in a second.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import es.velvitro.mirasur.R;

import app.core.ui.binding.BindingAdapters;
import app.data.model.book.icon.BookIcon;
import velvitro.reader_kotlin.ui.holds.viewmodels.ItemHoldViewModel;

public class ItemHoldBindingImpl extends ItemHoldBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids of views with no bound expression, placed in slots 11 to 15; slots 0 to 10 hold the
     * eleven views whose tags are cleared in the constructor, 16 slots in all.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hold_delete, 11);
        sViewsWithIds.put(R.id.hold_label_status, 12);
        sViewsWithIds.put(R.id.hold_label_notify, 13);
        sViewsWithIds.put(R.id.hold_label_request, 14);
        sViewsWithIds.put(R.id.hold_label_available_until, 15);
    }
    /**
     * Bits 0x1 to 0x80 follow observer slots 0 to 7 (title, count, status, notify, available
     * until, alert icon, delete, request); 0x100 marks a new view model and 0x200 a full refresh.
     * Starting at all ones keeps bindings pending until the constructor sets 0x200.
     */
    private long mDirtyFlags = -1L;

    public ItemHoldBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemHoldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observer slots, one per LiveData, numbered as in onFieldChange.
        super(bindingComponent, root, 8
            , (ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (velvitro.reader.utils.widgets.SelectableImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clears the binding tags mapBindings used to locate the eleven bound views.
        this.textNotify.setTag(null);
        this.root.setTag(null);
        this.title.setTag(null);
        this.iconFormat.setTag(null);
        this.iconAlert.setTag(null);
        this.textRequest.setTag(null);
        this.textStatus.setTag(null);
        this.buttonDelete.setTag(null);
        this.textCount.setTag(null);
        this.cover.setTag(null);
        this.textAvailableUntil.setTag(null);
        setRootTag(root);
        // Queues the first full bind; until a view model is set, every text is bound to null and
        // the count shows 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 alone matches every mask in executeBindings, so assigning it rather than
                // OR-ing still refreshes every view.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ItemHoldViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x100 is in every mask, so a new model refreshes all ten written views and moves all
            // eight observers to the new model's LiveData.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        // Views change on the next executeBindings, not during this call.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Only the viewModel id is accepted; false tells the caller the variable does not belong
        // to this layout.
        if (es.velvitro.mirasur.BR.viewModel == variableId) {
            setViewModel((velvitro.reader_kotlin.ui.holds.viewmodels.ItemHoldViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes an observer callback by slot; these slot numbers must match those passed to
        // updateLiveDataRegistration in executeBindings, or a change would set the wrong bit.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeCount((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeStatus((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeNotify((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeAvailableUntil((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeIconAlert((LiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeDelete((LiveData<Integer>) object, fieldId);
            case 7 :
                return onChangeRequest((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<String> ViewModelTitle, int fieldId) {
        // Value changes of an observed LiveData arrive with fieldId 0; other ids return false and
        // schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Count is observed as LiveData<Integer> in slot 1; its change marks only 0x2, so only the
     * count text is rewritten.
     */
    private boolean onChangeCount(LiveData<Integer> ViewModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatus(LiveData<String> ViewModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotify(LiveData<String> ViewModelNotify, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAvailableUntil(LiveData<String> ViewModelAvailableUntil, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIconAlert(LiveData<Integer> ViewModelIconAlert, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Delete is observed in slot 6 as LiveData<Integer>; its bit 0x40 gates both its read and the
     * button write.
     */
    private boolean onChangeDelete(LiveData<Integer> ViewModelDelete, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRequest(LiveData<String> ViewModelRequest, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock: a change arriving mid-bind sets new bits and triggers
        // another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAvailableUntilGetValue = null;
        ItemHoldViewModel viewModel = this.viewModel;
        BookIcon viewModelIconFormat = null;
        Object viewModelCover = null;
        java.lang.String viewModelRequestGetValue = null;
        java.lang.Integer viewModelIconAlertGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelRequest = null;
        // A primitive, so the count stays 0 when the LiveData is absent; it is written only under
        // 0x302, the same mask as its read.
        int viewModelCountGet0 = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        java.lang.Integer viewModelDeleteGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelStatus = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNotify = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelIconAlert = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAvailableUntil = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCount = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelDelete = null;
        java.lang.String viewModelStatusGetValue = null;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelNotifyGetValue = null;

        // 0x3ff covers all ten bits, so the read phase runs only when something is dirty.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each read block tests its own bit plus 0x300. Example: a title change alone gives
            // dirtyFlags 0x1; 0x1 & 0x301 is non-zero, so the title is read, while 0x1 & 0x302 is
            // zero and the count block is skipped.
            if ((dirtyFlags & 0x301L) != 0) {
                    // read viewModel != null ? viewModel.title : null
                    viewModelTitle = (viewModel != null) ? viewModel.getTitle() : null;
                    // Re-registering slot 0 with the current LiveData moves the observer off any
                    // earlier one, or drops it when the LiveData is null.
                    updateLiveDataRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    // read viewModel != null ? viewModel.count : null
                    viewModelCount = (viewModel != null) ? viewModel.getCount() : null;
                    updateLiveDataRegistration(1, viewModelCount);


                    // safeUnbox turns a null Integer into 0, so a LiveData holding null leaves the
                    // count at 0.
                    if (viewModelCount != null) {
                        // read viewModel.count.getValue()
                        viewModelCountGet0 = ViewDataBinding.safeUnbox(viewModelCount.getValue());
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    // read viewModel != null ? viewModel.status : null
                    viewModelStatus = (viewModel != null) ? viewModel.getStatus() : null;
                    updateLiveDataRegistration(2, viewModelStatus);


                    if (viewModelStatus != null) {
                        // read viewModel.status.getValue()
                        viewModelStatusGetValue = viewModelStatus.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    // read viewModel != null ? viewModel.notify : null
                    viewModelNotify = (viewModel != null) ? viewModel.getNotify() : null;
                    updateLiveDataRegistration(3, viewModelNotify);


                    if (viewModelNotify != null) {
                        // read viewModel.notify.getValue()
                        viewModelNotifyGetValue = viewModelNotify.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    // read viewModel != null ? viewModel.availableUntil : null
                    viewModelAvailableUntil = (viewModel != null) ? viewModel.getAvailableUntil() : null;
                    updateLiveDataRegistration(4, viewModelAvailableUntil);


                    if (viewModelAvailableUntil != null) {
                        // read viewModel.availableUntil.getValue()
                        viewModelAvailableUntilGetValue = viewModelAvailableUntil.getValue();
                    }
            }
            // Cover and format icon are plain getters with no observer, so they are refreshed only
            // for a new model or a full refresh.
            if ((dirtyFlags & 0x300L) != 0) {
                // read viewModel != null ? viewModel.cover : null
                viewModelCover = (viewModel != null) ? viewModel.getCover() : null;
                // read viewModel != null ? viewModel.iconFormat : null
                viewModelIconFormat = (viewModel != null) ? viewModel.getIconFormat() : null;
            }
            // The alert value stays a boxed Integer, unlike count, so a null value reaches the
            // adapter as null rather than 0.
            if ((dirtyFlags & 0x320L) != 0) {
                    // read viewModel != null ? viewModel.iconAlert : null
                    viewModelIconAlert = (viewModel != null) ? viewModel.getIconAlert() : null;
                    updateLiveDataRegistration(5, viewModelIconAlert);


                    if (viewModelIconAlert != null) {
                        // read viewModel.iconAlert.getValue()
                        viewModelIconAlertGetValue = viewModelIconAlert.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                    // read viewModel != null ? viewModel.delete : null
                    viewModelDelete = (viewModel != null) ? viewModel.getDelete() : null;
                    updateLiveDataRegistration(6, viewModelDelete);


                    if (viewModelDelete != null) {
                        // read viewModel.delete.getValue()
                        viewModelDeleteGetValue = viewModelDelete.getValue();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                    // read viewModel != null ? viewModel.request : null
                    viewModelRequest = (viewModel != null) ? viewModel.getRequest() : null;
                    updateLiveDataRegistration(7, viewModelRequest);


                    if (viewModelRequest != null) {
                        // read viewModel.request.getValue()
                        viewModelRequestGetValue = viewModelRequest.getValue();
                    }
            }
        }
        // In the write phase each view is updated under the same mask as its read, so a value left
        // null by a skipped read is never written.
        if ((dirtyFlags & 0x308L) != 0) {

            TextViewBindingAdapter.setText(this.textNotify, viewModelNotifyGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            TextViewBindingAdapter.setText(this.title, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            BindingAdapters.setIconFormat(this.iconFormat, viewModelIconFormat);
            BindingAdapters.setCover(this.cover, viewModelCover);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            BindingAdapters.setIconResource(this.iconAlert, viewModelIconAlertGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            TextViewBindingAdapter.setText(this.textRequest, viewModelRequestGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            TextViewBindingAdapter.setText(this.textStatus, viewModelStatusGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            BindingAdapters.setButtonVisibility(this.buttonDelete, viewModelDeleteGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // String.valueOf of the unboxed int, so a null count shows as "0".
            this.textCount.setText(String.valueOf(viewModelCountGet0));
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // The content description call is guarded by the build SDK level and skipped below 4;
            // the available-until text also serves as the cover's description.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.cover.setContentDescription(viewModelAvailableUntilGetValue);
            }
            TextViewBindingAdapter.setText(this.textAvailableUntil, viewModelAvailableUntilGetValue);
        }
    }
}

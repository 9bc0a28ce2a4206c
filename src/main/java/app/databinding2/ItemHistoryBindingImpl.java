/*
 * Binds one history item's start time, end time, author and title text views, plus its cover and
 * format icon, to an ItemHistoryViewModel. Each of the four text values comes from a LiveData that
 * the binding observes as local fields 0 to 3. An emitted value calls onFieldChange, which sets
 * that field's bit in mDirtyFlags. setViewModel sets bit 0x10 and invalidateAll sets 0x20.
 * executeBindings takes and clears all bits at once, re-reads only the values whose masks match
 * and writes each to its view. Cover and icon come from plain getters, so they refresh only on a
 * new view model or a full refresh.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemHistoryBindingImpl extends ItemHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views carry ids but no expression, so they are located by id into slots 7 to
        // 9. Slots 1 to 6 are found by their binding tags, and slot 0 is the root.
        sViewsWithIds.put(es.velvitro.mirasur.R.id.history_options, 7);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.history_label_status, 8);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.history_label_request, 9);
    }
    // bit flags of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public ItemHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed LiveData fields. Each null stands for a view this layout
        // does not have; the rest are cast from the slots filled by mapBindings.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , null
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , null
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , null
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (velvitro.reader.utils.widgets.SelectableImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , null, null, null, null
            );
        this.rootLayout.setTag(null);
        this.authorView.setTag(null);
        this.endTimeView.setTag(null);
        this.formatIcon.setTag(null);
        this.startTimeView.setTag(null);
        this.coverView.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit. It lies in every mask of executeBindings, so the
                // next pass re-reads and rewrites every view.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        if (es.velvitro.mirasur.BR.viewModel == variableId) {
            setViewModel((velvitro.reader_kotlin.ui.history.viewmodels.ItemHistoryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the first argument of updateLiveDataRegistration: 0 start time, 1
        // end time, 2 author, 3 title. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeStartTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEndTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeAuthor((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStartTime(androidx.lifecycle.LiveData<java.lang.String> viewModelStartTime, int fieldId) {
        // Only field id 0 sets the bit. The same check applies in the three handlers below, which
        // set 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEndTime(androidx.lifecycle.LiveData<java.lang.String> viewModelEndTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuthor(androidx.lifecycle.LiveData<java.lang.String> viewModelAuthor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable velvitro.reader_kotlin.ui.history.viewmodels.ItemHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every mask below. A new view model therefore re-fetches all four
            // LiveData, re-registers them and rewrites every view, cover and icon included.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step means a LiveData change landing
            // during this pass sets a new bit and triggers its own pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStartTimeGetValue = null;
        app.data.model.book.icon.BookIcon viewModelIconFormat = null;
        java.lang.String viewModelEndTimeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelStartTime = null;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelAuthorGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAuthor = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEndTime = null;
        velvitro.reader_kotlin.ui.history.viewmodels.ItemHistoryViewModel viewModel = mViewModel;
        java.lang.Object viewModelCover = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;

        // 0x3f joins all six bits, so any pending change enters this read block.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x31 covers start time (0x1), view model (0x10) and full refresh (0x20). With a
            // null view model the LiveData is null, its registration is updated with null and the
            // text is set to null.
            if ((dirtyFlags & 0x31L) != 0) {

                    // read viewModel != null ? viewModel.getStartTime : null
                    viewModelStartTime = ((viewModel != null) ? viewModel.getStartTime() : null);

                    // Moves the field 0 observer to the LiveData just read, so its later emissions
                    // reach onChangeStartTime.
                    updateLiveDataRegistration(0, viewModelStartTime);


                if (viewModelStartTime != null) {
                    // read viewModel.getStartTime.getValue()
                    viewModelStartTimeGetValue = viewModelStartTime.getValue();
                }
            }
            // 0x30 leaves out every LiveData bit, because cover and icon format are not observed.
            if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getCover
                    viewModelCover = viewModel.getCover();
                    // read viewModel.getIconFormat
                    viewModelIconFormat = viewModel.getIconFormat();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    // read viewModel != null ? viewModel.getEndTime : null
                    viewModelEndTime = ((viewModel != null) ? viewModel.getEndTime() : null);

                    updateLiveDataRegistration(1, viewModelEndTime);


                if (viewModelEndTime != null) {
                    // read viewModel.getEndTime.getValue()
                    viewModelEndTimeGetValue = viewModelEndTime.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    // read viewModel != null ? viewModel.getAuthor : null
                    viewModelAuthor = ((viewModel != null) ? viewModel.getAuthor() : null);

                    updateLiveDataRegistration(2, viewModelAuthor);


                if (viewModelAuthor != null) {
                    // read viewModel.getAuthor.getValue()
                    viewModelAuthorGetValue = viewModelAuthor.getValue();
                }
            }
            // Example: the title LiveData emits, onChangeTitle sets 0x8, and dirtyFlags here is
            // 0x8. Among the read masks only 0x38 shares a bit, so only the title is re-read, and
            // below only titleView gets setText.
            if ((dirtyFlags & 0x38L) != 0) {

                    // read viewModel != null ? viewModel.getTitle : null
                    viewModelTitle = ((viewModel != null) ? viewModel.getTitle() : null);

                    updateLiveDataRegistration(3, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.getTitle.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
        }
        // Each write uses the same mask as its read, so a view is written only when its value was
        // fetched in this pass; otherwise the null defaults above would blank it.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.authorView, viewModelAuthorGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeView, viewModelEndTimeGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            app.core.ui.binding.BindingAdapters.setIconFormat(this.formatIcon, viewModelIconFormat);
            app.core.ui.binding.BindingAdapters.setCover(this.coverView, viewModelCover);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startTimeView, viewModelStartTimeGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleGetValue);
        }
    }
}

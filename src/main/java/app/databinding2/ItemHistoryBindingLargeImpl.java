/*
 * Turns view model changes into targeted view updates through a bit set of dirty flags. Each
 * observed LiveData sets its own bit through onFieldChange, while setViewModel and invalidateAll
 * set higher bits, and requestRebind later runs executeBindings. That pass takes and clears the
 * flags under the lock and refreshes only the views whose masks match. Reading a LiveData also
 * re-registers the observer for its slot, so swapping the view model moves observation to the new
 * object's LiveData.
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
import velvitro.reader_kotlin.ui.history.viewmodels.ItemHistoryViewModel;

/**
 * Binds the history list item (layout-large/item_history): four LiveData strings (start time,
 * end time, author, title) plus cover and icon format read directly from the view model.
 */
public class ItemHistoryBindingLargeImpl extends ItemHistoryBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views with no bound expression to slots 7 to 16; slots 0 to 6 hold the seven
     * views whose tags are cleared in the constructor, 17 slots in all.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearRating, 7);
        sViewsWithIds.put(R.id.history_label_rating, 8);
        sViewsWithIds.put(R.id.history_rating, 9);
        sViewsWithIds.put(R.id.linearCheckout, 10);
        sViewsWithIds.put(R.id.history_label_status, 11);
        sViewsWithIds.put(R.id.linearDate, 12);
        sViewsWithIds.put(R.id.history_label_request, 13);
        sViewsWithIds.put(R.id.linearIcons, 14);
        sViewsWithIds.put(R.id.history_favorite, 15);
        sViewsWithIds.put(R.id.history_options, 16);
    }
    /**
     * Bits are 0x1 start time, 0x2 end time, 0x4 author and 0x8 title (one per observed LiveData
     * slot 0 to 3), 0x10 a new view model and 0x20 a full refresh. The initial all-ones value
     * keeps hasPendingBindings true until the constructor sets 0x20.
     */
    private long mDirtyFlags = -1L;

    public ItemHistoryBindingLargeImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemHistoryBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four is the number of LiveData observer slots, indexed 0 to 3 both in onFieldChange and
        // in updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (android.widget.RatingBar) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (velvitro.reader.utils.widgets.SelectableImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Clearing these tags removes the markers mapBindings used to find the bound views.
        this.authorView.setTag(null);
        this.endTimeView.setTag(null);
        this.rootLayout.setTag(null);
        this.formatIcon.setTag(null);
        this.startTimeView.setTag(null);
        this.coverView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Queues the first full bind; with no view model yet, every text is bound to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, discarding earlier bits, because 0x20 alone already
                // matches every mask tested in executeBindings.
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
    public void setViewModel(ItemHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of every mask in executeBindings, so a new view model refreshes all six
            // bound views and moves the four LiveData observers to its fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Only the viewModel variable is recognised; any other id returns false so the caller
        // knows the value does not belong to this layout.
        if (es.velvitro.mirasur.BR.viewModel == variableId) {
            setViewModel((velvitro.reader_kotlin.ui.history.viewmodels.ItemHistoryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed object in a local slot changes; the slot number picks which bit
        // to set, and the return value tells the base class whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeStartTime((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeEndTime((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeAuthor((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeTitle((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStartTime(LiveData<String> ViewModelStartTime, int fieldId) {
        // A LiveData value change arrives with fieldId 0; only that sets the start-time bit, while
        // any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEndTime(LiveData<String> ViewModelEndTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuthor(LiveData<String> ViewModelAuthor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving during the bind sets
        // fresh bits and causes another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStartTimeGetValue = null;
        java.lang.String viewModelAuthorGetValue = null;
        ItemHistoryViewModel viewModel = this.mViewModel;
        BookIcon viewModelIconFormat = null;
        Object viewModelCover = null;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelEndTimeGetValue = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the start-time bit plus the view-model and full-refresh bits. Example: if
            // only the end time changed, dirtyFlags is 0x2, so 0x2 & 0x31 is zero and this block
            // is skipped, while 0x2 & 0x32 is non-zero and only the end time is refreshed.
            if ((dirtyFlags & 0x31L) != 0) {
                    // read viewModel != null ? viewModel.startTime : null
                    LiveData<String> viewModelStartTime = (viewModel != null) ? viewModel.getStartTime() : null;
                    // Registering slot 0 with the current LiveData moves the observer off any
                    // earlier one, and a null LiveData simply drops the observation.
                    updateLiveDataRegistration(0, viewModelStartTime);
                    // read viewModel.startTime.getValue()
                    viewModelStartTimeGetValue = (viewModelStartTime != null) ? viewModelStartTime.getValue() : null;

                    // With no view model, or a LiveData holding null, null is passed as the text.
                    TextViewBindingAdapter.setText(this.startTimeView, viewModelStartTimeGetValue);
            }
            // Cover and format icon are plain properties with no observer, so they are read only
            // for a new view model or a full refresh (0x30), never when a LiveData changes.
            if ((dirtyFlags & 0x30L) != 0) {
                // read viewModel != null ? viewModel.cover : null
                viewModelCover = (viewModel != null) ? viewModel.getCover() : null;
                // read viewModel != null ? viewModel.iconFormat : null
                viewModelIconFormat = (viewModel != null) ? viewModel.getIconFormat() : null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel != null ? viewModel.endTime : null
                LiveData<String> viewModelEndTime = (viewModel != null) ? viewModel.getEndTime() : null;
                updateLiveDataRegistration(1, viewModelEndTime);
                // read viewModel.endTime.getValue()
                viewModelEndTimeGetValue = (viewModelEndTime != null) ? viewModelEndTime.getValue() : null;

                TextViewBindingAdapter.setText(this.endTimeView, viewModelEndTimeGetValue);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel != null ? viewModel.author : null
                LiveData<String> viewModelAuthor = (viewModel != null) ? viewModel.getAuthor() : null;
                updateLiveDataRegistration(2, viewModelAuthor);
                // read viewModel.author.getValue()
                viewModelAuthorGetValue = (viewModelAuthor != null) ? viewModelAuthor.getValue() : null;

                TextViewBindingAdapter.setText(this.authorView, viewModelAuthorGetValue);
            }
            // 0x38 is the title bit plus the view-model and full-refresh bits; the title is
            // observed in slot 3.
            if ((dirtyFlags & 0x38L) != 0) {
                    // read viewModel != null ? viewModel.title : null
                    LiveData<String> viewModelTitle = (viewModel != null) ? viewModel.getTitle() : null;
                    updateLiveDataRegistration(3, viewModelTitle);
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = (viewModelTitle != null) ? viewModelTitle.getValue() : null;

                    TextViewBindingAdapter.setText(this.titleView, viewModelTitleGetValue);
            }
        }
        // Applied after the reads so both adapters get values from this pass; when neither bit is
        // set the adapters are not called at all.
        if ((dirtyFlags & 0x30L) != 0) {
            BindingAdapters.setIconFormat(this.formatIcon, viewModelIconFormat);
            BindingAdapters.setCover(this.coverView, viewModelCover);
        }
    }
}

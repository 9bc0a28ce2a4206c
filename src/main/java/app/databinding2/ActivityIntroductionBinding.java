/*
 * Data binding for the introduction screen that keeps five LiveData values of
 * IntroductionViewModel on five views, using a dirty-bit mask to redo only what changed.
 * setViewModel and invalidateAll mark bits and request a rebind, and LiveData changes arrive
 * through onFieldChange as the bit of their slot. executeBindings takes and clears the mask under
 * the lock, re-registers each LiveData in its slot and writes only the views whose bits are set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.main.databinding.IntroductionBinding;
import es.velvitro.mirasur.BR;
import es.velvitro.mirasur.R;
import velvitro.reader_kotlin.ui.introduction.viewmodels.IntroductionViewModel;

/**
 * Binding of layout/activity_introduction_layout: header, description, timer and link observed
 * from the view model; the link button opens the link and the close button dismisses.
 */
public class ActivityIntroductionBinding extends IntroductionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image view has an id and no binding expression; mapBindings puts it at index 6 of
        // the seven views it finds, and the constructor passes it up to IntroductionBinding.
        sViewsWithIds.put(R.id.image, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;
    @NonNull
    private final ProgressBar mboundView3;
    @NonNull
    private final AppCompatButton mboundView4;
    @NonNull
    private final AppCompatButton mboundView5;
    // flag 0: header, 1: description, 2: progressBar, 3: hyperlinkButtonText, 4: urlLink,
    // 5: viewModel, 6: invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityIntroductionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityIntroductionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, 0 to 4, one per LiveData.
        super(bindingComponent, root, 5, (AppCompatImageView) bindings[6]);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (AppCompatButton) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 6 alone stands for everything: each mask in executeBindings includes it, so all
            // views are rewritten.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((IntroductionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable IntroductionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 5 marks a new view model; every mask includes it too, since each LiveData and
            // both click listeners come from it.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 to 4 with a whole-value change (BR._all, as LiveData reports) set a bit;
        // for example, a new header value sets bit 0.
        if (localFieldId < 0 || localFieldId > 4 || fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the mask under the lock means changes that arrive while binding
            // set bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IntroductionViewModel viewModel = mViewModel;
        LiveData<String> header = null;
        LiveData<String> description = null;
        LiveData<Integer> progressBar = null;
        LiveData<String> hyperlinkButtonText = null;
        LiveData<String> urlLink = null;
        if (viewModel != null) {
            header = viewModel.getHeader();
            description = viewModel.getDescription();
            progressBar = viewModel.getProgressBar();
            hyperlinkButtonText = viewModel.getHyperlinkButtonText();
            urlLink = viewModel.getUrlLink();
        }
        // 0x61 is bits 0, 5 and 6; with only bit 0 set, this block alone runs and the header text
        // is the only view rewritten.
        if ((dirtyFlags & 0x61L) != 0) {
            // Registering again swaps the observer to the current LiveData, or drops it when the
            // view model is null.
            updateLiveDataRegistration(0, header);
            TextViewBindingAdapter.setText(this.mboundView1, header == null ? null : header.getValue());
        }
        if ((dirtyFlags & 0x62L) != 0) {
            updateLiveDataRegistration(1, description);
            TextViewBindingAdapter.setText(this.mboundView2, description == null ? null : description.getValue());
        }
        if ((dirtyFlags & 0x64L) != 0) {
            updateLiveDataRegistration(2, progressBar);
            Integer progress = progressBar == null ? null : progressBar.getValue();
            this.mboundView3.setProgress(progress == null ? 0 : progress);
            // A null progress value hides the bar and sets it to 0.
            this.mboundView3.setVisibility(progress == null ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            updateLiveDataRegistration(3, hyperlinkButtonText);
            String text = hyperlinkButtonText == null ? null : hyperlinkButtonText.getValue();
            TextViewBindingAdapter.setText(this.mboundView4, text);
            // An empty or null label hides the link button.
            this.mboundView4.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            updateLiveDataRegistration(4, urlLink);
        }
        // The listeners depend only on the view model, so they are reset only when it changes or
        // everything is invalidated; the link is read at click time, sending "" when there is
        // none.
        if ((dirtyFlags & 0x60L) != 0) {
            final LiveData<String> link = urlLink;
            this.mboundView4.setOnClickListener(viewModel == null ? null
                    : v -> viewModel.navigateTo(v, link == null || link.getValue() == null ? "" : link.getValue()));
            this.mboundView5.setOnClickListener(viewModel == null ? null : viewModel::onCloseView);
        }
    }
}

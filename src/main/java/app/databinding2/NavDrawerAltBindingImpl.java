/*
 * Binds a navigation drawer layout to NavDrawerBinding without any data. It locates the root
 * scroll view and 27 child views and hands them to the superclass. It takes no variables and
 * observes no fields. The flag set by invalidateAll is therefore only cleared by executeBindings,
 * which writes nothing to any view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class NavDrawerAltBindingImpl extends NavDrawerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every child view is found by id, and the value is its slot in the bindings array, 1 to
        // 27; slot 0 is left for the root. This table puts nav_purchase_suggestion in slot 8
        // before nav_hold in slot 9, and the constructor relies on that.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(es.velvitro.mirasur.R.id.imageView3, 1);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.circle_user_logo, 2);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.user_name, 3);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.space, 4);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_history, 5);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_lists, 6);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_visualization, 7);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_purchase_suggestion, 8);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_hold, 9);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_recommended, 10);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_statistics, 11);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_bookclub, 12);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_introduction, 13);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_on_boarding, 14);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_reminder, 15);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_recommend, 16);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_notification, 17);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_notification_label, 18);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_notification_value, 19);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_challenges, 20);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_gamification, 21);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.viewSeparateMonth, 22);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.settings, 23);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.account, 24);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_help, 25);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_support, 26);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_info, 27);
    }
    // views
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    // bit flags of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public NavDrawerAltBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots are the 27 ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private NavDrawerAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. The superclass takes views in its own parameter order,
        // not slot order, so each cast must read the slot this table gives its id. For example,
        // the argument after the nav_history view is bindings[9], the nav_hold view, because
        // nav_hold sits in slot 9.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (velvitro.reader.utils.widgets.CircleUserPhoto) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (android.widget.Space) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[22]
            );
        // The root is kept here rather than in the superclass. Its tag is cleared after mapping,
        // and setRootTag ties the root view to this binding.
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.setRootTag(root);
        // Replaces the starting -1 with the one flag bit, so hasPendingBindings reports true until
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // There is no variable, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only clears the flags, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

/*
 * Binds a navigation drawer layout to NavDrawerBinding by view lookup only. It finds a root scroll
 * view plus 27 child views by id and passes them to the superclass constructor. With no variables
 * and no observed fields, invalidateAll only raises one flag and executeBindings only clears it.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class NavDrawerBindingImpl extends NavDrawerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. The ids fill slots 1 to 27
        // and slot 0 holds the root. Here nav_hold takes slot 8 and nav_purchase_suggestion slot
        // 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(es.velvitro.mirasur.R.id.imageView3, 1);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.circle_user_logo, 2);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.user_name, 3);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.space, 4);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_history, 5);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_lists, 6);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_visualization, 7);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_hold, 8);
        sViewsWithIds.put(es.velvitro.mirasur.R.id.nav_purchase_suggestion, 9);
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

    public NavDrawerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the 27 mapped ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private NavDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. Arguments follow the superclass parameter order, so each
        // index must match the table above. nav_hold is slot 8, so bindings[8] follows
        // bindings[5], the nav_history view. Renumbering the table without changing these casts
        // would hand views to the wrong fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (velvitro.reader.utils.widgets.CircleUserPhoto) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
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
        // Only the root is kept in this class. Clearing its tag after mapping and calling
        // setRootTag associates the root view with this binding.
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.setRootTag(root);
        // Overrides the -1 start value with bit 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit in use; it only marks that a pass has not yet run.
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
        // Always false, since there is no variable to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change is ever claimed.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

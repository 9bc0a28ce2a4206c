/*
 * Shows one notification in a list row and sends the row's taps to the adapter that owns the list.
 * Two variables, the notification and the adapter, arrive through setVariable, which records a
 * dirty bit for each and requests a rebind. executeBindings later copies the data into the title,
 * date and description views, sets the title's weight and the row's activated state, and attaches
 * click and long-click listeners. The dirty flags are read and cleared under the binding's lock,
 * so a change made during a rebind is kept for the next one.
 */
package app.databinding2;

import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import es.velvitro.mirasur.BR;
import velvitro.reader.utils.ReaderUtils;
import velvitro.reader_kotlin.ui.notification.adapter.NotificationAdapter;
import velvitro.reader_kotlin.ui.notification.domain.UiNotification;

/**
 * Binding of layout/notification_list_item_layout: a notification's subject (bold while unread),
 * date and text; a tap and a long tap go to the list's adapter, and a selected row is marked.
 */
public class NotificationListItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView date;
    @NonNull
    public final AppCompatTextView description;
    /**
     * Set by setVariable; while it is null, executeBindings leaves the texts as they were and
     * removes both listeners.
     */
    private UiNotification mNotification;
    private NotificationAdapter mAdapter;
    // flag 0: notification, 1: adapter, 2: invalidate all
    private long mDirtyFlags = -1L;

    public NotificationListItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the three text views at 1 to 3, found by their binding
        // tags since no id map is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private NotificationListItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (AppCompatTextView) bindings[1];
        this.title.setTag(null);
        this.date = (AppCompatTextView) bindings[2];
        this.date.setTag(null);
        this.description = (AppCompatTextView) bindings[3];
        this.description.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with the invalidate-all bit, so the next executeBindings sees 0x4
            // and refreshes everything.
            mDirtyFlags = 0x4L;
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
        if (BR.notification == variableId) {
            mNotification = (UiNotification) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
        } else if (BR.adapter == variableId) {
            mAdapter = (NotificationAdapter) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
        } else {
            // Unknown ids mark nothing and return false, so a caller can tell the variable is not
            // used by this layout.
            return false;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setVariable arriving during this rebind sets a
            // fresh bit and gets its own rebind.
            mDirtyFlags = 0;
        }
        final UiNotification notification = mNotification;
        final NotificationAdapter adapter = mAdapter;
        // Any of the three bits rebinds every view: flags of 0x2, from setting only the adapter,
        // still rewrite the texts from the current notification.
        if ((dirtyFlags & 0x7L) != 0 && notification != null) {
            TextViewBindingAdapter.setText(this.title, notification.getContentTitle());
            // Set back to normal explicitly, so a reused row that showed an unread item does not
            // stay bold.
            this.title.setTypeface(null, notification.getUnread() ? Typeface.BOLD : Typeface.NORMAL);
            TextViewBindingAdapter.setText(this.date, ReaderUtils.formatDateTime(notification.getCreationDate()));
            TextViewBindingAdapter.setText(this.description, notification.getDescription());
            // The root's activated state follows isSelected; this is how a selected row is marked.
            getRoot().setActivated(notification.isSelected());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The lambdas capture the values read at the start of this rebind; with either value
            // missing the listeners are removed, so a reused row never calls an earlier adapter or
            // item.
            getRoot().setOnClickListener(adapter == null || notification == null ? null : v -> adapter.onItemClicked(notification));
            getRoot().setOnLongClickListener(adapter == null || notification == null ? null : v -> adapter.onItemLongClicked(notification));
        }
    }
}

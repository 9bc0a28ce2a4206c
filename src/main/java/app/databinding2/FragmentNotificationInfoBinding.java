/*
 * Holds the three text views of the notification detail layout and offers inflation entry points
 * that return a binding for that layout. A concrete subclass finds the views and passes them to
 * the protected constructor, which stores each one once as a final field.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.velvitro.mirasur.R;

public abstract class FragmentNotificationInfoBinding extends ViewDataBinding {
    public final AppCompatTextView textDate;
    public final AppCompatTextView textDescription;
    public final AppCompatTextView textTitle;
    protected FragmentNotificationInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView textDate
        , AppCompatTextView textDescription
        , AppCompatTextView textTitle
    ) {
        // The local field count tells the base class how many observable slots to reserve; the
        // subclass passes zero because nothing here is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.textDate = textDate;
        this.textDescription = textDescription;
        this.textTitle = textTitle;
    }
    public static FragmentNotificationInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the process-wide default binding component, so callers need not supply
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentNotificationInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentNotificationInfoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_notification_info, root, attachToRoot, bindingComponent);
    }
}

/*
 * Declares the abstract binding for the notification fragment layout. It exposes the loading view,
 * an optional empty-state binding, the recycler, the unread indicator and the footer as public
 * final fields, plus a protected view model for the subclass to bind. inflate builds it from
 * fragment_notification.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class NotificationFragmentBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final velvitro.reader.utils.widgets.NotTouchableLoadingView loadingView;
    /**
     * Marked nullable, so the included empty-state binding may be absent and callers must check it
     * first.
     */
    @Nullable
    public final app.databinding2.ViewSleepingBinding emptyStateBinding;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView notificationRecycler;
    @NonNull
    public final velvitro.reader.utils.widgets.SelectableCircle unreadIndicator;
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * Set by the subclass's setViewModel.
     */
    protected velvitro.reader_kotlin.ui.notification.viewmodels.NotificationViewModel mViewModel;

    /**
     * The subclass passes the views in this order, read from its bindings array.
     */
    protected NotificationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , velvitro.reader.utils.widgets.NotTouchableLoadingView loadingView, app.databinding2.ViewSleepingBinding emptyStateBinding
        , androidx.recyclerview.widget.RecyclerView notificationRecycler, velvitro.reader.utils.widgets.SelectableCircle unreadIndicator
        , velvitro.reader.utils.widgets.SelectableCircle circleIndicator0, LinearLayout footerLayout, android.view.View separatorLine0
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.emptyStateBinding = emptyStateBinding;
        this.notificationRecycler = notificationRecycler;
        this.unreadIndicator = unreadIndicator;
        this.footerLayout = footerLayout;
    }
    public abstract void setViewModel(@Nullable velvitro.reader_kotlin.ui.notification.viewmodels.NotificationViewModel viewModel);
    /**
     * Uses DataBindingUtil's default component and delegates to the four-argument form.
     */
    @NonNull
    public static NotificationFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NotificationFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on fragment_notification mapping to this binding type.
        return (NotificationFragmentBinding)inflateInternal(inflater, es.velvitro.mirasur.R.layout.fragment_notification, root, attachToRoot, component);
    }
}

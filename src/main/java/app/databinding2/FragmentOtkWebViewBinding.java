/*
 * Maps the web page layout's six named views to typed fields. `mapBindings` walks the inflated
 * tree into a seven-slot array, with the root at slot 0 and each id in `sViewsWithIds` at its
 * slot. The private constructor casts each slot by index, then clears the root's tag, stores the
 * binding on the root and requests a bind. The view types are fixed by those casts, so changing a
 * view's class in the layout means changing its cast.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.velvitro.mirasur.R;
import velvitro.reader.otk.view.CustomSwipeToRefresh;
import velvitro.reader.otk.view.webview.OtkWebview;

/**
 * Binding of layout/fragment_otk_web_view, the web page screen (WebViewFragment). It binds no
 * variables: its screen sets its views.
 */
public class FragmentOtkWebViewBinding extends StaticLayoutBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh, 1);
        sViewsWithIds.put(R.id.webview_container, 2);
        sViewsWithIds.put(R.id.webview, 3);
        sViewsWithIds.put(R.id.content_frame, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
        // Slots follow the order of the fields below. A new view needs an id here, a slot number
        // one past the last, a field, and a larger size in `mapBindings`.
        sViewsWithIds.put(R.id.placeholder, 6);
    }

    @NonNull
    public final CustomSwipeToRefresh swipeRefresh;
    @NonNull
    public final RelativeLayout webviewContainer;
    @NonNull
    public final OtkWebview webview;
    @NonNull
    public final View contentFrame;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final FrameLayout placeholder;

    public FragmentOtkWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentOtkWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.swipeRefresh = (CustomSwipeToRefresh) bindings[1];
        this.webviewContainer = (RelativeLayout) bindings[2];
        this.webview = (OtkWebview) bindings[3];
        // `contentFrame` is kept as a plain View, so any view class under that id passes the cast.
        this.contentFrame = (View) bindings[4];
        this.progressBar = (ProgressBar) bindings[5];
        this.placeholder = (FrameLayout) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentOtkWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentOtkWebViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_otk_web_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}

package velvitro.reader.otk.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

import velvitro.reader.otk.view.webview.OtkWebview;

/**
 * Binds the webview screen's fields; webProgressBar is bound as a plain View, so any view type in
 * the layout is accepted.
 */
public class OtkWebviewFragment_ViewBinding implements Unbinder {

  public OtkWebviewFragment_ViewBinding(OtkWebviewFragment target, View source) {
    target.swipeRefres = Utils.f(source, R.id.swiperefresh, "field 'swipeRefres'",
        CustomSwipeToRefresh.class);
    target.mOtkWebview = Utils.f(source, R.id.webview, "field 'mOtkWebview'", OtkWebview.class);
    target.horizontalProgressBar = Utils.f(source, R.id.horizontalProgressBar, "field 'horizontalProgressBar'", ProgressBar.class);
    target.webProgressBar = Utils.findRequiredView(source, R.id.webProgressBar, "field 'webProgressBar'");
    target.errorContainer = Utils.f(source, R.id.container_error_view, "field 'errorContainer'", FrameLayout.class);
    target.containerWebview = Utils.f(source, R.id.container_webview, "field 'containerWebview'", RelativeLayout.class);
  }
}

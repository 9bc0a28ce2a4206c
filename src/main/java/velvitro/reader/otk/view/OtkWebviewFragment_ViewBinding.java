/*
 * Connects an OtkWebviewFragment to its inflated layout and later disconnects it. The constructor
 * resolves the six bound fields by id and casts each one to the field's type. webProgressBar is
 * the exception: it is fetched without a cast because the fragment declares it only as View.
 * unbind nulls all six fields, which is why the fragment null-checks mOtkWebview in the methods
 * that may run later, and a second unbind throws because the target is already cleared.
 */
package velvitro.reader.otk.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

import velvitro.reader.otk.view.webview.OtkWebview;

public class OtkWebviewFragment_ViewBinding implements Unbinder {
  private OtkWebviewFragment target;

  public OtkWebviewFragment_ViewBinding(OtkWebviewFragment target, View source) {
    this.target = target;
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefresh'",
        CustomSwipeToRefresh.class);
    target.mOtkWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mOtkWebview'", OtkWebview.class);
    target.horizontalProgressBar = Utils.findRequiredViewAsType(source, R.id.horizontalProgressBar, "field 'horizontalProgressBar'", ProgressBar.class);
    target.webProgressBar = Utils.findRequiredView(source, R.id.webProgressBar, "field 'webProgressBar'");
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.container_error_view, "field 'errorContainer'", FrameLayout.class);
    target.containerWebview = Utils.findRequiredViewAsType(source, R.id.container_webview, "field 'containerWebview'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OtkWebviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.swipeRefresh = null;
    target.mOtkWebview = null;
    target.horizontalProgressBar = null;
    target.webProgressBar = null;
    target.errorContainer = null;
    target.containerWebview = null;
  }
}

/*
 * Sets DeactivateActivity's list and loading views from its layout and reads its toolbar title
 * from the string resources. unbind clears the two view fields but leaves the title string. It
 * throws if called a second time.
 */
package velvitro.reader.deactivateDevice.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class DeactivateActivity_ViewBinding implements Unbinder {

    private DeactivateActivity target;

    public DeactivateActivity_ViewBinding(DeactivateActivity activity, View view) {
        this.target = activity;
        activity.recycleDevices =
            Utils.findRequiredViewAsType(view, R.id.recycleDevices, "field 'recycleDevices'", RecyclerView.class);
        activity.mLoadingView = Utils.findRequiredView(view, R.id.loading_view, "field 'mLoadingView'");
        // The string is read through the view's context resources, so it follows that context's
        // current configuration.
        activity.titleApp =
            view.getContext().getResources().getString(R.string.DEVICES_MANAGEMENT_TITLE);
    }

    @Override
    public void unbind() {
        DeactivateActivity activity = this.target;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        activity.recycleDevices = null;
        activity.mLoadingView = null;
    }
}

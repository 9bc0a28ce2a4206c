/*
 * Connects a device row's views to its DeactivateViewHolder. The constructor looks up the title
 * and status text views and wires the deactivate button to the holder's clickDeactivate; unbind
 * later undoes all of this. The button view is kept in a field of this class only so unbind can
 * remove its listener.
 */
package velvitro.reader.deactivateDevice.presenter.adapter.model;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class DeactivateViewHolder_ViewBinding implements Unbinder {

    private DeactivateViewHolder target;

    private View viewBtnDeactivate;

    public DeactivateViewHolder_ViewBinding(final DeactivateViewHolder holder, View view) {
        this.target = holder;
        // Each lookup throws an exception naming the quoted field or method if the id is missing
        // from the row layout or the view has another type.
        holder.titleDevice = Utils.findRequiredViewAsType(view, R.id.titleDevice, "field 'titleDevice'", AppCompatTextView.class);
        holder.labelStatus = Utils.findRequiredViewAsType(view, R.id.labelStatus, "field 'labelStatus'", AppCompatTextView.class);
        viewBtnDeactivate = Utils.findRequiredView(view, R.id.btnDeactivate, "method 'clickDeactivate'");
        // The debouncing listener drops a repeat tap that arrives before the first one is handled,
        // so a quick double tap calls clickDeactivate once.
        viewBtnDeactivate.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    holder.clickDeactivate();
                }
            });
    }

    @Override
    public void unbind() {
        DeactivateViewHolder holder = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        holder.titleDevice = null;
        holder.labelStatus = null;
        viewBtnDeactivate.setOnClickListener(null);
        viewBtnDeactivate = null;
    }
}

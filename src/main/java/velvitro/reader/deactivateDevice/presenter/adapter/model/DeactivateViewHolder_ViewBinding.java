package velvitro.reader.deactivateDevice.presenter.adapter.model;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class DeactivateViewHolder_ViewBinding implements Unbinder {

    /**
     * Binds the title and status views and routes taps on the deactivate button to the holder; any
     * missing view id fails at bind time, not later.
     */
    public DeactivateViewHolder_ViewBinding(final DeactivateViewHolder holder, View view) {
        holder.titleDevice = Utils.findRequiredViewAsType(view, R.id.titleDevice, "field 'titleDevice'", AppCompatTextView.class);
        holder.labelStatus = Utils.findRequiredViewAsType(view, R.id.labelStatus, "field 'labelStatus'", AppCompatTextView.class);
        Utils
            .findRequiredView(view, R.id.btnDeactivate, "method 'clickDeactivate'")
            .setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    holder.clickDeactivate();
                }
            });
    }
}

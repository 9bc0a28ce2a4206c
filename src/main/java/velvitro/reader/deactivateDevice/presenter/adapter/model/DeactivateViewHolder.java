/*
 * Binds one device activation to a list row and hands a deactivate tap back to the adapter,
 * passing the activation last bound. Holders are recycled, so bind must run before any tap for the
 * tap to target the row's current device.
 */
package velvitro.reader.deactivateDevice.presenter.adapter.model;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.features.deactivate.presenter.DeactivateAdapter;
import butterknife.ButterKnife;
import velvitro.reader.logIn.model.network.response.DeviceActivation;
import velvitro.reader.utils.ReaderUtils;

/**
 * A device of the account: its name, since when it is active, and the button that frees it.
 */
public class DeactivateViewHolder extends RecyclerView.ViewHolder {

    AppCompatTextView titleDevice;
    AppCompatTextView labelStatus;

    private final DeactivateAdapter presenter;
    /**
     * Set by bind and read by clickDeactivate; it is null until the first bind.
     */
    private DeviceActivation activation;

    public DeactivateViewHolder(View itemView, DeactivateAdapter presenter) {
        super(itemView);
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);
    }

    public void bind(DeviceActivation activation) {
        this.activation = activation;
        titleDevice.setText(activation.getDeviceName());
        // Status and formatted activation date, joined by a middle dot.
        labelStatus.setText(activation.getStatus() + " · " + ReaderUtils.formatDateTime(activation.getActivationDate()));
    }

    void clickDeactivate() {
        presenter.deactivate(activation);
    }
}

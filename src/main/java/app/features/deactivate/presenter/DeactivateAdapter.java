/*
 * Holds the account's device activations for a RecyclerView and frees one of them on the
 * activation server. setActivations replaces the list and redraws it. Each row's holder gets this
 * object so it can call deactivate. deactivate authenticates with the Base64 credentials stored as
 * pending activation data by the refused sign-in, and clears them once the server confirms.
 */
package app.features.deactivate.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import es.velvitro.mirasur.R;
import velvitro.reader.base.view.App;
import velvitro.reader.deactivateDevice.model.network.DeactivateApi;
import velvitro.reader.deactivateDevice.presenter.adapter.model.DeactivateViewHolder;
import velvitro.reader.deactivateDevice.view.DeactivateView;
import velvitro.reader.logIn.model.network.response.DeviceActivation;
import velvitro.reader.utils.UserPreferences;

/**
 * The devices of the patron's account and the freeing of one on the activation server, with the
 * credentials of the sign-in that was refused.
 */
public class DeactivateAdapter {

    private final DeactivateView view;
    private final List<DeviceActivation> activations = new ArrayList<>();
    /**
     * Rows are read from the activations list, so the item count follows its size.
     */
    private final RecyclerView.Adapter<DeactivateViewHolder> adapter = new RecyclerView.Adapter<DeactivateViewHolder>() {
        @Override
        public DeactivateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DeactivateViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_device, parent, false), DeactivateAdapter.this);
        }

        @Override
        public void onBindViewHolder(DeactivateViewHolder holder, int position) {
            holder.bind(activations.get(position));
        }

        @Override
        public int getItemCount() {
            return activations.size();
        }
    };

    public DeactivateAdapter(DeactivateView view) {
        this.view = view;
    }

    public RecyclerView.Adapter<DeactivateViewHolder> getAdapter() {
        return adapter;
    }

    public void setActivations(List<DeviceActivation> activations) {
        this.activations.clear();
        // The list is copied into the held one and redrawn.
        this.activations.addAll(activations);
        adapter.notifyDataSetChanged();
    }

    public void showEmptyList() {
        // The list is emptied first, then the empty message is shown.
        setActivations(new ArrayList<>());
        view.showError(App.getAppString(R.string.DEVICES_MANAGEMENT_EMPTY));
    }

    public void deactivate(DeviceActivation activation) {
        view.showLoading();
        // The header is "Basic " followed by the stored Base64 "user:password".
        new DeactivateApi().getDeactivateService()
                .deactivate("Basic " + UserPreferences.getInstance().getPendingActivationData(), activation.getId())
                .subscribe(done -> {
                    // Cleared only on success, so a failure leaves the credentials for another
                    // try.
                    UserPreferences.getInstance().setPendingActivationData("");
                    view.showConfirmation();
                }, error -> view.showError(App.getAppString(R.string.STRING_ERROR_UNEXPECTED)));
    }
}

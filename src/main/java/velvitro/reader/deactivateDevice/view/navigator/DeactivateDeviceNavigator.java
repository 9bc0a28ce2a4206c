package velvitro.reader.deactivateDevice.view.navigator;

import android.app.Activity;
import android.content.Intent;

import velvitro.reader.deactivateDevice.view.DeactivateActivity;

/**
 * Opens the screen where the patron frees a device of the account, given the devices as JSON.
 */
public class DeactivateDeviceNavigator {

    private final Activity activity;
    private final String activations;

    public DeactivateDeviceNavigator(Activity activity, String activations) {
        this.activity = activity;
        this.activations = activations;
    }

    public void navigate() {
        // The key must match the one DeactivateActivity reads. The devices travel as one JSON
        // string.
        activity.startActivity(new Intent(activity, DeactivateActivity.class).putExtra("bundle_list_activation", activations));
    }
}

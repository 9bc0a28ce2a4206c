package velvitro.reader.logIn.model;

import java.util.List;

import velvitro.reader.logIn.model.network.response.DeviceActivation;

/**
 * Outcome of a sign-in request.
 */
public interface LoginListener {

    void onUserLoggedIn();

    void onLoginError(String errorMessage);

    /**
     * The patron's account is active on as many devices as it may be: the devices it is on.
     */
    void onDeviceLimitReached(List<DeviceActivation> activations);

    void onMessage(String message);
}

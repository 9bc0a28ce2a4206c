package velvitro.reader.logIn.model.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import velvitro.reader.logIn.model.models.RefreshToken;

/**
 * The library server's answer to a sign-in: the session's tokens and the patron's id, or, past
 * the device limit, the devices the account is on.
 */
public class LoginResponse extends RefreshToken {

    @SerializedName("patronId")
    private String patronId;

    @SerializedName("message")
    private String message;

    /**
     * Null when the JSON has no activations. The token fields are read from the same JSON object
     * through RefreshToken.
     */
    @SerializedName("activations")
    private List<DeviceActivation> activations;

    public String getPatronId() {
        return patronId;
    }

    public String getMessage() {
        return message;
    }

    public List<DeviceActivation> getActivations() {
        return activations;
    }
}

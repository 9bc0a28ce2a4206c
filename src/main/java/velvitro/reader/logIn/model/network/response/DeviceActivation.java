/*
 * One entry of the device list the server sends when a sign-in hits the device limit; Gson fills
 * the fields, and a missing activationDate stays 0.
 */
package velvitro.reader.logIn.model.network.response;

import com.google.gson.annotations.SerializedName;

/**
 * A device the patron's account is activated on.
 */
public class DeviceActivation {

    @SerializedName("id")
    private String id;

    @SerializedName("deviceName")
    private String deviceName;

    @SerializedName("status")
    private String status;

    @SerializedName("activationDate")
    private long activationDate;

    public String getId() {
        return id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getStatus() {
        return status;
    }

    public long getActivationDate() {
        return activationDate;
    }
}

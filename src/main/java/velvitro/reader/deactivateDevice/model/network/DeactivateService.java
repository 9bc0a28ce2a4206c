package velvitro.reader.deactivateDevice.model.network;

import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.Path;
import rx.Single;

/**
 * The activation server's API for the devices a patron's account is on.
 */
public interface DeactivateService {

    /**
     * credentials: the Basic authorization of the account's patron id and password.
     */
    @DELETE("/activation/v1/devices/{deviceId}")
    Single<Void> deactivate(@Header("Authorization") String credentials, @Path("deviceId") String deviceId);
}

package velvitro.reader.deactivateDevice.model.network;

import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * Class to provide necessary information to service
 *
 */

public class DeactivateApi {

    final RetrofitFactory retrofit = RetrofitFactory.getInstance();

    public DeactivateService getDeactivateService() {
        // The service is built against the activation server's URL setting, not the default base
        // URL, and a new service proxy is created on every call.
        return retrofit.getRetrofit(UserPreferences.getInstance().getActivationUrl())
                .create(DeactivateService.class);
    }

}

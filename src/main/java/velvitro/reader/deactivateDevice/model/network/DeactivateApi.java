package velvitro.reader.deactivateDevice.model.network;

import es.velvitro.mirasur.R;

import velvitro.reader.base.view.App;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * Class to provide necessary information to service
 *
 */

public class DeactivateApi {

    final RetrofitFactory retrofit = RetrofitFactory.getInstance();

    public DeactivateService getDeactivateService() {
        // The service is built against the library activation URL string resource, not the default
        // base URL, and a new service proxy is created on every call.
        return retrofit.getRetrofitForUrl(App.getAppContext().getString(R.string.LIBRARY_ACTIVATION_URL))
                .create(DeactivateService.class);
    }

}

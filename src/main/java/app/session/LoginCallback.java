package app.session;

import velvitro.reader.main.model.network.config.ConfigurationResponse;

/**
 * Result of loading the signed-in patron's configuration.
 */
public interface LoginCallback {

    void onConfigurationLoaded(ConfigurationResponse configurationResponse);

    void onConfigurationError(String message);
}

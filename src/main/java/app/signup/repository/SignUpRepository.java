/*
 * Builds the register service from the client library and wraps its calls. The configuration is
 * read from user preferences. Register and code-validation requests are queued asynchronously, and
 * each request gets a response callback that wraps the caller's callback.
 */
package app.signup.repository;

import java.util.ArrayList;

import velvitro.reader.logIn.model.models.ClientLibrary;
import velvitro.reader.main.model.network.config.ConfigurationResponse;
import velvitro.reader.signUp.model.network.RegisterService;
import velvitro.reader.signUp.model.network.RegisterServiceFactory;
import velvitro.reader.signUp.model.network.callback.RegisterResponseCallback;
import velvitro.reader.signUp.model.network.callback.ValidateCodeResponseCallback;
import velvitro.reader.signUp.model.network.request.RegisterField;
import velvitro.reader.utils.UserPreferences;

public class SignUpRepository {

    private final RegisterService registerService;

    public SignUpRepository(ClientLibrary clientLibrary) {
        registerService = new RegisterServiceFactory(clientLibrary).create();
    }

    public ConfigurationResponse getConfiguration() {
        return UserPreferences.getInstance().getConfiguration();
    }

    public void register(String promoCode,
                         ArrayList<RegisterField> fields,
                         RegisterCallback callback) {
        // A null promo code selects the postRegister overload without a code; any non-null code,
        // even an empty one, is sent.
        if (promoCode != null)
            registerService.postRegister(promoCode, fields).enqueue(new RegisterResponseCallback(callback));
        else
            registerService.postRegister(fields).enqueue(new RegisterResponseCallback(callback));
    }

    public void requestValidateCode(String code, ValidateCodeCallback callback) {
        registerService.getValidateCode(code).enqueue(new ValidateCodeResponseCallback(callback));
    }
}

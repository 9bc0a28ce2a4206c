/*
 * Drives the sign-up screen. readIntent takes the client library from the launching intent, builds
 * the repository, reads the stored configuration and creates both adapters from its register
 * types, then asks the view to set up. Choosing a spinner item rebuilds the field rows for that
 * register type. A successful promo code check stores the accepted code, and submitRegister sends
 * the collected fields with that code and reports the outcome to the view. readIntent has to find
 * the extra before any other method runs, because the repository, configuration and adapters stay
 * null until then.
 */
package app.signup.presenter;

import android.content.Intent;

import es.velvitro.mirasur.R;

import app.signup.repository.RegisterCallback;
import app.signup.repository.SignUpRepository;
import app.signup.repository.ValidateCodeCallback;
import app.signup.view.adapter.OptionSpinnerAdapter;
import app.signup.view.adapter.SignUpFieldAdapter;

import java.util.ArrayList;

import velvitro.reader.base.view.App;
import velvitro.reader.logIn.model.models.ClientLibrary;
import velvitro.reader.main.model.network.config.ConfigurationResponse;
import velvitro.reader.signUp.model.network.request.RegisterField;
import velvitro.reader.signUp.view.SignUpView;

import static velvitro.reader.userData.view.model.UserField.VALIDATE_NEW_USER;

public class SignUpPresenter {

    private final SignUpView view;
    private ClientLibrary clientLibrary;
    private ConfigurationResponse configuration;
    private SignUpRepository repository;
    /**
     * Null until a code validates, and set back to null on any validation error; the repository
     * treats null as "register without a code".
     */
    private String validatedPromoCode = null;
    private OptionSpinnerAdapter spinnerAdapter;
    private SignUpFieldAdapter fieldAdapter;
    /**
     * Recomputed at the start of every submit and read when the register request succeeds.
     */
    private boolean validationNeeded = false;

    public SignUpPresenter(SignUpView view) {
        this.view = view;
    }

    public OptionSpinnerAdapter getSpinnerAdapter() {
        return spinnerAdapter;
    }

    public SignUpFieldAdapter getFieldAdapter() {
        return fieldAdapter;
    }

    /**
     * Only the path is passed on; the field adapter gives it to the attachment row that is on
     * screen.
     */
    public void onFileSelected(String filePath, byte[] fileBytes) {
        fieldAdapter.attachFile(filePath);
    }

    public void readIntent(Intent intent) {
        if (intent.getParcelableExtra("extra_bundle_client_library") != null) {
            clientLibrary = intent.getParcelableExtra("extra_bundle_client_library");
            if (clientLibrary != null) {

                // Initialize repository
                repository = new SignUpRepository(clientLibrary);

                // Get the stored configuration
                configuration = repository.getConfiguration();

                // The promo code panel shown here is hidden again only when a code validates
                // successfully.
                if (configuration.isPromoCodeRequired()) view.showPromoCodePanel();

                // Setup spinner adapter
                spinnerAdapter = new OptionSpinnerAdapter(configuration.getRegisterTypes());

                // Setup field adapter
                fieldAdapter = new SignUpFieldAdapter(configuration.getRegisterTypes(), this);

                // Setup views
                view.setupViews();
            }
        }
    }

    public void submitRegister() {

        // Reset first so a flag from an earlier submit does not carry over.
        validationNeeded = false;

        ArrayList<RegisterField> registerFields = fieldAdapter.getRegisterFields();

        // The validate-new-user field is one of the adapter's prefilled ids, so it arrives here
        // when the chosen type enables it with a non-empty value; its key is built with toString,
        // which is why toString is compared.
        for (RegisterField field : registerFields) {
            if (field.getKey().equals(VALIDATE_NEW_USER.toString())) {
                validationNeeded = true;
                break;
            }
        }

        repository.register(validatedPromoCode, registerFields, new RegisterCallback() {
            @Override
            public void onError(String error) {
                view.showError(error);
            }

            @Override
            public void onSuccess() {
                view.showRegistrationResult(validationNeeded);
            }
        });

    }

    /**
     * The spinner was built from this same register type list in the same order, so the position
     * picks the type the user saw.
     */
    public void onSpinnerItemSelected(int position) {
        fieldAdapter.setupFields(
                configuration.getRegisterTypes().get(position).getName(),
                configuration.getRegisterTypes().get(position).getCode());
    }

    public void requestValidateCode(String code) {

        repository.requestValidateCode(code, new ValidateCodeCallback() {
            @Override
            public void onError(String error) {

                validatedPromoCode = null;

                // The server message is shown unless it is empty or contains the generic error
                // text, in which case the wrong-code message is shown instead.
                if (!error.isEmpty() && !error.contains(App.getAppString(R.string.REUSABLE_KEY_GENERIC_ERROR)))
                    view.showMessage(error);
                else view.showWrongPromoCode();
            }

            @Override
            public void onSuccess() {
                // The accepted code is kept so the next submit sends it.
                validatedPromoCode = code;
                view.hidePromoCodePanel();
            }
        });
    }

    public void updateButtonState() {
        // A row with no bound holder counts as invalid, so the button stays off until every row
        // has been bound and is valid.
        view.setRegisterEnabled(!fieldAdapter.hasInvalidFields());
    }
}

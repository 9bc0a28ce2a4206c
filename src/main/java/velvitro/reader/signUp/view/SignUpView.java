package velvitro.reader.signUp.view;

/**
 * Contract the sign-up presenter drives; progress calls toggle the promo code panel's visibility.
 */
public interface SignUpView{

    void hideProgress();

    void showMessage(String message);

    void setRegisterEnabled(boolean isEnabled);

    void showError(String msg);

    void showRegistrationResult(boolean validationNeeded);

    void showProgress();

    void showWrongPromoCode();

    void setupViews();

    void validatePromoCode(String code);

}

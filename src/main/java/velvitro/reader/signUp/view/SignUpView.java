/*
 * Callbacks the presenter uses to update the sign-up screen, plus validatePromoCode, which the
 * promo-code fragment calls on its host.
 */
package velvitro.reader.signUp.view;

/**
 * Contract the sign-up presenter drives.
 */
public interface SignUpView{

    void hidePromoCodePanel();

    void showMessage(String message);

    void setRegisterEnabled(boolean isEnabled);

    void showError(String msg);

    void showRegistrationResult(boolean validationNeeded);

    void showPromoCodePanel();

    void showWrongPromoCode();

    void setupViews();

    void validatePromoCode(String code);

}

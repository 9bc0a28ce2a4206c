/*
 * Reports the outcome of a promo code check.
 */
package app.signup.repository;

public interface ValidateCodeCallback {
    void onError(String error);
    void onSuccess();
}

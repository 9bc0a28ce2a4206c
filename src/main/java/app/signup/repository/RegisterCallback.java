/*
 * Reports the outcome of a register request.
 */
package app.signup.repository;

public interface RegisterCallback {
    void onError(String error);
    void onSuccess();
}

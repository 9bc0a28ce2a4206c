package velvitro.reader.deactivateDevice.view;

/**
 * Interface that contains all the methods for user interaction in the DeactivateActivity
 *
 */

public interface DeactivateView {

    /**
     * Method to show loading animation
     */
    void showLoading();

    /**
     * Method that shows the device management confirmation message
     */
    void showConfirmation();

    /**
     * Method to hide loading animation
     */
    void hideLoading();

    /**
     * Method that displays an error message on the screen
     *
     * @param error error message
     */
    void showError(String error);
}

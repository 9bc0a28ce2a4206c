package velvitro.reader.logOut.view;

/**
 * Callbacks the logout presenter uses to drive the screen; each one maps to a single visible step
 * of the logout flow.
 */
public interface LogOutView {

    void showLogoutError();

    void showLogoutConfirmation();

    void closeScreen();

    void signOutOfGoogle();

    void showLogoutSuccess();

    void onLogoutComplete();

    void clearUserPhoto();
}

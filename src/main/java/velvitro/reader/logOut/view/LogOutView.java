/*
 * Screen actions the fragment implements and hands to its presenter: logout dialogs, progress,
 * Google sign-out and the user photo.
 */
package velvitro.reader.logOut.view;

public interface LogOutView {

    void showLogoutError();

    void showLogoutProgress();

    void hideLogoutProgress();

    void signOutOfGoogle();

    void showLogoutSuccess();

    void showPictureSourceDialog();

    void clearUserPhoto();
}

package velvitro.reader.logIn.view;

/**
 * The sign-in screen as its presenter and listeners see it.
 */
public interface LoginView {

    void openIntroduction();

    void showRegisterButtonAsync();

    void hideRegisterButtonAsync();

    void showExternalLogin();

    void hideExternalLogin();

    void setLoginHint(String hint);

    void setLibraryName(String name);

    void setLoginLabels(String userLabel, String passwordLabel);
}

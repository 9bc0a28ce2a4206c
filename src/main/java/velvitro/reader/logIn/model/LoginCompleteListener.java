package velvitro.reader.logIn.model;

/**
 * Outcome of checking a stored session without asking the patron.
 */
public interface LoginCompleteListener extends LoginListener {

    /**
     * No usable session is stored: the patron has to sign in.
     */
    void onLoginNotRequired();

    /**
     * The server refused the stored session.
     */
    void onLogoutRequired();

    /**
     * Sign in again with the stored credentials.
     */
    void login(String credentials);
}

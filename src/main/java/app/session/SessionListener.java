package app.session;

/**
 * Listener de la capa de sesion.
 */
public interface SessionListener {

    /**
     * Reached from MainPresenter, where it leads to the intro check in startIntroIfNeeded.
     */
    void onSessionInvalid();

    void onLoginComplete();

}

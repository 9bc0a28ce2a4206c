package app.access;

/**
 * Outcome of asking the library server for web access.
 */
public interface AccessListener {

    /**
     * Gets the throwable's message, which may be null.
     */
    void onError(String error);

    /**
     * Runs only after the key and its expiry are both stored.
     */
    void onComplete();
}

package app.access;

/**
 * Failure of sending the patron's picture.
 */
public interface AccessCallback {

    /**
     * Only failures reach here; a successful upload calls nothing. The message may be null.
     */
    void onError(String error);
}

package app.picture;

/**
 * Outcome of downloading pictures.
 */
public interface PictureLoadCallback {

    /**
     * error is the failure's message and may be null.
     */
    void onError(String error);

    void onComplete();
}

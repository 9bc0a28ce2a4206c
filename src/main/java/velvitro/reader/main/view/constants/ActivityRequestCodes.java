package velvitro.reader.main.view.constants;

/**
 * The request codes of the screens the app opens for a result, and the reader's error result.
 */
public final class ActivityRequestCodes {

    public static final int REQUEST_LIBRARY = 10;
    public static final int REQUEST_READER = 11;
    public static final int REQUEST_PLAYER = 12;
    public static final int REQUEST_PROFILE = 13;
    public static final int REQUEST_PURCHASE_SUGGESTION = 14;
    public static final int REQUEST_RATING = 15;
    public static final int NUBE_REQUEST = 16;
    public static final int FILE_SELECTION = 17;
    public static final int RESULT_BOOK_ERROR = 18;

    private ActivityRequestCodes() {
    }
}

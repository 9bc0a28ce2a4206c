package velvitro.reader.main.view.constants;

/**
 * The request codes of the screens the main screen opens for a result, and the reader's error
 * result.
 */
public final class ActivityRequestCodes {

    /**
     * Each code must stay distinct from the others, because a returned result is matched to its
     * request by this number alone.
     */
    public static final int REQUEST_LIBRARY = 1;
    public static final int REQUEST_READER = 2;
    public static final int REQUEST_PLAYER = 3;
    public static final int REQUEST_PROFILE = 4;
    public static final int REQUEST_PURCHASE_SUGGESTION = 5;
    public static final int REQUEST_RATING = 6;
    public static final int FILE_SELECTION = 7;
    public static final int NUBE_REQUEST = 9;
    public static final int RESULT_BOOK_ERROR = 10;

    private ActivityRequestCodes() {
    }
}

package velvitro.reader.libraryInformationBook.view.detail;

/**
 * The action with which other screens ask the main screen to open a record.
 */
public class LibraryInformationBookActivity {

    /**
     * Senders and receivers must use this exact string as the intent action.
     */
    public static final String ACTION_OPEN_RECORD = "action_open_record";
}

package velvitro.reader.libraryInformationBook.view.detail;

/**
 * The detail of a library book; other screens ask the main screen to open a record with its
 * action.
 */
public class LibraryInformationBookActivity {

    public static final String ACTION_OPEN_RECORD = "action_open_record";
}

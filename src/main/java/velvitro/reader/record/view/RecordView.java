package velvitro.reader.record.view;

import core.data.record.model.entity.Record;

import java.util.List;

import velvitro.reader.record.model.network.response.PhysicalItems;
import velvitro.reader.record.model.network.response.Review;

/**
 * Interface to load and show the detailed information of a {@link Record }.
 */
public interface RecordView {

    /**
     * Shows up the feedback with the physical info
     *
     * @param items         - items to be shown
     */
    void showPhysicalItems(final List<PhysicalItems.PhysicalItem> items,
                           final RecordInfoView listener);

    /**
     * Shows up physical items dialog descendants
     */
    void showPhysicalDescendants(List<PhysicalItems.Descendant> descendants);

    /**
     * Shows up a confirmation dialog
     *
     * @param message    - to be shown
     * @param shouldQuit - whether to go back when the dialog is accepted
     */
    void showConfirmDialog(String message, boolean shouldQuit);

    /**
     * Shows an error when the record cannot be opened
     */
    void showOpenBookError();

    /**
     * Opens the record file
     *
     * @param record   - record to be opened
     */
    void openRecordFile(Record record, boolean isEpub);

    /**
     * Shows a dialog with the given title and message
     */
    void showRecordDialog(String title, String message);


    /**
     * Shows the library tab.
     */
    void showLoansTab();

    /**
     * Shows the holds tab.
     */
    void showHoldsTab();

    /**
     * Shows up the feedback with the physical fascicle
     *
     * @param itemsFascicle - items to be shown
     */
    void showPhysicalFascicles(List<PhysicalItems.Fascicle> itemsFascicle);


    /**
     * Opens the full review list for the current record.
     */
    void showAllComments(List<Review> reviews);

    /**
     * Updates the list of reviews.
     */
    void updateReviews(List<Review> reviews);

    /**
     * Returns the record object.
     */
    Record getRecord();

    /**
     * Opens a search for the query with the given search type
     */
    void openSearch(String query, String searchType);

    /**
     * Opens info for physical item
     */
    void showPhysicalInfo(PhysicalItems.PhysicalItem item);

    /**
     * Opens issue dates selector
     *
     * @param record
     */
    void showIssueDates(final Record record);

    /**
     * Opens the given record section
     */
    void openRecordSection(final String section);
}

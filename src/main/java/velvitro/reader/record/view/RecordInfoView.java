package velvitro.reader.record.view;

import app.data.model.book.icon.BookIcon;
import core.data.record.model.entity.Record;

import java.util.List;

import velvitro.reader.main.model.network.config.BookCategory;
import velvitro.reader.record.model.network.response.PhysicalItems;
import velvitro.reader.record.model.network.response.RecordRating;
import velvitro.reader.record.model.network.response.Review;

/**
 * Interface to load and show the detailed information of a {@link Record }.
 */
public interface RecordInfoView {

    /**
     * Shows up the {@link Record }information
     *
     * @param record - original record
     */
    void showRecord(Record record);

    /**
     * Opens a resource or preview URL
     *
     * @param url - iframe, zip link or web address
     */
    void openResourceUrl(String url);

    /**
     * Shows a message in a dialog
     *
     * @param message - text to be shown
     */
    void showMessage(String message);

    /**
     * Loads the record cover
     *
     * @param url - cover image URL
     */
    void loadCover(String url);

    /**
     * Shows record description
     *
     * @param html - description as HTML
     */
    void showDescription(String html);

    /**
     * Shows record report
     *
     * @param report - rating report
     */
    void showReviewSummary(RecordRating report);

    /**
     * Updates the loan button with the given {@code type}.
     */
    void setLoanButtonType(final int type);

    /**
     * Opens the publisher with the given name.
     */
    void openPublisher(String name);

    /**
     * Shows the footer of the category.
     */
    void showFooter(BookCategory category);

    /**
     * Updates the author of the book.
     */
    void setAuthor(String author);

    /**
     * Shows the physical copy with the given id.
     */
    void showPhysicalCopy(String copyId);

    /**
     * Shows the reviews.
     */
    void showReviews(List<Review> reviews);

    /**
     * Updates title field
     */
    void setTitle(String title);

    /**
     * Shows or hides the issue dates button
     */
    void setIssueDatesVisible(boolean visible);

    /**
     * Updates favorite state and icon.
     */
    void setFavorite(boolean isFavorite);

    /**
     * Shows or hides the free download.
     *
     * @param isFreeDownload - whether the record downloads for free
     */
    void setFreeDownload(boolean isFreeDownload);

    /**
     * Shows the record's sections that have content
     */
    void showRecordSections(boolean showDetails, boolean showAvailability, boolean showSubjects,
                            boolean showExperiences);

    /**
     * Gives the record's lists their layouts and adapters.
     */
    void setupLists();

    /**
     * Tells that a free title cannot be downloaded on this device.
     */
    void showFreeDownloadNotCompatible();

    /**
     * Shows the loan button with the given type.
     */
    void showLoanButton(final int buttonType);

    /**
     * Called when the record has been shown.
     */
    void onRecordShown();

    /**
     * Shows or hides the preview button for current record.
     */
    void setPreviewAvailable(boolean available);

    /**
     * Informs the current rating.
     */
    void setRating(float rating);

    /**
     * Returns true while a download is in process.
     */
    boolean isDownloading();

    /**
     * Shows information with the physical items.
     */
    void showPhysicalInfo(PhysicalItems items);

    /**
     * Updates the page format icon
     */
    void showBookIcon(BookIcon format);

    /**
     * Hides the loading view of an action.
     */
    void hideActionProgress();

    /**
     * Called when more reviews are asked for.
     */
    void onShowMoreReview();

    /**
     * Shows the loading view of an action.
     */
    void showActionProgress();
}

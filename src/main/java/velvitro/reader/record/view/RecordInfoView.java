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
     * Informs record isbn
     *
     * @param isbn - isbn identification
     */
    void setIsbn(String isbn);

    /**
     * Informs record subject
     *
     * @param subject - subject information
     */
    void setSubject(String subject);

    /**
     * Informs record subtitle
     *
     * @param subtitle - subtitle information
     */
    void setSubtitle(String subtitle);

    /**
     * Shows record author
     *
     * @param description - author
     */
    void showAuthor(String description);

    /**
     * Shows record report
     *
     * @param report - rating report
     */
    void showReviewSummary(RecordRating report);

    /**
     * Updates page counter with the given {@code pageCount}.
     */
    void setPageCount(final int pageCount);

    /**
     * Updates the publisher name with the given.
     */
    void setPublisher(String name);

    /**
     * Updates the icon with the category type.
     */
    void showCategory(BookCategory category);

    /**
     * Updates the language of the book.
     */
    void setLanguage(String language);

    /**
     * Updates the publication date of the book.
     */
    void setDate(String date);

    /**
     * Shows the reviews.
     */
    void showReviews(List<Review> reviews);

    /**
     * Updates description field
     */
    void setDescription(String description);

    /**
     * Updates favorite icon
     */
    void setFavorite(boolean enabled);

    /**
     * Shows loading animation.
     */
    void setLoading(boolean showProgress);

    /**
     * Updates the default button state.
     *
     * @param enabled - state of the button
     */
    void setReadable(boolean enabled);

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
     * Updates the download progress.
     */
    void setProgress(final int progress);

    /**
     * Hides progress bar.
     */
    void hideProgress();

    /**
     * Updates the rated state for current record.
     */
    void setRated(boolean isRated);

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
     * Called when the download action is triggered.
     */
    void onDownloadClicked();

    /**
     * Called when more reviews are asked for.
     */
    void onShowMoreReview();

    /**
     * Called when the bookmark action is triggered.
     */
    void onBookmarkClicked();
}

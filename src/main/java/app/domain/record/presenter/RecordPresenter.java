/*
 * Drives the record screen: it shows a record, fetches the full version for the patron id in
 * UserPreferences, then its ratings, reviews and physical copies, and sends the patron's borrow,
 * hold, cancel, favourite and visit requests. Every request goes through a new RecordApi and an
 * Answer callback, which hides the action progress and then either runs the success step or shows
 * a failure dialog. show stores the current record and fills the view and the list adapters; the
 * action methods read that stored record, so they must run only after a record has been shown. A
 * successful borrow, hold or cancel reloads the record without registering another visit.
 */
package app.domain.record.presenter;

import android.content.Context;

import java.util.ArrayList;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.model.book.icon.BookIcon;
import core.data.record.model.entity.Record;
import es.velvitro.mirasur.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import velvitro.reader.base.view.App;
import velvitro.reader.record.model.network.RecordApi;
import velvitro.reader.record.model.network.response.PhysicalItems;
import velvitro.reader.record.model.network.response.RecordRating;
import velvitro.reader.record.model.network.response.Review;
import velvitro.reader.record.view.RecordInfoView;
import velvitro.reader.record.view.RecordView;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.analytics.AnalyticsTracker;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * The record screen's logic: loads a record (handed over, or by id) from the library server as the
 * signed-in patron sees it, with its ratings, reviews and copies, fills the screen's lists, and
 * sends the patron's actions (borrow, hold, cancel, favourite, visit) to the server.
 */
public class RecordPresenter {

    private final RecordInfoView view;
    private final RecordView navigator;
    private final Context context;
    /**
     * The last record passed to show; null until then.
     */
    private Record record;

    /**
     * The label is never used for reviews, since the adapter fills review rows from the Review
     * itself.
     */
    private final RecordListAdapter<Review> reviewsAdapter = new RecordListAdapter<>(R.layout.item_record_review, Review::getText, null);
    /**
     * A detail is a key and value pair; a publisher row gets a trailing arrow, e.g. {"publisher",
     * "P"} reads "P ›", and only publisher rows react to a tap.
     */
    private final RecordListAdapter<String[]> detailsAdapter = new RecordListAdapter<>(R.layout.item_record_row,
            detail -> detail[0].equals("publisher") ? detail[1] + " ›" : detail[1], this::onDetailClick);
    private final RecordListAdapter<String> subjectsAdapter = new RecordListAdapter<>(R.layout.item_record_row, s -> s, this::onSubjectClick);
    /**
     * A null listener leaves the rows without a click handler.
     */
    private final RecordListAdapter<String> availabilityAdapter = new RecordListAdapter<>(R.layout.item_record_row, s -> s, null);
    private final RecordListAdapter<Record> carouselAdapter = new RecordListAdapter<>(R.layout.item_record_row, Record::getTitle, this::onRelatedClick);
    private final RecordListAdapter<String> experiencesAdapter = new RecordListAdapter<>(R.layout.item_record_row, s -> s, null);
    private final RecordListAdapter<String> imagesAdapter = new RecordListAdapter<>(R.layout.item_record_image, s -> s, null);

    public RecordPresenter(RecordInfoView view, RecordView navigator, Context context) {
        this.view = view;
        this.navigator = navigator;
        this.context = context;
    }

    private RecordApi api() {
        // A RecordApi is created for each request from whatever default Retrofit the factory
        // returns at that moment.
        return RetrofitFactory.getInstance().getDefaultRetrofit().create(RecordApi.class);
    }

    private static String patronId() {
        return UserPreferences.getInstance().getUserId();
    }

    private Map<String, String> patronBody() {
        // A new map on each call, so extra keys such as origin never carry over to another
        // request.
        Map<String, String> body = new HashMap<>();
        body.put("patronId", patronId());
        return body;
    }

    /** A server call whose success runs the action and whose failure shows the status's message. */
    private abstract class Answer<T> implements Callback<T> {
        abstract void onSuccess(T body);

        void onRefused(int status) {
            // The default for refused or failed calls: a generic failure dialog.
            navigator.showConfirmDialog(App.getAppString(R.string.record_action_failed), false);
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Hides the progress on every outcome, including loads that never showed it.
            view.hideActionProgress();
            if (response.isSuccessful()) {
                onSuccess(response.body());
            } else {
                // The HTTP status goes to onRefused, e.g. 409 from checkout.
                onRefused(response.code());
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            view.hideActionProgress();
            // Network and parse failures arrive as status 0, so a status check such as loan's 409
            // falls through to the generic message.
            onRefused(0);
        }
    }

    /** Shows the handed-over record at once, then its full detail from the server. */
    public void loadRecord(Record record, String registerVisit) {
        show(record);
        loadRecordById(record.getId(), registerVisit);
    }

    public void loadRecordById(String id, String registerVisit) {
        // Runs before each load, including the reloads after an action.
        view.setupLists();
        api().getRecord(id, patronId()).enqueue(new Answer<Record>() {
            @Override
            void onSuccess(Record loaded) {
                show(loaded);
                // A null origin skips the visit; the reloads after an action pass null so no
                // second visit is recorded.
                if (registerVisit != null) {
                    // Runs after show, because registerVisualization reads the stored record's id.
                    registerVisualization(registerVisit);
                }
                // The three follow-up requests run independently, and any of them may finish
                // first.
                loadRatings(loaded.getId());
                loadReviews(loaded.getId());
                loadPhysicalItems(loaded.getId());
            }

            @Override
            void onRefused(int status) {
                // A failed load shows its own open-book error instead of the generic one.
                navigator.showConfirmDialog(App.getAppString(R.string.STRING_ERROR_MESSAGE_DIALOG_OPEN_BOOK), true);
            }
        });
    }

    /** Fills the screen from the record. */
    private void show(Record record) {
        this.record = record;
        view.showRecord(record);
        view.setTitle(record.getTitle());
        view.setAuthor(record.getAuthor());
        view.loadCover(record.getThumbnailUrl());
        view.showDescription(record.getDescription());
        // With no format the book icon is not updated.
        if (record.getFormat() != null) {
            view.showBookIcon(record.getFormat());
        }
        view.showFooter(UserPreferences.getInstance().getFooter());
        view.showLoanButton(record.getButtonType());
        // Both a null and an empty preview URL count as no preview.
        view.setPreviewAvailable(record.getPreviewUrl() != null && !record.getPreviewUrl().isEmpty());
        view.setFreeDownload(record.isFreeDownload());
        view.setFavorite(record.isFavorite());
        view.setIssueDatesVisible(record.getInfo().isMagazine());
        // setItems only stores items; of these lists only the images are refreshed here, so the
        // others show their new items once refresh is called on them.
        detailsAdapter.setItems(record.getDetails());
        subjectsAdapter.setItems(record.getSubjects());
        availabilityAdapter.setItems(record.getBranches());
        carouselAdapter.setItems(record.getRelated());
        experiencesAdapter.setItems(record.getExperiences());
        imagesAdapter.setItems(record.getImages());
        imagesAdapter.refresh();
        // The flags are in the order details, branches, subjects, experiences; each is true when
        // its list has items.
        view.showRecordSections(!record.getDetails().isEmpty(), !record.getBranches().isEmpty(),
                !record.getSubjects().isEmpty(), !record.getExperiences().isEmpty());
        view.onRecordShown();
    }

    /** The ratings of the record with this id, or of the shown record when the id is null. */
    public void loadRatings(String id) {
        // E.g. loadRatings(null) after showing a record with id 42 asks for 42; when neither id
        // exists no request is made.
        String recordId = id != null ? id : record != null ? record.getId() : null;
        if (recordId == null) {
            return;
        }
        api().getRatings(recordId, patronId()).enqueue(new Answer<RecordRating>() {
            @Override
            void onSuccess(RecordRating rating) {
                updateRating(rating);
            }
        });
    }

    public void updateRating(RecordRating rating) {
        view.showReviewSummary(rating);
        // The summary and the patron's own rating both come from this one response.
        view.setRating(rating.getUserRating());
    }

    private void loadReviews(String id) {
        api().getReviews(id).enqueue(new Answer<List<Review>>() {
            @Override
            void onSuccess(List<Review> reviews) {
                view.showReviews(reviews);
            }
        });
    }

    private void loadPhysicalItems(String id) {
        api().getPhysicalItems(id).enqueue(new Answer<PhysicalItems>() {
            @Override
            void onSuccess(PhysicalItems items) {
                view.showPhysicalInfo(items);
            }
        });
    }

    public RecordListAdapter<Review> getReviewsAdapter() {
        return reviewsAdapter;
    }

    public RecordListAdapter<String[]> getDetailsAdapter() {
        return detailsAdapter;
    }

    public RecordListAdapter<String> getSubjectsAdapter() {
        return subjectsAdapter;
    }

    public RecordListAdapter<String> getAvailabilityAdapter() {
        return availabilityAdapter;
    }

    public RecordListAdapter<Record> getCarouselAdapter() {
        return carouselAdapter;
    }

    public RecordListAdapter<String> getExperiencesAdapter() {
        return experiencesAdapter;
    }

    public RecordListAdapter<String> getImagesAdapter() {
        return imagesAdapter;
    }

    private void onDetailClick(int position) {
        // The position indexes items, which matches the rows on screen as long as refresh ran
        // after the last setItems.
        String[] detail = detailsAdapter.getItems().get(position);
        if (detail[0].equals("publisher")) {
            view.openPublisher(detail[1]);
        }
    }

    private void onSubjectClick(int position) {
        searchSubject(subjectsAdapter.getItems().get(position));
    }

    private void onRelatedClick(int position) {
        openRelatedRecord(carouselAdapter.getItems().get(position).getId());
    }

    /** A subject: searches the catalogue for it. */
    public void searchSubject(String subject) {
        // The subject goes in double quotes, e.g. Poetry becomes "Poetry", with the prefix passed
        // separately.
        navigator.openSearch("\"" + subject + "\"", "subject:");
    }

    /** A related record: opens it. */
    public void openRelatedRecord(String recordId) {
        navigator.openRecordSection(recordId);
    }

    public void registerVisualization(String origin) {
        if (record == null) {
            return;
        }
        Map<String, String> body = patronBody();
        body.put("origin", origin);
        // The visit goes to the stored record, not to an id passed in.
        api().registerVisualization(record.getId(), body).enqueue(new Answer<Void>() {
            @Override
            void onSuccess(Void nothing) {
            }

            // Refusal and failure are both ignored, so an unrecorded visit shows nothing.
            @Override
            void onRefused(int status) {
            }
        });
    }

    public void registerGalleryVisualization(String origin) {
        // The event is tracked before the request, whatever its outcome.
        AnalyticsTracker.getInstance().trackEvent("event_gallery_open");
        registerVisualization(origin);
    }

    public List<String> getGalleryImages() {
        // Without a record this returns an empty list rather than null.
        return record == null ? new ArrayList<>() : record.getImages();
    }

    public void openReader() {
        // The flag is true only when the format is EPUB.
        navigator.openRecordFile(record, record.getFormat() == BookIcon.EPUB);
    }

    public void openResource(String resource) {
        view.openResourceUrl(resource);
    }

    public void onShowMoreClicked() {
        AnalyticsTracker.getInstance().trackEvent("event_show_more");
    }

    /** A free title downloads where its format can be read here. */
    public void download() {
        // Only a known format that reports itself downloadable is opened; anything else shows the
        // not-compatible message.
        if (record.getFormat() != null && record.getFormat().isDownloadable()) {
            navigator.openRecordFile(record, record.getFormat() == BookIcon.EPUB);
        } else {
            view.showFreeDownloadNotCompatible();
        }
    }

    public void preview() {
        view.openResourceUrl(record.getPreviewUrl());
    }

    public boolean isShareEnabled() {
        return App.getBoolRes(R.bool.record_share_enabled);
    }

    /** Borrows the title; past the patron's loan limit the server answers 409. */
    public void loan(String origin) {
        // The Answer hides this progress again on any outcome.
        view.showActionProgress();
        api().checkout(record.getId(), patronBody()).enqueue(new Answer<JsonObject>() {
            @Override
            void onSuccess(JsonObject loan) {
                navigator.showConfirmDialog(App.getAppString(R.string.record_loan_done), false);
                navigator.showLoansTab();
                // Reloads with a null origin, so the visit is not registered again.
                loadRecordById(record.getId(), null);
            }

            @Override
            void onRefused(int status) {
                // Any status other than 409, including 0 from a failed call, falls to the generic
                // failure message.
                navigator.showConfirmDialog(App.getAppString(status == 409 ? R.string.record_max_loans : R.string.record_action_failed), false);
            }
        });
    }

    public void hold(String origin) {
        view.showActionProgress();
        // A refused hold uses Answer's generic failure dialog.
        api().hold(record.getId(), patronBody()).enqueue(new Answer<JsonObject>() {
            @Override
            void onSuccess(JsonObject hold) {
                navigator.showConfirmDialog(App.getAppString(R.string.record_hold_done), false);
                navigator.showHoldsTab();
                loadRecordById(record.getId(), null);
            }
        });
    }

    public void cancelHold() {
        view.showActionProgress();
        // Cancels by the stored record's hold id, then on success reloads the record by its own
        // id.
        api().cancelHold(record.getHoldId()).enqueue(new Answer<JsonObject>() {
            @Override
            void onSuccess(JsonObject hold) {
                navigator.showConfirmDialog(App.getAppString(R.string.record_hold_cancelled), false);
                navigator.showHoldsTab();
                loadRecordById(record.getId(), null);
            }
        });
    }

    public void addFavorite() {
        // No progress is shown for favourites; the favourite state on screen changes only after
        // success.
        api().addFavorite(patronId(), record.getId()).enqueue(new Answer<Void>() {
            @Override
            void onSuccess(Void nothing) {
                view.setFavorite(true);
            }
        });
    }

    public void removeFavorite() {
        api().removeFavorite(patronId(), record.getId()).enqueue(new Answer<Void>() {
            @Override
            void onSuccess(Void nothing) {
                view.setFavorite(false);
            }
        });
    }
}

/*
 * Sends suggest-purchase requests to the library's server and reports the results through a
 * SuggestPurchaseCallback or, for the user's own list, a SuggestPurchaseView. Each public method
 * builds a fresh service against the library URL in UserPreferences, starts the request and
 * subscribes to it itself, so callers get no handle to cancel it. Add and delete results go to the
 * tracker before the callback hears of them. A list page first reaches the callback whole; its
 * records then feed the two lookups in loadSuggestionDetails.
 */
package velvitro.reader.suggestPurchase.model.network;

import android.text.TextUtils;

import app.features.suggestions.presenter.SuggestPurchaseCallback;
import app.features.suggestions.presenter.SuggestPurchaseView;
import app.features.suggestions.presenter.model.SuggestPurchaseRequest;
import app.features.suggestions.presenter.model.SuggestionTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import core.data.record.model.entity.Record;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import velvitro.reader.base.view.App;
import velvitro.reader.suggestPurchase.model.network.model.SuggestionRequest;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * This repository represent the data layer for the suggest purchase
 */
public class SuggestionRepository {
    /**
     * Taken from the shared RetrofitFactory instance; every request asks it for a Retrofit built
     * on the current library URL.
     */
    private final RetrofitFactory retrofitFactory;
    /**
     * Tracker held by the App instance; it is told of each added or deleted suggestion before the
     * callback is.
     */
    private SuggestionTracker tracker;

    public SuggestionRepository() {
        retrofitFactory = RetrofitFactory.getInstance();
        tracker = App.getInstance().getSuggestionTracker();
    }

    /**
     * Records the deletion in the tracker, then passes the suggestion the server returned to
     * onSuggestionUpdated.
     */
    private void notifySuggestionDeleted(SuggestPurchaseCallback suggestPurchaseCallback, SuggestionRequest suggestionRequest) {
        tracker.onSuggestionDeleted(new SuggestPurchaseRequest(suggestionRequest));
        suggestPurchaseCallback.onSuggestionUpdated(suggestionRequest);
    }

    /**
     * A null reply counts as a failure: the callback gets onError with a bare Throwable that
     * carries no message, and the tracker is not told.
     */
    private void notifySuggestionAdded(SuggestPurchaseCallback suggestPurchaseCallback, SuggestionRequest suggestionRequest) {
        if (suggestionRequest != null) {
            tracker.onSuggestionAdded(new SuggestPurchaseRequest(suggestionRequest));
            suggestPurchaseCallback.onSuggestionUpdated(suggestionRequest);
        } else {
            suggestPurchaseCallback.onError(new Throwable());
        }
    }

    /**
     * Splits items into two comma-joined id lists and fires two independent lookups; the items
     * pass through unchanged without waiting for either reply, and a failed lookup leaves its
     * counts or flags unset.
     */
    private Single<List<Record>> loadSuggestionDetails(SuggestPurchaseCallback suggestPurchaseCallback, List<Record> items) {
        List<String> recordNoList = new ArrayList<>();
        List<String> isbnList = new ArrayList<>();

        for(Record item : items) {
            // Only non-empty values are joined, so "A,,B" gaps never reach the request; a record
            // without an ISBN gives an empty one.
            if (!item.getId().isEmpty()) recordNoList.add(item.getId());
            if (!item.getIsbn().isEmpty()) isbnList.add(item.getIsbn());
        }

        // The lookup is subscribed while the argument to Single.just is evaluated, so it starts
        // immediately. Nothing here calls observeOn, so its reply arrives on whatever thread the
        // service delivers on, not the main thread.
        Single.just(suggestionService().requestSuggestionRecord(TextUtils.join(",", recordNoList)).toObservable().subscribe(response -> {
            if (response.body() != null) {
                // Each entry's key is passed on with its value turned into text by String.valueOf,
                // whatever type the JSON gave that value.
                for (Map.Entry<String, Object> entry : response.body().entrySet()) {
                    suggestPurchaseCallback.onSuggestionRecord(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }, error -> { }));

        // The ISBN lookup follows the same pattern; each ISBN key reaches onSuggestionCheck with
        // its Boolean result.
        Single.just(suggestionService().requestSuggestionCheck(TextUtils.join(",", isbnList)).toObservable().subscribe(response -> {
            if (response.body() != null) {
                for (Map.Entry<String, Boolean> entry : response.body().entrySet()) {
                    suggestPurchaseCallback.onSuggestionCheck(entry.getKey(), entry.getValue());
                }
            }
        }, error -> { }));

        // The items are returned as they came, so the chain in loadSuggestionList completes as
        // soon as both lookups have started.
        return Single.just(items);
    }

    /**
     * The library URL is read at each call, so a change of library applies to the next request
     * without building a new repository.
     */
    private SuggestionService suggestionService() {
        return retrofitFactory.getRetrofit(UserPreferences.getInstance().getLibraryUrl()).create(SuggestionService.class);
    }

    /**
     * The delete result is handed over on the main thread; a failure goes to
     * onError and the error branch yields null.
     */
    public void deleteSuggestion(String suggestID, SuggestPurchaseCallback suggestPurchaseCallback) {
        // The user id is read from UserPreferences at call time; the server's reply is the
        // suggestion handed to notifySuggestionDeleted.
        suggestionService().deleteAddSuggest(UserPreferences.getInstance().getUserId(), suggestID)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(suggestionRequest -> notifySuggestionDeleted(suggestPurchaseCallback, suggestionRequest))
                .onErrorReturn(throwable -> {
                    suggestPurchaseCallback.onError(throwable);
                    return null;
                })
                .subscribe();
    }

    /**
     * Posts the suggestion under the current user id. On the main thread the reply goes through
     * notifySuggestionAdded, which treats a null body as an error, and a failed request goes to
     * onError.
     */
    public void addSuggestion(SuggestionRequest suggestionRequest, SuggestPurchaseCallback suggestPurchaseCallback) {
        suggestionService()
                .requestAddSuggest(UserPreferences.getInstance().getUserId(), suggestionRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(suggestRequest -> notifySuggestionAdded(suggestPurchaseCallback, suggestRequest))
                .onErrorReturn(throwable -> {
                    suggestPurchaseCallback.onError(throwable);
                    return null;
                })
                .subscribe();
    }

    /**
     * isOnLoan picks the checkout list endpoint over the plain one; both take the same paging,
     * query and sort arguments.
     */
    public void loadSuggestionList(int page, int pageSize, String query, String sortOrder, boolean isOnLoan, SuggestPurchaseCallback suggestPurchaseCallback) {
        (isOnLoan ?
                suggestionService().requestSuggestionListCheckout(page, pageSize, query, sortOrder) :
                suggestionService().requestSuggestionList(page, pageSize, query, sortOrder))
                .flatMap(recordPageList -> {
                    // This step and loadSuggestionDetails sit before observeOn, so
                    // onSuggestionList runs on the thread the request delivers on, not necessarily
                    // the main thread. Only the onError below is moved to the main thread.
                    suggestPurchaseCallback.onSuggestionList(recordPageList);
                    return Single.just(recordPageList.getRecords());
                })
                .flatMap(list -> loadSuggestionDetails(suggestPurchaseCallback, list))
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    suggestPurchaseCallback.onError(throwable);
                    return null;
                })
                .subscribe();

    }

    /**
     * onErrorReturn comes before doOnSuccess, so a failed request still reaches
     * showUserSuggestions on the main thread, as an empty list.
     */
    public void loadUserSuggestions(SuggestPurchaseView suggestPurchaseView) {
        suggestionService()
                .requestSuggestionUser(UserPreferences.getInstance().getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> new ArrayList<>())
                .doOnSuccess(suggestPurchaseView::showUserSuggestions)
                .subscribe();
    }
}

/*
 * Builds Retrofit services through the shared factory for the audiobook host and the library host,
 * both read from UserPreferences. Every call builds a new service from the current preference
 * value, so a changed URL takes effect on the next request. fetchResources also stores the fetched
 * resources as JSON per book before emitting them.
 */
package velvitro.reader.findaway.model.network;

import app.feature.findaway.data.store.ResourceStore;

import com.google.gson.Gson;

import core.app.library.model.book.Book;
import rx.Single;

import velvitro.reader.findaway.model.network.response.Audiobook;
import velvitro.reader.findaway.model.network.response.FindawaySession;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * Builds Retrofit services for two base URLs: the audiobook service's (a setting) and the library's
 * base URL stored in user preferences.
 */
public class FindawayRepository {

    private final RetrofitFactory retrofitProvider;

    public FindawayRepository() {
        // One factory instance, shared with the rest of the app, supplies the Retrofit objects.
        this.retrofitProvider = RetrofitFactory.getInstance();
    }

    public FindawayNetworkService createFindawayService() {
        return retrofitProvider.getRetrofit(UserPreferences.getInstance().getFindawayUrl()).create(FindawayNetworkService.class);
    }

    public FindawayNetworkService createLibraryService() {
        return retrofitProvider.getRetrofit(UserPreferences.getInstance().getLibraryUrl()).create(FindawayNetworkService.class);
    }

    public Single<Audiobook> fetchResources(final Book book) {
        // The resources are requested by the book's media id from the library host.
        return createLibraryService()
                .getFindawayResources(book.getMediaId())
                .flatMap(findawayResources -> {
                    // Saving comes before emitting, so a subscriber only sees the resources after
                    // they are stored. The same object that was serialized with Gson as an
                    // Audiobook is passed on.
                    new ResourceStore().save(book, new Gson().toJson(findawayResources, Audiobook.class));
                    return Single.just(findawayResources);
                });
    }

    /**
     * The session request uses the audiobook service's host, not the library's base URL.
     */
    public Single<FindawaySession> fetchSession(final String accountId) {
        // The account id travels in the request body rather than the URL.
        final FindawaySessionRequest body = new FindawaySessionRequest(accountId);
        return createFindawayService()
                .getFindawaySession(body);
    }
}

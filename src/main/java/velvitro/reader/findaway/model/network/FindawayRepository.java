package velvitro.reader.findaway.model.network;

import app.feature.catalog.data.model.Book;
import app.feature.findaway.data.store.ResourceStore;

import com.google.gson.Gson;

import m.i_2;

import velvitro.reader.findaway.model.network.response.Audiobook;
import velvitro.reader.findaway.model.network.response.FindawaySession;
import velvitro.reader.utils.UserPreferences;
import velvitro.reader.utils.network.RetrofitFactory;

/**
 * Builds Retrofit services for two base URLs: a fixed public host and the base URL stored in user
 * preferences.
 */
public class FindawayRepository {

    private final RetrofitFactory retrofitProvider;

    public FindawayRepository() {
        this.retrofitProvider = RetrofitFactory.getInstance();
    }

    public FindawayNetworkService createDefaultService() {
        return retrofitProvider.getRetrofit("https://api.findawayworld.com").create(FindawayNetworkService.class);
    }

    public FindawayNetworkService createUserService() {
        // The base URL is read on every call, so a change in preferences affects the next service
        // created.
        return retrofitProvider.getRetrofit(UserPreferences.getInstance().getBaseUrl()).create(FindawayNetworkService.class);
    }

    /**
     * On success the response is serialized with Gson and stored for this book before it is passed
     * on.
     */
    public i_2<Audiobook> fetchResources(final Book book) {
        return createUserService()
                .getFindawayResources(book.getId())
                .h(findawayResources -> {
                    new ResourceStore().save(book, new Gson().u(findawayResources, Audiobook.class));
                    return i_2.i(findawayResources);
                });
    }

    /**
     * The session request uses the fixed default host, not the user's base URL.
     */
    public i_2<FindawaySession> fetchSession(final String accountId) {
        final FindawaySessionRequest body = new FindawaySessionRequest(accountId);
        return createDefaultService()
                .getFindawaySession(body);
    }
}

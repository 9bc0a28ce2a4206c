package velvitro.reader.search.model.network.response;

/**
 * A search filter the library offers, kept by UserPreferences.setSearchFilters.
 */
public class SearchFilter {
}
